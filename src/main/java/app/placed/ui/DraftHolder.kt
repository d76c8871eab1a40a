/*
 * Process-wide singleton draft for the editor, held as two StateFlows: text is replaced wholesale,
 * while photo paths are appended by addPhotos and removed by value through removePhoto.
 */
package app.placed.ui

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Cross-screen draft for the editor: text and photos can be dropped here before the editor
 * opens. Several phases can accumulate, so photos must be appendable rather than
 * last-write-wins.
 */
@Singleton
class DraftHolder @Inject constructor() {
    val text = MutableStateFlow("")
    val photos = MutableStateFlow<List<String>>(emptyList())

    /** Appends a batch without clobbering earlier adds. */
    fun addPhotos(paths: List<String>) = photos.update { it + paths }

    /**
     * If a path was added twice, only its first occurrence is removed.
     */
    fun removePhoto(path: String) = photos.update { it - path }

    fun clear() {
        text.value = ""
        photos.value = emptyList()
    }
}
