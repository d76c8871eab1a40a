/*
 * Merges the observed place tree and item summaries into one detail state for the place whose id
 * comes from saved state. It also sends add, rename, delete and photo actions for that same id to
 * the repositories.
 */
package app.placed.ui.places

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.placed.data.photos.PhotoStorage
import app.placed.domain.repository.ItemRepository
import app.placed.domain.repository.PlaceRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PlaceDetailViewModel @Inject constructor(
    savedState: SavedStateHandle,
    private val places: PlaceRepository,
    items: ItemRepository,
    private val photos: PhotoStorage,
) : ViewModel() {

    /**
     * Falls back to 0L when the "id" key is absent.
     */
    private val id: Long = savedState["id"] ?: 0L

    /**
     * Sharing stops five seconds after the last collector leaves, and the initial value is the
     * loading default.
     */
    val state: StateFlow<PlaceDetailState> =
        combine(places.observePlaces(), items.observeSummaries()) { nodes, summaries ->
            val byId = nodes.associateBy { it.place.id }
            // An id not found among the nodes ends loading with a null node and empty lists.
            val node = byId[id] ?: return@combine PlaceDetailState(loading = false)
            // Collect this place and all places nested below it
            val subtree = mutableSetOf<Long>()
            val queue = ArrayDeque(listOf(id))
            while (queue.isNotEmpty()) {
                val current = queue.removeFirst()
                // The add check skips ids already visited, so shared or cyclic child ids can't
                // loop forever.
                if (subtree.add(current)) queue.addAll(byId[current]?.childIds.orEmpty())
            }
            // Items anywhere in the subtree are included, and those with shorter paths come first.
            PlaceDetailState(
                loading = false,
                node = node,
                children = node.childIds.mapNotNull { byId[it] }.sortedBy { it.place.name.lowercase() },
                items = summaries.filter { it.item.currentLocationId in subtree }.sortedBy { it.path.size },
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PlaceDetailState())

    fun addChild(name: String) {
        // The new place gets this place's id as its parent.
        viewModelScope.launch { places.create(name, id) }
    }

    fun rename(name: String) {
        viewModelScope.launch { places.rename(id, name) }
    }

    fun delete() {
        viewModelScope.launch { places.delete(id) }
    }

    fun setPhoto(uri: Uri) {
        viewModelScope.launch {
            // If the import returns null, the place's photo stays unchanged.
            val saved = photos.import(uri) ?: return@launch
            places.setPhoto(id, saved)
        }
    }
}
