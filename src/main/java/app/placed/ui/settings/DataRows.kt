/*
 * Each row only starts work. Export and import hand off to the caller's launchers, whose result
 * handlers receive the chosen Uri. Clearing history calls the view model directly. Wipe only sets
 * the shared dialog state, so the actual wipe is left to the caller's dialog handling.
 */
package app.placed.ui.settings

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.placed.R
import app.placed.core.design.ListRow
import app.placed.core.design.PlacedColors
import app.placed.core.design.PlacedIcons
import app.placed.core.design.RowDivider

import java.time.LocalDate

/**
 * The data rows of the Settings tab: export, import, clear history, and
 * wipe. Export and import go through the given activity-result launchers.
 * Wipe is last and danger-tinted, and opens the wipe dialog.
 */
@Composable
internal fun ColumnScope.DataRows(
    exporter: ManagedActivityResultLauncher<String, Uri?>,
    importer: ManagedActivityResultLauncher<Array<String>, Uri?>,
    viewModel: SettingsViewModel,
    colors: PlacedColors,
    dialog: MutableState<SettingsDialog?>,
) {
    // The file name is built at click time rather than at composition, so it always carries the
    // current ISO date, for example placed-YYYY-MM-DD.zip.
    ListRow(
        title = stringResource(R.string.settings_export),
        subtitle = stringResource(R.string.settings_export_hint),
        icon = PlacedIcons.export,
        showChevron = true,
        onClick = remember(exporter) { { exporter.launch("placed-${LocalDate.now()}.zip") } },
    )
    RowDivider()
    // Several MIME types are offered because a ZIP file may be labelled application/zip,
    // x-zip-compressed or plain octet-stream. The picker accepts a file that matches any of them.
    ListRow(
        title = stringResource(R.string.settings_import),
        subtitle = stringResource(R.string.settings_import_hint),
        icon = PlacedIcons.`import`,
        showChevron = true,
        onClick = remember(importer) {
            { importer.launch(arrayOf("application/zip", "application/x-zip-compressed", "application/octet-stream")) }
        },
    )
    RowDivider()
    // Clearing history runs at once with no confirmation, unlike wipe.
    ListRow(
        title = stringResource(R.string.settings_clear_history),
        icon = PlacedIcons.clock,
        onClick = remember(viewModel) { viewModel::clearSearchHistory },
    )
    RowDivider()
    // Title and icon take the danger colour. Clicking only opens the WIPE dialog, so nothing is
    // deleted from this row itself.
    ListRow(
        title = stringResource(R.string.settings_wipe),
        subtitle = stringResource(R.string.settings_wipe_hint),
        icon = PlacedIcons.trash,
        titleColor = colors.danger,
        iconColor = colors.danger,
        onClick = remember { { dialog.value = SettingsDialog.WIPE } },
    )
}
