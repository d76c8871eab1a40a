/*
 * Describes a place whose optional parentId lets places nest inside other places.
 */
package app.placed.domain.model

data class Place(
    val id: Long,
    val name: String,
    val parentId: Long?,
    val description: String,
    val photoPath: String?,
    val createdAt: Long,
)
