/*
 * Stateless singleton, so one instance serves every composition.
 */
package app.placed.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Consumes taps on the lock screen without acting on them.
internal object LockScreenTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures still consumes each tap's pointer events, so the empty lambda turns
        // taps into no-ops.
        detectTapGestures(onTap = {})
    }
}
