/*
 * Stand-in for ML Kit image labeling (com.google.mlkit:image-labeling), whose on-device model is
 * native and which is not served from Maven Central. Only the members the app calls. It is a plain
 * stand-in: there is no labeling model here, so every image yields no labels.
 */
package com.google.mlkit.vision.label

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions
import java.io.Closeable

/** One thing seen in an image, with the labeler's confidence in 0..1. */
class ImageLabel(val text: String, val confidence: Float)

class ImageLabeler internal constructor() : Closeable {
    /** Completes with the labels seen in the image: none, as there is no model. */
    fun process(image: InputImage): Task<List<ImageLabel>> = Tasks.forResult(emptyList())

    override fun close() = Unit
}

object ImageLabeling {
    @JvmStatic
    fun getClient(options: ImageLabelerOptions): ImageLabeler = ImageLabeler()
}
