/*
 * Turns a location id into its chain of ancestor names by following parent links through an
 * id-keyed map.
 */
package app.placed.data.repository

import app.placed.data.db.LocationEntity

/** Breadcrumb for a location id, from the root down to the location itself. At most 64 levels. */
fun pathOf(id: Long?, byId: Map<Long, LocationEntity>): List<String> {
    val out = ArrayDeque<String>()
    var cur = id?.let(byId::get)
    var guard = 0
    while (cur != null && guard++ < 64) {
        // Prepending while climbing puts the root first.
        out.addFirst(cur.name)
        cur = cur.parentLocationId?.let(byId::get)
    }
    return out
}
