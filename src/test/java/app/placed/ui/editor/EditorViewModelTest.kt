/*
 * Checks that EditorViewModel saves the location from the latest sentence even when that
 * sentence's extraction is still pending when save is called. The extraction service wraps
 * DeterministicItemExtractor behind a deferred the test completes by hand. The main looper is
 * idled by polling so queued main-thread work gets run.
 */
package app.placed.ui.editor

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.placed.ai.ItemExtractionService
import app.placed.ai.device.MlKitImageAnalysisService
import app.placed.ai.extraction.DeterministicItemExtractor
import app.placed.data.DataTest
import app.placed.ui.DraftHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class EditorViewModelTest : DataTest() {
    /** An extraction service that answers once [answer] completes, as a slow model does. */
    private var answer = CompletableDeferred(Unit)
    private val extraction = object : ItemExtractionService {
        private val extractor = DeterministicItemExtractor()
        // Each call reads answer when it starts, so calls made after the swap wait on the new
        // deferred.
        override suspend fun extract(text: String) = answer.await().let { extractor.extract(text) }
        override suspend fun extractLocation(text: String) = answer.await().let { extractor.extractLocation(text) }
    }

    /**
     * Idles the paused main looper and sleeps in turns, since completion may arrive from other
     * threads. It stops after 30 seconds without failing and leaves the assertion to catch a
     * timeout.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun saveWhileTheExtractionIsStillWaitingSavesThePathOfTheFinalSentence() {
        val editor = EditorViewModel(
            SavedStateHandle(), items, places, extraction, MlKitImageAnalysisService(context), DraftHolder(), storage,
        )
        editor.onSentenceChange("Paszport", immediate = true)
        idleUntil { editor.state.value.name == "Paszport" }

        // The initial deferred was already complete, so the first sentence went through at once;
        // this open one holds the next extraction.
        answer = CompletableDeferred()
        editor.onSentenceChange("Paszport w biurku", immediate = true)
        // save runs while extraction of the new sentence is blocked. It must not keep the result
        // for Paszport alone, which had no place.
        editor.save()
        answer.complete(Unit)
        idleUntil { editor.state.value.saved }

        // Biurko proves the stored path came from the final sentence.
        assertEquals(listOf("Biurko"), runBlocking { items.observeSummaries().first() }.single().path)
    }
}
