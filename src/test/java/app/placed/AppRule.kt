package app.placed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as its host does: MainActivity from the manifest, which brings up PlacedApp and
 * the Hilt graph, optionally with an intent. Shared by the Start runner and the job tests.
 */
class AppRule(private val compose: ComposeTestRule = createEmptyComposeRule()) : ComposeTestRule by compose {
    val context: Context get() = ApplicationProvider.getApplicationContext()
    lateinit var scenario: ActivityScenario<MainActivity>

    val activity: MainActivity
        get() {
            var current: MainActivity? = null
            scenario.onActivity { current = it }
            return current!!
        }

    /**
     * Waits on the wall clock as well: Room, DataStore and the view models' IO work run on real
     * threads, which a busy machine can keep past the test clock's timeout.
     */
    override fun waitUntil(timeoutMillis: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (runCatching { compose.waitUntil(500, condition) }.isFailure) {
            if (System.currentTimeMillis() > end) throw AssertionError("Condition still not satisfied after $timeoutMillis ms")
            Thread.sleep(50)
        }
    }

    fun str(id: Int, vararg args: Any): String = context.getString(id, *args)

    /** Starts MainActivity with [intent] (the launcher's by default) and waits for the first text. */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): AppRule {
        scenario = ActivityScenario.launch(intent.setClass(context, MainActivity::class.java))
        waitUntil(30_000) { compose.onAllNodesWithText("", substring = true).fetchSemanticsNodes().isNotEmpty() }
        return this
    }

    /** Starts the app and leaves onboarding with Skip, as a returning user would find it. */
    fun launchOnboarded(intent: Intent = Intent(Intent.ACTION_MAIN)): AppRule {
        launch(intent)
        click(str(R.string.onboarding_skip))
        return this
    }

    /** Waits until [text] shows (work on background threads, such as Room, lands asynchronously). */
    fun shows(text: String, substring: Boolean = false) =
        waitUntil(30_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /** Waits until a node described as [description] shows. */
    fun showsDescribed(description: String) =
        waitUntil(30_000) { compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }

    fun click(text: String) {
        shows(text)
        compose.onNodeWithText(text).performClick()
        waitForIdle()
    }

    /**
     * Saves an item from [sentence] as a user would: Text on Home, the sentence typed into the
     * editor, Save once extraction has filled the name; back on Home when done.
     */
    fun save(sentence: String) {
        click(str(R.string.action_text))
        shows(str(R.string.editor_sentence_hint))
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(sentence)
        waitUntil(30_000) { compose.onAllNodes(hasText(str(R.string.action_save)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(str(R.string.action_save)).performClick()
        shows(str(R.string.home_title))
    }

    /** Answers the activity the app started last for a result (camera, pickers) as that app would. */
    fun answer(data: Intent?, resultCode: Int = Activity.RESULT_OK) {
        waitForIdle()
        val shadow = shadowOf(activity)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, resultCode, data)
        waitForIdle()
    }
}
