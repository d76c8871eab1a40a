/*
 * What a voice session is for: SAVE hands the transcript to the editor draft, SEARCH opens search
 * with it.
 */
package app.placed.ui

enum class VoiceMode { SAVE, SEARCH }
