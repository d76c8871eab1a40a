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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.placed.R
import app.placed.core.design.Breadcrumb
import app.placed.core.design.CircleIconButton
import app.placed.core.design.Label
import app.placed.core.design.PhotoTile
import app.placed.core.design.PlacedIcons
import app.placed.core.design.PlacedTheme
import app.placed.core.design.PrimaryButton
import app.placed.core.design.pressable
import app.placed.core.design.rememberHaptics
import app.placed.domain.model.HistoryEntry
import app.placed.domain.model.Photo
import app.placed.ui.common.categoryLabel
import app.placed.ui.common.maxContentWidth
import app.placed.ui.common.formatDay
import app.placed.ui.sharedPhoto
import coil.compose.AsyncImage
import java.io.File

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
        // stopSpeaking when the screen leaves, after any speak calls made from the volume
        // button.
        onDispose { viewModel.stopSpeaking() }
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
                        Breadcrumb(location)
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
                        Tag(categoryLabel(item.category), PlacedIcons.forCategory(item.category))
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
                                first = index == 0,
                                last = index == detail.history.lastIndex,
                            )
                        }
                    }
                }
            }

            // Photos are checked again here as well as on the flag, so the viewer is not shown if
            // the photo list is empty while showPhotos is still true.
            if (showPhotos && detail.photos.isNotEmpty()) {
                PhotoViewer(photos = detail.photos, onClose = { showPhotos = false })
            }
        }
    }
}

/*
 * A tappable action tile and a compact tag; both take their colors and type styles from
 * PlacedTheme.
 */

@Composable
private fun ActionTile(
    icon: ImageVector,
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = PlacedTheme.colors
    // Clip comes before background, so the fill follows the 20dp rounded corners. Padding comes
    // after pressable, so the whole tile, including its 16dp inset, responds to taps.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(c.surface)
            .pressable(enabled = enabled, onClick = onClick)
            .padding(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The enabled flag sets the tint: accent when enabled, textTertiary when disabled. The
        // label color switches the same way.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = if (enabled) c.accent else c.textTertiary,
            modifier = Modifier.size(22.dp),
        )
        Spacer(Modifier.height(12.dp))
        Label(
            text = label,
            style = PlacedTheme.type.subhead,
            color = if (enabled) c.textPrimary else c.textTertiary,
        )
    }
}

@Composable
private fun Tag(text: String, icon: ImageVector?) {
    val c = PlacedTheme.colors
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(c.surface)
            .padding(horizontal = 12.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null icon, the 6dp spacer is skipped as well, so the text starts right at the
        // 12dp horizontal padding.
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = c.textSecondary,
                modifier = Modifier.size(14.dp),
            )
            Spacer(Modifier.width(6.dp))
        }
        // maxLines = 1 keeps the pill a single line tall, however long the text is.
        Label(text = text, style = PlacedTheme.type.footnote, color = c.textSecondary, maxLines = 1)
    }
}

/*
 * One row of an item's history timeline, with a fixed-width rail column beside a content column.
 * The caller passes first and last flags. First decides whether the dot and location path use the
 * accent colour, and last decides whether a connecting line runs down toward the next row. The row
 * is measured at its intrinsic height, so the rail can stretch to match the text and photos in the
 * content column.
 */

/** One history entry in the item's timeline: rail on the left, date, location path, texts and photos on the right. */
@Composable
private fun TimelineEntry(entry: HistoryEntry, first: Boolean, last: Boolean) {
    val colors = PlacedTheme.colors
    // IntrinsicSize.Min gives the row a bounded height taken from its tallest child, so the rail's
    // fillMaxHeight and the line's weight have a definite height to fill.
    Row(Modifier.height(IntrinsicSize.Min)) {
        // Timeline rail with a dot (accent for the first entry) and a connecting line.
        Column(
            Modifier
                .width(24.dp)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 5dp offset lowers the 12dp dot so it sits beside the date headline rather than
            // at the very top edge.
            Spacer(Modifier.height(5.dp))
            Box(
                Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(if (first) colors.accent else colors.textTertiary),
            )
            // The last entry has no line, so the rail ends at its dot instead of trailing into
            // empty space.
            if (!last) {
                // Through weight, the line takes all rail height left below the dot, including the
                // content column's 24dp bottom padding, so it meets the next row's rail.
                Box(
                    Modifier
                        .padding(top = 4.dp)
                        .width(2.dp)
                        .weight(1f)
                        .clip(CircleShape)
                        .background(colors.separator),
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f).padding(bottom = 24.dp)) {
            Label(formatDay(entry.createdAt), style = PlacedTheme.type.headline)
            // An empty path falls back to the localized no-location text, and a path such as Home,
            // Kitchen is shown as "Home › Kitchen".
            Label(
                entry.path.takeIf { it.isNotEmpty() }?.joinToString(" › ") ?: stringResource(R.string.no_location),
                style = PlacedTheme.type.subhead,
                color = if (first) colors.accent else colors.textSecondary,
            )
            // Blank or whitespace-only texts are skipped together with their spacer, so no stray
            // gap appears.
            if (entry.originalDescription.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Label("„${entry.originalDescription}”", style = PlacedTheme.type.footnote, color = colors.textSecondary)
            }
            if (entry.notes.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Label(entry.notes, style = PlacedTheme.type.footnote, color = colors.textSecondary)
            }
            if (entry.photos.isNotEmpty()) {
                Spacer(Modifier.height(10.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // At most four photos are shown; four 56dp thumbnails with three 8dp gaps take
                    // 248dp in width.
                    entry.photos.take(4).forEach { photo ->
                        AsyncImage(
                            model = File(photo.path),
                            contentDescription = stringResource(R.string.cd_photo),
                            modifier = Modifier
                                .size(56.dp)
                                .clip(RoundedCornerShape(12.dp)),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
        }
    }
}

/*
 * A list of photos in a full-screen dialog where the user swipes sideways between them, each image
 * fitted on a black background. One pager state drives both the visible image and the overlays:
 * the counter at the top and the date at the bottom both read its current page, so they update
 * with each swipe. The close button and dismissing the dialog both go through the same onClose
 * callback.
 */

/* ---- Photo viewer: full-screen, swipe between photos ---- */

@Composable
private fun PhotoViewer(photos: List<Photo>, onClose: () -> Unit) {
    // Turning off the platform default width lets the dialog fill the whole screen instead of the
    // narrower standard dialog width.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The page count is given as a lambda over photos, so the pager reads the list size from
        // it rather than from a fixed number.
        val pager = rememberPagerState(pageCount = { photos.size })
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            // Each page loads its photo's file through Coil and scales it with Fit, so the whole
            // image stays visible without cropping.
            HorizontalPager(state = pager, Modifier.fillMaxSize()) { page ->
                AsyncImage(
                    model = File(photos[page].path),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
            // Top bar: close + counter.
            Row(
                Modifier.fillMaxWidth().systemBarsPadding().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The semi-transparent black container behind the white icon keeps the button
                // readable over light photos.
                CircleIconButton(
                    PlacedIcons.close,
                    stringResource(R.string.action_close),
                    onClose,
                    tint = Color.White,
                    containerColor = Color(0x55000000),
                )
                // The weighted spacer takes up the free width, pushing the counter to the right
                // edge.
                Spacer(Modifier.weight(1f))
                // The counter appears only when there is more than one photo to swipe through.
                if (photos.size > 1) {
                    // currentPage is zero-based, so one is added: the second of three photos reads
                    // "2 / 3".
                    Label("${pager.currentPage + 1} / ${photos.size}", style = PlacedTheme.type.subhead, color = Color.White)
                }
            }
            // Bottom: date.
            Label(
                formatDay(photos[pager.currentPage].createdAt),
                modifier = Modifier.align(Alignment.BottomCenter).systemBarsPadding().padding(20.dp),
                style = PlacedTheme.type.footnote,
                color = Color(0xCCFFFFFF),
            )
        }
    }
}
