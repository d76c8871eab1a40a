/*
 * Creates the text-to-speech engine on the first speak call and keeps that text in pending until
 * the engine's init callback reports success, then replays it. While the engine is starting, only
 * the most recent text is kept. Stop clears pending, so an engine that is still starting stays
 * silent.
 */
package app.placed.ai.device

import android.content.Context
import android.speech.tts.TextToSpeech
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Speaks text aloud through the platform text-to-speech engine. */
@Singleton
class Speaker @Inject constructor(@ApplicationContext private val context: Context) {

    private var tts: TextToSpeech? = null
    private var ready = false
    private var pending: String? = null

    fun speak(text: String) {
        val engine = tts
        if (engine == null) {
            pending = text
            tts = TextToSpeech(context) { status ->
                ready = status == TextToSpeech.SUCCESS
                val queued = pending
                pending = null
                if (ready && queued != null) speak(queued)
            }
        } else if (ready) {
            engine.language = speechLocale()
            // QUEUE_FLUSH cuts off whatever is currently being spoken.
            engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, "placed")
        } else {
            pending = text
        }
    }

    fun stop() {
        pending = null
        tts?.stop()
    }
}
