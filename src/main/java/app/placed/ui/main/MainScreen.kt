/*
 * Shows the app's main shell: a saveable tab index picks one of four screens, and AnimatedContent
 * swaps them with a scale-and-fade while a glass dock at the bottom reads and changes that index.
 * The tab canvas is marked as a haze source, and the same HazeState reaches the dock through
 * LocalHazeState, linking the blurred dock to the content behind it. The dock's centre button
 * raises a flag that shows a bottom sheet of three add actions, and each action closes the sheet
 * before calling its callback. Back on any tab but Home returns to Home.
 */
package app.placed.ui.main

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.placed.R
import app.placed.core.design.GroupCard
import app.placed.core.design.Label
import app.placed.core.design.GlassSurface
import app.placed.core.design.ListRow
import app.placed.core.design.PlacedIcons
import app.placed.core.design.PlacedTheme
import app.placed.core.design.LocalHazeState
import app.placed.core.design.RowDivider
import app.placed.core.design.pressable
import app.placed.core.design.placedSpring
import app.placed.ui.home.HomeTab
import app.placed.ui.items.ItemsTab
import app.placed.ui.places.PlacesTab
import app.placed.ui.settings.SettingsTab

import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource

/**
 * Order matters: TabBar reads these by index 0 to 3, and MainScreen's when uses the same index to
 * pick the screen, so reordering here alone would pair icons and labels with the wrong content.
 */
private val tabs = listOf(
    Tab(PlacedIcons.home, R.string.tab_home),
    Tab(PlacedIcons.box, R.string.tab_items),
    Tab(PlacedIcons.pin, R.string.tab_places),
    Tab(PlacedIcons.settings, R.string.tab_settings),
)

/** Four sibling tabs behind one bottom dock. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    onSearch: () -> Unit,
    onVoiceSearch: () -> Unit,
    onPhoto: () -> Unit,
    onVoice: () -> Unit,
    onText: () -> Unit,
    onItem: (Long, String) -> Unit,
    onPlace: (Long) -> Unit,
    authenticate: (onSuccess: () -> Unit) -> Boolean,
) {
    val colors = PlacedTheme.colors
    // rememberSaveable keeps the chosen tab across configuration changes, while showAdd uses plain
    // remember, so an open add sheet is not restored.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    var showAdd by remember { mutableStateOf(false) }
    // One remembered instance is shared by the canvas, as source, and the dock, through the
    // composition local; a new instance per recomposition would unlink the two.
    val haze = remember { HazeState() }

    // Enabled only off Home, so on Home the press falls through to the next back handler, and on
    // any other tab it first returns to Home.
    BackHandler(enabled = tab != 0) { tab = 0 }

    Box(Modifier.fillMaxSize().background(colors.background)) {
        // Scale + fade entry, fade exit.
        // The tab's canvas is the haze source the dock refracts.
        AnimatedContent(
            targetState = tab,
            transitionSpec = {
                (fadeIn(tween(220)) + scaleIn(tween(260), initialScale = 0.985f))
                    .togetherWith(fadeOut(tween(140)))
            },
            label = "tabs",
            modifier = Modifier
                .fillMaxSize()
                .hazeSource(haze),
        ) { current ->
            when (current) {
                // HomeTab receives onItem unwrapped, while the Items tab below wraps it to pass
                // the fixed "items" string as the second argument.
                0 -> HomeTab(onSearch, onVoiceSearch, onPhoto, onVoice, onText, onItem)
                1 -> ItemsTab(onItem = { id -> onItem(id, "items") })
                // Any index other than 0, 1 or 2 lands on Settings, which is where index 3 goes.
                2 -> PlacesTab(onPlace)
                else -> SettingsTab(authenticate)
            }
        }

        // Only the dock is inside this provider, so only composables within TabBar see this
        // HazeState; tab content does not.
        CompositionLocalProvider(LocalHazeState provides haze) {
            TabBar(
                selected = tab,
                onSelect = { tab = it },
                onAdd = { showAdd = true },
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }

    // The sheet is composed only while showAdd is true; a swipe or scrim tap calls
    // onDismissRequest, which clears the flag and removes it.
    if (showAdd) {
        // skipPartiallyExpanded opens the sheet straight to full height rather than stopping
        // halfway.
        ModalBottomSheet(
            onDismissRequest = remember { { showAdd = false } },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = colors.background,
            shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            dragHandle = {
                Box(
                    Modifier
                        .padding(top = 10.dp, bottom = 6.dp)
                        .size(36.dp, 5.dp)
                        .clip(CircleShape)
                        .background(colors.textTertiary),
                )
            },
        ) {
            // navigationBarsPadding keeps the last row above the system navigation bar.
            Column(Modifier.padding(horizontal = 20.dp).padding(bottom = 28.dp).navigationBarsPadding()) {
                Label(
                    stringResource(R.string.add_sheet_title),
                    Modifier.padding(start = 4.dp, top = 8.dp, bottom = 16.dp),
                    style = PlacedTheme.type.title2,
                )
                GroupCard {
                    // Each click lambda is remembered keyed on its callback, so a new callback
                    // from the caller rebuilds it; the sheet is hidden before the action runs.
                    ListRow(
                        stringResource(R.string.action_photo),
                        subtitle = stringResource(R.string.add_photo_hint),
                        icon = PlacedIcons.camera,
                        showChevron = true,
                        onClick = remember(onPhoto) { { showAdd = false; onPhoto() } },
                    )
                    RowDivider()
                    ListRow(
                        stringResource(R.string.action_voice),
                        subtitle = stringResource(R.string.add_voice_hint),
                        icon = PlacedIcons.mic,
                        showChevron = true,
                        onClick = remember(onVoice) { { showAdd = false; onVoice() } },
                    )
                    RowDivider()
                    ListRow(
                        stringResource(R.string.action_text),
                        subtitle = stringResource(R.string.add_text_hint),
                        icon = PlacedIcons.edit,
                        showChevron = true,
                        onClick = remember(onText) { { showAdd = false; onText() } },
                    )
                }
            }
        }
    }
}

/**
 * Selection lives in MainScreen and flows down as selected, and taps go back up through onSelect,
 * so this composable holds no state of its own.
 */
@Composable
private fun TabBar(
    selected: Int,
    onSelect: (Int) -> Unit,
    onAdd: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes before widthIn, so the 440dp cap applies to the visible dock: on a 400dp-wide
    // screen it is 400 − 40 = 360dp, and on a 600dp screen it is capped at 440dp and centred. The
    // 34dp radius is half the 68dp height, which fully rounds the ends.
    val colors = PlacedTheme.colors
    // Glass dock over the tab canvas.
    GlassSurface(
        modifier
            .navigationBarsPadding()
            .padding(horizontal = 20.dp, vertical = 12.dp)
            .widthIn(max = 440.dp)
            .fillMaxWidth()
            .height(68.dp),
        shape = RoundedCornerShape(34.dp),
    ) {
        // The four tab items share equal weight, so whatever width the fixed 52dp add button and
        // its 12dp of padding leave is split evenly among them.
        Row(
            Modifier.fillMaxSize().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            TabItem(tabs[0], selected == 0, { onSelect(0) }, Modifier.weight(1f))
            TabItem(tabs[1], selected == 1, { onSelect(1) }, Modifier.weight(1f))

            // Placed between the second and third tabs so the add button sits in the centre;
            // pressing scales it to 0.9 and only calls onAdd.
            Box(
                Modifier
                    .padding(horizontal = 6.dp)
                    .size(52.dp)
                    .clip(CircleShape)
                    .background(colors.accent)
                    .pressable(pressedScale = 0.9f, onClick = onAdd),
                contentAlignment = Alignment.Center,
            ) {
                // This content description is the button's only accessible label, since it shows
                // no text.
                Icon(
                    PlacedIcons.plus,
                    contentDescription = stringResource(R.string.cd_add),
                    Modifier.size(26.dp),
                    colors.onAccent,
                )
            }

            TabItem(tabs[2], selected == 2, { onSelect(2) }, Modifier.weight(1f))
            TabItem(tabs[3], selected == 3, { onSelect(3) }, Modifier.weight(1f))
        }
    }
}

@Composable
private fun TabItem(
    tab: Tab,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = PlacedTheme.colors
    // The selected icon springs up to 1.08 scale; applying it in graphicsLayer changes only
    // drawing, so the column's layout and the row's spacing never shift.
    val scale by animateFloatAsState(if (selected) 1.08f else 1f, placedSpring(500f, 0.55f), label = "tabScale")
    val tint = if (selected) colors.accent else colors.textSecondary
    // Role.Tab together with the selected semantics lets accessibility services announce each item
    // as a tab and report whether it is chosen.
    Column(
        modifier
            .pressable(pressedScale = 0.92f, role = Role.Tab, onClick = onClick)
            .semantics { this.selected = selected }
            .padding(vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The content description is null because the text label below already names the tab.
        Icon(
            tab.icon, null,
            Modifier.size(23.dp).graphicsLayer { scaleX = scale; scaleY = scale },
            tint,
        )
        Spacer(Modifier.height(3.dp))
        // maxLines = 1 keeps every tab one line tall even when a translated label is long.
        Label(stringResource(tab.labelRes), style = PlacedTheme.type.caption, color = tint, maxLines = 1)
    }
}
