/*
 * Renders the first filter chip, which clears both filters. It is selected only while neither a
 * category nor favorites-only is active, and sends clicks to the view model's showAll.
 */
package app.placed.ui.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.placed.R
import app.placed.core.design.Chip

/** First chip: shows every item. */
internal class AllChip(
    private val viewModel: ItemsViewModel,
    private val itemsState: State<ItemsState>,
) {
  @Composable
  operator fun invoke() {
    // With favorites off but a category set, neither chip appears selected.
    val allSelected = itemsState.value.category == null && !itemsState.value.favoritesOnly
    Chip(
        text = stringResource(R.string.filter_all),
        selected = allSelected,
        onClick = viewModel::showAll)
  }
}
