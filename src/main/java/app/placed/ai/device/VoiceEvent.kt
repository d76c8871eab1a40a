/*
 * Events a voice recognition session emits: readiness, partial and final transcripts, microphone
 * level, and failure.
 */
package app.placed.ai.device

sealed interface VoiceEvent {
    data object Ready : VoiceEvent
    data class Partial(val text: String) : VoiceEvent
    data class Final(val text: String) : VoiceEvent
    /** Microphone loudness level. */
    data class Level(val value: Float) : VoiceEvent
    data class Failed(val quiet: Boolean) : VoiceEvent
}
