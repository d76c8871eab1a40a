/*
 * Gives the item detail screen three callbacks: back pops the stack, while move and edit both open
 * the editor route for the given item id and differ only in editor mode.
 */
package app.placed.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.placed.ui.editor.EditorMode
import app.placed.ui.item.ItemDetailScreen

// Item detail screen wired to back navigation and the editor in move or edit mode.
internal class ItemDetailRouteContent(
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke() {
        ItemDetailScreen(
            onBack = remember(nav) { { nav.popBackStack() } },
            onMove = remember(nav) { { id -> nav.navigate(Routes.editor(EditorMode.MOVE, id)) } },
            onEdit = remember(nav) { { id -> nav.navigate(Routes.editor(EditorMode.EDIT, id)) } },
        )
    }
}
