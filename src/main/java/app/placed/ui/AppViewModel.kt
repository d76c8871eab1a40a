/*
 * Holds app-wide UI state: settings, the unlock flag with its background re-lock timer, the voice
 * session and a one-shot pendingAction. handleIntent maps custom actions directly to a
 * LaunchAction and sends shares through handleShare, which imports photos, fills the singleton
 * DraftHolder and posts EDITOR. The UI reads pendingAction and calls consumeAction after acting on
 * it.
 */
package app.placed.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.placed.ai.device.VoiceRecognitionService
import app.placed.data.photos.PhotoStorage
import app.placed.domain.model.AppSettings
import app.placed.domain.repository.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Central ViewModel: holds app settings, the lock flag, the cross-screen draft, and pending
 * actions from incoming intents (custom actions and the share sheet all land here as simple
 * [LaunchAction] events).
 */
@HiltViewModel
class AppViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val draft: DraftHolder,
    private val photoStorage: PhotoStorage,
    val voice: VoiceRecognitionService,
) : ViewModel() {

    companion object {
        const val ACTION_SEARCH = "app.placed.action.SEARCH"
        const val ACTION_VOICE_SEARCH = "app.placed.action.VOICE_SEARCH"
        const val ACTION_TEXT = "app.placed.action.TEXT"
        const val ACTION_PHOTO = "app.placed.action.PHOTO"
        const val ACTION_VOICE = "app.placed.action.VOICE"

        /** Re-lock the app after it has been in the background this long. */
        private const val RELOCK_AFTER_MS = 30_000L

        /** A share can carry many photos, but never an unbounded amount. */
        private const val MAX_SHARED_PHOTOS = 8
    }

    /**
     * Collection starts eagerly with null as the initial value, so null means settings have not
     * arrived yet.
     */
    val settings: StateFlow<AppSettings?> = settingsRepository.settings
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Holds at most one action, so a newer intent overwrites one that has not been consumed.
     */
    val pendingAction = MutableStateFlow<LaunchAction?>(null)

    var unlocked by mutableStateOf(false)
        private set

    /**
     * Zero means no onStop since the last onStart, which skips the re-lock check.
     */
    private var stoppedAt = 0L

    /** Current voice session (see [VoiceMode]), or null when closed. */
    var voiceMode by mutableStateOf<VoiceMode?>(null)
        private set

    /**
     * Compared by identity, so the same Intent object is never handled twice, while a new Intent
     * with equal content still is.
     */
    private var handledIntent: Intent? = null

    fun unlock() { unlocked = true }

    fun onStop() { stoppedAt = System.currentTimeMillis() }

    /**
     * Example: stopped at 1,000 ms and started at 32,000 ms gives 31,000 > 30,000, so the lock
     * returns; a gap of exactly 30,000 keeps it open.
     */
    fun onStart() {
        if (stoppedAt != 0L && System.currentTimeMillis() - stoppedAt > RELOCK_AFTER_MS) {
            unlocked = false
        }
        stoppedAt = 0L
    }

    fun openVoice(mode: VoiceMode) { voiceMode = mode }

    fun closeVoice() { voiceMode = null }

    fun setDraftText(text: String) { draft.text.value = text }

    fun consumeAction() { pendingAction.value = null }

    fun finishOnboarding() {
        viewModelScope.launch { settingsRepository.setOnboardingDone() }
    }

    fun handleIntent(intent: Intent?) {
        if (intent == null || intent === handledIntent) return
        handledIntent = intent
        when (intent.action) {
            ACTION_SEARCH -> pendingAction.value = LaunchAction.SEARCH
            ACTION_TEXT -> pendingAction.value = LaunchAction.TEXT
            ACTION_PHOTO -> pendingAction.value = LaunchAction.PHOTO
            ACTION_VOICE_SEARCH -> pendingAction.value = LaunchAction.VOICE_SEARCH
            ACTION_VOICE -> pendingAction.value = LaunchAction.VOICE
            Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE -> handleShare(intent)
        }
    }

    /**
     * Receives a system share: shared photos are imported via [PhotoStorage.import], shared text
     * becomes the draft text, and the editor is requested to open with both.
     */
    private fun handleShare(intent: Intent) {
        // ACTION_SEND carries at most one EXTRA_STREAM Uri and ACTION_SEND_MULTIPLE a list; a
        // missing extra gives an empty list.
        val streams = when (intent.action) {
            Intent.ACTION_SEND_MULTIPLE -> streams(intent)
            else -> listOfNotNull(stream(intent))
        }
        val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
        viewModelScope.launch {
            // Only the first MAX_SHARED_PHOTOS Uris are tried, and null imports are dropped: 10
            // Uris with one failure among the first 8 give 7 paths.
            val imported = streams.take(MAX_SHARED_PHOTOS).mapNotNull { photoStorage.import(it) }
            // A share with no imported photo and blank text leaves the existing draft untouched.
            if (imported.isEmpty() && sharedText.isBlank()) return@launch
            // Clearing first makes a share replace the draft, since addPhotos appends.
            draft.clear()
            // Shared text is capped at its first 500 characters.
            draft.text.value = sharedText.take(500)
            draft.addPhotos(imported)
            pendingAction.value = LaunchAction.EDITOR
        }
    }

    private fun stream(intent: Intent): Uri? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(Intent.EXTRA_STREAM)
        }

    private fun streams(intent: Intent): List<Uri> =
        (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
            }
            ).orEmpty()
}
