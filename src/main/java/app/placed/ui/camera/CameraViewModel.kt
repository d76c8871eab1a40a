/*
 * Backs the camera screen. The platform camera app writes the picture into a fresh cache file,
 * handed to it as a FileProvider content Uri; a taken picture is then imported through
 * PhotoStorage into the photo directory and its absolute path appended to the shared draft. The
 * cache file is deleted either way, so a cancelled shot leaves nothing behind. done turns true
 * once a picture is stored and false when there is none.
 */
package app.placed.ui.camera

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.placed.data.photos.PhotoStorage
import app.placed.ui.DraftHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CameraViewModel @Inject constructor(
    private val storage: PhotoStorage,
    private val draft: DraftHolder,
) : ViewModel() {

    /** The file the camera app writes into and its content Uri, between launch and result. */
    private var shot: Pair<File, Uri>? = null

    private val _done = MutableStateFlow<Boolean?>(null)
    /** Null while the camera is open; true once the picture is in the draft, false without one. */
    val done: StateFlow<Boolean?> = _done.asStateFlow()

    /** A fresh file for the camera app to write into, as a content Uri it can be granted. */
    fun newShot(context: Context): Uri {
        val file = File(context.cacheDir, "camera/shot-${System.currentTimeMillis()}.jpg")
        file.parentFile?.mkdirs()
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        shot = file to uri
        return uri
    }

    fun onResult(taken: Boolean) {
        val (file, uri) = shot ?: run { _done.value = false; return }
        shot = null
        viewModelScope.launch {
            val path = if (taken) storage.import(uri) else null
            file.delete()
            // Appended, never replacing what the draft already holds.
            if (path != null) draft.addPhotos(listOf(path))
            _done.value = path != null
        }
    }

    /** A shot still open when the screen goes away leaves no file behind. */
    override fun onCleared() {
        shot?.first?.delete()
    }
}
