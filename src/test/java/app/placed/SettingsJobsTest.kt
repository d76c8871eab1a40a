/*
 * Walks through the settings screen's rows and what they change elsewhere in the app. row scrolls
 * to a row and clicks it. text reads the colour a row title is drawn in. toast polls Robolectric's
 * last toast, because export, wipe, import and clearing history finish on background threads. Most
 * tests relaunch the activity after a change, so a result only passes if it was stored. The
 * biometric tests drive ShadowBiometricManager and ShadowBiometricPrompt instead of a real lock
 * screen.
 */
package app.placed

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_WEAK
import android.hardware.biometrics.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import android.net.Uri
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.placed.core.design.DarkColors
import app.placed.core.design.LightColors
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    @get:Rule val app = AppRule()

    private fun settings() = app.click(app.str(R.string.tab_settings))

    /** Taps a settings row, scrolled into view (where the floating dock may cover it). */
    private fun row(id: Int) {
        app.shows(app.str(id))
        // Sends the OnClick semantics action directly instead of a touch at the node's
        // coordinates, so a dock drawn over the row cannot take the tap.
        app.onNodeWithText(app.str(id)).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        app.waitForIdle()
    }

    /** Waits up to 10 s of real time (the work runs on Dispatchers.IO) for the toast [id]. */
    private fun toast(id: Int) {
        // Up to 100 rounds of 100 ms; once the toast matches, later rounds do nothing, and the
        // assertion then reports a toast that never came.
        repeat(100) { if (ShadowToast.getTextOfLatestToast() != app.str(id)) { Thread.sleep(100); app.waitForIdle() } }
        assertEquals(app.str(id), ShadowToast.getTextOfLatestToast())
    }

    /** Waits until a row title is drawn in [color] (the theme's primary text colour). */
    private fun text(color: Color) = app.waitUntil(10_000) {
        // GetTextLayoutResult fills the list with the title's current layout, whose style colour
        // is the colour it was drawn with.
        val layout = mutableListOf<TextLayoutResult>()
        app.onNodeWithText(app.str(R.string.settings_haptics)).fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        layout[0].layoutInput.style.color == color
    }

    @Test
    fun themeFollowsSystemThenTheChosenModeAndStays() {
        // The night qualifier is set before launch, so the first check proves the default follows
        // the system.
        RuntimeEnvironment.setQualifiers("+night")
        app.launchOnboarded()
        settings()
        text(DarkColors.textPrimary)
        app.click(app.str(R.string.theme_light))
        text(LightColors.textPrimary)
        // After relaunch the light choice must still override the system's night mode.
        app.scenario.close()
        app.launch()
        settings()
        text(LightColors.textPrimary)
        app.click(app.str(R.string.theme_dark))
        text(DarkColors.textPrimary)
    }

    @Test
    fun hapticsOffSilencesFeedback() {
        // The view two levels below android.R.id.content; looked up again on each call because the
        // relaunch replaces it.
        fun view() = (app.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0)
        app.launchOnboarded()
        app.save("Paszport w biurku")
        // Saving an item performs a CONFIRM haptic on that view.
        assertEquals(HapticFeedbackConstants.CONFIRM, shadowOf(view()).lastHapticFeedbackPerformed())
        settings()
        // onNode requires exactly one match: at this point the only toggle that is on is the
        // haptics switch.
        app.onNode(isToggleable() and isOn()).performClick()
        app.waitUntil(10_000) { app.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().isEmpty() }
        app.scenario.close()
        app.launch()
        app.click("Paszport")
        app.onNodeWithContentDescription(app.str(R.string.cd_favorite_add)).performClick()
        app.showsDescribed(app.str(R.string.cd_unfavorite))
        // -1 means the new view recorded no haptic at all after favouriting.
        assertEquals(-1, shadowOf(view()).lastHapticFeedbackPerformed())
    }

    @Test
    fun lockNeedsAScreenLockAndTurnsOnOnlyAfterAuthentication() {
        val biometrics: ShadowBiometricManager = Shadow.extract(app.context.getSystemService(BiometricManager::class.java))
        // Without a usable screen lock, switching the lock on shows a dialog that OK dismisses,
        // and the switch stays off.
        biometrics.setCanAuthenticate(false)
        app.launchOnboarded()
        settings()
        // The only toggle that is off here is the lock switch, since haptics is still on.
        app.onNode(isToggleable() and isOff()).performClick()
        app.click(app.str(R.string.action_ok))
        app.onNodeWithText(app.str(R.string.settings_lock_unavailable_title)).assertDoesNotExist()
        biometrics.setCanAuthenticate(true)
        biometrics.setAuthenticatorType(BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
        app.onNode(isToggleable() and isOff()).performClick()
        app.waitForIdle()
        // With a lock available the switch must still be off until the prompt succeeds.
        app.onNode(isToggleable() and isOff()).assertExists()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // Only a successful authentication turns the switch on.
        app.waitUntil(10_000) { app.onAllNodes(isToggleable() and isOff()).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aiSheetAndLanguageScreenOpen() {
        app.launchOnboarded()
        settings()
        row(R.string.settings_language)
        val started = shadowOf(app.activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_LOCALE_SETTINGS, started.action)
        // The row opens the per-app language settings with a package URI whose scheme-specific
        // part is this app's package name.
        assertEquals(app.context.packageName, started.data!!.schemeSpecificPart)
        row(R.string.settings_ai)
        app.shows(app.str(R.string.ai_info_title))
    }

    @Test
    fun exportWipeImportRestoresTheItems() {
        // One file URI in the cache dir serves both as the export target and as the import source.
        val backup = Uri.fromFile(File(app.context.cacheDir, "backup.zip"))
        app.launchOnboarded()
        app.save("Paszport w biurku")
        settings()
        row(R.string.settings_export)
        // Answers the document picker the export row opened with the backup URI.
        app.answer(Intent().setData(backup))
        toast(R.string.settings_exported)
        row(R.string.settings_wipe)
        app.click(app.str(R.string.action_delete))
        toast(R.string.settings_wiped)
        app.click(app.str(R.string.tab_home))
        app.shows(app.str(R.string.items_empty_title))
        settings()
        row(R.string.settings_import)
        app.answer(Intent().setData(backup))
        // Import asks for confirmation before replacing the data.
        app.click(app.str(R.string.settings_import_confirm))
        toast(R.string.settings_imported)
        app.click(app.str(R.string.tab_home))
        // The item saved before the wipe is back after import.
        app.shows("Paszport")
    }

    @Test
    fun clearSearchHistoryForgetsRecentSearches() {
        fun openSearch() = app.onNodeWithContentDescription(app.str(R.string.cd_search)).performClick()
        // Each search types a query, submits it with the IME action so it is recorded, and leaves
        // with Cancel.
        fun search(query: String) {
            openSearch()
            app.onNode(hasSetTextAction()).performTextInput(query)
            app.onNode(hasSetTextAction()).performImeAction()
            app.click(app.str(R.string.action_cancel))
        }
        app.launchOnboarded()
        search("klucze")
        settings()
        row(R.string.settings_clear_history)
        toast(R.string.settings_history_cleared)
        app.click(app.str(R.string.tab_home))
        search("lampa")
        openSearch()
        // Only the query made after clearing may be listed.
        app.shows("lampa")
        app.onNodeWithText("klucze").assertDoesNotExist()
    }
}
