/*
 * Single activity that hosts the Compose UI and forwards intents, start/stop events and biometric
 * checks to one AppViewModel. The launching intent and every later intent both go to handleIntent.
 * The content recomposes as the settings flow emits, taking the theme and haptics from it.
 * authenticate is handed to PlacedRoot as a callback that shows the system prompt.
 */
package app.placed

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_WEAK
import android.hardware.biometrics.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.placed.core.design.PlacedTheme
import app.placed.domain.model.ThemeMode
import app.placed.ui.AppViewModel
import app.placed.ui.PlacedRoot
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Obtained through the base class's Hilt view-model factory and kept across configuration
     * changes.
     */
    private val appViewModel: AppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation, including recreation after a rotation, with the same
        // launching intent.
        appViewModel.handleIntent(intent)
        setContent {
            val settings by appViewModel.settings.collectAsStateWithLifecycle()
            // settings is null until the flow emits. Null, and any mode other than LIGHT or DARK,
            // follow the system setting. For example, DARK gives true even on a light system.
            val dark = when (settings?.themeMode) {
                ThemeMode.LIGHT -> false
                ThemeMode.DARK -> true
                else -> isSystemInDarkTheme()
            }
            // Haptics default to on while settings is still null.
            PlacedTheme(dark = dark, hapticsEnabled = settings?.haptics ?: true) {
                PlacedRoot(appViewModel, settings, ::authenticate)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first, so later reads of intent return the newest one rather than the
        // launch intent.
        setIntent(intent)
        appViewModel.handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        appViewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        appViewModel.onStop()
    }

    /**
     * Asks for the fingerprint, face or device credential. Returns false when the device can run
     * none of them; [onSuccess] is called once the user is recognised.
     */
    private fun authenticate(onSuccess: () -> Unit): Boolean {
        // Weak biometrics or the screen-lock credential. canAuthenticate(int) and
        // setAllowedAuthenticators exist only from API 30 (R), so older devices return false.
        val authenticators = BIOMETRIC_WEAK or DEVICE_CREDENTIAL
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
            getSystemService(BiometricManager::class.java)!!
                .canAuthenticate(authenticators) != BiometricManager.BIOMETRIC_SUCCESS
        ) return false
        // No negative button is set, because allowing DEVICE_CREDENTIAL lets the system prompt
        // supply its own way out.
        BiometricPrompt.Builder(this)
            .setTitle(getString(R.string.app_name))
            .setAllowedAuthenticators(authenticators)
            .build()
            .authenticate(CancellationSignal(), mainExecutor, object : BiometricPrompt.AuthenticationCallback() {
                // Only success is overridden. Errors and failed attempts reach the base callback's
                // empty methods, so onSuccess is not called for them.
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
            })
        // True means the prompt was shown, not that the user passed.
        return true
    }
}
