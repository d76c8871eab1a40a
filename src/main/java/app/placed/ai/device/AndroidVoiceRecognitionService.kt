/*
 * Streams one speech-recognition session as VoiceEvent values: each collection builds a
 * recognizer, registers a listener that turns platform callbacks into events, and starts
 * listening. The session ends when the recognizer reports a result or an error, which closes the
 * flow, or when the collector cancels; either way awaitClose cancels and destroys the recognizer.
 * All of it runs on the main thread, as SpeechRecognizer requires.
 */
package app.placed.ai.device

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * The Android [SpeechRecognizer] bridge. On-device recognition (API 31+) is preferred;
 * the platform recognizer is the fallback where it is unavailable. The flow runs on the
 * main thread.
 */
@Singleton
class AndroidVoiceRecognitionService @Inject constructor(
    @ApplicationContext private val context: Context,
) : VoiceRecognitionService {

    /**
     * Re-evaluated on every read; on-device recognition needs API 31 (S) and a device that
     * supports it.
     */
    private val onDevice: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            SpeechRecognizer.isOnDeviceRecognitionAvailable(context)

    override val isAvailable: Boolean
        get() = onDevice || SpeechRecognizer.isRecognitionAvailable(context)

    override fun listen(): Flow<VoiceEvent> = callbackFlow {
        val recognizer: SpeechRecognizer =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && onDevice) {
                SpeechRecognizer.createOnDeviceSpeechRecognizer(context)
            } else {
                @Suppress("DEPRECATION")
                SpeechRecognizer.createSpeechRecognizer(context)
            }
        recognizer.setRecognitionListener(object : RecognitionListener {
            // let {} discards the ChannelResult so the override returns Unit.
            override fun onReadyForSpeech(params: Bundle?) = trySend(VoiceEvent.Ready).let {}
            // Example: an rmsdB of 4 gives (4 + 2) / 12 = 0.5, while 13 gives 1.25, which is
            // clamped to 1.
            override fun onRmsChanged(rmsdB: Float) {
                // Map rmsdB from roughly -2..10 onto 0..1.
                trySend(VoiceEvent.Level(((rmsdB + 2f) / 12f).coerceIn(0f, 1f)))
            }
            override fun onBeginningOfSpeech() = Unit
            override fun onBufferReceived(buffer: ByteArray?) = Unit
            override fun onEndOfSpeech() = Unit
            override fun onError(error: Int) {
                // No match and speech timeout count as quiet failures; any other error code is not
                // quiet.
                val quiet = error == SpeechRecognizer.ERROR_NO_MATCH ||
                    error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT
                trySend(VoiceEvent.Failed(quiet = quiet))
                // Closing the channel ends collection and triggers the awaitClose teardown.
                close()
            }
            override fun onResults(results: Bundle?) {
                // Only the first hypothesis is used; a missing bundle, a missing list or blank
                // text becomes a quiet failure.
                val heard = results
                    ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                    ?.firstOrNull().orEmpty()
                if (heard.isNotBlank()) trySend(VoiceEvent.Final(heard))
                else trySend(VoiceEvent.Failed(quiet = true))
                close()
            }
            override fun onPartialResults(partialResults: Bundle?) {
                // Blank partial hypotheses are dropped rather than emitted.
                partialResults
                    ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                    ?.firstOrNull()
                    ?.takeIf { it.isNotBlank() }
                    ?.let { trySend(VoiceEvent.Partial(it)) }
            }
            override fun onEvent(eventType: Int, params: Bundle?) = Unit
        })

        recognizer.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                )
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, speechLocale().toLanguageTag())
                putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
            },
        )

        // Suspends until close() or collector cancellation, then releases the recognizer.
        awaitClose {
            recognizer.cancel()
            recognizer.destroy()
        }
    }.flowOn(Dispatchers.Main.immediate)
}
