/*
 * Shows the main screen as one navigation destination and turns each of its actions into a
 * navigation call on the controller or a voice request on the app view model. Item opening and
 * authentication come from the caller and are passed through unchanged.
 */
package app.placed.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.placed.ui.editor.EditorMode
import app.placed.ui.main.MainScreen

internal class PlacedNavHostMainContent(
    private val nav: NavHostController,
    private val appViewModel: AppViewModel,
    private val openItem: (Long, String) -> Unit,
    private val authenticate: (() -> Unit) -> Boolean,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The destination's animation scope is handed to everything under MainScreen through
        // LocalNavAnimatedScope.
        CompositionLocalProvider(LocalNavAnimatedScope provides scope) {
            // Each callback is remembered against the controller or view model, so recomposition
            // reuses the same lambda until that key changes.
            MainScreen(
                onSearch = remember(nav) { { nav.navigate(Routes.search()) } },
                onVoiceSearch = remember(appViewModel) { { appViewModel.openVoice(VoiceMode.SEARCH) } },
                onPhoto = remember(nav) { { nav.navigate("camera") } },
                onVoice = remember(appViewModel) { { appViewModel.openVoice(VoiceMode.SAVE) } },
                onText = remember(nav) { { nav.navigate(Routes.editor(EditorMode.NEW)) } },
                onItem = openItem,
                onPlace = remember(nav) { { id -> nav.navigate(Routes.place(id)) } },
                authenticate = authenticate,
            )
        }
    }
}
