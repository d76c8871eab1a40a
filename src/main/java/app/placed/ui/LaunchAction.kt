package app.placed.ui

/** One-shot actions triggered by incoming intents (custom actions and share). */
enum class LaunchAction { SEARCH, PHOTO, VOICE, TEXT, VOICE_SEARCH, EDITOR }
