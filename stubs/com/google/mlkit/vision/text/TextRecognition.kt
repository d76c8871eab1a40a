/*
 * Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition), whose model is native
 * and needs ML Kit's own manifest providers. Only the members the app calls. Recognition is real:
 * the image bytes are handed to Debian's tesseract-ocr (the `tesseract` binary on the PATH), and
 * its plain-text output is the recognized text. A missing binary or a failed run fails the Task.
 */
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.Closeable
import java.io.IOException

/** The text found in an image. */
class Text(val text: String)

class TextRecognizer internal constructor(private val options: TextRecognizerOptions) : Closeable {
    fun process(image: InputImage): Task<Text> =
        try {
            Tasks.forResult(Text(tesseract(image.bytes)))
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    /** Runs `tesseract stdin stdout -l <language>`, feeding the encoded image on stdin. */
    private fun tesseract(bytes: ByteArray): String {
        val process = ProcessBuilder("tesseract", "stdin", "stdout", "-l", options.language).start()
        try {
            process.outputStream.use { it.write(bytes) }
            val out = process.inputStream.bufferedReader().readText()
            process.errorStream.readBytes()
            if (process.waitFor() != 0) throw IOException("tesseract exited with ${process.exitValue()}")
            return out
        } finally {
            process.destroy()
        }
    }

    override fun close() = Unit
}

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = TextRecognizer(options)
}
