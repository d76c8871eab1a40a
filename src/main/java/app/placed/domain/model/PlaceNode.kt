/*
 * Wraps a Place with tree data: path, depth, child ids and item counts.
 */
package app.placed.domain.model

data class PlaceNode(
    val place: Place,
    val path: List<String>,
    val depth: Int,
    val childIds: List<Long>,
    val directItems: Int,
    val totalItems: Int,
)
