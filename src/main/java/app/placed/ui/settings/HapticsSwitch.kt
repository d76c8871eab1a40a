/*
 * Shows the haptics switch with the stored haptics value and sends each toggle to the view model.
 */
package app.placed.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import app.placed.core.design.PlacedSwitch
import app.placed.domain.model.AppSettings

/** Haptics switch shown in a Settings row. */
@Composable
internal fun HapticsSwitch(viewModel: SettingsViewModel, settings: State<AppSettings>) {
    // Keying remember on viewModel keeps the same callback across recompositions until a new view
    // model is passed.
    PlacedSwitch(
        checked = settings.value.haptics,
        onCheckedChange = remember(viewModel) { viewModel::setHaptics },
    )
}
