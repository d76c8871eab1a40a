/*
 * Reads the "from" and "id" navigation arguments, maps the repository's detail stream for that id
 * into screen state, and forwards favorite, found and speech actions. State starts as loading and
 * switches on the first emission, so toggleFavorite does nothing before data arrives.
 */
package app.placed.ui.item

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.placed.ai.device.Speaker
import app.placed.domain.repository.ItemRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ItemDetailViewModel @Inject constructor(
    savedState: SavedStateHandle,
    private val items: ItemRepository,
    private val speaker: Speaker,
) : ViewModel() {

    /** Where the user came from; defaults to "list". */
    val from: String = savedState.get<String>("from") ?: "list"

    /**
     * A missing id becomes 0L, which is still observed and written.
     */
    private val itemId: Long = savedState.get<Long>("id") ?: 0L
    val id: Long get() = itemId

    val state: StateFlow<ItemDetailState> =
        items.observeDetail(itemId)
            .map { ItemDetailState(loading = false, detail = it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ItemDetailState())

    fun toggleFavorite() {
        val item = state.value.detail?.summary?.item ?: return
        // Writes the inverse of the favorite flag from the latest emitted state.
        viewModelScope.launch { items.setFavorite(itemId, !item.isFavorite) }
    }

    fun markFound() {
        viewModelScope.launch { items.markFound(itemId) }
    }

    fun speak(text: String) {
        speaker.speak(text)
    }

    fun stopSpeaking() {
        speaker.stop()
    }
}
