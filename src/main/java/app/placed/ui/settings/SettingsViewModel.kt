/*
 * Exposes the app's settings to the settings screen and forwards theme, haptics and lock toggles
 * to the settings repository. Backup export, import, full wipe and search-history clearing all go
 * through one helper, which raises busy while they run and then sets message to their outcome. The
 * screen must call messageShown after showing it. Setting changes reach settings only when the
 * repository's flow emits again.
 */
package app.placed.ui.settings

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.placed.data.backup.BackupManager
import app.placed.domain.model.AppSettings
import app.placed.domain.model.ThemeMode
import app.placed.domain.repository.SearchHistoryRepository
import app.placed.domain.repository.SettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
    private val repository: SettingsRepository,
    private val backup: BackupManager,
    private val searchHistory: SearchHistoryRepository,
) : ViewModel() {

    /**
     * Holds the default AppSettings() until the repository emits. It keeps collecting for 5
     * seconds after the last subscriber leaves, so a brief gap such as a configuration change does
     * not restart the upstream flow.
     */
    val settings: StateFlow<AppSettings> = repository.settings
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AppSettings())

    /** Result of the last import, export, wipe or history clear; reset by [messageShown]. */
    val message = MutableStateFlow<SettingsMessage?>(null)

    /** True while an import, export, wipe or history clear is running. */
    val busy = MutableStateFlow(false)

    fun setTheme(mode: ThemeMode) {
        viewModelScope.launch { repository.setThemeMode(mode) }
    }

    fun setHaptics(enabled: Boolean) {
        viewModelScope.launch { repository.setHaptics(enabled) }
    }

    fun setLock(enabled: Boolean) {
        viewModelScope.launch { repository.setBiometricLock(enabled) }
    }

    fun messageShown() {
        message.value = null
    }

    /** Exports a backup to [target]. */
    fun export(target: Uri) = launchBusy {
        // The Result from the backup manager picks the message, and the failure's cause is not
        // kept.
        backup.export(target)
            .onSuccess { message.value = SettingsMessage.EXPORTED }
            .onFailure { message.value = SettingsMessage.EXPORT_FAILED }
    }

    /** Restores a backup from [source]. */
    fun import(source: Uri) = launchBusy {
        backup.import(source)
            .onSuccess { message.value = SettingsMessage.IMPORTED }
            .onFailure { message.value = SettingsMessage.IMPORT_FAILED }
    }

    /** Wipes all stored data. */
    fun wipe() = launchBusy {
        // There is no failure message here: if wipeAll throws, message is left unchanged and only
        // busy is reset.
        backup.wipeAll()
        message.value = SettingsMessage.WIPED
    }

    fun clearSearchHistory() = launchBusy {
        searchHistory.clear()
        message.value = SettingsMessage.HISTORY_CLEARED
    }

    private fun launchBusy(block: suspend () -> Unit) {
        // A call made while busy is true is dropped, not queued.
        if (busy.value) return
        viewModelScope.launch {
            busy.value = true
            try {
                block()
            } finally {
                busy.value = false
            }
        }
    }
}
