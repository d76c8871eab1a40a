/*
 * Wires the place detail screen: back pops the stack, items go to the injected openItem callback,
 * and nested places push another place route.
 */
package app.placed.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.placed.ui.places.PlaceDetailScreen

// Place detail screen: items open with the "place" source, nested places open their own detail route.
internal class PlaceDetailContent(
    private val nav: NavHostController,
    private val openItem: (Long, String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        PlaceDetailScreen(
            onBack = remember(nav) { { nav.popBackStack() } },
            onItem = remember(openItem) { { id -> openItem(id, "place") } },
            onPlace = remember(nav) { { id -> nav.navigate(Routes.place(id)) } },
        )
    }
}
