/*
 * Runs MlKitImageAnalysisService on real files in the cache directory: a rendered picture of one
 * printed word, and a text file that is not an image. The first case checks that recognised text
 * passes through as read and maps to a categorised name suggestion. The second checks that an
 * undecodable file yields empty insights rather than an exception. Native graphics mode lets
 * Canvas actually draw the glyphs into the bitmap.
 */
package app.placed.ai.device

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.placed.domain.model.Category
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Photo analysis through the ML Kit stand-in, whose text recognition is Debian's tesseract. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MlKitImageAnalysisServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val service = MlKitImageAnalysisService(context)

    @Test
    fun printedWordBecomesLexiconSuggestion() = runBlocking {
        // Black 120px anti-aliased text on a white 900x240 canvas, baseline at y=165, keeps the
        // single word large and clear for text recognition.
        val bitmap = Bitmap.createBitmap(900, 240, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawText("PASZPORT", 40f, 165f, Paint().apply { color = Color.BLACK; textSize = 120f; isAntiAlias = true })
        }
        val photo = File(context.cacheDir, "word.png")
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val insights = service.analyze(photo)

        // Recognised text keeps the printed capitals, while the suggestion is title-cased to
        // Paszport.
        assertEquals("PASZPORT", insights.recognizedText)
        assertEquals(listOf(NameSuggestion("Paszport", Category.DOCUMENTS)), insights.suggestions)
    }

    @Test
    fun unreadableFileGivesNothing() = runBlocking {
        val photo = File(context.cacheDir, "broken.jpg").apply { writeText("not an image") }

        // The decode failure must be absorbed and turned into no suggestions and no text, not
        // thrown to the caller.
        assertEquals(ImageInsights(emptyList(), ""), service.analyze(photo))
    }
}
