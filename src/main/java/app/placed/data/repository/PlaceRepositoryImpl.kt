/*
 * Maintains the location tree on top of the location and item DAOs, and turns both tables into a
 * live list of PlaceNode rows with paths, child ids and item counts. observePlaces recomputes
 * whenever either table emits and drops consecutive equal results. Mutations write location rows
 * directly. Rename and delete then trigger a search reindex, while photo changes and deletes
 * remove files through PhotoStorage, which also maps stored photo names to absolute paths on the
 * way out.
 */
package app.placed.data.repository

import app.placed.data.db.ItemDao
import app.placed.data.db.LocationDao
import app.placed.data.db.LocationEntity
import app.placed.data.photos.PhotoStorage
import app.placed.domain.model.Place
import app.placed.domain.model.PlaceNode
import app.placed.domain.repository.PlaceRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

@Singleton
class PlaceRepositoryImpl @Inject constructor(
    private val locationDao: LocationDao,
    private val itemDao: ItemDao,
    private val indexer: SearchIndexer,
    private val storage: PhotoStorage,
) : PlaceRepository {

    override fun observePlaces(): Flow<List<PlaceNode>> =
        combine(locationDao.observeAll(), itemDao.observeAll()) { locations, items ->
            val byId = locations.associateBy { it.id }
            val children = locations.groupBy { it.parentLocationId }
            // Counts items per currentLocationId, so a location with no items has no entry here
            // and reads as 0 below.
            val direct = items.groupingBy { it.currentLocationId }.eachCount()
            // Memoised subtree totals; recursion stops descending past depth 64.
            val totals = HashMap<Long, Int>()
            // A total is this location's own items plus every descendant's total, cached in
            // totals. For example, a location with 2 items and one child holding 3 gives 5. A node
            // reached past depth 64 counts only its own items.
            fun totalFor(id: Long, depth: Int): Int {
                totals[id]?.let { return it }
                var sum = direct[id] ?: 0
                if (depth <= 64) {
                    for (child in children[id].orEmpty()) sum += totalFor(child.id, depth + 1)
                }
                totals[id] = sum
                return sum
            }
            locations.map { e ->
                val path = pathOf(e.id, byId)
                PlaceNode(
                    place = e.toDomain(),
                    path = path,
                    depth = path.size - 1,
                    childIds = children[e.id].orEmpty().map { it.id },
                    directItems = direct[e.id] ?: 0,
                    totalItems = totalFor(e.id, 0),
                )
            }
        }.distinctUntilChanged()

    /**
     * The name is stored trimmed, and the call returns the id that the DAO's insert reports.
     */
    override suspend fun create(name: String, parentId: Long?): Long =
        locationDao.insert(
            LocationEntity(
                name = name.trim(),
                parentLocationId = parentId,
                createdAt = System.currentTimeMillis(),
            ),
        )

    override suspend fun rename(id: Long, name: String) {
        // An unknown id is ignored silently, with no update and no reindex.
        val e = locationDao.get(id) ?: return
        locationDao.update(e.copy(name = name.trim()))
        indexer.reindex()
    }

    override suspend fun setPhoto(id: Long, absolutePath: String) {
        val e = locationDao.get(id) ?: return
        // The previous photo file is deleted before the row changes.
        e.photoPath?.let { storage.delete(listOf(storage.resolve(it))) }
        locationDao.update(e.copy(photoPath = storage.nameOf(absolutePath)))
    }

    override suspend fun delete(id: Long) {
        val all = locationDao.all()
        val childrenByParent = all.groupBy { it.parentLocationId }
        // Collect the whole subtree so its photos can be removed after the delete.
        val doomed = mutableListOf<LocationEntity>()
        // The walk is breadth-first from the row matching id. If no row matches, nothing is
        // collected, but the DAO delete below still runs.
        val queue = ArrayDeque(all.filter { it.id == id })
        // The size check caps the walk at one more entry than there are rows.
        while (queue.isNotEmpty() && doomed.size <= all.size) {
            val cur = queue.removeFirst()
            doomed += cur
            queue.addAll(childrenByParent[cur.id].orEmpty())
        }
        locationDao.delete(id)
        // Photos are removed only after the row delete, using the paths collected beforehand.
        storage.delete(doomed.mapNotNull { it.photoPath }.map { storage.resolve(it) })
        indexer.reindex()
    }

    private fun LocationEntity.toDomain() = Place(
        id = id,
        name = name,
        parentId = parentLocationId,
        description = description,
        photoPath = photoPath?.let { storage.resolve(it) },
        createdAt = createdAt,
    )
}
