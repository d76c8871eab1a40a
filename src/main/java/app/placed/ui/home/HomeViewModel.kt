/*
 * Turns the repository's stream of object summaries into a StateFlow for the home screen.
 */
package app.placed.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.placed.domain.model.ItemSummary
import app.placed.domain.repository.ItemRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The upstream is collected only while observed and lingers five seconds after the last subscriber
 * leaves; from 20 summaries, only the 12 with the latest savedAt are emitted, newest first.
 */
class HomeViewModel @Inject constructor(items: ItemRepository) : ViewModel() {
    /** Most recently saved objects, shown on the home screen; null until the first load. */
    val recent: StateFlow<List<ItemSummary>?> = items
        .observeSummaries()
        .map { it.sortedByDescending { s -> s.savedAt }.take(12) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
}
