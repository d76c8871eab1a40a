/*
 * Full-screen overlays drawn over the screen that calls them: the confirmation alert and the
 * "saved" check. Both lay a scrim over everything below it that swallows taps (awaitIgnoredTaps),
 * so nothing behind reacts while they show.
 */
package app.placed.core.design

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.placed.R

/**
 * Modal question with Cancel and a confirm button; confirm is drawn in the danger color when
 * destructive. Back and Cancel call onDismiss; the caller removes the alert.
 */
@Composable
fun PlacedAlert(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    destructive: Boolean = false,
    dismissLabel: String = stringResource(R.string.action_cancel),
) {
    val colors = PlacedTheme.colors
    BackHandler(onBack = onDismiss)
    Box(
        Modifier.fillMaxSize().background(colors.scrim).pointerInput(Unit) { awaitIgnoredTaps() },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            Modifier
                .padding(32.dp)
                .widthIn(max = 360.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(colors.surface)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Label(title, style = PlacedTheme.type.title3, align = TextAlign.Center)
            Spacer(Modifier.height(8.dp))
            Label(message, style = PlacedTheme.type.subhead, color = colors.textSecondary, align = TextAlign.Center)
            Spacer(Modifier.height(20.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                TintedButton(dismissLabel, onDismiss, Modifier.weight(1f), tint = colors.textSecondary)
                TintedButton(confirmLabel, onConfirm, Modifier.weight(1f), tint = if (destructive) colors.danger else colors.accent)
            }
        }
    }
}

/** The saved check over a scrim, shown while visible is true; contentDescription is also its label. */
@Composable
fun SavedOverlay(visible: Boolean, contentDescription: String, modifier: Modifier = Modifier) {
    val colors = PlacedTheme.colors
    AnimatedVisibility(visible, modifier, enter = fadeIn(placedSpring()), exit = fadeOut(placedSpring())) {
        Box(
            Modifier
                .fillMaxSize()
                .background(colors.scrim)
                .pointerInput(Unit) { awaitIgnoredTaps() }
                .semantics { this.contentDescription = contentDescription },
            contentAlignment = Alignment.Center,
        ) {
            SavedOverlayContent(colors, contentDescription)
        }
    }
}
