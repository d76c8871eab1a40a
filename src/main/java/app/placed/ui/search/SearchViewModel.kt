/*
 * Search screen state: the typed query lives in one MutableStateFlow kept in the saved-state
 * key "q", and the results pipeline derives everything from it. Parsing, document building and
 * ranking run off the main thread. submit and opened take a snapshot of the query before writing
 * history in viewModelScope.
 */
package app.placed.ui.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.placed.ai.search.HybridSearchEngine
import app.placed.ai.search.QueryParser
import app.placed.ai.search.SearchDoc
import app.placed.domain.repository.ItemRepository
import app.placed.domain.repository.SearchHistoryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Drives the search screen.
 *
 * Each change to [query] is debounced, combined with the item summaries and run
 * through [HybridSearchEngine] to produce [results]. Submitted and opened queries are
 * recorded via [SearchHistoryRepository] and exposed as [recent].
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    savedState: SavedStateHandle,
    private val items: ItemRepository,
    private val engine: HybridSearchEngine,
    private val history: SearchHistoryRepository,
) : ViewModel() {

    /**
     * Falls back to an empty query when no "q" was saved, which yields the default empty
     * SearchResults.
     */
    val query = savedState.getMutableStateFlow("q", "")

    val recent: StateFlow<List<String>> =
        history.observeRecent()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Blank queries pass the debounce at once (0 ms), so clearing the box empties the results
     * immediately, while other text waits for 180 ms of quiet. mapLatest cancels an in-flight
     * search when a newer query or summary list arrives.
     */
    val results: StateFlow<SearchResults> = query
        .debounce { if (it.isBlank()) 0 else 180 }
        .combine(items.observeSummaries()) { q, all -> q to all }
        .mapLatest { (q, all) ->
            if (q.isBlank()) return@mapLatest SearchResults()
            // The query is parsed once per run, and its optional full-text expression becomes a
            // repository lookup whose results the engine receives as exact matches.
            val parsed = QueryParser.parse(q)
            // Exact matches from the full-text index, if the query yields an expression.
            val fullText = parsed.fullTextExpression
                ?.let { items.fullTextMatches(it) }
                ?: emptySet()
            // Every summary is rebuilt into a SearchDoc on each run, and its searchable text is
            // the description and saved text joined by a space.
            val docs = all.map {
                SearchDoc(
                    it.item.id, it.item.name, it.item.category, it.item.tags, it.path,
                    text = it.item.description + " " + it.savedText,
                    savedAt = it.savedAt,
                )
            }
            // If two summaries share an id, associateBy keeps the last one.
            val lookup = all.associateBy { it.item.id }
            val hits = engine.search(parsed, docs, fullText)
            // Results follow the engine's hit order, and hits with no matching summary are
            // dropped, so three hits with one unknown id give two items and RESULTS.
            val found = hits.mapNotNull { lookup[it.id] }
            SearchResults(
                query = q,
                status = if (found.isEmpty()) SearchStatus.EMPTY else SearchStatus.RESULTS,
                items = found,
            )
        }
        .flowOn(Dispatchers.Default)
        // Stays active for 5 s after the last subscriber leaves.
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SearchResults())

    fun onQueryChange(text: String) { query.value = text }

    /** Runs a recent search again by making its text the query. */
    fun pickRecent(text: String) = onQueryChange(text)

    /** Searches for a suggestion chip's text by making it the query. */
    fun pickSuggestion(text: String) = onQueryChange(text)

    /** Records the current query in the search history. */
    fun submit() {
        // The query is read before launching, so the recorded text is the query at call time, not
        // whatever it becomes later.
        val q = query.value
        viewModelScope.launch { history.record(q) }
    }

    /**
     * Records the current query in the search history and marks the opened item
     * as searched.
     */
    fun opened(id: Long) {
        val q = query.value
        // Both writes run in one coroutine, so the item is marked only after the history record
        // completes.
        viewModelScope.launch {
            history.record(q)
            items.markSearched(listOf(id))
        }
    }
}
