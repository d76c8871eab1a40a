package app.placed.ui.settings

/** The dialogs the Settings tab can show. */
internal enum class SettingsDialog { IMPORT, WIPE, NO_CREDENTIAL }
