/*
 * Lists the three states that a SearchResults value can report through its status field.
 */
package app.placed.ui.search

enum class SearchStatus { IDLE, RESULTS, EMPTY }
