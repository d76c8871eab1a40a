/*
 * Shows one stored item as a scrolling page: a tall photo hero, the item's name and place, dates,
 * action buttons, a notes card and tags, with a back and favourite bar drawn on top. All data
 * comes from the view model's state, and the screen shows nothing until that state holds a detail.
 * Moving and editing are passed up through onMove and onEdit with the item id. Speaking, marking
 * found and toggling the favourite go to the view model. Two local flags open the history sheet
 * and the photo viewer, and both overlays read the same detail as the page.
 */
package app.placed.ui.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.placed.R
import app.placed.core.design.CircleIconButton
import app.placed.core.design.Label
import app.placed.core.design.PhotoTile
import app.placed.core.design.PlacedIcons
import app.placed.core.design.PlacedTheme
import app.placed.core.design.PrimaryButton
import app.placed.core.design.pressable
import app.placed.core.design.rememberHaptics
import app.placed.ui.common.maxContentWidth
import app.placed.ui.common.formatDay
import app.placed.ui.sharedPhoto

/**
 * The three callbacks are the only way this screen leaves or hands off control; onBack is called
 * both by the back button and by the effect below when no item can be shown.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ItemDetailScreen(
    onBack: () -> Unit,
    onMove: (Long) -> Unit,
    onEdit: (Long) -> Unit,
    viewModel: ItemDetailViewModel = hiltViewModel(),
) {
    // Reading state with lifecycle awareness means collection pauses while the screen is not at
    // least started; every other value here is derived from this one snapshot.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val colors = PlacedTheme.colors
    val haptics = rememberHaptics()
    // Both flags live only in composition, so they reset whenever this composable leaves
    // composition and comes back.
    var showHistory by remember { mutableStateOf(false) }
    var showPhotos by remember { mutableStateOf(false) }

    val detail = state.detail
    // Leave the screen once loading has finished without an item.
    LaunchedEffect(state.loading, detail) {
        // Keyed on both loading and detail, the effect runs again whenever either changes. It
        // fires only when loading is false and detail is null at the same time, so a null detail
        // during loading does not close the screen.
        if (!state.loading && detail == null) onBack()
    }

    DisposableEffect(Unit) {
        // The Unit key makes this run once per entry into composition. Its onDispose calls
        // releaseTtsQuietly when the screen leaves, after any speak calls made from the volume
        // button.
        onDispose { viewModel.releaseTtsQuietly() }
    }

    // The hero takes 40% of the screen height in dp; for example, a screen 800 dp tall gives 800 ×
    // 0.4 = 320 dp.
    val heroHeight = (LocalConfiguration.current.screenHeightDp * 0.4f).dp
    val heroShape = RoundedCornerShape(bottomStart = 36.dp, bottomEnd = 36.dp)

    Box(modifier = Modifier.fillMaxSize().background(colors.background)) {
        if (detail != null) {
            val item = detail.summary.item
            val location = detail.summary.path
            // The sentence is built once per composition and captured by the speak button. With an
            // empty path it uses only the name. Otherwise it joins the path in stored order, so a
            // path [A, B, C] is spoken as "A, B, C" followed by the saved day.
            val spokenLocation =
                if (location.isEmpty()) {
                    stringResource(R.string.speak_no_location, item.name)
                } else {
                    stringResource(
                        R.string.speak_location,
                        item.name,
                        location.joinToString(", "),
                        formatDay(detail.summary.savedAt),
                    )
                }

            // Only the page content scrolls; the top bar row is a later sibling in the same Box,
            // so it stays fixed above the content.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Photo hero
                val photoModifier =
                    Modifier
                        .fillMaxWidth()
                        .height(heroHeight)
                        .sharedPhoto("${viewModel.from}-photo-${item.id}", heroShape)
                // The shared-photo key combines viewModel.from with the item id, so the same item
                // opened from different sources gets different keys. The hero is pressable only
                // when there are photos, and otherwise gets a plain Modifier, so a tap does
                // nothing.
                PhotoTile(
                    detail.summary.coverPhoto,
                    item.category,
                    photoModifier.then(
                        if (detail.photos.isNotEmpty()) {
                            Modifier.pressable(haptic = false, pressedScale = 0.99f) { showPhotos = true }
                        } else {
                            Modifier
                        },
                    ),
                    heroShape,
                    stringResource(R.string.cd_item_photo, item.name),
                )

                // Details below the hero
                Column(
                    modifier =
                        Modifier
                            .widthIn(max = maxContentWidth)
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .navigationBarsPadding(),
                ) {
                    Spacer(Modifier.height(22.dp))
                    // The name takes all the width left after the fixed-size speak button because
                    // of weight(1f), so a long name wraps instead of pushing the button off.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Label(item.name, Modifier.weight(1f), PlacedTheme.type.largeTitle)
                        CircleIconButton(
                            icon = PlacedIcons.volume,
                            contentDescription = stringResource(R.string.cd_speak),
                            onClick = { viewModel.speak(spokenLocation) },
                            tint = colors.accent,
                            containerColor = colors.surface,
                        )
                    }
                    Spacer(Modifier.height(6.dp))
                    // The displayed path is the spoken one reversed and joined with " · ", so [A,
                    // B, C] is shown as "C · B · A"; an empty path shows the no-location text
                    // instead.
                    Label(
                        text =
                            if (location.isEmpty()) stringResource(R.string.no_location)
                            else location.reversed().joinToString(" · "),
                        style = PlacedTheme.type.title3,
                        color = colors.textSecondary,
                    )
                    // The breadcrumb and its spacer are left out entirely for an empty path, so no
                    // gap remains.
                    if (location.isNotEmpty()) {
                        Spacer(Modifier.height(18.dp))
                        app.placed.core.design.Breadcrumb(location)
                    }

                    Spacer(Modifier.height(16.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(PlacedIcons.clock, null, Modifier.size(15.dp), colors.textSecondary)
                        Spacer(Modifier.width(6.dp))
                        Label(
                            stringResource(R.string.last_saved_on, formatDay(detail.summary.savedAt)),
                            style = PlacedTheme.type.subhead,
                            color = colors.textSecondary,
                        )
                    }
                    // The found row appears only when lastFoundAt is non-null; its check icon uses
                    // the success colour, unlike the grey clock icon on the saved row.
                    item.lastFoundAt?.let { found ->
                        Spacer(Modifier.height(6.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(PlacedIcons.checkCircle, null, Modifier.size(15.dp), colors.success)
                            Spacer(Modifier.width(6.dp))
                            Label(
                                stringResource(R.string.found_on, formatDay(found)),
                                style = PlacedTheme.type.subhead,
                                color = colors.textSecondary,
                            )
                        }
                    }
                    Spacer(Modifier.height(10.dp))
                    Label(
                        stringResource(R.string.last_saved_disclaimer),
                        style = PlacedTheme.type.footnote,
                        color = colors.textSecondary,
                    )

                    Spacer(Modifier.height(24.dp))
                    // The move button passes only the item id; any navigation happens in the
                    // caller.
                    PrimaryButton(
                        text = stringResource(R.string.item_move),
                        onClick = { onMove(item.id) },
                        modifier = Modifier.fillMaxWidth(),
                        leadingIcon = PlacedIcons.move,
                    )
                    Spacer(Modifier.height(12.dp))
                    // Setting the row height to IntrinsicSize.Max lets each fillMaxHeight tile
                    // stretch to the taller tile's height. A label that wraps in one tile
                    // therefore does not leave the pair uneven.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        modifier = Modifier.height(IntrinsicSize.Max),
                    ) {
                        // The photos tile is disabled when the detail has no photos, matching the
                        // hero, which is not pressable in that case either.
                        ActionTile(
                            icon = PlacedIcons.image,
                            label = stringResource(R.string.item_photos),
                            enabled = detail.photos.isNotEmpty(),
                            onClick = { showPhotos = true },
                            modifier = Modifier.weight(1f).fillMaxHeight(),
                        )
                        ActionTile(
                            icon = PlacedIcons.clock,
                            label = stringResource(R.string.item_history),
                            enabled = true,
                            onClick = { showHistory = true },
                            modifier = Modifier.weight(1f).fillMaxHeight(),
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        modifier = Modifier.height(IntrinsicSize.Max),
                    ) {
                        ActionTile(
                            icon = PlacedIcons.edit,
                            label = stringResource(R.string.item_edit),
                            enabled = true,
                            onClick = { onEdit(item.id) },
                            modifier = Modifier.weight(1f).fillMaxHeight(),
                        )
                        // The confirm haptic runs before markFound, so feedback is given on the
                        // tap itself, whatever markFound then does.
                        ActionTile(
                            icon = PlacedIcons.checkCircle,
                            label = stringResource(R.string.item_mark_found),
                            enabled = true,
                            onClick = { haptics.confirm(); viewModel.markFound() },
                            modifier = Modifier.weight(1f).fillMaxHeight(),
                        )
                    }

                    // Card with the latest description, notes and the item description, if any is set
                    val lastEntry = detail.history.firstOrNull()
                    // The card reads only the first history entry. A missing entry or a null
                    // description becomes an empty string, so the blank checks below need no null
                    // handling.
                    val originalDescription = lastEntry?.originalDescription ?: ""
                    // The card is drawn only when at least one of the three texts is non-blank; if
                    // all three are blank, neither the card nor its 24 dp spacer is shown.
                    if (originalDescription.isNotBlank() ||
                        !lastEntry?.notes.isNullOrBlank() ||
                        item.description.isNotBlank()
                    ) {
                        Spacer(Modifier.height(24.dp))
                        Column(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(22.dp))
                                    .background(colors.surface)
                                    .padding(18.dp),
                        ) {
                            // The original description is shown inside opening low and closing
                            // high double quotation marks, set apart from the plain notes and
                            // description below it.
                            if (originalDescription.isNotBlank()) {
                                Label("\u201e$originalDescription\u201d", style = PlacedTheme.type.callout)
                            }
                            // A gap goes before the notes only if the quoted description was drawn
                            // above them, so the card never starts with a spacer.
                            lastEntry?.notes?.takeIf { it.isNotBlank() }?.let { notes ->
                                if (originalDescription.isNotBlank()) Spacer(Modifier.height(8.dp))
                                Label(notes, style = PlacedTheme.type.subhead, color = colors.textSecondary)
                            }
                            // The description gets a gap only if something was drawn above it. For
                            // example, with notes present and no original description there is one
                            // 8 dp spacer, placed before the description.
                            item.description.takeIf { it.isNotBlank() }?.let { description ->
                                if (originalDescription.isNotBlank() || !lastEntry?.notes.isNullOrBlank()) {
                                    Spacer(Modifier.height(8.dp))
                                }
                                Label(description, style = PlacedTheme.type.subhead, color = colors.textSecondary)
                            }
                        }
                    }

                    Spacer(Modifier.height(18.dp))
                    // The category always comes first and is the only tag with an icon; each
                    // free-form tag follows with a null icon, and the row wraps onto new lines as
                    // needed.
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Tag(app.placed.ui.common.categoryLabel(item.category), PlacedIcons.forCategory(item.category))
                        item.tags.forEach { tag -> Tag(tag, null) }
                    }
                    Spacer(Modifier.height(40.dp))
                }
            }

            // Top bar overlay
            Row(
                modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 16.dp, vertical = 8.dp),
            ) {
                // Back here calls the same onBack used by the auto-close effect.
                CircleIconButton(
                    icon = PlacedIcons.chevronLeft,
                    contentDescription = stringResource(R.string.cd_back),
                    onClick = onBack,
                    containerColor = colors.surface,
                )
                Spacer(Modifier.weight(1f))
                // The favourite button swaps its description, tint and background together from
                // isFavorite. A favourite shows the on-accent star on an accent fill, and a
                // non-favourite shows the primary text colour on the surface.
                CircleIconButton(
                    icon = PlacedIcons.star,
                    contentDescription =
                        stringResource(
                            if (item.isFavorite) R.string.cd_unfavorite else R.string.cd_favorite_add,
                        ),
                    onClick = { haptics.tap(); viewModel.toggleFavorite() },
                    tint = if (item.isFavorite) colors.onAccent else colors.textPrimary,
                    containerColor = if (item.isFavorite) colors.accent else colors.surface,
                )
            }

            // The sheet exists only while showHistory is true. Its dismiss callback clears the
            // flag, which is what actually removes it from composition.
            if (showHistory) {
                ModalBottomSheet(
                    onDismissRequest = { showHistory = false },
                    sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                    shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
                    containerColor = colors.background,
                    dragHandle = {
                        Box(
                            Modifier
                                .padding(top = 10.dp, bottom = 6.dp)
                                .size(36.dp, 5.dp)
                                .clip(CircleShape)
                                .background(colors.textTertiary),
                        )
                    },
                ) {
                    Column(
                        modifier =
                            Modifier
                                .verticalScroll(rememberScrollState())
                                .padding(horizontal = 24.dp)
                                .padding(top = 8.dp, bottom = 32.dp)
                                .navigationBarsPadding(),
                    ) {
                        Label(stringResource(R.string.item_history), style = PlacedTheme.type.title2)
                        Spacer(Modifier.height(20.dp))
                        // Each entry gets flags for the first and last positions. A single-entry
                        // history passes true for both, and an empty history draws only the title.
                        detail.history.forEachIndexed { index, entry ->
                            TimelineEntry(
                                entry = entry,
                                isFirst = index == 0,
                                isLast = index == detail.history.lastIndex,
                            )
                        }
                    }
                }
            }

            // Photos are checked again here as well as on the flag, so the viewer is not shown if
            // the photo list is empty while showPhotos is still true.
            if (showPhotos && detail.photos.isNotEmpty()) {
                PhotoViewer(photos = detail.photos, onDismiss = { showPhotos = false })
            }
        }
    }
}
