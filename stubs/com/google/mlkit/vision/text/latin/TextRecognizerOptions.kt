/*
 * Stand-in for ML Kit's Latin-script text recognizer options (com.google.mlkit:text-recognition),
 * used with the stand-in TextRecognition. Only the member the app calls: DEFAULT_OPTIONS, which
 * reads Latin script with tesseract's English model.
 */
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor(
    /** The tesseract language model used for Latin script. */
    val language: String,
) {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions("eng")
    }
}
