/*
 * Keeps items, their location trail and their photos in the Room database, and exposes them as
 * flows built in memory. The private snapshots flow combines the four table flows; each emission
 * indexes locations by id and groups photos and history rows by item id, and both observe methods
 * map every emission through summarize. Writes that move or describe an item run in one Room
 * transaction, so an exception from the resolver, a DAO or the indexer rolls all of them back.
 * delete is not transactional and removes files only after the rows are gone.
 */
package app.placed.data.repository

import androidx.room.withTransaction
import app.placed.data.db.HistoryDao
import app.placed.data.db.ItemDao
import app.placed.data.db.ItemEntity
import app.placed.data.db.LocationDao
import app.placed.data.db.LocationEntity
import app.placed.data.db.LocationHistoryEntity
import app.placed.data.db.PhotoDao
import app.placed.data.db.PhotoEntity
import app.placed.data.db.PlacedDatabase
import app.placed.data.photos.PhotoStorage
import app.placed.domain.model.Category
import app.placed.domain.model.HistoryEntry
import app.placed.domain.model.Item
import app.placed.domain.model.ItemDetail
import app.placed.domain.model.ItemSummary
import app.placed.domain.model.NewItem
import app.placed.domain.model.Photo
import app.placed.domain.repository.ItemRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reads and writes items together with their locations, location history and photos.
 *
 * Creating, moving and updating an item each run inside one [withTransaction],
 * and the search index is refreshed via [SearchIndexer.reindex] inside it.
 */
@Singleton
class ItemRepositoryImpl @Inject constructor(
    private val db: PlacedDatabase,
    private val itemDao: ItemDao,
    private val locationDao: LocationDao,
    private val historyDao: HistoryDao,
    private val photoDao: PhotoDao,
    private val resolver: LocationResolver,
    private val indexer: SearchIndexer,
    private val storage: PhotoStorage
) : ItemRepository {

    // Four reactive reads joined in memory.
    private val snapshots: Flow<Snapshot> = combine(
        itemDao.observeAll(),
        locationDao.observeAll(),
        photoDao.observeAll(),
        historyDao.observeAll()
    ) { items, locations, photos, history ->
        Snapshot(
            items = items,
            locations = locations.associateBy { it.id },
            photos = photos.groupBy { it.itemId },
            history = history.groupBy { it.itemId }
        )
    }

    /**
     * Any change to any of the four tables rebuilds every summary; distinctUntilChanged drops an
     * emission equal to the previous one.
     */
    override fun observeSummaries(): Flow<List<ItemSummary>> =
        snapshots.map { s -> s.items.map { summarize(it, s) } }.distinctUntilChanged()

    /**
     * Emits null while no item with this id exists, and again if the item is removed later.
     */
    override fun observeDetail(id: Long): Flow<ItemDetail?> =
        snapshots.map { s ->
            val entity = s.items.firstOrNull { it.id == id } ?: return@map null
            // Each photo path is resolved through storage here, so every history entry below
            // reuses the already resolved list.
            val photos = s.photos[id].orEmpty().map { it.toDomain() }
            // The live location tree wins when the row's locationId is still in the snapshot;
            // otherwise the stored pathSnapshot is used, for example when locationId is null or
            // that location row is gone.
            val history = s.history[id].orEmpty().map { h ->
                val path = h.locationId?.takeIf { it in s.locations }?.let { pathOf(it, s.locations) }
                    ?: h.pathSnapshot
                // Photos are attached to the history row whose id matches their locationHistoryId,
                // so a photo with no match appears only in the item-level list.
                HistoryEntry(
                    id = h.id,
                    itemId = h.itemId,
                    locationId = h.locationId,
                    path = path,
                    originalDescription = h.originalDescription,
                    notes = h.notes,
                    createdAt = h.createdAt,
                    photos = photos.filter { p -> p.locationHistoryId == h.id }
                )
            }
            ItemDetail(
                summary = summarize(entity, s),
                photos = photos,
                history = history
            )
        }.distinctUntilChanged()

    /** Fold the narrow rows into the screen-ready summary. */
    internal fun summarize(
        entity: ItemEntity,
        s: Snapshot
    ): ItemSummary {
        // Rows keep the order in which the history flow delivers them, and savedAt and
        // savedText both depend on that order.
        val history = s.history[entity.id].orEmpty()
        val locationPath = pathOf(entity.currentLocationId, s.locations)
        // The cover is the first photo row delivered for the item, or null when the item has none.
        return ItemSummary(
            item = entity.toDomain(),
            path = locationPath,
            coverPhoto = s.photos[entity.id]?.firstOrNull()?.let { storage.resolve(it.localPath) },
            // Date of the first history row; fall back to the row's own clock.
            savedAt = history.firstOrNull()?.createdAt ?: entity.createdAt,
            // Everything the user typed about this item, for the description search layer.
            savedText = history.joinToString(" ") { "${it.originalDescription} ${it.notes}" }.trim()
        )
    }

    override suspend fun create(item: NewItem): Long = db.withTransaction {
        // One timestamp is shared by the item row, its history row and its photos, so they line up
        // exactly.
        val now = System.currentTimeMillis()
        // The location is resolved first because the item row stores it as currentLocationId.
        val locationId = resolver.resolve(item.path, now)
        val itemId = itemDao.insert(
            ItemEntity(
                name = item.name.trim(),
                description = item.description.trim(),
                category = item.category.key,
                tags = item.tags,
                currentLocationId = locationId,
                createdAt = now,
                updatedAt = now
            )
        )
        saveLocation(itemId, locationId, item.path, item.originalDescription, item.notes, item.photoPaths, now)
        // Reindexing runs last, after the history and photo rows exist, and inside the transaction
        // so a failure undoes the insert too.
        indexer.reindex(itemId)
        itemId
    }

    override suspend fun move(
        itemId: Long,
        path: List<String>,
        originalDescription: String,
        notes: String,
        photoPaths: List<String>
    ) {
        db.withTransaction {
            // An unknown id ends the transaction without resolving the path, so no location,
            // history or photo is written.
            val entity = itemDao.get(itemId) ?: return@withTransaction
            val now = System.currentTimeMillis()
            val locationId = resolver.resolve(path, now)
            // Only the location and updatedAt change; createdAt and the other fields keep their
            // stored values.
            itemDao.update(entity.copy(currentLocationId = locationId, updatedAt = now))
            saveLocation(itemId, locationId, path, originalDescription, notes, photoPaths, now)
            indexer.reindex(itemId)
        }
    }

    override suspend fun update(id: Long, name: String, description: String, category: Category, tags: List<String>) {
        db.withTransaction {
            val entity = itemDao.get(id) ?: return@withTransaction
            // Only name, description, category and tags change here; no history row is written and
            // the location stays.
            itemDao.update(
                entity.copy(
                    name = name.trim(),
                    description = description.trim(),
                    category = category.key,
                    tags = tags
                )
            )
            indexer.reindex(id)
        }
    }

    override suspend fun setFavorite(id: Long, favorite: Boolean) {
        // An unknown id does nothing. This read and write run outside a transaction.
        itemDao.get(id)?.let { itemDao.update(it.copy(isFavorite = favorite)) }
    }

    override suspend fun markFound(id: Long) {
        itemDao.get(id)?.let { itemDao.update(it.copy(lastFoundAt = System.currentTimeMillis())) }
    }

    override suspend fun markSearched(ids: List<Long>) {
        // An empty list skips the DAO call entirely.
        if (ids.isNotEmpty()) itemDao.markSearched(ids, System.currentTimeMillis())
    }

    override suspend fun delete(id: Long) {
        // Resolve the photo files first, remove the rows, then delete the files.
        val files = photoDao.forItem(id).map { storage.resolve(it.localPath) }
        // The photo rows can no longer be read once this runs, which is why their files were
        // resolved first.
        itemDao.delete(id)
        storage.delete(files)
    }

    override suspend fun fullTextMatches(matchExpression: String): Set<Long> =
        runCatching { itemDao.fullText(matchExpression).toSet() }.getOrDefault(emptySet())

    /**
     * Write one location-history row plus its photo pointers.
     */
    private suspend fun saveLocation(
        itemId: Long,
        locationId: Long?,
        path: List<String>,
        originalDescription: String,
        notes: String,
        photoPaths: List<String>,
        now: Long
    ) {
        // The snapshot trims each segment and drops blanks, so [" Garage ", "", "Shelf"] is stored
        // as ["Garage", "Shelf"].
        val historyId = historyDao.insert(
            LocationHistoryEntity(
                itemId = itemId,
                locationId = locationId,
                pathSnapshot = path.map { it.trim() }.filter { it.isNotEmpty() },
                originalDescription = originalDescription.trim(),
                notes = notes.trim(),
                createdAt = now
            )
        )
        if (photoPaths.isNotEmpty()) {
            // storage.nameOf stores a name that storage.resolve turns back into a path on read;
            // with now = 1000, three photos get 1000, 999 and 998.
            photoDao.insertAll(
                photoPaths.mapIndexed { i, photoPath ->
                    PhotoEntity(
                        itemId = itemId,
                        locationHistoryId = historyId,
                        localPath = storage.nameOf(photoPath),
                        createdAt = now - i // descending timestamps in list order
                    )
                }
            )
        }
    }

    /**
     * Category.fromKey reads back the key that create and update store with category.key.
     */
    private fun ItemEntity.toDomain() = Item(
        id = id,
        name = name,
        description = description,
        category = Category.fromKey(category),
        tags = tags,
        currentLocationId = currentLocationId,
        createdAt = createdAt,
        updatedAt = updatedAt,
        lastSearchedAt = lastSearchedAt,
        lastFoundAt = lastFoundAt,
        isFavorite = isFavorite
    )

    /**
     * The file path is resolved again on every emission rather than stored in the row.
     */
    private fun PhotoEntity.toDomain() = Photo(
        id = id,
        itemId = itemId,
        locationHistoryId = locationHistoryId,
        path = storage.resolve(localPath),
        createdAt = createdAt
    )

    /** In-memory join of the reactive source rows. */
    internal class Snapshot(
        val items: List<ItemEntity>,
        val locations: Map<Long, LocationEntity>,
        val photos: Map<Long, List<PhotoEntity>>,
        val history: Map<Long, List<LocationHistoryEntity>>
    )
}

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
