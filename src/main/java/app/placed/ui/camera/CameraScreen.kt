/*
 * Opens the platform camera once on entry through the TakePicture activity-result contract and
 * waits on a plain background. A stored picture calls onSaved; a cancelled shot, or no camera
 * app, calls onBack.
 */
package app.placed.ui.camera

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.placed.core.design.PlacedTheme

@Composable
fun CameraScreen(
    onBack: () -> Unit,
    onSaved: () -> Unit,
    viewModel: CameraViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val done by viewModel.done.collectAsStateWithLifecycle()
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        viewModel.onResult(taken)
    }
    // Saved across recreation, so the camera opens once per visit.
    var launched by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (launched) return@LaunchedEffect
        launched = true
        runCatching { camera.launch(viewModel.newShot(context)) }.onFailure { viewModel.onResult(false) }
    }
    LaunchedEffect(done) {
        when (done) {
            true -> onSaved()
            false -> onBack()
            null -> Unit
        }
    }
    Box(Modifier.fillMaxSize().background(PlacedTheme.colors.background))
}
