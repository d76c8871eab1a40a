/*
 * Drives the voice overlay from start to finish under Robolectric. Each test launches an onboarded
 * app through AppRule and opens voice input. It then fires the shadow speech recognizer's
 * callbacks by hand and checks what the screen shows. In the save flow, a final transcript opens a
 * new-item editor that holds that transcript. In the search flow, a no-match error leads to
 * typing, and the typed text is carried into search.
 */
package app.placed

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.speech.SpeechRecognizer
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSpeechRecognizer

@RunWith(RobolectricTestRunner::class)
class VoiceJobsTest {
    @get:Rule val app = AppRule()

    /**
     * Granted on the Robolectric shadow application before each test, ahead of any launch, so app
     * permission checks see RECORD_AUDIO as held.
     */
    @Before fun grantMicrophone() = shadowOf(app.context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)

    /** The recognizer the overlay is listening with, once it has started. */
    private fun recognizer(): ShadowSpeechRecognizer {
        // The recognizer may not exist yet when the overlay first shows, so this polls for up to
        // ten seconds for the latest created instance before extracting its shadow.
        app.waitUntil(10_000) { ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null }
        return Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
    }

    /**
     * Builds a result bundle in the shape SpeechRecognizer delivers: a single-candidate list under
     * RESULTS_RECOGNITION. The same shape serves partial and final results.
     */
    private fun heard(text: String) =
        Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text)) }

    @Test
    fun saveWithAFinalTranscriptOpensTheEditorWithIt() {
        app.launchOnboarded()
        app.click(app.str(R.string.action_voice))
        app.shows(app.str(R.string.voice_hint_save))
        val speech = recognizer()
        // A partial result must appear on screen while listening goes on; only the final result
        // below should open the editor.
        speech.triggerOnPartialResults(heard("Parasol w szafie"))
        app.shows("Parasol w szafie")
        speech.triggerOnResults(heard("Parasol w szafie w przedpokoju"))
        app.shows(app.str(R.string.editor_title_new))
        // Waits for an editable field holding the full final transcript rather than the partial
        // one, showing the editor took the last text heard.
        app.waitUntil(10_000) { app.onAllNodes(hasSetTextAction() and hasText("Parasol w szafie w przedpokoju")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun noSpeechFailsThenTypingInsteadOpensSearchWithTheText() {
        app.launchOnboarded()
        app.showsDescribed(app.str(R.string.cd_voice_search))
        app.onNodeWithContentDescription(app.str(R.string.cd_voice_search)).performClick()
        app.shows(app.str(R.string.voice_hint_search))
        // Ends recognition with a no-match error, which should switch the overlay to its failure
        // view.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        app.shows(app.str(R.string.voice_failed_title))
        app.click(app.str(R.string.voice_type_instead))
        app.onAllNodes(hasSetTextAction())[0].performTextInput("gdzie jest parasol")
        app.click(app.str(R.string.action_continue))
        app.shows(app.str(R.string.search_empty))
        // Exactly one editable field may hold the query, so the typed text appears in a single
        // field and not also in a second one.
        app.waitUntil(10_000) { app.onAllNodes(hasSetTextAction() and hasText("gdzie jest parasol")).fetchSemanticsNodes().size == 1 }
    }
}
