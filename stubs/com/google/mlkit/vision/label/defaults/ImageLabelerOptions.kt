/*
 * Stand-in for ML Kit's default image labeler options (com.google.mlkit:image-labeling), used with
 * the stand-in ImageLabeling. Only the members the app calls: a builder with a confidence
 * threshold.
 */
package com.google.mlkit.vision.label.defaults

class ImageLabelerOptions private constructor(val confidenceThreshold: Float) {
    class Builder {
        private var threshold = 0.5f

        fun setConfidenceThreshold(confidenceThreshold: Float): Builder = apply { threshold = confidenceThreshold }

        fun build(): ImageLabelerOptions = ImageLabelerOptions(threshold)
    }
}
