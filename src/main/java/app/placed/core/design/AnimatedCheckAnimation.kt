/*
 * Animates the receiver from its current value to 1 over 420 ms, starting after a 140 ms delay.
 * AnimatedCheck draws a check mark stroke by stroke along that progress.
 */
package app.placed.core.design

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke

private suspend fun Animatable<Float, AnimationVector1D>.animateCheckProgress() {
    animateTo(1f, tween(durationMillis = 420, delayMillis = 140))
}

/** A check mark that draws itself once on entering composition; fully drawn at once under reduce motion. */
@Composable
fun AnimatedCheck(modifier: Modifier = Modifier, color: Color = PlacedTheme.colors.success) {
    val reduceMotion = LocalReduceMotion.current
    val progress = remember { Animatable(if (reduceMotion) 1f else 0f) }
    LaunchedEffect(Unit) { progress.animateCheckProgress() }
    Canvas(modifier) {
        val check = Path().apply {
            moveTo(size.width * 0.2f, size.height * 0.52f)
            lineTo(size.width * 0.42f, size.height * 0.74f)
            lineTo(size.width * 0.8f, size.height * 0.3f)
        }
        val measure = PathMeasure().apply { setPath(check, false) }
        val drawn = Path()
        measure.getSegment(0f, measure.length * progress.value, drawn, true)
        drawPath(drawn, color, style = Stroke(size.width * 0.1f, cap = StrokeCap.Round, join = StrokeJoin.Round))
    }
}
