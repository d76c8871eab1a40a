/*
 * Drives the item editor end to end through AppRule. Each test opens a fresh new-item editor past
 * onboarding and feeds it one of three inputs: a typed sentence, a gallery pick or a camera
 * capture. It then checks what the screen and the app's photos directory hold afterwards. picture
 * renders a white PNG with large bold text into any stream, so the same helper serves as the
 * picked file and as the camera's output. saveAndOpen ends two tests the same way: save, restart
 * the activity so only persisted data can show, then open the item and its history.
 */
package app.placed

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import java.io.File
import java.io.OutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditorPhotoJobsTest {
    @get:Rule val app = AppRule()

    /**
     * listFiles returns null while the photos directory does not exist yet; orEmpty turns that
     * into an empty array, so size reads 0 instead of failing.
     */
    private val photos get() = File(app.context.filesDir, "photos").listFiles().orEmpty()

    /** A picture with [text] printed large, as a label or a document cover would show it. */
    private fun picture(out: OutputStream, text: String = "") = out.use {
        // With the default empty text the bitmap stays plain white, which is what the camera test
        // writes.
        val bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawText(text, 40f, 200f, Paint().apply { textSize = 150f; isFakeBoldText = true })
        }
        // use closes the stream after compressing, including the content resolver stream in the
        // camera test, so the bytes are written out before the test answers the camera.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    private fun openNewEditor() {
        app.launchOnboarded()
        app.click(app.str(R.string.action_text))
        app.shows(app.str(R.string.editor_title_new))
    }

    private fun saveAndOpen(name: String) {
        app.onNodeWithText(app.str(R.string.action_save)).performClick()
        app.shows(app.str(R.string.home_title))
        // A plain launch, not launchOnboarded, after closing: it only reaches Home if onboarding
        // was remembered, and only persisted data can appear on the reopened item.
        app.scenario.close()
        app.launch()
        app.click(name)
        app.click(app.str(R.string.item_history))
    }

    @Test
    fun sentenceFillsNameCategoryAndPathAndSaveKeepsThemWithHistory() {
        openNewEditor()
        val save = app.onNodeWithText(app.str(R.string.action_save))
        // With no sentence Save must be disabled; clicking it anyway must leave the editor open,
        // which the still-present new-editor title proves.
        save.assertIsNotEnabled()
        save.performClick()
        app.onNodeWithText(app.str(R.string.editor_title_new)).assertExists()

        val sentence = "Schowałem paszport w biurku w górnej szufladzie"
        app.onAllNodes(hasSetTextAction())[0].performTextInput(sentence)
        // shows waits up to 30 s because extraction lands asynchronously; name, sub-place and the
        // selected Documents category must all come from this one sentence.
        app.shows("Paszport")
        app.shows("Górna szuflada")
        app.onNode(hasText(app.str(R.string.category_documents)) and isSelected()).assertExists()
        app.onNodeWithText("Biurko").assertExists()

        saveAndOpen("Paszport")
        // The detail line runs innermost place first, joined by " · ". History runs outermost
        // first, joined by " › ", and keeps the sentence in „…” quotes.
        app.shows("Górna szuflada · Biurko")
        app.shows("Biurko › Górna szuflada")
        app.shows("„$sentence”")
    }

    @Test
    fun galleryPhotoWithPrintedTextSuggestsTheNameAndIsSavedWithTheItem() {
        openNewEditor()
        val file = File(app.context.cacheDir, "picked.png")
        picture(file.outputStream(), "PASZPORT")
        app.click(app.str(R.string.action_choose))
        // Replies to the picker's startActivityForResult with the file URI as data, as a gallery
        // app would.
        app.answer(Intent().setData(Uri.fromFile(file)))
        app.showsDescribed(app.str(R.string.action_remove))
        app.shows(app.str(R.string.editor_from_photo))
        // Matching exact text together with isSelected waits for the suggested name to be the
        // chosen one, not merely shown.
        app.waitUntil(10_000) { app.onAllNodes(hasText("Paszport") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        app.onNode(hasText(app.str(R.string.category_documents)) and isSelected()).assertExists()

        saveAndOpen("Paszport")
        app.showsDescribed(app.str(R.string.cd_photo))
        // Exactly one stored file: the picked image was copied into app storage once.
        assertEquals(1, photos.size)
    }

    @Test
    fun cameraStoresThePictureAndReturnsToTheEditorWithIt() {
        openNewEditor()
        app.click(app.str(R.string.action_take_photo))
        app.waitForIdle()
        // peek leaves the started intent queued, so app.answer can still take it through
        // nextStartedActivityForResult.
        val camera = shadowOf(app.activity).peekNextStartedActivityForResult().intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The camera must be handed a URI from the app's own FileProvider authority.
        assertEquals("app.placed.fileprovider", output.authority)
        picture(app.context.contentResolver.openOutputStream(output)!!)
        // The camera answers with no data intent; the app has to read the picture from the
        // EXTRA_OUTPUT URI it gave out.
        app.answer(null)

        app.shows(app.str(R.string.editor_title_new))
        app.showsDescribed(app.str(R.string.action_remove))
        assertEquals(1, photos.size)
        // The cacheDir/camera directory must end up empty while photos holds one file.
        assertTrue(File(app.context.cacheDir, "camera").listFiles().orEmpty().isEmpty())
    }
}
