/*
 * Renders the favorites-only filter chip. It reads its selected state from the shared ItemsState
 * holder on each composition and sends clicks to the view model's toggleFavorites.
 */
package app.placed.ui.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.placed.R
import app.placed.core.design.Chip
import app.placed.core.design.PlacedIcons

/** Second chip: the favorites-only toggle (only shown when favorites exist). */
internal class FavoritesChip(
    private val viewModel: ItemsViewModel,
    private val itemsState: State<ItemsState>,
) {
  /**
   * Reading itemsState.value here subscribes the chip to the state, so it recomposes when
   * favoritesOnly flips.
   */
  @Composable
  operator fun invoke() {
    Chip(
        text = stringResource(R.string.filter_favorites),
        selected = itemsState.value.favoritesOnly,
        onClick = viewModel::toggleFavorites,
        icon = PlacedIcons.star)
  }
}
