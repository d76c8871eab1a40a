/*
 * Shows the empty-list placeholder and picks its title and body from total. Zero means there are
 * no items at all. Any other value means items exist but the active filter hid them all.
 */
package app.placed.ui.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.placed.R
import app.placed.core.design.EmptyState
import app.placed.core.design.PlacedIcons

/** Empty state — different copy when the whole library is empty vs a filter matched nothing. */
internal class EmptyStateContent(private val itemsState: State<ItemsState>) {
  @Composable
  operator fun invoke() {
    // Both strings test the same condition, so the title and body always come from one pair. For
    // example, a total of 5 gives the filter-empty pair.
    EmptyState(
        icon = PlacedIcons.box,
        title =
            stringResource(
                if (itemsState.value.total == 0) R.string.items_empty_title
                else R.string.items_filter_empty_title),
        body =
            stringResource(
                if (itemsState.value.total == 0) R.string.items_empty_body
                else R.string.items_filter_empty_body),
    )
  }
}
