/*
 * Animates the receiver from its current value to 1 over 420 ms, starting after a 140 ms delay.
 */
package app.placed.core.design

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun Animatable<Float, AnimationVector1D>.animateCheckProgress() {
    animateTo(1f, tween(durationMillis = 420, delayMillis = 140))
}
