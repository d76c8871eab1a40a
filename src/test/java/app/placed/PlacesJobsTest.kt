package app.placed

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlacesJobsTest {
    @get:Rule val app = AppRule()

    /**
     * A Compose Dialog holding a text field never gets idle under Robolectric on screens wider
     * than 320dp (robolectric/robolectric#8460); the place dialogs are such dialogs.
     */
    @Before fun narrow() = RuntimeEnvironment.setQualifiers("+w320dp")

    private val photos get() = File(app.context.filesDir, "photos").listFiles().orEmpty()

    /** Taps the button described as [cd], types [name] into its dialog and confirms with [confirm]. */
    private fun named(cd: Int, name: String, confirm: Int = R.string.action_add) {
        app.showsDescribed(app.str(cd))
        app.onNodeWithContentDescription(app.str(cd)).performClick()
        app.onAllNodes(hasSetTextAction()).onLast().performTextReplacement(name)
        app.click(app.str(confirm))
        app.shows(name)
    }

    @Test
    fun rootAndChildPlacesCountTheSubtreeAndRename() {
        app.launchOnboarded()
        app.save("Schowałem paszport w biurku w górnej szufladzie")
        app.click(app.str(R.string.tab_places))
        app.shows("Biurko")
        // The item lies in Biurko / Górna szuflada: the root counts it.
        app.onNodeWithText(app.context.resources.getQuantityString(R.plurals.items_count, 1, 1)).assertExists()
        named(R.string.place_add, "Garaż")
        app.onNodeWithText(app.context.resources.getQuantityString(R.plurals.items_count, 0, 0)).assertExists()

        app.click("Biurko")
        app.shows("Górna szuflada")
        app.shows("Paszport")
        named(R.string.place_add_inside, "Półka")
        named(R.string.place_rename, "Stare biurko", R.string.action_save)
        app.onNodeWithContentDescription(app.str(R.string.cd_back)).performClick()
        app.showsDescribed(app.str(R.string.place_add))
        app.shows("Stare biurko")
        app.onNodeWithText("Biurko").assertDoesNotExist()
    }

    @Test
    fun photoFromThePickerThenDeleteRemovesTheSubtreeKeepsItsItemsAndClosesTheScreen() {
        val picked = File(app.context.cacheDir, "place.png")
        picked.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.launchOnboarded()
        app.save("Latarka w garażu")
        app.click(app.str(R.string.tab_places))
        // The sentence files the item under Dom › Garaż.
        app.click("Dom")
        named(R.string.place_add_inside, "Półka")

        app.onNodeWithContentDescription(app.str(R.string.place_photo)).performClick()
        app.answer(Intent().setData(Uri.fromFile(picked)))
        app.waitUntil(10_000) { photos.singleOrNull()?.readBytes()?.contentEquals(picked.readBytes()) == true }

        app.onNodeWithContentDescription(app.str(R.string.place_delete)).performClick()
        app.click(app.str(R.string.action_delete))
        app.shows(app.str(R.string.places_empty))
        app.onNodeWithText("Półka").assertDoesNotExist()
        app.onNodeWithText("Garaż").assertDoesNotExist()
        app.waitUntil(10_000) { photos.isEmpty() }
        // The confirmation says so: the places go, the item kept there stays without a place.
        app.click(app.str(R.string.tab_items))
        app.shows("Latarka")
        app.shows(app.str(R.string.no_location))
    }
}
