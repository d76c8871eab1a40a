/*
 * Publishes the depth-zero places from the repository's live stream and launches creation requests
 * on the repository.
 */
package app.placed.ui.places

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.placed.domain.model.PlaceNode
import app.placed.domain.repository.PlaceRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PlacesViewModel @Inject constructor(private val repository: PlaceRepository) : ViewModel() {
    // null until the repository emits its first list
    val roots: StateFlow<List<PlaceNode>?> = repository.observePlaces()
        .map { places -> places.filter { it.depth == 0 } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Runs in viewModelScope, so an unfinished create is cancelled when the ViewModel is cleared.
     */
    fun create(name: String) { viewModelScope.launch { repository.create(name, null) } }
}
