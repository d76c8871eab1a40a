/*
 * Covers app start: onboarding and its lasting effect, the intents MainActivity accepts, and the
 * app lock. Each test launches through AppRule, and some relaunch the activity so only stored
 * state decides what shows. The lock test needs a real half-minute wait in the background, because
 * the lock timing uses the wall clock.
 */
package app.placed

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_WEAK
import android.hardware.biometrics.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import android.net.Uri
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.work.WorkManager
import app.placed.ui.AppViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val app = AppRule()

    @Test
    fun onboardingEndsOnMainAndStaysDoneAndCleanupIsScheduled() {
        app.launch()
        app.shows(app.str(R.string.onboarding_1_title))
        app.click(app.str(R.string.onboarding_next))
        app.click(app.str(R.string.onboarding_next))
        // Three onboarding pages: Next twice, then Start lands on the main tabs.
        app.click(app.str(R.string.onboarding_start))
        app.shows(app.str(R.string.tab_places))
        app.scenario.close()
        app.launch()
        app.shows(app.str(R.string.tab_places))
        // After relaunch the main tabs show directly and onboarding's Skip is absent.
        app.onNodeWithText(app.str(R.string.onboarding_skip)).assertDoesNotExist()
        // get blocks on WorkManager's future; exactly one unique "photo-cleanup" work must be
        // registered after start.
        val work = WorkManager.getInstance(app.context).getWorkInfosForUniqueWork("photo-cleanup").get()
        assertEquals(1, work.size)
    }

    @Test
    fun searchActionOpensSearch() {
        // The search action must open the search screen once past onboarding.
        app.launchOnboarded(Intent(AppViewModel.ACTION_SEARCH))
        app.shows(app.str(R.string.search_placeholder))
    }

    @Test
    fun sharedImageAndTextOpenTheEditorWithBoth() {
        // Three arbitrary bytes are enough: the test only checks that a photo is attached next to
        // the text.
        val image = File(app.context.cacheDir, "shared.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        app.launchOnboarded(
            Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image))
                .putExtra(Intent.EXTRA_TEXT, "Paszport w biurku"),
        )
        app.shows(app.str(R.string.editor_title_new))
        app.shows("Paszport w biurku")
        // The remove button shows the shared image was attached.
        app.onNodeWithContentDescription(app.str(R.string.action_remove)).assertExists()
    }

    @Test
    fun lockCoversTheAppUntilAuthenticatedAndComesBackAfterThirtySeconds() {
        val biometrics: ShadowBiometricManager = Shadow.extract(app.context.getSystemService(BiometricManager::class.java))
        biometrics.setCanAuthenticate(true)
        biometrics.setAuthenticatorType(BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
        app.launchOnboarded()
        app.click(app.str(R.string.tab_settings))
        app.shows(app.str(R.string.settings_lock))
        // The only toggle that is off is the lock switch.
        app.onNode(isToggleable() and isOff()).performClick()
        // Authenticating right after switching the lock on must not leave the lock screen up.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app.waitForIdle()
        app.onNodeWithText(app.str(R.string.lock_title)).assertDoesNotExist()

        // Waits for the switch to show on, so the lock is active before the app goes to the
        // background.
        app.waitUntil(10_000) { app.onAllNodes(isToggleable() and isOff()).fetchSemanticsNodes().isEmpty() }
        // CREATED stops the activity, as leaving the app would.
        app.scenario.moveToState(Lifecycle.State.CREATED)
        // AppViewModel reads the wall clock, which Robolectric does not fake for app classes.
        Thread.sleep(31_000)
        // 31 s is just past the thirty seconds the test name gives for the lock to return.
        app.scenario.moveToState(Lifecycle.State.RESUMED)
        app.shows(app.str(R.string.lock_title))
        // A second authentication must clear the lock screen again.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app.waitForIdle()
        app.onNodeWithText(app.str(R.string.lock_title)).assertDoesNotExist()
    }
}
