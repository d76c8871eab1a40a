/*
 * Deletes files in PhotoStorage's directory that no photo row and no place photo names. Files
 * younger than a day are kept: they may belong to a draft (editor, camera, share) not saved yet.
 */
package app.placed

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.placed.data.db.PlacedDatabase
import app.placed.data.photos.PhotoStorage
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class PhotoCleanupWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val db: PlacedDatabase,
    private val storage: PhotoStorage,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val referenced = db.photoDao().all().map { it.localPath }.toSet() +
            db.locationDao().all().mapNotNull { it.photoPath }
        val cutoff = System.currentTimeMillis() - MIN_AGE_MS
        storage.directory.listFiles()
            ?.filter { it.isFile && it.name !in referenced && it.lastModified() < cutoff }
            ?.forEach { it.delete() }
        return Result.success()
    }

    private companion object {
        const val MIN_AGE_MS = 24 * 60 * 60 * 1000L
    }
}
