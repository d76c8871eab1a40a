/*
 * Backs up and restores the app's database and its photo files as one zip archive. export reads
 * every location, item, history and photo row into a single JSON entry, then adds each referenced
 * photo file from the photo directory under a photos/ prefix. import does the reverse: it unpacks
 * the photos into a cache folder, parses and checks the JSON, and replaces all tables in one
 * transaction while repairing dangling references. Only after that transaction does it copy the
 * unpacked photos into the cleared photo directory. wipeAll and import both empty tables through
 * clearTables.
 */
package app.placed.data.backup

import android.content.Context
import android.net.Uri
import androidx.room.withTransaction
import app.placed.data.db.ItemEntity
import app.placed.data.db.LocationEntity
import app.placed.data.db.LocationHistoryEntity
import app.placed.data.db.PhotoEntity
import app.placed.data.db.PlacedDatabase
import app.placed.data.photos.PhotoStorage
import app.placed.data.repository.SearchIndexer
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

@Singleton
class BackupManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val db: PlacedDatabase,
    private val storage: PhotoStorage,
    private val indexer: SearchIndexer,
) {
    /**
     * Returns the number of items written; any exception, including a stream that cannot be
     * opened, becomes a failed Result through runCatching instead of propagating.
     */
    suspend fun export(target: Uri): Result<Int> = withContext(Dispatchers.IO) {
        runCatching {
            val items = db.itemDao().all()
            val locations = db.locationDao().all()
            val history = db.historyDao().all()
            val photos = db.photoDao().all()
            val payload = JSONObject().apply {
                put("format", FORMAT)
                put("version", VERSION)
                put("exportedAt", System.currentTimeMillis())
                put("locations", JSONArray(locations.map { it.toJson() }))
                put("items", JSONArray(items.map { it.toJson() }))
                put("history", JSONArray(history.map { it.toJson() }))
                put("photos", JSONArray(photos.map { it.toJson() }))
            }
            // Mode "wt" truncates the target, so exporting over an existing document leaves no
            // bytes from a longer earlier archive.
            val output = context.contentResolver.openOutputStream(target, "wt")
                ?: error("Cannot open target")
            ZipOutputStream(output.buffered()).use { zip ->
                zip.putNextEntry(ZipEntry(DATA_ENTRY))
                // toByteArray encodes as UTF-8 by default, which matches the UTF-8 decode in
                // import.
                zip.write(payload.toString().toByteArray())
                zip.closeEntry()
                // Photo rows and location photos can name the same file, and ZipOutputStream
                // throws on a duplicate entry name, so distinct keeps each file to one entry.
                val managedPhotos = (photos.map { it.localPath } +
                    locations.mapNotNull { it.photoPath }).distinct()
                managedPhotos.forEach { name ->
                    val file = File(storage.directory, name)
                    // A row whose file is absent stays in the JSON but gets no zip entry, so the
                    // export still succeeds.
                    if (file.isFile) {
                        zip.putNextEntry(ZipEntry(PHOTO_PREFIX + name))
                        file.inputStream().use { it.copyTo(zip) }
                        zip.closeEntry()
                    }
                }
            }
            items.size
        }
    }

    suspend fun import(source: Uri): Result<Int> = withContext(Dispatchers.IO) {
        runCatching {
            // The extract folder has a fixed path, so it is emptied first to keep files from an
            // earlier import from being restored.
            val extracted = File(context.cacheDir, "import").apply {
                deleteRecursively(); mkdirs()
            }
            try {
                var dataJson: JSONObject? = null
                val input = context.contentResolver.openInputStream(source)
                    ?: error("Cannot open source")
                ZipInputStream(input.buffered()).use { zip ->
                    while (true) {
                        val entry = zip.nextEntry ?: break
                        when {
                            entry.name == DATA_ENTRY ->
                                dataJson = JSONObject(zip.readBytes().toString(Charsets.UTF_8))
                            // File(entry.name).name drops the directories, so an entry
                            // photos/a/b.jpg is written as b.jpg directly in the extract folder;
                            // entries with the same final name overwrite each other.
                            entry.name.startsWith(PHOTO_PREFIX) && !entry.isDirectory ->
                                File(extracted, File(entry.name).name)
                                    .outputStream().use { zip.copyTo(it) }
                        }
                    }
                }

                // An archive without a data.json entry fails here, before any table is touched.
                val json = dataJson ?: error("Not a Placed backup")
                // A missing version reads as 0 and passes; only the exact format string and
                // versions up to the current one are accepted.
                require(json.optString("format") == FORMAT &&
                    json.optInt("version") <= VERSION) { "Unsupported backup" }
                val locations = json.getJSONArray("locations").objects().map { it.toLocation() }
                val items = json.getJSONArray("items").objects().map { it.toItem() }
                val historyRows = json.getJSONArray("history").objects().map { it.toHistory() }
                val photos = json.getJSONArray("photos").objects().map { it.toPhoto() }

                // Clearing and inserting share one transaction, so an exception inside it rolls
                // back and the existing rows stay in place.
                db.withTransaction {
                    clearTables()
                    // Parents first (parentLocationId self-reference).
                    val pending = locations.toMutableList()
                    val insertedIds = HashSet<Long>()
                    // Inserts locations in rounds. With A (no parent), B (parent A) and C (parent
                    // B), the rounds insert A, then B, then C, so every parent row exists before
                    // its children.
                    while (pending.isNotEmpty()) {
                        val ready = pending.filter { loc ->
                            loc.parentLocationId == null || insertedIds.contains(loc.parentLocationId)
                        }
                        if (ready.isEmpty()) break // cycle or orphan: the remaining locations are skipped
                        db.locationDao().insertAll(ready)
                        insertedIds += ready.map { it.id }
                        pending.removeAll(ready)
                    }
                    // These ids come from the backup, so history and photo rows are matched
                    // against imported items rather than against rows already in the database.
                    val itemIds = items.map { it.id }.toSet()
                    // An item whose location was skipped or never existed is still inserted, with
                    // no current location.
                    db.itemDao().insertAll(items.map { item ->
                        if (item.currentLocationId in insertedIds) item
                        else item.copy(currentLocationId = null)
                    })
                    // History rows for unknown items are dropped, and a location that was not
                    // inserted becomes null, as with items.
                    val history = historyRows.filter { it.itemId in itemIds }.map { row ->
                        if (row.locationId in insertedIds) row else row.copy(locationId = null)
                    }
                    db.historyDao().insertAll(history)
                    val historyIds = history.map { it.id }.toSet()
                    // Photos of unknown items are dropped, and a link to a dropped history row
                    // becomes null.
                    db.photoDao().insertAll(photos.filter { it.itemId in itemIds }.map { p ->
                        if (p.locationHistoryId in historyIds) p
                        else p.copy(locationHistoryId = null)
                    })
                    // Runs after every insert and before the transaction ends.
                    indexer.reindex()
                }
                // Photo files change only once the transaction has committed; deleteAll runs
                // before the copy, so files from before the import do not remain.
                storage.deleteAll()
                extracted.listFiles()?.forEach { file ->
                    file.copyTo(File(storage.directory, file.name), overwrite = true)
                }
                // The count is every item in the backup, since all of them are inserted.
                items.size
            } finally {
                // Runs on success and on failure, so the extract folder never outlives the call.
                extracted.deleteRecursively()
            }
        }
    }

    /**
     * Unlike export and import, this has no runCatching, so failures propagate to the caller.
     */
    suspend fun wipeAll(): Unit = withContext(Dispatchers.IO) {
        db.withTransaction { clearTables() }
        storage.deleteAll()
    }

    /**
     * Empties photos, history and items before locations, the reverse of import's insert order,
     * and clears search history as well.
     */
    private suspend fun clearTables() {
        db.photoDao().clear(); db.historyDao().clear(); db.itemDao().clear()
        db.locationDao().clear(); db.searchHistoryDao().clear()
    }

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
    private fun JSONArray.strings() = (0 until length()).map { getString(it) }

    /**
     * isNull is true both for an absent key and for JSON null, so either case yields null.
     */
    private fun JSONObject.longOrNull(key: String) =
        if (isNull(key)) null else getLong(key)
    private fun JSONObject.stringOrNull(key: String) =
        if (isNull(key)) null else getString(key)

    private fun LocationEntity.toJson() = JSONObject()
        .put("id", id)
        .put("name", name)
        .put("parentLocationId", parentLocationId ?: JSONObject.NULL)
        .put("description", description)
        .put("photoPath", photoPath ?: JSONObject.NULL)
        .put("createdAt", createdAt)

    /**
     * id, name and createdAt are required and throw JSONException when absent; a missing
     * description becomes an empty string.
     */
    private fun JSONObject.toLocation() = LocationEntity(
        id = getLong("id"),
        name = getString("name"),
        parentLocationId = longOrNull("parentLocationId"),
        description = optString("description"),
        // Keep only the file name of the photo.
        photoPath = stringOrNull("photoPath")?.let { File(it).name },
        createdAt = getLong("createdAt"),
    )

    private fun ItemEntity.toJson() = JSONObject()
        .put("id", id)
        .put("name", name)
        .put("description", description)
        .put("category", category)
        .put("tags", JSONArray(tags))
        .put("currentLocationId", currentLocationId ?: JSONObject.NULL)
        .put("createdAt", createdAt)
        .put("updatedAt", updatedAt)
        .put("lastSearchedAt", lastSearchedAt ?: JSONObject.NULL)
        .put("lastFoundAt", lastFoundAt ?: JSONObject.NULL)
        .put("isFavorite", isFavorite)

    /**
     * Optional fields fall back to defaults: a missing category becomes "other", missing tags an
     * empty list and a missing isFavorite false. id, name and both timestamps are required.
     */
    private fun JSONObject.toItem() = ItemEntity(
        id = getLong("id"),
        name = getString("name"),
        description = optString("description"),
        category = optString("category", "other"),
        tags = optJSONArray("tags")?.strings() ?: emptyList(),
        currentLocationId = longOrNull("currentLocationId"),
        createdAt = getLong("createdAt"),
        updatedAt = getLong("updatedAt"),
        lastSearchedAt = longOrNull("lastSearchedAt"),
        lastFoundAt = longOrNull("lastFoundAt"),
        isFavorite = optBoolean("isFavorite"),
    )

    private fun LocationHistoryEntity.toJson() = JSONObject()
        .put("id", id)
        .put("itemId", itemId)
        .put("locationId", locationId ?: JSONObject.NULL)
        .put("pathSnapshot", JSONArray(pathSnapshot))
        .put("originalDescription", originalDescription)
        .put("createdAt", createdAt)
        .put("notes", notes)

    /**
     * pathSnapshot defaults to an empty list and the text fields to empty strings, while ids and
     * createdAt must be present.
     */
    private fun JSONObject.toHistory() = LocationHistoryEntity(
        id = getLong("id"),
        itemId = getLong("itemId"),
        locationId = longOrNull("locationId"),
        pathSnapshot = optJSONArray("pathSnapshot")?.strings() ?: emptyList(),
        originalDescription = optString("originalDescription"),
        createdAt = getLong("createdAt"),
        notes = optString("notes"),
    )

    private fun PhotoEntity.toJson() = JSONObject()
        .put("id", id)
        .put("itemId", itemId)
        .put("locationHistoryId", locationHistoryId ?: JSONObject.NULL)
        .put("localPath", localPath)
        .put("createdAt", createdAt)

    /**
     * localPath is cut to its file name, as toLocation does, so rows match the extracted files,
     * which are named the same way.
     */
    private fun JSONObject.toPhoto() = PhotoEntity(
        id = getLong("id"),
        itemId = getLong("itemId"),
        locationHistoryId = longOrNull("locationHistoryId"),
        localPath = File(getString("localPath")).name,
        createdAt = getLong("createdAt"),
    )

    /**
     * Shared by export and import: PHOTO_PREFIX plus a stored file name forms each photo's entry
     * name, and import checks FORMAT and VERSION against these values.
     */
    private companion object {
        const val FORMAT = "placed-backup"
        const val VERSION = 1
        const val DATA_ENTRY = "data.json"
        const val PHOTO_PREFIX = "photos/"
    }
}
