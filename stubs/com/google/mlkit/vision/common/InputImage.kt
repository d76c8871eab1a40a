/*
 * Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), which needs ML Kit's native
 * runtime and cannot run off a device. Only the member the app calls: fromFilePath reads the
 * encoded image behind a Uri and checks that it decodes as a picture; the bytes are what the
 * stand-in recognizers work on.
 */
package com.google.mlkit.vision.common

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

class InputImage private constructor(
    /** The encoded image (JPEG, PNG, ...) as read from its Uri. */
    val bytes: ByteArray,
) {
    companion object {
        /** Throws IOException when the Uri cannot be opened or holds no decodable image. */
        @JvmStatic
        @Throws(IOException::class)
        fun fromFilePath(context: Context, imageUri: Uri): InputImage {
            val bytes = context.contentResolver.openInputStream(imageUri)?.use { it.readBytes() }
                ?: throw IOException("Cannot open $imageUri")
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("Not an image: $imageUri")
            return InputImage(bytes)
        }
    }
}
