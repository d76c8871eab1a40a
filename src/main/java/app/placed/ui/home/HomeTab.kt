/*
 * Builds the home tab as a Compose screen: a lazy grid, centred at the top and capped at a maximum
 * width, that always starts with a full-width header and then shows content driven by the view
 * model's recent list. While that list is null only the header appears; an empty list adds an
 * empty-state block; a non-empty list adds a section header and one card per entry. SearchPill and
 * QuickAction are the header's building blocks, each rendering a rounded, pressable surface tinted from
 * the theme colors.
 */
package app.placed.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.placed.R
import app.placed.core.design.EmptyState
import app.placed.core.design.Label
import app.placed.core.design.PlacedIcons
import app.placed.core.design.PlacedTheme
import app.placed.core.design.SectionCaption
import app.placed.core.design.pressable
import app.placed.ui.common.ItemCard
import app.placed.ui.common.maxContentWidth
import app.placed.ui.sharedSurface

/**
 * Every callback is passed straight through: the first five go to the header and onItem goes to
 * each row.
 */
@Composable
fun HomeTab(
    onSearch: () -> Unit,
    onVoiceSearch: () -> Unit,
    onPhoto: () -> Unit,
    onVoice: () -> Unit,
    onText: () -> Unit,
    onItem: (Long, String) -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    val colors = PlacedTheme.colors
    // Collection follows the lifecycle, so updates stop while the screen is below STARTED.
    val recent by viewModel.recent.collectAsStateWithLifecycle()
    // The status bar height is added to the grid's top padding so the first row starts below the
    // status bar.
    val top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // The adaptive cells fit as many columns of at least 156dp as the space allows. At 360dp
        // wide, 320dp remains after padding, and (320+16)/(156+16) gives 1 column. At 400dp wide,
        // (360+16)/172 gives 2 columns.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(156.dp),
            modifier = Modifier.widthIn(max = maxContentWidth).fillMaxSize(),
            contentPadding = PaddingValues(
                start = 20.dp,
                top = top + 12.dp,
                end = 20.dp,
                bottom = 132.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(22.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // With maxLineSpan, the header fills the whole row whatever the column count is.
            item(span = { GridItemSpan(maxLineSpan) }) {
                HomeTabGridItemContent(onSearch, onVoiceSearch, colors, onPhoto, onVoice, onText).invoke(this)
            }
            // A local copy lets the compiler smart-cast the delegated state to non-null. The
            // lambdas below also all read this same snapshot.
            val currentRecent = recent
            if (currentRecent != null && currentRecent.isEmpty()) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    EmptyState(
                        icon = PlacedIcons.box,
                        title = stringResource(R.string.items_empty_title),
                        body = stringResource(R.string.items_empty_body),
                    )
                }
            } else if (currentRecent != null) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    SectionCaption(stringResource(R.string.search_recent))
                }
                // Keying rows by item id keeps their state tied to the item when the list changes
                // order. Lazy grids reject duplicate keys, so ids must be unique.
                items(
                    count = currentRecent.size,
                    key = { currentRecent[it].item.id },
                ) { ItemCard(currentRecent[it], from = "home", onClick = ItemClickAction(onItem, currentRecent[it])) }
            }
        }
    }
}

/** Search field; tapping it calls [onSearch], the mic button calls [onVoice]. */
@Composable
internal fun SearchPill(
    onSearch: () -> Unit,
    onVoice: () -> Unit,
) {
    val colors = PlacedTheme.colors
    // Clip comes before background and pressable, so the fill and the press feedback follow the
    // rounded corners. Padding comes last, so the padded area still responds to taps.
    Row(
        modifier = Modifier
            .sharedSurface("search-field")
            .fillMaxWidth()
            .height(58.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(colors.surface)
            .pressable(
                pressedScale = 0.98f,
                contentDescription = stringResource(R.string.cd_search),
                onClick = onSearch,
            )
            .padding(start = 18.dp, end = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no description because the whole pill already carries one through
        // pressable.
        Icon(PlacedIcons.search, null, Modifier.size(21.dp), colors.textSecondary)
        Spacer(Modifier.width(12.dp))
        // weight(1f) makes the placeholder take the leftover width, which pushes the mic button to
        // the end.
        Label(
            stringResource(R.string.search_placeholder),
            Modifier.weight(1f),
            color = colors.textSecondary,
            maxLines = 1,
        )
        // The mic button has its own pressable and handles its own taps, so tapping it calls
        // onVoice rather than onSearch.
        Box(
            Modifier
                .size(46.dp)
                .clip(CircleShape)
                .pressable(onClick = onVoice),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                PlacedIcons.mic,
                stringResource(R.string.cd_voice_search),
                Modifier.size(21.dp),
                colors.accent,
            )
        }
    }
}

/**
 * A rounded tile showing a tinted icon badge above a one-line label. The caller's modifier is
 * applied before clipping, so any size it sets includes the rounded surface.
 */
@Composable
internal fun QuickAction(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = PlacedTheme.colors
    Column(
        modifier
            .clip(RoundedCornerShape(22.dp))
            .background(colors.surface)
            .pressable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Box(
            Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(colors.accent.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, null, Modifier.size(21.dp), colors.accent)
        }
        Spacer(Modifier.height(10.dp))
        Label(label, style = PlacedTheme.type.subhead, maxLines = 1)
    }
}
