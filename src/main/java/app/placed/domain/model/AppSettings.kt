/*
 * Holds user preferences; defaults apply until values are stored.
 */
package app.placed.domain.model

data class AppSettings(
    val onboardingDone: Boolean = false,
    val biometricLock: Boolean = false,
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val haptics: Boolean = true,
)
