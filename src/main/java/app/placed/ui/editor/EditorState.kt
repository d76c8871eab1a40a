/*
 * Holds one immutable snapshot of the Editor screen, from typed fields and location path to photo
 * suggestions and save progress, and derives whether saving is allowed.
 */
package app.placed.ui.editor

import app.placed.ai.device.NameSuggestion
import app.placed.domain.model.Category

/** Everything the Editor screen renders. */
data class EditorState(
    val mode: EditorMode,
    val sentence: String = "",
    val name: String = "",
    val category: Category = Category.OTHER,
    val path: List<String> = emptyList(),        // "kitchen > upper cabinet > 2nd shelf"
    val notes: String = "",
    val tags: String = "",
    /** Reference photo file paths. */
    val photos: List<String> = emptyList(),
    /** Name suggestions derived from [photos]. */
    val suggestions: List<NameSuggestion> = emptyList(),
    /** True while a photo is being analysed (suggestions loading). */
    val analyzing: Boolean = false,
    /** Zone paths already known, offered as suggestions. */
    val knownPlaces: List<List<String>> = emptyList(),
    val saving: Boolean = false,
    val saved: Boolean = false,
    val deleted: Boolean = false,
) {
    /**
     * False while a save runs, blocking a second save; otherwise the mode decides.
     */
    val canSave: Boolean
        get() = !saving && when (mode) {
            // A whitespace-only name such as "  " cannot be saved.
            EditorMode.NEW, EditorMode.EDIT -> name.isNotBlank()
            // Moving needs only a destination, a non-empty path or non-blank sentence; name is
            // ignored.
            EditorMode.MOVE -> path.isNotEmpty() || sentence.isNotBlank()
        }
}
