/*
 * Builds two Compose screens for places: a tab that lays out root places in an adaptive grid with
 * an add-place dialog, and a detail screen for one place listing its photo, name, path, item
 * count, nested places and items. Both read state from Hilt-provided view models and send user
 * actions back as view-model calls: create, addChild, rename, delete and setPhoto. Tapping a place
 * card only reports the place id through onPlace, and the caller decides where to go next. Which
 * dialog is open is local remembered state, a boolean on the tab and a nullable PlaceDialog on the
 * detail screen.
 */
package app.placed.ui.places

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.placed.R
import app.placed.core.design.CircleIconButton
import app.placed.core.design.EmptyState
import app.placed.core.design.Label
import app.placed.core.design.PhotoTile
import app.placed.core.design.PlacedAlert
import app.placed.core.design.PlacedTheme
import app.placed.core.design.PlacedIcons
import app.placed.core.design.ScreenHeader
import app.placed.core.design.SectionCaption
import app.placed.core.design.pressable
import app.placed.domain.model.Category
import app.placed.domain.model.PlaceNode
import app.placed.ui.common.ItemRow
import app.placed.ui.common.PlacedInputDialog
import app.placed.ui.common.maxContentWidth

// ─── Places tab ──────────────────────────────────────────────────────────

/** Places tab — the root-place grid, with add-a-place. */
@Composable
fun PlacesTab(onPlace: (Long) -> Unit, viewModel: PlacesViewModel = hiltViewModel()) {
    // roots stays null until the first load, and the grid treats null differently from an empty
    // list. Collection follows the lifecycle, so it pauses while the screen is not at least
    // started.
    val roots by viewModel.roots.collectAsStateWithLifecycle()
    // The status-bar height is added to the top padding so the grid can draw under the bar while
    // its first row still clears it, e.g. a 24dp inset gives 80dp.
    val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Held with remember rather than rememberSaveable, so an open add dialog does not survive
    // activity recreation.
    var adding by remember { mutableStateOf(false) }

    // The outer Box centres the grid once widthIn caps it at maxContentWidth on wide screens.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
    // Adaptive fits as many columns of at least 156dp as the width allows: 400dp minus 40dp
    // padding leaves 360dp, and (360 + 16) / (156 + 16) gives 2 columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(156.dp),
        modifier = Modifier.widthIn(max = maxContentWidth).fillMaxSize(),
        contentPadding = PaddingValues(20.dp, topInset + 56.dp, 20.dp, 132.dp),
        verticalArrangement = Arrangement.spacedBy(22.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The header spans maxLineSpan, so it takes a whole row whatever the column count.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Label(stringResource(R.string.nav_places), modifier = Modifier.weight(1f),
                    style = PlacedTheme.type.headline)
                CircleIconButton(PlacedIcons.pin, stringResource(R.string.place_add),
                    onClick = { adding = true })
            }
        }
        // roots is a delegated property and cannot be smart-cast, so it is copied to a local val
        // before the null and empty checks narrow it.
        val list = roots
        // Null means still loading and shows only the header. An empty list shows the prompt.
        // Otherwise cards are keyed by place id so their state follows the place when the list
        // changes.
        when {
            list == null -> Unit
            list.isEmpty() -> item(span = { GridItemSpan(maxLineSpan) }) {
                EmptyState(title = stringResource(R.string.places_empty))
            }
            else -> items(list, key = { it.place.id }) { node ->
                PlaceCard(node = node, onClick = { onPlace(node.place.id) })
            }
        }
    }
    }

    // The dialog sits outside the Box and draws over the grid. Confirming creates the place and
    // closes the dialog. Dismissing closes it without creating anything.
    if (adding) {
        PlacedInputDialog(
            title = stringResource(R.string.place_add),
            placeholder = stringResource(R.string.place_name_hint),
            confirmLabel = stringResource(R.string.action_add),
            onConfirm = { viewModel.create(it); adding = false },
            onDismiss = { adding = false },
        )
    }
}

/** One place card: photo tile, name, and its total item count. */
@Composable
private fun PlaceCard(node: PlaceNode, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The whole column is the tap target, so the photo, name and count all open the place.
    Column(modifier = modifier.pressable(onClick = onClick)) {
        // Uses the same pin glyph, Category.OTHER, 1.15 aspect ratio and 24dp corners as the
        // detail screen's photo row, so the two match.
        PhotoTile(
            photoPath = node.place.photoPath,
            category = Category.OTHER,
            glyph = PlacedIcons.pin,
            modifier = Modifier.fillMaxWidth().aspectRatio(1.15f),
            shape = RoundedCornerShape(24.dp),
        )
        Spacer(Modifier.height(10.dp))
        Label(node.place.name, style = PlacedTheme.type.headline, modifier = Modifier.padding(horizontal = 4.dp),
            maxLines = 1)
        // The count is passed twice: the first picks the plural form and the second fills the
        // format argument, so 1 and 5 each get their proper wording.
        Label(
            pluralStringResource(R.plurals.items_count, node.totalItems, node.totalItems),
            style = PlacedTheme.type.subhead,
            color = PlacedTheme.colors.textSecondary,
            modifier = Modifier.padding(horizontal = 4.dp),
            maxLines = 1,
        )
    }
}

/** Which place dialog is showing. */
private enum class PlaceDialog { ADD, RENAME, DELETE }

// ─── Place detail ────────────────────────────────────────────────────────
// A place drills down by nesting: opening a child re-opens this screen for it.

@Composable
fun PlaceDetailScreen(
    onBack: () -> Unit,
    onItem: (Long) -> Unit,
    onPlace: (Long) -> Unit,
    viewModel: PlaceDetailViewModel = hiltViewModel(),
) {
    val c = PlacedTheme.colors
    // state carries loading, node, children and items together, so one collection drives the whole
    // screen.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // A single nullable value means at most one dialog shows at a time, and null means none.
    var dialog by remember { mutableStateOf<PlaceDialog?>(null) }
    // node is null both while loading and after this place is deleted. The effect below tells the
    // two cases apart by loading.
    val node = state.node

    // Place photo picker.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) viewModel.setPhoto(uri)
    }

    // The place can be deleted from this very screen, after which `node` is
    // null — pop back rather than render a dead screen.
    LaunchedEffect(state.loading, node) {
        // Checking loading first keeps the initial null node from popping the screen before data
        // arrives. Keying on both values reruns the check whenever either changes.
        if (!state.loading && node == null) onBack()
    }

    // The navigation-bar height is added to the 32dp bottom padding so the last row can scroll
    // clear of the bar.
    val bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    Column(Modifier.fillMaxSize().background(c.background)) {
        // The rename and delete buttons render even before node loads. Rename then prefills an
        // empty name, as the RENAME branch shows.
        ScreenHeader(onBack = onBack) {
            CircleIconButton(PlacedIcons.edit, stringResource(R.string.place_rename),
                onClick = { dialog = PlaceDialog.RENAME }, containerColor = c.fill)
            CircleIconButton(PlacedIcons.trash, stringResource(R.string.place_delete),
                onClick = { dialog = PlaceDialog.DELETE }, tint = c.danger, containerColor = c.fill)
        }
        // The body renders only for a loaded, existing place, so the code below can use node
        // without null checks.
        if (node != null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            LazyColumn(
                modifier = Modifier.widthIn(max = maxContentWidth).fillMaxSize(),
                contentPadding = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = bottom + 32.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Unlike the card, the detail screen shows no placeholder tile when the place has
                // no photo.
                if (node.place.photoPath != null) {
                    item {
                        PhotoTile(
                            photoPath = node.place.photoPath,
                            category = Category.OTHER,
                            glyph = PlacedIcons.pin,
                            modifier = Modifier.fillMaxWidth().aspectRatio(1.15f),
                            shape = RoundedCornerShape(24.dp),
                        )
                    }
                }

                item {
                    Label(node.place.name, style = PlacedTheme.type.headline)
                }

                // Where this place sits.
                if (node.path.size > 1) {
                    item {
                        Label(node.path.joinToString(" / "), style = PlacedTheme.type.subhead,
                            color = PlacedTheme.colors.textSecondary)
                    }
                }

                // Item count, then actions: nest a place beneath this one, pick a photo.
                item {
                    // weight(1f) on the count pushes the two buttons to the row's end.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Label(
                            pluralStringResource(R.plurals.items_count, node.totalItems, node.totalItems),
                            modifier = Modifier.weight(1f),
                            style = PlacedTheme.type.subhead,
                            color = PlacedTheme.colors.textSecondary,
                        )
                        CircleIconButton(PlacedIcons.pin, stringResource(R.string.place_add_inside),
                            onClick = { dialog = PlaceDialog.ADD })
                        // The picker is limited to images. Its result comes back to the launcher
                        // callback above, which ignores a null uri from a cancelled pick and
                        // otherwise passes it to setPhoto.
                        CircleIconButton(PlacedIcons.edit, stringResource(R.string.place_photo),
                            onClick = { photoPicker.launch(
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) })
                    }
                }

                // Nested places live inside this place, above the items, under
                // their own label.
                if (state.children.isNotEmpty()) {
                    item { SectionCaption(stringResource(R.string.places_nested)) }
                    // All nested cards go in one lazy item as a plain Column, so they compose
                    // together rather than lazily. Each card stretches to the full width.
                    item {
                        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                            state.children.forEach { child ->
                                PlaceCard(node = child, onClick = { onPlace(child.place.id) })
                            }
                        }
                    }
                }

                if (state.items.isNotEmpty()) {
                    // Items in this location. Only show the empty prompt when
                    // there are neither items nor nested places.
                    item { SectionCaption(stringResource(R.string.item_field_location)) }
                    // Rows are keyed by item id so each row keeps its state when the list changes.
                    items(state.items, key = { it.item.id }) { row ->
                        ItemRow(summary = row, from = "place", onClick = { onItem(row.item.id) })
                    }
                } else if (state.children.isEmpty()) {
                    item {
                        // The 56dp top padding drops the prompt below the count and action row.
                        Column(modifier = Modifier.fillMaxWidth().padding(top = 56.dp)) {
                            EmptyState(title = stringResource(R.string.place_detail_empty))
                        }
                    }
                }
            }
            }
        }
    }

    when (dialog) {
        PlaceDialog.ADD -> PlacedInputDialog(
            title = stringResource(R.string.place_add_inside),
            placeholder = stringResource(R.string.place_name_hint),
            confirmLabel = stringResource(R.string.action_add),
            onConfirm = { viewModel.addChild(it); dialog = null },
            onDismiss = { dialog = null },
        )
        // The field is prefilled with the current name, or an empty string if node is null.
        PlaceDialog.RENAME -> PlacedInputDialog(
            title = stringResource(R.string.place_rename),
            placeholder = stringResource(R.string.place_name_hint),
            confirmLabel = stringResource(R.string.action_save),
            initial = node?.place?.name ?: "",
            onConfirm = { viewModel.rename(it); dialog = null },
            onDismiss = { dialog = null },
        )
        // The dialog is cleared before delete is called, so no alert remains when node turns null
        // and the effect above pops the screen.
        PlaceDialog.DELETE -> PlacedAlert(
            title = stringResource(R.string.place_delete_title),
            message = stringResource(R.string.place_delete_body),
            confirmLabel = stringResource(R.string.action_delete),
            destructive = true,
            onConfirm = { dialog = null; viewModel.delete() },
            onDismiss = { dialog = null },
        )
        // With no dialog selected, nothing extra is drawn.
        null -> Unit
    }
}
