/*
 * Snapshot for a place detail screen; the defaults stand for the loading state before data
 * arrives.
 */
package app.placed.ui.places

import app.placed.domain.model.ItemSummary
import app.placed.domain.model.PlaceNode

data class PlaceDetailState(
    val loading: Boolean = true,
    val node: PlaceNode? = null,
    val children: List<PlaceNode> = emptyList(),
    val items: List<ItemSummary> = emptyList(),
)
