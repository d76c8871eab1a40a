/*
 * Renders the item editor in three modes (NEW, EDIT and MOVE) from the view model's state, sends
 * every edit back to the view model, and leaves the screen when that state reports saved or
 * deleted. Data flows one way. EditorScreen collects viewModel.state, decides per mode which
 * sections appear, and passes plain values and callbacks down to PhotoStrip, AddTile and
 * PathEditor. None of these holds item data of its own except PathEditor's pending text. A save
 * shows an overlay and closes after a short delay, while a delete first needs a confirmation
 * dialog.
 */
package app.placed.ui.editor

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil3.compose.AsyncImage

import app.placed.R
import app.placed.ai.text.PolishText
import app.placed.core.design.Chip
import app.placed.core.design.CircleIconButton
import app.placed.core.design.Label
import app.placed.core.design.LargeTitle
import app.placed.core.design.PlacedAlert
import app.placed.core.design.PlacedIcons
import app.placed.core.design.PlacedTextField
import app.placed.core.design.PlacedTheme
import app.placed.core.design.PrimaryButton
import app.placed.core.design.SavedOverlay
import app.placed.core.design.ScreenHeader
import app.placed.core.design.SectionCaption
import app.placed.core.design.TintedButton
import app.placed.core.design.pressable
import app.placed.core.design.rememberHaptics
import app.placed.domain.model.Category
import app.placed.ui.common.categoryLabel
import app.placed.ui.common.maxContentWidth

import kotlinx.coroutines.delay

/**
 * Camera, dictation and leaving are handed to the caller through the lambdas; everything that
 * changes the item goes through viewModel methods.
 */
@Composable
fun EditorScreen(
    onClose: () -> Unit,
    onCamera: () -> Unit,
    onVoice: () -> Unit,
    onDeleted: () -> Unit,
    viewModel: EditorViewModel = hiltViewModel(),
) {
    val colors = PlacedTheme.colors
    val state by viewModel.state.collectAsStateWithLifecycle()
    val haptics = rememberHaptics()
    // Kept with remember rather than in the view model, so an open delete dialog is forgotten if
    // the composition is recreated, for example on rotation.
    var confirmDelete by remember { mutableStateOf(false) }

    // The picker allows at most 8 photos per pick, not in total; a cancelled pick returns an empty
    // list, which is ignored so the view model is never called with nothing.
    val gallery = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(maxItems = 8),
    ) { uris -> if (uris.isNotEmpty()) viewModel.addFromGallery(uris) }

    // Confirm, keep the saved overlay up for a moment, then close.
    LaunchedEffect(state.saved) {
        // The effect is keyed on state.saved, so if saved turns false during the 1150 ms wait, the
        // coroutine is cancelled and onClose is never called.
        if (state.saved) {
            haptics.confirm()
            delay(1150)
            onClose()
        }
    }
    // Unlike saving, a delete leaves at once with no overlay and no delay.
    LaunchedEffect(state.deleted) { if (state.deleted) onDeleted() }

    // A Box is used so that SavedOverlay, composed after the Column, draws on top of the whole
    // form and the save button.
    Box(
        modifier = Modifier.fillMaxSize().background(colors.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // imePadding shrinks the column while the keyboard is open, which keeps the pinned save
        // button above it.
        Column(Modifier.fillMaxSize().imePadding(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The when covers all three EditorMode values, so adding a mode makes this fail to
            // compile until it gets a title.
            ScreenHeader(
                title = stringResource(
                    when (state.mode) {
                        EditorMode.NEW -> R.string.editor_title_new
                        EditorMode.EDIT -> R.string.editor_title_edit
                        EditorMode.MOVE -> R.string.editor_title_move
                    },
                ),
                onBack = null,
                action = {
                    CircleIconButton(
                        PlacedIcons.close,
                        stringResource(R.string.action_cancel),
                        onClose,
                        containerColor = colors.fill,
                    )
                },
            )

            // weight(1f) gives the scrolling form all the height left after the header and the
            // save button, so only the form scrolls and the button stays pinned at the bottom.
            Column(
                Modifier
                    .weight(1f)
                    .widthIn(max = maxContentWidth)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 24.dp),
            ) {
                // In MOVE the name field below is hidden, so the name is shown only here, as a
                // read-only title.
                if (state.mode == EditorMode.MOVE) {
                    LargeTitle(
                        title = state.name,
                        subtitle = stringResource(R.string.editor_move_subtitle),
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                    )
                }

                // Photos and the sentence appear in NEW and MOVE; name, suggestions, category and
                // tags in NEW and EDIT; place in NEW and MOVE; notes in every mode; delete only in
                // EDIT.
                if (state.mode != EditorMode.EDIT) {
                    Spacer(Modifier.height(8.dp))
                    PhotoStrip(
                        photos = state.photos,
                        category = state.category,
                        onRemove = viewModel::removePhoto,
                        onCamera = onCamera,
                        onGallery = {
                            gallery.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                        },
                    )
                    Spacer(Modifier.height(20.dp))
                    // The sentence field gets its own hint in MOVE; its mic icon hands off to
                    // onVoice and does not edit the text itself.
                    PlacedTextField(
                        value = state.sentence,
                        onValueChange = { viewModel.onSentenceChange(it) },
                        placeholder = stringResource(
                            if (state.mode == EditorMode.MOVE) R.string.editor_sentence_move_hint else R.string.editor_sentence_hint,
                        ),
                        modifier = Modifier.padding(horizontal = 20.dp),
                        singleLine = false,
                        maxLines = 2,
                        leadingIcon = { Icon(PlacedIcons.sparkle, null, Modifier.padding(top = 2.dp).size(20.dp), tint = colors.accent) },
                        trailingIcon = {
                            Icon(
                                PlacedIcons.mic, stringResource(R.string.cd_dictate),
                                Modifier.clip(CircleShape).pressable(onClick = onVoice).padding(4.dp).size(22.dp),
                                tint = colors.accent,
                            )
                        },
                    )
                    Label(
                        text = stringResource(R.string.editor_sentence_caption),
                        style = PlacedTheme.type.footnote,
                        color = colors.textSecondary,
                        modifier = Modifier.padding(horizontal = 36.dp, vertical = 8.dp),
                    )
                }

                // The name field uses ImeAction.Next; category chips and tags follow in the same
                // mode.
                if (state.mode != EditorMode.MOVE) {
                    Spacer(Modifier.height(12.dp))
                    SectionCaption(stringResource(R.string.field_name), Modifier.padding(horizontal = 20.dp))
                    PlacedTextField(
                        value = state.name,
                        onValueChange = viewModel::onNameChange,
                        placeholder = stringResource(R.string.field_name_hint),
                        modifier = Modifier.padding(horizontal = 20.dp),
                        imeAction = ImeAction.Next,
                    )

                    // Name suggestions from the photos, shown while analyzing or once there are any.
                    if (state.analyzing || state.suggestions.isNotEmpty()) {
                        // While analyzing, only the caption appears if there are no chips yet;
                        // after analysis, the block shows only if suggestions exist.
                        Row(
                            Modifier.padding(start = 20.dp, top = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Label(
                                text = stringResource(
                                    if (state.analyzing) R.string.editor_analyzing else R.string.editor_from_photo,
                                ),
                                style = PlacedTheme.type.footnote,
                                color = colors.textSecondary,
                            )
                        }
                        LazyRow(
                            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // A chip counts as selected only when the name equals the suggestion
                            // exactly, and tapping it goes through onNameChange, the same path as
                            // typing.
                            items(state.suggestions) { s ->
                                Chip(selected = state.name == s.name, onClick = { viewModel.onNameChange(s.name) }) {
                                    Label(s.name, Modifier.padding(horizontal = 2.dp))
                                }
                            }
                        }
                    }

                    Spacer(Modifier.height(18.dp))
                    SectionCaption(stringResource(R.string.field_category), Modifier.padding(horizontal = 20.dp))
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Every Category entry is offered, and selection is by equality with
                        // state.category, so exactly one chip is highlighted.
                        items(Category.entries) { cat ->
                            Chip(selected = state.category == cat, onClick = { viewModel.onCategoryChange(cat) }) {
                                Label(categoryLabel(cat), Modifier.padding(horizontal = 2.dp))
                            }
                        }
                    }
                }

                if (state.mode != EditorMode.EDIT) {
                    Spacer(Modifier.height(22.dp))
                    SectionCaption(stringResource(R.string.field_place), Modifier.padding(horizontal = 20.dp))
                    // Only the committed path and the known places are passed in; PathEditor
                    // reports each whole new path through onPathChange.
                    PathEditor(
                        path = state.path,
                        known = state.knownPlaces,
                        onChange = viewModel::onPathChange,
                        modifier = Modifier.padding(horizontal = 20.dp),
                    )
                }

                Spacer(Modifier.height(22.dp))
                // The caption reads "description" in EDIT and "notes" otherwise, but both edit the
                // same state.notes value.
                SectionCaption(
                    stringResource(if (state.mode == EditorMode.EDIT) R.string.field_description else R.string.field_notes),
                    Modifier.padding(horizontal = 20.dp),
                )
                PlacedTextField(
                    value = state.notes,
                    onValueChange = viewModel::onNotesChange,
                    placeholder = stringResource(R.string.field_notes_hint),
                    modifier = Modifier.padding(horizontal = 20.dp),
                    singleLine = false,
                    maxLines = 2,
                )

                if (state.mode != EditorMode.MOVE) {
                    Spacer(Modifier.height(22.dp))
                    SectionCaption(stringResource(R.string.field_tags), Modifier.padding(horizontal = 20.dp))
                    // ImeAction.Done ends keyboard navigation here, since tags are the last text
                    // field in NEW and EDIT.
                    PlacedTextField(
                        value = state.tags,
                        onValueChange = viewModel::onTagsChange,
                        placeholder = stringResource(R.string.field_tags_hint),
                        modifier = Modifier.padding(horizontal = 20.dp),
                        imeAction = ImeAction.Done,
                    )
                }

                if (state.mode == EditorMode.EDIT) {
                    Spacer(Modifier.height(32.dp))
                    // This only opens the confirmation dialog; the view model is not called until
                    // the dialog's primary action.
                    TintedButton(
                        text = stringResource(R.string.item_delete),
                        onClick = { confirmDelete = true },
                        modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
                        icon = PlacedIcons.trash,
                        tint = colors.danger,
                    )
                }
            }

            // Kept outside the scrolling column so it is always reachable; state.canSave alone
            // decides whether saving is possible, and the width is capped at 480 dp on wide
            // screens.
            PrimaryButton(
                text = stringResource(R.string.action_save),
                onClick = viewModel::save,
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = 20.dp, vertical = 12.dp)
                    .widthIn(max = 480.dp)
                    .fillMaxWidth(),
                enabled = state.canSave,
            )
        }

        // The overlay is visible exactly while state.saved is true, which matches the delay window
        // before onClose.
        SavedOverlay(visible = state.saved, contentDescription = stringResource(R.string.saved_confirmation))
    }

    // The flag is cleared before viewModel.delete(), so the dialog closes whether or not the
    // deleted effect then leaves the screen.
    if (confirmDelete) {
        PlacedAlert(
            title = stringResource(R.string.item_delete_title),
            message = stringResource(R.string.item_delete_body),
            confirmLabel = stringResource(R.string.action_delete),
            onConfirm = {
                confirmDelete = false
                viewModel.delete()
            },
            onDismiss = { confirmDelete = false },
            destructive = true,
        )
    }
}

/** Photos already attached, then the two ways to add more. */
@Composable
private fun PhotoStrip(
    photos: List<String>,
    category: Category,
    onRemove: (String) -> Unit,
    onCamera: () -> Unit,
    onGallery: () -> Unit,
) {
    // Each photo string serves both as the image model and as the lazy item key, so each one must
    // appear only once in photos.
    val colors = PlacedTheme.colors
    LazyRow(
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The stable key lets animateItem animate the remaining tiles into place when one photo is
        // removed.
        items(photos, key = { it }) { path ->
            Box(
                Modifier
                    .size(104.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(colors.surface)
                    .animateItem(),
            ) {
                // Crop fills the whole 104 dp tile, so photos of any aspect ratio are trimmed to
                // the rounded square.
                AsyncImage(model = path, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
                // Only this small close badge removes a photo; tapping the image itself does
                // nothing.
                Icon(
                    PlacedIcons.close, stringResource(R.string.action_remove),
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(6.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.45f))
                        .clickable { onRemove(path) }
                        .padding(4.dp)
                        .size(14.dp),
                    tint = colors.onAccent,
                )
            }
        }
        // The camera and gallery tiles always follow the photos, so an empty list still shows both
        // ways to add one.
        item {
            AddTile(PlacedIcons.camera, stringResource(R.string.action_take_photo), onCamera)
        }
        item {
            AddTile(PlacedIcons.gallery, stringResource(R.string.action_choose), onGallery)
        }
    }
}

/**
 * Matches the photo tiles in size and corner radius, so the add tiles line up in the same row.
 */
@Composable
private fun AddTile(icon: ImageVector, label: String, onClick: () -> Unit) {
    val colors = PlacedTheme.colors
    Column(
        modifier = Modifier
            .size(104.dp)
            .clip(RoundedCornerShape(22.dp))
            .background(colors.surface)
            .pressable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Icon(icon, null, Modifier.size(24.dp), tint = colors.accent)
        Spacer(Modifier.height(8.dp))
        Label(label, style = PlacedTheme.type.footnote, color = colors.textSecondary, maxLines = 1)
    }
}

/** Level path editor: existing segments render as round "breadcrumb" pills (tapping one removes it),
 *  plus a text field whose return adds the typed name at the next level. */
@Composable
private fun PathEditor(
    path: List<String>,
    known: List<List<String>>,
    onChange: (List<String>) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = PlacedTheme.colors
    var input by remember { mutableStateOf("") }

    // Appends a segment to the path; an empty capitalized result leaves both the path and the
    // typed text unchanged, and the same name may be added twice. The input is cleared only after
    // onChange has received the new path.
    fun commit() {
        // Appends the typed segment, capitalized, as the next level.
        val clean = PolishText.capitalize(input)
        if (clean.isEmpty()) return
        onChange(path + clean)
        input = ""
    }

    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Pills appear only once at least one level exists; an empty path shows just the field and
        // its suggestions.
        if (path.isNotEmpty()) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.padding(bottom = 10.dp),
            ) {
                // Removal filters by index, not by name, so only the tapped pill is dropped even
                // if names repeat, and the levels after it stay: [House, Garage, Shelf] with
                // Garage tapped becomes [House, Shelf].
                path.forEachIndexed { i, segment ->
                    Row(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(colors.accent.copy(alpha = 0.12f))
                            .pressable(
                                onClickLabel = stringResource(R.string.cd_remove_segment, segment),
                                onClick = { onChange(path.filterIndexed { j, _ -> j != i }) },
                            )
                            .padding(start = 14.dp, top = 8.dp, end = 10.dp, bottom = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Label(segment, style = PlacedTheme.type.subhead, color = colors.accent, maxLines = 1)
                        Spacer(Modifier.width(6.dp))
                        Icon(PlacedIcons.close, null, Modifier.size(12.dp), tint = colors.accent)
                    }
                    // Chevron between one level and the next.
                    if (i < path.lastIndex) {
                        Icon(
                            PlacedIcons.chevronRight,
                            null,
                            Modifier.align(Alignment.CenterVertically).size(14.dp),
                            tint = colors.textTertiary,
                        )
                    }
                }
            }
        }
        PlacedTextField(
            value = input,
            onValueChange = { input = it },
            placeholder = stringResource(if (path.isEmpty()) R.string.field_place_hint else R.string.field_place_more_hint),
            imeAction = ImeAction.Done,
            onImeAction = { commit() },
            trailingIcon = {
                if (input.isNotBlank()) {
                    Icon(
                        PlacedIcons.plus, stringResource(R.string.action_add),
                        // Adds the typed segment without the keyboard's return key.
                        Modifier
                            .clip(CircleShape)
                            .background(colors.accent)
                            .pressable(onClick = { commit() })
                            .padding(5.dp)
                            .size(16.dp),
                        tint = colors.onAccent,
                    )
                }
            },
        )
        // Known places: ones extending the current path, or containing what's being typed;
        // never the current path itself.
        val filled = path.map(PolishText::normalize)
        val query = PolishText.normalize(input)
        // The branch order matters. An exact match with the current path is always excluded. Any
        // typed text then matches a place if any of its levels contains the query, whatever the
        // path. With no path, only places with one or two levels appear. Otherwise a place must
        // extend the path: with [House], [House, Garage] shows, but [House] and [Office, Desk] do
        // not.
        val suggestions = known.filter { loc ->
            val norm = loc.map(PolishText::normalize)
            when {
                norm == filled -> false
                query.isNotEmpty() -> norm.any { it.contains(query) }
                filled.isEmpty() -> loc.size <= 2 // only the top levels when nothing is set yet
                else -> norm.size > filled.size && norm.take(filled.size) == filled
            }
        }.take(4)
        // Tapping a suggestion replaces the whole path with that place, not only the next level,
        // and drops any text being typed.
        suggestions.forEach { loc ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .pressable(pressedScale = 0.98f, onClick = { onChange(loc); input = "" })
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(PlacedIcons.pin, null, Modifier.size(16.dp), tint = colors.textSecondary)
                Spacer(Modifier.width(10.dp))
                // Levels are joined with " › " only for display; onChange receives the list
                // itself.
                Label(loc.joinToString(" › "), style = PlacedTheme.type.subhead, color = colors.textSecondary, maxLines = 1)
            }
        }
    }
}
