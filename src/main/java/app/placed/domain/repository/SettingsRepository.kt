/*
 * Exposes app settings as a Flow of AppSettings, with one suspend setter each for theme, biometric
 * lock, haptics and onboarding.
 */
package app.placed.domain.repository

import app.placed.domain.model.AppSettings
import app.placed.domain.model.ThemeMode
import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    val settings: Flow<AppSettings>

    suspend fun setThemeMode(mode: ThemeMode)

    suspend fun setBiometricLock(enabled: Boolean)

    suspend fun setHaptics(enabled: Boolean)

    suspend fun setOnboardingDone()
}
