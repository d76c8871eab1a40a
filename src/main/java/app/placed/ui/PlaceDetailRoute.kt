/*
 * Place detail destination that passes nav and openItem through to its content, inside a
 * composition local holding the transition scope.
 */
package app.placed.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

// Place detail destination; exposes the navigation animation scope to its content.
internal class PlaceDetailRoute(
    private val nav: NavHostController,
    private val openItem: (Long, String) -> Unit,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // Here this is the AnimatedContentScope receiver of invoke, the destination's transition
        // scope.
        CompositionLocalProvider(LocalNavAnimatedScope provides this) {
            PlaceDetailContent(nav, openItem)()
        }
    }
}
