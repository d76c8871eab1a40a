package app.placed.domain.model

/** A domain item, decoupled from Room entities and UI. */
data class Item(
    val id: Long,
    val name: String,
    val description: String,
    val category: Category,
    val tags: List<String>,
    val currentLocationId: Long?,
    val createdAt: Long,
    val updatedAt: Long,
    val lastSearchedAt: Long?,
    val lastFoundAt: Long?,
    val isFavorite: Boolean,
)
