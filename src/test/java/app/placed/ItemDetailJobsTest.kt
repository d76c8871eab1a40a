/*
 * Exercises the item detail screen on one saved item. openPassport saves a sentence, opens
 * "Paszport" from Home and waits for its place line. Each test changes the item through the
 * detail's actions, then closes and relaunches the activity to prove the change was stored, not
 * only held on screen. tap waits for a content description before clicking, since buttons appear
 * once the item loads.
 */
package app.placed

import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.placed.ui.common.formatDay
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class ItemDetailJobsTest {
    @get:Rule val app = AppRule()

    /**
     * Built with the app's own formatDay from the wall clock, so the expected text matches what
     * the app prints for today.
     */
    private val today get() = formatDay(System.currentTimeMillis())

    private fun tap(description: String) {
        app.showsDescribed(description)
        app.onNodeWithContentDescription(description).performClick()
        app.waitForIdle()
    }

    /** Launches past onboarding, saves the passport and opens its detail from Home. */
    private fun openPassport() {
        app.launchOnboarded()
        app.save("Schowałem paszport w biurku w górnej szufladzie")
        app.click("Paszport")
        // The place line runs innermost first, which proves the sentence was parsed before the
        // test goes on.
        app.shows("Górna szuflada · Biurko")
    }

    @Test
    fun favouriteAndFoundPersistAndReadAloudSpeaksTheLocation() {
        openPassport()
        tap(app.str(R.string.cd_favorite_add))
        app.showsDescribed(app.str(R.string.cd_unfavorite))
        app.click(app.str(R.string.item_mark_found))
        app.shows(app.str(R.string.found_on, today))

        tap(app.str(R.string.cd_speak))
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The shadow engine never initialises by itself; reporting SUCCESS is what lets the app's
        // pending speech reach lastSpokenText.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS) // the engine is ready
        // Speech names the place outermost first, separated by a comma, the reverse of the detail
        // line.
        assertEquals(app.str(R.string.speak_location, "Paszport", "Biurko, Górna szuflada", today), tts.lastSpokenText)

        app.scenario.close()
        app.launch()
        app.click("Paszport")
        app.showsDescribed(app.str(R.string.cd_unfavorite))
        app.shows(app.str(R.string.found_on, today))
    }

    @Test
    fun moveAddsHistoryEditRenamesAndDeleteRemovesTheItem() {
        openPassport()
        app.click(app.str(R.string.item_move))
        app.shows(app.str(R.string.editor_title_move))
        // The field is picked by the move hint it shows, so the sentence goes into the move field
        // and not another editable one.
        app.onNode(hasSetTextAction() and hasText(app.str(R.string.editor_sentence_move_hint))).performTextInput("w kuchni na górnej półce")
        app.click(app.str(R.string.action_save))
        // The new place gets three levels with "Dom" outermost, and the detail line shows it
        // innermost first.
        app.shows("Górna półka · Kuchnia · Dom")
        app.click(app.str(R.string.item_history))
        app.shows("Dom › Kuchnia › Górna półka")
        // History keeps the earlier path alongside the new one.
        app.shows("Biurko › Górna szuflada")
        app.scenario.close()

        app.launch()
        app.click("Paszport")
        app.click(app.str(R.string.item_edit))
        app.shows(app.str(R.string.editor_title_edit))
        // The name field is found by its current text and its whole value replaced.
        app.onNode(hasSetTextAction() and hasText("Paszport")).performTextReplacement("Paszport RP")
        // onLast picks the final text field on the edit screen, which the test expects to show
        // "podróż" after saving.
        app.onAllNodes(hasSetTextAction()).onLast().performTextInput("ważne, podróż")
        app.click(app.str(R.string.action_save))
        app.shows("Paszport RP")
        app.shows("podróż")

        app.click(app.str(R.string.item_edit))
        // Delete sits below the visible part of the edit screen, so it is scrolled to before the
        // click.
        app.onNodeWithText(app.str(R.string.item_delete)).performScrollTo().performClick()
        app.click(app.str(R.string.action_delete))
        app.shows(app.str(R.string.home_title))
        // A substring match, so the renamed "Paszport RP" must be gone too.
        app.waitUntil(10_000) { app.onAllNodes(hasText("Paszport", substring = true)).fetchSemanticsNodes().isEmpty() }
    }
}
