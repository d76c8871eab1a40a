/*
 * Owns the app's photo files: one private directory. Rows store bare file names (nameOf); the app
 * works with absolute paths (resolve), so the directory can move without rewriting rows.
 */
package app.placed.data.photos

import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class PhotoStorage @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    val directory: File = File(context.filesDir, "photos").apply { mkdirs() }

    /** Copies a picked, shared or captured image into [directory]; its absolute path, or null if it cannot be read. */
    suspend fun import(uri: Uri): String? = withContext(Dispatchers.IO) {
        val file = File(directory, "${UUID.randomUUID()}.jpg")
        runCatching {
            context.contentResolver.openInputStream(uri)!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            file.absolutePath
        }.onFailure { file.delete() }.getOrNull()
    }

    /** The name a row stores for an absolute path. */
    fun nameOf(path: String): String = File(path).name

    /** The absolute path of a stored name. */
    fun resolve(name: String): String = File(directory, name).absolutePath

    suspend fun delete(paths: List<String>): Unit = withContext(Dispatchers.IO) {
        paths.forEach { File(it).delete() }
    }

    suspend fun deleteAll(): Unit = withContext(Dispatchers.IO) {
        directory.listFiles()?.forEach { it.deleteRecursively() }
    }
}
