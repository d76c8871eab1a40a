/*
 * Backs the item editor in three modes: creating a new item, moving an existing one, or editing
 * its details. All screen data lives in one EditorState flow. That flow is fed by the shared draft
 * (a handed-over sentence and photos), the place list, debounced sentence extraction and on-device
 * analysis of new photos. Once the user edits name, category or path, later automatic results
 * leave that field alone. Saving first runs any extraction still waiting, then writes through the
 * repository according to mode; leaving without saving discards the draft's photos.
 */
package app.placed.ui.editor

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.placed.ai.ItemExtractionService
import app.placed.ai.device.ImageAnalysisService
import app.placed.ai.device.NameSuggestion
import app.placed.data.photos.PhotoStorage
import app.placed.domain.model.Category
import app.placed.domain.model.NewItem
import app.placed.domain.repository.ItemRepository
import app.placed.domain.repository.PlaceRepository
import app.placed.ui.DraftHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class EditorViewModel @Inject constructor(
    savedState: SavedStateHandle,
    private val items: ItemRepository,
    places: PlaceRepository,
    private val extraction: ItemExtractionService,
    private val imageAnalysis: ImageAnalysisService,
    private val draft: DraftHolder,
    private val photoStorage: PhotoStorage,
) : ViewModel() {

    /**
     * The saved "mode" argument picks the mode; a missing or unknown value makes valueOf throw,
     * which falls back to NEW.
     */
    val mode: EditorMode =
        runCatching { EditorMode.valueOf(savedState["mode"] ?: "") }.getOrDefault(EditorMode.NEW)
    /**
     * Defaults to 0 when absent; only the non-NEW load, save and delete read it.
     */
    private val itemId: Long = savedState["itemId"] ?: 0L

    private val _state = MutableStateFlow(EditorState(mode = mode))
    val state: StateFlow<EditorState> = _state.asStateFlow()

    /** Extraction of the latest sentence; while it is active, save cancels it and runs it itself. */
    private var extractJob: Job? = null
    /**
     * These three flags flip once on user input and never reset, locking the field against
     * extraction and photo suggestions.
     */
    private var nameEdited = false
    private var categoryEdited = false
    private var pathEdited = false
    /**
     * Photo paths already handed to analysis, so an unchanged photo is never analyzed twice.
     */
    private val analyzed = HashSet<String>()

    init {
        // Existing items empty the draft, then prefill from the stored item; notes carry over only
        // in EDIT, and a missing item leaves the initial state.
        if (mode != EditorMode.NEW) {
            draft.clear()
            viewModelScope.launch {
                val detail = items.observeDetail(itemId).first() ?: return@launch
                val item = detail.summary.item
                _state.update { s ->
                    s.copy(
                        name = item.name,
                        category = item.category,
                        notes = if (mode == EditorMode.EDIT) item.description else "",
                        tags = item.tags.joinToString(", "),
                    )
                }
            }
        }
        // A sentence handed over through the draft is consumed and extracted right away.
        viewModelScope.launch {
            draft.text.collect { text ->
                if (text.isBlank()) return@collect
                // Resetting the draft text consumes the sentence; the blank check above turns the
                // reset emission into a no-op.
                draft.text.value = ""
                onSentenceChange(text, immediate = true)
            }
        }
        // Photos added to the draft are mirrored into the state.
        viewModelScope.launch {
            draft.photos.collect { shots ->
                _state.update { it.copy(photos = shots) }
                if (mode == EditorMode.NEW) analyzeNew(shots)
            }
        }
        viewModelScope.launch {
            // Places are ordered by path depth, so shallower paths come first.
            places.observePlaces().collect { nodes ->
                _state.update { s -> s.copy(knownPlaces = nodes.map { it.path }.sortedBy { it.size }) }
            }
        }
    }

    /**
     * Keeps the sentence as typed and runs extraction after a short pause, or at once when
     * [immediate] is set.
     */
    fun onSentenceChange(text: String, immediate: Boolean = false) {
        _state.update { it.copy(sentence = text) }
        // Each keystroke cancels the previous wait, so typing three characters within 350 ms
        // extracts once, from the last text.
        extractJob?.cancel()
        extractJob = viewModelScope.launch {
            if (!immediate) delay(350)
            applyExtraction(text)
        }
    }

    private suspend fun applyExtraction(text: String) {
        if (text.isBlank()) return
        // Moving only needs a new location, so name and category are not extracted.
        if (mode == EditorMode.MOVE) {
            val path = extraction.extractLocation(text)
            if (!pathEdited) _state.update { it.copy(path = path) }
            return
        }
        val parsed = extraction.extract(text)
        // A blank extracted name or an OTHER category keeps the current value, but an unedited
        // path is always replaced, even by an empty one.
        _state.update { s ->
            s.copy(
                name = if (!nameEdited && parsed.name.isNotBlank()) parsed.name else s.name,
                category = if (!categoryEdited && parsed.category != Category.OTHER) parsed.category else s.category,
                path = if (!pathEdited) parsed.locationSegments else s.path,
            )
        }
    }

    private suspend fun analyzeNew(shots: List<String>) {
        // Only the first unseen photo is analyzed, yet the whole list is marked: with shots [a, b]
        // only a is analyzed; a later [a, b, c] analyzes c.
        val path = shots.firstOrNull { it !in analyzed } ?: return
        analyzed += shots
        _state.update { it.copy(analyzing = true) }
        val result = imageAnalysis.analyze(File(path))
        // The top suggestion fills the name only while it is blank and unedited; the category
        // follows that same condition and must itself be unedited.
        _state.update { s ->
            val top = result.suggestions.firstOrNull()
            s.copy(
                suggestions = result.suggestions,
                name = if (top != null && !nameEdited && s.name.isBlank()) top.name else s.name,
                category = if (top != null && !nameEdited && s.name.isBlank() && !categoryEdited) top.category else s.category,
                analyzing = false,
            )
        }
    }

    fun onNameChange(value: String) {
        nameEdited = true
        _state.update { it.copy(name = value) }
    }

    /**
     * Choosing a suggestion counts as editing both fields.
     */
    fun applySuggestion(suggestion: NameSuggestion) {
        nameEdited = true
        categoryEdited = true
        _state.update { it.copy(name = suggestion.name, category = suggestion.category) }
    }

    fun onCategoryChange(value: Category) {
        categoryEdited = true
        _state.update { it.copy(category = value) }
    }

    fun onPathChange(value: List<String>) {
        pathEdited = true
        _state.update { it.copy(path = value) }
    }

    fun onNotesChange(value: String) = _state.update { it.copy(notes = value) }

    fun onTagsChange(value: String) = _state.update { it.copy(tags = value) }

    /** Imports gallery picks through photo storage and adds them to the draft. */
    fun addFromGallery(uris: List<Uri>) {
        viewModelScope.launch {
            // Imports that return null are dropped.
            draft.addPhotos(uris.mapNotNull { photoStorage.import(it) })
        }
    }

    fun removePhoto(path: String) {
        draft.removePhoto(path)
        viewModelScope.launch { photoStorage.delete(listOf(path)) }
    }

    fun save() {
        // Ignored while EditorState reports it cannot save; saving is flagged before the coroutine
        // starts.
        if (!_state.value.canSave) return
        _state.update { it.copy(saving = true) }
        viewModelScope.launch {
            // An extraction still debouncing or waiting on the service is cancelled and run now, so
            // the final sentence is reflected before the state is read; a finished one is not
            // repeated.
            val extractionPending = extractJob?.isActive == true
            extractJob?.cancel()
            if (extractionPending) applyExtraction(_state.value.sentence)
            val s = _state.value
            // For example "a, b,,a " becomes [a, b].
            val tags = s.tags.split(',').map { it.trim() }.filter { it.isNotEmpty() }.distinct()
            when (mode) {
                EditorMode.NEW -> items.create(
                    NewItem(
                        name = s.name, category = s.category, tags = tags, path = s.path,
                        originalDescription = s.sentence, notes = s.notes, photoPaths = s.photos,
                    ),
                )
                EditorMode.MOVE -> items.move(itemId, s.path, s.sentence, s.notes, s.photos)
                // EDIT writes only name, notes, category and tags; path, sentence and photos are
                // not passed.
                EditorMode.EDIT -> items.update(itemId, s.name, s.notes, s.category, tags)
            }
            draft.clear()
            // Photos are set back to the saved list after the draft is cleared; saved is what
            // onCleared checks before deleting files.
            _state.update { it.copy(photos = s.photos, saving = false, saved = true) }
        }
    }

    fun delete() {
        viewModelScope.launch {
            items.delete(itemId)
            _state.update { it.copy(deleted = true) }
        }
    }

    /**
     * When the editor goes away without saving, the draft's photo files are deleted and the
     * draft is cleared.
     */
    override fun onCleared() {
        // The draft's photo files are deleted directly with File, not through photoStorage in a
        // coroutine.
        if (!_state.value.saved) {
            draft.photos.value.forEach { File(it).delete() }
            draft.clear()
        }
    }
}
