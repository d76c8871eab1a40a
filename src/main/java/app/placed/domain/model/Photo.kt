/*
 * Links a stored photo path to an item and, optionally, a location-history record.
 */
package app.placed.domain.model

data class Photo(
    val id: Long,
    val itemId: Long,
    val locationHistoryId: Long?,
    val path: String,
    val createdAt: Long,
)
