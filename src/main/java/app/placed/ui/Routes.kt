package app.placed.ui

import android.net.Uri
import app.placed.ui.editor.EditorMode

/** Builds the concrete routes for the patterns that PlacedRoot's nav graph declares. */
object Routes {
    fun editor(mode: EditorMode, itemId: Long = 0) = "editor/${mode.name}?itemId=$itemId"

    fun search(q: String = "") = "search?q=${Uri.encode(q)}"

    fun item(id: Long, from: String) = "item/$id?from=$from"

    fun place(id: Long) = "place/$id"
}
