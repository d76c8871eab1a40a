/*
 * Lists the three dialogs a place screen can show.
 */
package app.placed.ui.places

private enum class PlaceDialog { ADD, RENAME, DELETE }
