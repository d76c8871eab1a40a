package app.placed.domain.model

/**
 * One movement of an item to a location, with the human-written path and any
 * photos tied to that event.
 */
data class HistoryEntry(
    val id: Long,
    val itemId: Long,
    val locationId: Long?,
    /** Full path from the home root to the final compartment, as typed/picked. */
    val path: List<String>,
    /** The user's original phrase, e.g. "documents blue folder middle". */
    val originalDescription: String,
    /** Human-written location notes. */
    val notes: String,
    val createdAt: Long,
    val photos: List<Photo>,
)
