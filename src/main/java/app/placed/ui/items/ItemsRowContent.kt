/*
 * Builds the horizontal filter row as a LazyRow: an all chip, an optional favorites chip, then one
 * chip per category. Every chip reads the same ItemsState holder and reports to the same view
 * model. Reading itemsState.value inside the row lambda makes the row rebuild when favorites or
 * categories change.
 */
package app.placed.ui.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

/**
 * The filter row: the first chip, the favorites chip when there are favorites, then one chip per
 * category.
 */
internal class ItemsRowContent(
    private val itemsState: State<ItemsState>,
    private val viewModel: ItemsViewModel,
) {
  @Composable
  operator fun invoke() {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      item { AllChip(viewModel, itemsState)() }
      // When hasFavorites is false the favorites chip is left out entirely, so the category chips
      // move one slot left.
      if (itemsState.value.hasFavorites) {
        item { FavoritesChip(viewModel, itemsState)() }
      }
      val categories = itemsState.value.categories
      // No key keeps position-based keys, and every category gets the same null content type,
      // so any category slot can be reused for another. For example, three categories give indices
      // 0 to 2.
      itemsIndexed(categories) { index, _ ->
        CategoryChip(categories, viewModel, itemsState)(index)
      }
    }
  }
}
