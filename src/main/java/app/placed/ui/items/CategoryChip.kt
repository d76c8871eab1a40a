/*
 * Draws the chip for the category at a given index. It is marked selected when that category
 * equals the state's current category, and a click selects it through SelectCategory.
 */
package app.placed.ui.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.placed.core.design.Chip
import app.placed.domain.model.Category
import app.placed.ui.common.categoryLabel

/** Chip for one category of the filter row; clicking it selects that category. */
internal class CategoryChip(
    private val categories: List<Category>,
    private val viewModel: ItemsViewModel,
    private val itemsState: State<ItemsState>,
) {
  @Composable
  operator fun invoke(index: Int) {
    // The index comes from the lazy row and stays below categories.size.
    val category = categories[index]
    // If the state's category matches no entry, every category chip shows unselected.
    Chip(
        text = categoryLabel(category),
        selected = itemsState.value.category == category,
        onClick = SelectCategory(viewModel, category))
  }
}
