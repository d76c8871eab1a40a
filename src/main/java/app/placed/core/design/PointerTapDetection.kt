/*
 * Suspends while running tap detection with an empty handler, so each tap does nothing.
 */
package app.placed.core.design

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.awaitIgnoredTaps() {
    detectTapGestures(onTap = {})
}
