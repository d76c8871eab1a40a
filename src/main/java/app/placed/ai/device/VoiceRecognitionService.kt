/*
 * Contract for checking speech recognition availability and streaming its events.
 */
package app.placed.ai.device

import kotlinx.coroutines.flow.Flow

interface VoiceRecognitionService {
    val isAvailable: Boolean
    fun listen(): Flow<VoiceEvent>
}
