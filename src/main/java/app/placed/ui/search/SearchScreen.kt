/*
 * Renders the search screen from three state flows of SearchViewModel (query, results, recent) and
 * passes every user action back to the view model or to the navigation callbacks. Typing,
 * clearing, submitting and picking a recent search or suggestion all go to the view model. The
 * list below the field is rebuilt from results.status: IDLE shows recent searches and suggestion
 * chips, EMPTY shows one empty state, and RESULTS shows the first match as an AnswerCard with the
 * rest as cards. Opening a result always runs the same order: record it, hide the keyboard, then
 * navigate.
 */
package app.placed.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.placed.R
import app.placed.core.design.Label
import app.placed.core.design.SectionCaption
import app.placed.core.design.PhotoTile
import app.placed.core.design.PlacedCard
import app.placed.core.design.Chip
import app.placed.core.design.RowDivider
import app.placed.core.design.EmptyState
import app.placed.core.design.PlacedIcons
import app.placed.core.design.PlacedTextField
import app.placed.core.design.PlacedTheme
import app.placed.core.design.pressable
import app.placed.domain.model.ItemSummary
import app.placed.ui.common.formatDay
import app.placed.ui.common.maxContentWidth
import app.placed.ui.sharedPhoto
import app.placed.ui.sharedSurface
import kotlinx.coroutines.delay

/** Example queries offered as suggestion chips while the search is idle. */
private val SUGGESTION_KEYS = listOf(
    R.string.search_suggestion_passport,
    R.string.search_suggestion_keys,
    R.string.search_suggestion_charger,
    R.string.search_suggestion_last_week,
)

/**
 * Search screen: a query field with Cancel above a list. While idle it shows recent searches and
 * suggestions; when nothing matches it shows an empty state; otherwise the top match leads as an
 * [AnswerCard], followed by the remaining results and a note.
 */
@Composable
@Suppress("LongMethod", "CyclomaticComplexMethod")
fun SearchScreen(
    onBack: () -> Unit,
    onVoice: () -> Unit,
    onItem: (Long) -> Unit,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    val colors = PlacedTheme.colors
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
    // values stop updating when the screen is in the background.
    val query by viewModel.query.collectAsStateWithLifecycle()
    val results by viewModel.results.collectAsStateWithLifecycle()
    val recent by viewModel.recent.collectAsStateWithLifecycle()
    // remember keeps one FocusRequester across recompositions. The focusRequester modifier and the
    // launched effect must share this same instance.
    val focus = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current

    // With an empty query, focus the field after a short pause.
    LaunchedEffect(Unit) {
        // query is read only once here, because LaunchedEffect(Unit) runs a single time when the
        // screen enters composition. Typing later never starts the focus request again.
        if (query.isBlank()) {
            delay(260)
            // requestFocus throws if the requester is not yet attached to a node. runCatching
            // drops that failure so the effect ends quietly instead of crashing.
            runCatching { focus.requestFocus() }
        }
    }

    // imePadding lifts the column above the soft keyboard, so the lower part of the list stays
    // reachable while typing.
    Column(
        Modifier
            .fillMaxSize()
            .background(colors.background)
            .statusBarsPadding()
            .imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Edit field + Cancel.
        Row(
            Modifier
                .widthIn(max = maxContentWidth)
                .fillMaxWidth()
                .padding(start = 20.dp, top = 12.dp, end = 12.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The field always shows the view model's query, and every edit goes through
            // onQueryChange. On the IME Search action, submit runs first and then the keyboard
            // hides.
            PlacedTextField(
                value = query,
                onValueChange = viewModel::onQueryChange,
                placeholder = stringResource(R.string.search_placeholder),
                modifier = Modifier
                    .weight(1f)
                    .sharedSurface("search-field")
                    .focusRequester(focus),
                imeAction = ImeAction.Search,
                onImeAction = { viewModel.submit(); keyboard?.hide() },
                leadingIcon = {
                    Icon(
                        PlacedIcons.search,
                        contentDescription = null,
                        tint = colors.textSecondary,
                        modifier = Modifier.size(20.dp),
                    )
                },
                trailingIcon = {
                    if (query.isEmpty()) {
                        // The trailing slot tests isEmpty, not isBlank. A query of only spaces,
                        // such as "  ", shows the clear button rather than the mic.
                        Icon(
                            PlacedIcons.mic,
                            contentDescription = stringResource(R.string.cd_voice_search),
                            tint = colors.accent,
                            modifier = Modifier
                                .clip(CircleShape)
                                .pressable(onClick = onVoice)
                                .padding(4.dp)
                                .size(22.dp),
                        )
                    } else {
                        // Clearing calls onQueryChange with an empty string, the same path as
                        // typing, so the view model handles it like any other edit.
                        Icon(
                            PlacedIcons.close,
                            contentDescription = stringResource(R.string.cd_clear),
                            tint = colors.textSecondary,
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(colors.fill)
                                .pressable(onClick = { viewModel.onQueryChange("") })
                                .padding(5.dp)
                                .size(14.dp),
                        )
                    }
                },
            )
            // Cancel only calls onBack. It does not clear the query or call any view model method.
            Label(
                text = stringResource(R.string.action_cancel),
                color = colors.accent,
                maxLines = 1,
                modifier = Modifier
                    .pressable(onClick = onBack)
                    .padding(horizontal = 10.dp, vertical = 12.dp),
            )
        }

        // The list's contents depend entirely on results.status. Each branch adds its own items,
        // spaced 10 dp apart.
        LazyColumn(
            modifier = Modifier.widthIn(max = maxContentWidth).fillMaxSize(),
            contentPadding = PaddingValues(
                start = 20.dp,
                top = 12.dp,
                end = 20.dp,
                bottom = 40.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            when (results.status) {
                SearchStatus.IDLE -> {
                    // The recent header and card appear only when there are recent searches. The
                    // suggestions below are added in every idle state.
                    if (recent.isNotEmpty()) {
                        item {
                            SectionCaption(
                                text = stringResource(R.string.search_recent),
                                modifier = Modifier.padding(top = 8.dp),
                            )
                        }
                        // All recent rows sit inside one lazy item so that they share a single
                        // clipped card background.
                        item {
                            Column(
                                Modifier
                                    .fillMaxWidth()
                                    .clip(PlacedTheme.shapes.card)
                                    .background(colors.surface),
                            ) {
                                // A divider is drawn before every row except the first. Three
                                // recent entries give two dividers.
                                recent.forEachIndexed { index, recentQuery ->
                                    if (index > 0) RowDivider()
                                    // Tapping a row passes the stored text to pickRecent. The row
                                    // shows that same text, cut to one line.
                                    Row(
                                        Modifier
                                            .fillMaxWidth()
                                            .pressable(onClick = { viewModel.pickRecent(recentQuery) })
                                            .padding(horizontal = 16.dp, vertical = 14.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                                    ) {
                                        Icon(
                                            PlacedIcons.reminder,
                                            contentDescription = null,
                                            tint = colors.textSecondary,
                                            modifier = Modifier.size(16.dp),
                                        )
                                        Label(
                                            text = recentQuery,
                                            style = PlacedTheme.type.callout,
                                            color = colors.textPrimary,
                                            maxLines = 1,
                                            modifier = Modifier.weight(1f),
                                        )
                                    }
                                }
                            }
                        }
                    }
                    item {
                        SectionCaption(
                            stringResource(R.string.search_suggestions_header),
                            modifier = Modifier.padding(top = 8.dp),
                        )
                    }
                    item {
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // Each entry is resolved with stringResource, and the resolved text,
                            // not the resource id, goes to pickSuggestion. The view model
                            // therefore receives the string shown on the chip.
                            SUGGESTION_KEYS.forEach { resId ->
                                val label = stringResource(resId)
                                Chip(
                                    text = label,
                                    selected = false,
                                    onClick = { viewModel.pickSuggestion(label) },
                                )
                            }
                        }
                    }
                }

                // EMPTY adds only the empty state, with no suggestions or recent searches.
                SearchStatus.EMPTY -> {
                    item { EmptyState(title = stringResource(R.string.search_empty)) }
                }

                SearchStatus.RESULTS -> {
                    // The view model records the open before the keyboard hides and onItem
                    // navigates away.
                    val open: (Long) -> Unit = { id ->
                        viewModel.opened(id)
                        keyboard?.hide()
                        onItem(id)
                    }
                    // The fixed string keys "answer", "more" and "note" are Strings, while result
                    // cards are keyed by their Long ids, so the two never collide. Item ids must
                    // still be unique among the results, because lazy keys must not repeat.
                    item(key = "answer") {
                        // first() throws on an empty list, so this branch relies on RESULTS always
                        // coming with at least one item. The click lambda reads first() again when
                        // tapped.
                        AnswerCard(summary = results.items.first(), onClick = { open(results.items.first().item.id) })
                    }
                    // The header appears only when there is more than one result. One result gives
                    // the answer card and the note. Four results give the answer, the header,
                    // three cards and the note.
                    if (results.items.size > 1) {
                        item(key = "more") {
                            SectionCaption(
                                text = stringResource(R.string.search_results),
                                modifier = Modifier.padding(top = 8.dp),
                            )
                        }
                        // drop(1) removes the item already shown as the answer, so no result
                        // appears twice.
                        val more = results.items.drop(1)
                        items(more, key = { it.item.id }) { summary ->
                            PlacedCard(modifier = Modifier.pressable(onClick = { open(summary.item.id) })) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Column(Modifier.weight(1f)) {
                                        Label(summary.item.name, style = PlacedTheme.type.body, maxLines = 2)
                                        // An empty path leaves the line and its spacer out
                                        // entirely. AnswerCard shows a no-location text in that
                                        // case instead.
                                        if (summary.path.isNotEmpty()) {
                                            Spacer(Modifier.height(2.dp))
                                            // Path segments are joined in order with " › ". A path
                                            // of Kitchen and Drawer reads "Kitchen › Drawer", cut
                                            // to one line.
                                            Label(
                                                text = summary.path.joinToString(" › "),
                                                style = PlacedTheme.type.footnote,
                                                color = PlacedTheme.colors.accent,
                                                maxLines = 1,
                                            )
                                        }
                                    }
                                    Icon(
                                        PlacedIcons.chevronRight,
                                        contentDescription = null,
                                        tint = PlacedTheme.colors.accent,
                                        modifier = Modifier.size(18.dp),
                                    )
                                }
                            }
                        }
                    }
                    // The note is always the last item of the RESULTS branch, whatever the number
                    // of matches.
                    item(key = "note") {
                        PlacedCard(contentColor = colors.textSecondary) {
                            Text(
                                text = stringResource(R.string.search_offline_note),
                                style = PlacedTheme.type.footnote,
                                textAlign = TextAlign.Start,
                            )
                        }
                    }
                }
            }
        }
    }
}

/** The top result: its photo, name, location path and the day it was saved. */
@Composable
private fun AnswerCard(summary: ItemSummary, onClick: () -> Unit) {
    val colors = PlacedTheme.colors
    // This 20 dp shape is passed both to PhotoTile and to sharedPhoto, so the photo and its shared
    // element use the same corners. The card itself is clipped at 28 dp.
    val shape = RoundedCornerShape(20.dp)
    // The pressable sits after clip and background, so the card's rounded surface is what shrinks
    // to 0.98 when pressed.
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(colors.surface)
            .pressable(pressedScale = 0.98f, onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The shared key includes the item id, so item 42 gets "search-photo-42" and each photo's
        // key differs from every other result's.
        PhotoTile(summary.coverPhoto, summary.item.category, modifier = Modifier.size(104.dp).sharedPhoto("search-photo-${summary.item.id}", shape), shape = shape)
        Spacer(Modifier.width(16.dp))
        Column(Modifier.weight(1f)) {
            Label(summary.item.name, style = PlacedTheme.type.title2, maxLines = 2)
            Spacer(Modifier.height(4.dp))
            // An empty path shows the no_location string. Otherwise the segments are joined with "
            // › " and may wrap to three lines, where list cards allow one.
            Label(
                text = if (summary.path.isEmpty()) stringResource(R.string.no_location) else summary.path.joinToString(" › "),
                style = PlacedTheme.type.callout,
                color = colors.accent,
                maxLines = 3,
            )
            Spacer(Modifier.height(6.dp))
            // savedAt is formatted by formatDay and placed into the saved_on format string.
            Label(
                text = stringResource(R.string.saved_on, formatDay(summary.savedAt)),
                style = PlacedTheme.type.footnote,
                color = colors.textSecondary,
                maxLines = 1,
            )
        }
    }
}
