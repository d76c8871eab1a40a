package app.placed.ui.settings

/** Feedback messages for the results of Settings actions. */
enum class SettingsMessage { EXPORTED, EXPORT_FAILED, IMPORTED, IMPORT_FAILED, WIPED, HISTORY_CLEARED }
