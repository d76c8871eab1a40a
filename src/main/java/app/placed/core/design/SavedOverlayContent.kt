/*
 * Lays out a rounded panel in the surface color holding a faint success-tinted circle with an
 * animated check, above a title-styled label. As an AnimatedVisibilityScope extension it can be
 * called only within that scope.
 */
package app.placed.core.design

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.SavedOverlayContent(colors: PlacedColors, text: String) {
    // Clipping before background gives the fill its 32 dp corners; padding comes last, so it
    // insets the content within that fill.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(32.dp))
            .background(colors.surface)
            .padding(horizontal = 40.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A 44 dp check centered in this 72 dp circle leaves a 14 dp tinted ring on each side.
        Box(
            modifier = Modifier
                .size(72.dp)
                .clip(CircleShape)
                .background(colors.success.copy(alpha = .14f)),
            contentAlignment = Alignment.Center,
        ) {
            AnimatedCheck(Modifier.size(44.dp))
        }
        Spacer(Modifier.height(18.dp))
        Label(text, style = PlacedTheme.type.title2)
    }
}
