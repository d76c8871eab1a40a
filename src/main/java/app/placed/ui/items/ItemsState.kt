/*
 * Immutable snapshot of the items screen, built whole by the view model each time the catalog or a
 * filter changes.
 */
package app.placed.ui.items

import app.placed.domain.model.Category
import app.placed.domain.model.ItemSummary

data class ItemsState(
    val loading: Boolean = true,
    val total: Int = 0,
    val items: List<ItemSummary> = emptyList(),
    /** Only the categories that have at least one item in the catalog. */
    val categories: List<Category> = emptyList(),
    val category: Category? = null,
    val favoritesOnly: Boolean = false,
    /** Whether any item is favorited. */
    val hasFavorites: Boolean = false,
)
