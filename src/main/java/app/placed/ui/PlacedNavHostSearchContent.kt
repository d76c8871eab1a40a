/*
 * Shows the search destination inside the same animation-scope provider as the main screen. Back
 * pops the stack, voice search goes through the app view model, and opened items go to the shared
 * openItem callback.
 */
package app.placed.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.placed.ui.search.SearchScreen

internal class PlacedNavHostSearchContent(
    private val nav: NavHostController,
    private val appViewModel: AppViewModel,
    private val openItem: (Long, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        CompositionLocalProvider(LocalNavAnimatedScope provides scope) {
            // The wrapper is keyed on openItem, so a new callback from the caller rebuilds it, and
            // every opened id is passed on with "search" as the second argument.
            SearchScreen(
                onBack = remember(nav) { { nav.popBackStack() } },
                onVoice = remember(appViewModel) { { appViewModel.openVoice(VoiceMode.SEARCH) } },
                onItem = remember(openItem) { { id -> openItem(id, "search") } },
            )
        }
    }
}
