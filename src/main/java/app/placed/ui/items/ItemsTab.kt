/*
 * Renders the items tab as a width-capped scrolling list driven by the state that ItemsViewModel
 * emits. The list holds a large title with a count, optional filter chips, an empty message, and
 * then one row per item summary. Chip taps call the view model's showAll, toggleFavorites and
 * select, and the tab redraws from the next state it emits. Item taps are passed to onItem.
 */
package app.placed.ui.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.placed.R
import app.placed.core.design.LargeTitle
import app.placed.ui.common.ItemRow
import app.placed.ui.common.maxContentWidth

@Composable
fun ItemsTab(
    onItem: (Long) -> Unit,
    viewModel: ItemsViewModel = hiltViewModel(),
) {
    // Collection is lifecycle-aware, so it pauses while the screen is below the started state, and
    // each new state recomposes the tab.
    // The chip row and the empty state read the State holder itself, so it is kept undelegated.
    val itemsState = viewModel.state.collectAsStateWithLifecycle()
    val state by itemsState
    // Status bar height plus a fixed 56.dp offset keeps the title below the bar.
    val topPad = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // On screens wider than maxContentWidth, the box centres the capped column horizontally.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        LazyColumn(
            modifier = Modifier
                .widthIn(max = maxContentWidth)
                .fillMaxSize(),
            contentPadding = PaddingValues(top = topPad + 56.dp, bottom = 132.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item {
                LargeTitle(
                    title = stringResource(R.string.tab_items),
                    subtitle = if (!state.loading) {
                        pluralStringResource(R.plurals.items_count, state.total, state.total)
                    } else {
                        null
                    },
                    modifier = Modifier.padding(horizontal = 20.dp),
                )
            }

            // Visibility depends on total, not on items, so the chips stay visible even when the
            // current items list is empty.
            if (state.total > 0) {
                // Filter chips
                item { ItemsRowContent(itemsState, viewModel)() }
            }

            // The loading check keeps the empty message from flashing during the first load.
            if (!state.loading && state.items.isEmpty()) {
                item { EmptyStateContent(itemsState)() }
            }

            // Keys by item id so rows keep their identity when the list changes; ids must be
            // unique or LazyColumn fails.
            items(state.items, key = { it.item.id }) { summary ->
                ItemRow(summary, from = "items", onClick = OpenItemAction(onItem, summary))
            }
        }
    }
}
