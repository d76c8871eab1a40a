/*
 * Covers the stores around the data layer: search history, settings, backup, the database
 * passphrase and the photo cleanup worker, each built over DataTest's database and photo storage.
 * Backup is tested as a round trip through a zip file in the cache directory. A broken archive
 * must fail without touching current data. The worker test builds WorkerParameters by hand with
 * inline executors and calls doWork directly.
 */
package app.placed.data

import android.net.Uri
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.DefaultWorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.placed.PhotoCleanupWorker
import app.placed.data.backup.BackupManager
import app.placed.data.prefs.SettingsStore
import app.placed.data.repository.SearchHistoryRepositoryImpl
import app.placed.data.security.DatabaseKeyManager
import app.placed.data.security.KeystoreCrypto
import app.placed.domain.model.AppSettings
import app.placed.domain.model.NewItem
import app.placed.domain.model.ThemeMode
import java.io.File
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StoresTest : DataTest() {

    @Test
    fun searchHistoryRecordsTrimsAndClears() = runBlocking {
        val history = SearchHistoryRepositoryImpl(db.searchHistoryDao())
        // The one-letter x is not kept and padding is trimmed. The repeated klucze appears once,
        // most recent first, giving klucze then paszport.
        listOf("klucze", "x", " paszport ", "klucze").forEach { history.record(it) }
        assertEquals(listOf("klucze", "paszport"), history.observeRecent().first())
        repeat(30) { history.record("q$it") }
        // Even when up to 100 are asked for, only 20 come back, so at most 20 entries are kept.
        assertEquals(20, history.observeRecent(100).first().size)
        history.clear()
        assertTrue(history.observeRecent().first().isEmpty())
    }

    @Test
    fun settingsRoundTrip() = runBlocking {
        val store = SettingsStore(context)
        // A fresh store reports the defaults of AppSettings.
        assertEquals(AppSettings(), store.settings.first())
        store.setOnboardingDone(); store.setBiometricLock(true); store.setThemeMode(ThemeMode.DARK); store.setHaptics(false)
        // Each setter's value must show up in the settings read back from the same store.
        assertEquals(AppSettings(true, true, ThemeMode.DARK, false), store.settings.first())
    }

    @Test
    fun backupExportWipeImportRestoresAndBadArchiveLeavesData() = runBlocking {
        val backup = BackupManager(context, db, storage, indexer)
        // The item has a photo and two history entries, and the root place gets its own photo, so
        // the export has to carry both tables and both files.
        val id = items.create(NewItem(name = "Paszport", path = listOf("Dom", "Biurko"), photoPaths = listOf(photo("a.jpg"))))
        items.move(id, listOf("Dom", "Sejf"), "w sejfie", "", emptyList())
        places.setPhoto(db.locationDao().roots().single().id, photo("p.jpg"))
        val before = items.observeDetail(id).first()
        val zip = Uri.fromFile(File(context.cacheDir, "b.zip"))

        // Export and import each report 1 for the single stored item.
        assertEquals(1, backup.export(zip).getOrThrow())
        backup.wipeAll()
        // wipeAll must empty both the item table and the photo directory.
        assertTrue(db.itemDao().all().isEmpty() && storage.directory.list()!!.isEmpty())
        assertEquals(1, backup.import(zip).getOrThrow())
        // The restored detail equals the one read before export, ids and history included.
        assertEquals(before, items.observeDetail(id).first())
        assertEquals(setOf("a.jpg", "p.jpg"), storage.directory.list()!!.toSet())
        // Import rebuilds the search index, so the item is found again by its moved-to place.
        assertEquals(setOf(id), items.fullTextMatches("sejf*"))

        val bad = File(context.cacheDir, "bad.zip")
        // An archive holding only a one-byte photo entry must be rejected.
        ZipOutputStream(bad.outputStream()).use { it.putNextEntry(ZipEntry("photos/x.jpg")); it.write(1) }
        assertTrue(backup.import(Uri.fromFile(bad)).isFailure)
        // The failed import leaves the restored data exactly as before.
        assertEquals(before, items.observeDetail(id).first())
    }

    @Test
    fun keyManagerKeepsOnePassphrase() {
        // A second manager over the same context must return the same 32-byte passphrase, so the
        // first call stores it and later calls read it back.
        val first = DatabaseKeyManager(context, KeystoreCrypto()).passphrase()
        assertEquals(32, first.size)
        assertArrayEquals(first, DatabaseKeyManager(context, KeystoreCrypto()).passphrase())
    }

    @Test
    fun cleanupWorkerRemovesOnlyUnreferencedOldFiles() = runBlocking {
        items.create(NewItem(name = "Paszport", path = listOf("Dom"), photoPaths = listOf(photo("item.jpg"))))
        places.setPhoto(db.locationDao().roots().single().id, photo("place.jpg"))
        photo("orphan.jpg")
        // Backdating every file written so far makes them old enough to clean; draft.jpg is
        // written afterwards so it stays recent.
        storage.directory.listFiles()!!.forEach { it.setLastModified(0) }
        photo("draft.jpg")
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            Runnable::run, Dispatchers.Default, WorkManagerTaskExecutor(Runnable::run), DefaultWorkerFactory,
            { _, _, _ -> error("unused") }, { _, _, _ -> error("unused") },
        )
        // Only orphan.jpg, old and referenced by no item or place, may be removed. The recent
        // draft.jpg is kept even though nothing refers to it.
        assertEquals(ListenableWorker.Result.success(), PhotoCleanupWorker(context, params, db, storage).doWork())
        assertEquals(setOf("item.jpg", "place.jpg", "draft.jpg"), storage.directory.list()!!.toSet())
    }
}
