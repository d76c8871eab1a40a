/*
 * Wraps the item detail content in a composition local set to this AnimatedContentScope, so nested
 * composables can reach the destination's transition scope.
 */
package app.placed.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

// Item detail destination; exposes the navigation animation scope to its content.
internal class ItemDetailRoute(
    private val nav: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        CompositionLocalProvider(LocalNavAnimatedScope provides this) {
            // The content object holds only nav, so building it anew on each composition carries
            // no state.
            ItemDetailRouteContent(nav)()
        }
    }
}
