package app.placed.ui.editor

/** What the editor is doing with the object. */
enum class EditorMode {
    /** Saving a brand-new object. */
    NEW,

    /** Re-locating an existing object. */
    MOVE,

    /** Editing an existing object's own details. */
    EDIT,
}
