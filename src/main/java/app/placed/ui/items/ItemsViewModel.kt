/*
 * Turns the repository's item summaries and two filter flows into one ItemsState stream. Any
 * emission from the three sources rebuilds the whole state, sorting by lowercase name before
 * filtering by category and favorites; the public functions only write the filter flows.
 */
package app.placed.ui.items

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.placed.domain.model.Category
import app.placed.domain.repository.ItemRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class ItemsViewModel @Inject constructor(
    repository: ItemRepository,
) : ViewModel() {

    private val category = MutableStateFlow<Category?>(null)
    private val favoritesOnly = MutableStateFlow(false)

    /**
     * Until the first combined emission, subscribers see the default state with loading true;
     * upstream stays collected five seconds after the last subscriber leaves.
     */
    val state: StateFlow<ItemsState> = combine(
        repository.observeSummaries(), category, favoritesOnly,
    ) { all, cat, favs ->
        ItemsState(
            loading = false,
            total = all.size,
            items = all.asSequence()
                .sortedBy { it.item.name.lowercase() }
                .filter { cat == null || it.item.category == cat }
                .filter { !favs || it.item.isFavorite }
                .toList(),
            categories = Category.entries.filter { c -> all.any { it.item.category == c } },
            category = cat,
            favoritesOnly = favs,
            hasFavorites = all.any { it.item.isFavorite },
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ItemsState())

    fun showAll() { category.value = null; favoritesOnly.value = false }
    /**
     * Selecting the current category again clears it.
     */
    fun select(value: Category) { category.value = if (category.value == value) null else value }
    fun toggleFavorites() { favoritesOnly.value = !favoritesOnly.value }
}
