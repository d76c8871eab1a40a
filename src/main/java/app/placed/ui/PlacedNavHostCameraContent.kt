/*
 * Shows the camera destination without providing an animation scope. Back pops the camera, and
 * after a save the entry beneath the camera decides where the user lands.
 */
package app.placed.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.placed.ui.camera.CameraScreen
import app.placed.ui.editor.EditorMode

internal class PlacedNavHostCameraContent(
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The check compares destination.route with the editor's raw route pattern, not a
        // filled-in path. On the new-editor branch, popUpTo("camera") with inclusive removes the
        // camera, so pressing back in that editor skips it.
        CameraScreen(
            onBack = remember(nav) { { nav.popBackStack() } },
            onSaved = remember(nav) {
                {
                    // Back to the editor if it opened the camera, else open a new editor in place of the camera
                    if (nav.previousBackStackEntry?.destination?.route == "editor/{mode}?itemId={itemId}") nav.popBackStack() else
                        nav.navigate(Routes.editor(EditorMode.NEW)) { popUpTo("camera") { inclusive = true } }
                }
            },
        )
    }
}
