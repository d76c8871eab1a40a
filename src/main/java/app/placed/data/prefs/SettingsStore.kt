/*
 * Persists app settings as key-value preferences and exposes them as a stream of AppSettings. Each
 * setter commits a single-key edit to the same store that the settings flow reads, so collectors
 * receive a fresh AppSettings after every change without polling.
 */
package app.placed.data.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import app.placed.domain.model.AppSettings
import app.placed.domain.model.ThemeMode
import app.placed.domain.repository.SettingsRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class SettingsStore @Inject constructor(
    @ApplicationContext private val context: Context
) : SettingsRepository {

    /**
     * These key names identify the stored values, so renaming one makes earlier saved values read
     * back as defaults.
     */
    private companion object {
        val ONBOARDING = booleanPreferencesKey("onboarding_done")
        val BIOMETRIC = booleanPreferencesKey("biometric_lock")
        val THEME = stringPreferencesKey("theme_mode")
        val HAPTICS = booleanPreferencesKey("haptics")
    }

    /**
     * The app's one preferences DataStore (datastore/settings.preferences_pb). It belongs to this
     * singleton rather than to the process, so each application instance reads its own files.
     */
    private val dataStore: DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("settings") }

    /**
     * Absent keys map to defaults: onboarding and biometric lock off, haptics on.
     */
    override val settings: Flow<AppSettings> = dataStore.data.map { p ->
        AppSettings(
            onboardingDone = p[ONBOARDING] ?: false,
            biometricLock = p[BIOMETRIC] ?: false,
            // Missing or unknown theme names fall back to SYSTEM.
            themeMode = runCatching { ThemeMode.valueOf(p[THEME] ?: "") }.getOrDefault(ThemeMode.SYSTEM),
            haptics = p[HAPTICS] ?: true
        )
    }

    /**
     * A one-way flag, since nothing here ever writes false.
     */
    override suspend fun setOnboardingDone() {
        dataStore.edit { it[ONBOARDING] = true }
    }

    override suspend fun setBiometricLock(enabled: Boolean) {
        dataStore.edit { it[BIOMETRIC] = enabled }
    }

    override suspend fun setThemeMode(mode: ThemeMode) {
        // Stored by enum name, so renaming a ThemeMode constant makes saved values fall back on
        // read.
        dataStore.edit { it[THEME] = mode.name }
    }

    override suspend fun setHaptics(enabled: Boolean) {
        dataStore.edit { it[HAPTICS] = enabled }
    }
}
