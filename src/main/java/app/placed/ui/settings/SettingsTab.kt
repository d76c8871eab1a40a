/*
 * Renders the settings screen in Compose. It reads settings and one-shot messages from a view
 * model and sends each user choice back to it through method references. Local remembered state
 * tracks which confirmation dialog is open, the document chosen for import, and whether the
 * offline-AI sheet is visible. Import runs from the picker to a pending URI, then the confirm
 * dialog, then viewModel.import, while export goes straight from the save picker to
 * viewModel.export. Messages are resolved to strings, shown as a Toast and then acknowledged.
 * ThemePicker draws the segmented theme control that feeds viewModel.setTheme.
 */
package app.placed.ui.settings

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.placed.R
import app.placed.core.design.GroupCard
import app.placed.core.design.Label
import app.placed.core.design.LargeTitle
import app.placed.core.design.ListRow
import app.placed.core.design.PlacedAlert
import app.placed.core.design.PlacedIcons
import app.placed.core.design.PlacedSwitch
import app.placed.core.design.PlacedTheme
import app.placed.core.design.RowDivider
import app.placed.core.design.SectionCaption
import app.placed.core.design.pressable
import app.placed.domain.model.ThemeMode
import app.placed.ui.common.maxContentWidth

/**
 * Settings tab: appearance, general, privacy and data sections, plus the import/wipe/lock
 * dialogs and the offline-AI details sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsTab(
    authenticate: (onSuccess: () -> Unit) -> Boolean,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val colors = PlacedTheme.colors
    val context = LocalContext.current
    // Collected with lifecycle awareness, so flow collection pauses while the screen is below
    // STARTED, and every row below reflects the latest emitted settings.
    val settings = viewModel.settings.collectAsStateWithLifecycle()
    val message by viewModel.message.collectAsStateWithLifecycle()
    val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // Null means no dialog; holding a single value guarantees at most one alert is shown at a
    // time.
    val dialog = remember { mutableStateOf<SettingsDialog?>(null) }
    // Carries the picked document from the picker callback to the confirm button. Dismissing the
    // dialog leaves it set, but the next successful pick overwrites it before the dialog reopens.
    var pendingImport by remember { mutableStateOf<Uri?>(null) }
    val showAiInfo = remember { mutableStateOf(false) }

    // SAF launchers — the system file picker, no broad storage permission.
    val exportLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/zip"),
    ) { uri -> uri?.let { viewModel.export(it) } }

    // A null URI means the user backed out of the picker, so nothing happens. A real pick only
    // arms the IMPORT dialog, so the import itself waits for explicit confirmation.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { pendingImport = it; dialog.value = SettingsDialog.IMPORT }
    }

    // Toast-style feedback for one-shot events, then consume them.
    val msgText = message?.let {
        // The when is used as an expression, so it must be exhaustive: adding a SettingsMessage
        // value will not compile until it gets a string here.
        stringResource(
            when (it) {
                SettingsMessage.EXPORTED -> R.string.settings_exported
                SettingsMessage.EXPORT_FAILED -> R.string.settings_export_failed
                SettingsMessage.IMPORTED -> R.string.settings_imported
                SettingsMessage.IMPORT_FAILED -> R.string.settings_import_failed
                SettingsMessage.WIPED -> R.string.settings_wiped
                SettingsMessage.HISTORY_CLEARED -> R.string.settings_history_cleared
            },
        )
    }
    // Keyed on the resolved text, so the effect runs again only when the text changes. Calling
    // messageShown after the Toast tells the view model the event was delivered, so it is not
    // shown again.
    LaunchedEffect(msgText) {
        msgText?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.messageShown()
        }
    }

    // On wide screens the outer Box centres the column, and widthIn caps it at maxContentWidth.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // The top padding is the status-bar inset plus 56dp, so a 24dp inset gives 80dp and the
        // title clears the status bar. The bottom 132dp leaves empty space below the last row.
        Column(
            modifier = Modifier
                .widthIn(max = maxContentWidth)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, top = topInset + 56.dp, end = 20.dp, bottom = 132.dp),
        ) {
            LargeTitle(title = stringResource(R.string.tab_settings))

            // Appearance — theme picker.
            Spacer(Modifier.height(28.dp))
            SectionCaption(stringResource(R.string.settings_appearance))
            // The highlight follows settings.themeMode, so a tap changes the selection only after
            // the view model's settings flow emits the new mode.
            ThemePicker(selected = settings.value.themeMode, onSelect = viewModel::setTheme)

            // General — app-bound language plus haptics.
            Spacer(Modifier.height(28.dp))
            SectionCaption(stringResource(R.string.settings_general))
            GroupCard {
                ListRow(
                    icon = PlacedIcons.phone,
                    title = stringResource(R.string.settings_haptics),
                    trailing = { HapticsSwitch(viewModel, settings) },
                )
                // The per-app language screen exists only from Android 13 (API 33, TIRAMISU). On
                // older versions both the row and its divider are omitted.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    RowDivider()
                    ListRow(
                        icon = PlacedIcons.globe,
                        title = stringResource(R.string.settings_language),
                        subtitle = stringResource(R.string.settings_language_hint),
                        showChevron = true,
                        onClick = {
                            runCatching {
                                // runCatching absorbs the exception thrown if no activity handles
                                // the intent, so the tap silently does nothing on such devices.
                                // The package URI scopes the screen to this app.
                                context.startActivity(
                                    Intent(
                                        Settings.ACTION_APP_LOCALE_SETTINGS,
                                        Uri.fromParts("package", context.packageName, null),
                                    ),
                                )
                            }
                        },
                    )
                }
            }

            // Privacy & AI.
            Spacer(Modifier.height(28.dp))
            SectionCaption(stringResource(R.string.settings_privacy))
            GroupCard {
                SecurityRows(viewModel, authenticate, settings, dialog, showAiInfo)
            }

            // Data.
            Spacer(Modifier.height(28.dp))
            SectionCaption(stringResource(R.string.settings_data))
            GroupCard {
                DataRows(exportLauncher, importLauncher, viewModel, colors, dialog)
            }

            Spacer(Modifier.height(28.dp))
            // The version shown is the literal passed as the format argument of the settings_about
            // string.
            Label(
                text = stringResource(R.string.settings_about, "1.0.0"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                style = PlacedTheme.type.footnote,
                color = colors.textSecondary,
            )
        }
    }

    // ── Dialogs ──────────────────────────────────────────────────────────────
    when (dialog.value) {
        // Confirm imports the pending URI when one exists, then clears both the URI and the
        // dialog. Dismiss closes the dialog only and keeps the URI.
        SettingsDialog.IMPORT -> PlacedAlert(
            title = stringResource(R.string.settings_import_title),
            message = stringResource(R.string.settings_import_body),
            confirmLabel = stringResource(R.string.settings_import_confirm),
            onConfirm = {
                pendingImport?.let { viewModel.import(it) }
                pendingImport = null
                dialog.value = null
            },
            onDismiss = { dialog.value = null },
            destructive = true,
        )
        // Confirm calls wipe and closes the dialog in the same handler. Dismiss leaves the data
        // untouched.
        SettingsDialog.WIPE -> PlacedAlert(
            title = stringResource(R.string.settings_wipe_title),
            message = stringResource(R.string.settings_wipe_body),
            confirmLabel = stringResource(R.string.action_delete),
            onConfirm = { viewModel.wipe(); dialog.value = null },
            onDismiss = { dialog.value = null },
            destructive = true,
        )
        // The alert only informs: both confirm and dismiss just close it.
        SettingsDialog.NO_CREDENTIAL -> PlacedAlert(
            title = stringResource(R.string.settings_lock_unavailable_title),
            message = stringResource(R.string.settings_lock_unavailable_body),
            confirmLabel = stringResource(R.string.action_ok),
            onConfirm = { dialog.value = null },
            onDismiss = { dialog.value = null },
        )
        else -> Unit
    }

    // ── Offline-AI details sheet ─────────────────────────────────────────────
    if (showAiInfo.value) {
        // skipPartiallyExpanded opens the sheet fully at once. Resetting showAiInfo in
        // onDismissRequest removes the sheet from composition, and the flag must be reset or the
        // sheet would stay. The custom drag handle is a 36×5dp pill.
        ModalBottomSheet(
            onDismissRequest = { showAiInfo.value = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            containerColor = colors.background,
            dragHandle = {
                Box(
                    Modifier
                        .padding(top = 10.dp, bottom = 6.dp)
                        .size(width = 36.dp, height = 5.dp)
                        .clip(CircleShape)
                        .background(colors.textTertiary),
                )
            },
        ) {
            // The column scrolls so long translations still fit, and navigationBarsPadding keeps
            // the last paragraph above the navigation bar.
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp)
                    .padding(top = 8.dp, bottom = 32.dp)
                    .navigationBarsPadding(),
            ) {
                Label(stringResource(R.string.ai_info_title), style = PlacedTheme.type.title2)
                Spacer(Modifier.height(16.dp))
                // The paragraphs are drawn in this fixed order, each with 14dp below it; adding
                // one only needs another resource id here.
                listOf(
                    R.string.ai_info_local,
                    R.string.ai_info_photos,
                    R.string.ai_info_voice,
                    R.string.ai_info_remote,
                ).forEach { res ->
                    Label(
                        text = stringResource(res),
                        modifier = Modifier.padding(bottom = 14.dp),
                        style = PlacedTheme.type.callout,
                        color = colors.textSecondary,
                    )
                }
            }
        }
    }
}

/**
 * Segmented control with one equal-width pill per ThemeMode entry. The selected pill gets the
 * surface colour and heavier text, and tapping any pill reports its mode through onSelect without
 * holding state of its own.
 */
@Composable
private fun ThemePicker(selected: ThemeMode, onSelect: (ThemeMode) -> Unit) {
    val colors = PlacedTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colors.fill)
            .padding(3.dp),
    ) {
        // Segments follow the enum's declaration order, and weight(1f) gives each the same share
        // of the row's width.
        ThemeMode.entries.forEach { mode ->
            val isSelected = mode == selected
            // The inner radius is 13dp because the outer radius of 16dp minus the 3dp padding
            // gives 13dp, which keeps the corners concentric. Clip comes before background so the
            // fill is rounded. The RadioButton role together with the selected semantics lets
            // accessibility services announce which option is chosen.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(13.dp))
                    .background(if (isSelected) colors.surface else Color.Transparent)
                    .pressable(role = Role.RadioButton, pressedScale = 0.97f, onClick = { onSelect(mode) })
                    .semantics { this.selected = isSelected }
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                Label(
                    text = stringResource(
                        when (mode) {
                            // This when must stay exhaustive, so a new ThemeMode needs a label
                            // here before it compiles.
                            ThemeMode.SYSTEM -> R.string.theme_system
                            ThemeMode.LIGHT -> R.string.theme_light
                            ThemeMode.DARK -> R.string.theme_dark
                        },
                    ),
                    style = if (isSelected) {
                        // The headline style is copied at subhead font size, so selection changes
                        // the style without changing the text size.
                        PlacedTheme.type.headline.copy(fontSize = PlacedTheme.type.subhead.fontSize)
                    } else {
                        PlacedTheme.type.subhead
                    },
                    maxLines = 1,
                )
            }
        }
    }
}
