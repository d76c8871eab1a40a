/*
 * Holds search state; its defaults give an idle search with an empty query and no items.
 */
package app.placed.ui.search

import app.placed.domain.model.ItemSummary

data class SearchResults(val query: String = "", val status: SearchStatus = SearchStatus.IDLE, val items: List<ItemSummary> = emptyList())
