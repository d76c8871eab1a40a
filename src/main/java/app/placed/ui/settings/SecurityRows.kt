/*
 * Three Settings rows separated by dividers read the lock state from the shared settings State.
 * They write only to the caller-owned dialog and showAiInfo states, and the caller decides what
 * those show. The view model changes only when the lock is switched off or when authentication
 * calls back.
 */
package app.placed.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.placed.R
import app.placed.core.design.ListRow
import app.placed.core.design.PlacedIcons
import app.placed.core.design.PlacedSwitch
import app.placed.core.design.RowDivider
import app.placed.domain.model.AppSettings

/**
 * The biometric-lock, AI and encryption rows of the Settings tab.
 *
 * Turning the lock off takes effect at once; turning it on first requires
 * authentication, and if authentication cannot run the no-credential dialog
 * is shown instead. The encryption row is informational only.
 */
@Composable
internal fun ColumnScope.SecurityRows(
    viewModel: SettingsViewModel,
    authenticate: (onSuccess: () -> Unit) -> Boolean,
    settings: State<AppSettings>,
    dialog: MutableState<SettingsDialog?>,
    showAiInfo: MutableState<Boolean>,
) {
    ListRow(
        title = stringResource(R.string.settings_lock),
        subtitle = stringResource(R.string.settings_lock_hint),
        icon = PlacedIcons.lock,
        trailing = {
            PlacedSwitch(
                checked = settings.value.biometricLock,
                onCheckedChange = remember(viewModel, authenticate) {
                    { enabled -> if (!enabled) viewModel.setLock(false) else {
                        // authenticate returns at once, telling whether authentication could
                        // start. The lock is enabled only inside the callback, so the switch keeps
                        // showing the stored value until then.
                        val started = authenticate { viewModel.setLock(true) }
                        // A false return is taken to mean authentication is unavailable, so the
                        // lock stays off and the no-credential dialog opens.
                        if (!started) dialog.value = SettingsDialog.NO_CREDENTIAL
                    } }
                },
            )
        },
    )
    RowDivider()
    // Clicking only sets showAiInfo and leaves settings untouched.
    ListRow(
        title = stringResource(R.string.settings_ai),
        subtitle = stringResource(R.string.settings_ai_hint),
        icon = PlacedIcons.sparkle,
        showChevron = true,
        onClick = remember { { showAiInfo.value = true } },
    )
    RowDivider()
    // With no switch or onClick, this row only displays text.
    ListRow(
        title = stringResource(R.string.settings_encryption),
        subtitle = stringResource(R.string.settings_encryption_hint),
        icon = PlacedIcons.shield,
    )
}
