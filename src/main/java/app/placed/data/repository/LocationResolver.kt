/*
 * Matches a path of names against the stored location tree one level at a time, inserts any
 * missing level, and yields the deepest id.
 */
package app.placed.data.repository

import app.placed.ai.text.PolishText
import app.placed.data.db.LocationDao
import app.placed.data.db.LocationEntity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Resolves a breadcrumb of names (e.g. ["Home", "Closet", "Bin A"]) to a leaf
 * location id, creating any missing intermediates. Blank names are skipped.
 */
@Singleton
class LocationResolver @Inject constructor(
    private val dao: LocationDao,
) {
    /** Walks the path from root to leaf, creating any missing level. Returns the leaf id, or null if the path has no names. */
    suspend fun resolve(path: List<String>, now: Long): Long? {
        // Null means the search starts among root locations, and each resolved level becomes the
        // parent for the next name.
        var parentId: Long? = null
        for (raw in path) {
            val name = raw.trim()
            if (name.isEmpty()) continue
            val kids = if (parentId == null) dao.roots() else dao.childrenOf(parentId)
            // Both names pass through PolishText.normalize before comparing, and the first match
            // wins if several siblings qualify.
            val match = kids.firstOrNull { PolishText.normalize(it.name) == PolishText.normalize(name) }
            // Inserted names keep their trimmed spelling.
            parentId = match?.id ?: dao.insert(
                LocationEntity(name = name, parentLocationId = parentId, createdAt = now),
            )
        }
        return parentId
    }
}
