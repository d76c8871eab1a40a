/*
 * A full-screen overlay that captures one spoken or typed phrase and hands it to onResult. It
 * walks a small phase machine: STARTING, then LISTENING once a listening attempt begins, FAILED
 * when recognition ends with nothing heard, and TYPING when there is no engine or the microphone
 * is refused. The attempt counter is the single trigger for listening: the entry effect or the
 * permission callback bumps it, and the keyed effect collects voice.listen() into transcript and
 * level. The Waveform composable draws the smoothed mic level as tapered, animated bars.
 */
package app.placed.ui.voice

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import app.placed.R
import app.placed.ai.device.VoiceEvent
import app.placed.ai.device.VoiceRecognitionService
import app.placed.core.design.CircleIconButton
import app.placed.core.design.Label
import app.placed.core.design.LocalReduceMotion
import app.placed.core.design.PlacedIcons
import app.placed.core.design.PlacedTextField
import app.placed.core.design.PlacedTheme
import app.placed.core.design.PrimaryButton
import app.placed.core.design.TintedButton
import app.placed.core.design.awaitIgnoredTaps
import app.placed.core.design.rememberHaptics
import app.placed.ui.VoiceMode
import app.placed.ui.supportsBlur

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

/** Where the overlay stands: waiting for the mic, listening, failed, or taking typed text. */
private enum class Phase { STARTING, LISTENING, FAILED, TYPING }

/** Drives [VoiceRecognitionService]: ask for the mic, show a waveform while listening, hand back the final
 * transcript (or drop to a text field when there is no engine / the user denied). */
@Composable
fun VoiceOverlay(
    mode: VoiceMode,
    voice: VoiceRecognitionService,
    onCancel: () -> Unit,
    onResult: (String) -> Unit,
) {
    val colors = PlacedTheme.colors
    val context = LocalContext.current
    val haptics = rememberHaptics()

    // Starts in STARTING so the idle waveform and listening label show while the permission and
    // engine checks run.
    var phase by remember { mutableStateOf(Phase.STARTING) }
    var transcript by remember { mutableStateOf("") }
    var typed by remember { mutableStateOf("") }
    var level by remember { mutableFloatStateOf(0f) }
    // Listening trigger and effect key: each increment cancels any running listen() collection and
    // starts a fresh one. Zero means no attempt has been made yet.
    var attempt by remember { mutableIntStateOf(0) }
    // Only chooses the TYPING title, telling "permission refused" apart from "no engine".
    var denied by remember { mutableStateOf(false) }

    // A grant bumps attempt, for example 0 to 1, which starts the listening effect. A refusal goes
    // straight to typing instead.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) attempt++ else { denied = true; phase = Phase.TYPING }
    }

    // Once on entry: fall back to typing without an engine, otherwise get the mic permission if needed
    // and start the first listening attempt.
    LaunchedEffect(Unit) {
        if (!voice.isAvailable) {
            phase = Phase.TYPING
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is already held, so this moves attempt from 0 to 1 and starts listening
            // without a prompt.
            attempt++
        } else {
            // The outcome arrives asynchronously in the launcher callback above, which either
            // starts listening or switches to typing.
            permission.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    // Keyed on attempt, so a retry cancels the previous coroutine and its flow collection before a
    // new one begins.
    LaunchedEffect(attempt) {
        // The first composition runs this with 0, so nothing listens before the entry checks or
        // the permission grant bump the counter.
        if (attempt == 0) return@LaunchedEffect
        phase = Phase.LISTENING
        // Reset before each attempt so a retry never shows the previous transcript or a stale bar
        // height.
        transcript = ""
        level = 0f
        // collect suspends here until the flow completes or the effect is cancelled by a new
        // attempt or by the overlay leaving composition.
        voice.listen().collect { event ->
            when (event) {
                // Ready and Final give haptic cues. Level and Partial only update state, which
                // drives the waveform and the live transcript label.
                VoiceEvent.Ready -> haptics.tap()
                is VoiceEvent.Level -> level = event.value
                is VoiceEvent.Partial -> transcript = event.text
                is VoiceEvent.Final -> { haptics.confirm(); onResult(event.text) }
                is VoiceEvent.Failed -> {
                    // Keep whatever was captured rather than throwing the user's words away.
                    if (transcript.isNotBlank()) onResult(transcript) else { haptics.reject(); phase = Phase.FAILED }
                }
            }
        }
    }

    // The scrim is more opaque where blur is unavailable, so the overlay stays readable over the
    // content behind it without a blur effect.
    Box(
        Modifier
            .fillMaxSize()
            .background(colors.background.copy(alpha = if (supportsBlur) 0.78f else 0.97f))
            // Absorb taps so nothing behind the scrim receives them.
            .pointerInput(Unit) { awaitIgnoredTaps() }
            .systemBarsPadding()
            .imePadding(),
    ) {
        Column(
            Modifier
                .align(Alignment.Center)
                .widthIn(max = 520.dp)
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (phase) {
                Phase.STARTING, Phase.LISTENING -> {
                    // During STARTING the bars get level 0, so only the idle baseline ripple is
                    // drawn until listening begins.
                    Waveform(level = if (phase == Phase.LISTENING) level else 0f, color = colors.accent, modifier = Modifier.fillMaxWidth().height(120.dp))
                    Spacer(Modifier.height(28.dp))
                    Label(stringResource(R.string.voice_listening), style = PlacedTheme.type.headline, color = colors.textSecondary)
                    Spacer(Modifier.height(16.dp))
                    Label(
                        transcript.ifBlank {
                            // The hint matches the mode, using the search wording for SEARCH and
                            // the save wording otherwise.
                            stringResource(if (mode == VoiceMode.SEARCH) R.string.voice_hint_search else R.string.voice_hint_save)
                        },
                        style = PlacedTheme.type.title2,
                        color = if (transcript.isBlank()) colors.textTertiary else colors.textPrimary,
                        align = TextAlign.Center,
                        // Polite live region so screen readers announce the transcript as it updates.
                        modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                    )
                }
                Phase.FAILED -> {
                    Label(stringResource(R.string.voice_failed_title), style = PlacedTheme.type.title2, align = TextAlign.Center)
                    Spacer(Modifier.height(8.dp))
                    Label(stringResource(R.string.voice_failed_body), color = colors.textSecondary, align = TextAlign.Center)
                    Spacer(Modifier.height(28.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Typing instead keeps the current attempt value, so no listening
                        // restarts. Retry bumps attempt, and the effect puts the phase back to
                        // LISTENING.
                        TintedButton(stringResource(R.string.voice_type_instead), { phase = Phase.TYPING }, Modifier.weight(1f), icon = PlacedIcons.text)
                        TintedButton(stringResource(R.string.voice_retry), { attempt++ }, Modifier.weight(1f), icon = PlacedIcons.mic)
                    }
                }
                Phase.TYPING -> {
                    // The denied flag set by the permission callback picks the title. The body
                    // text below is the same in both cases.
                    Label(
                        stringResource(if (denied) R.string.voice_denied_title else R.string.voice_unavailable_title),
                        style = PlacedTheme.type.title2,
                        align = TextAlign.Center,
                    )
                    Spacer(Modifier.height(8.dp))
                    Label(stringResource(R.string.voice_unavailable_body), color = colors.textSecondary, align = TextAlign.Center)
                    Spacer(Modifier.height(24.dp))
                    PlacedTextField(
                        value = typed,
                        onValueChange = { typed = it },
                        placeholder = stringResource(if (mode == VoiceMode.SEARCH) R.string.search_placeholder else R.string.editor_sentence_hint),
                        singleLine = false,
                        maxLines = 2,
                        imeAction = ImeAction.Done,
                        onImeAction = { if (typed.isNotBlank()) onResult(typed.trim()) },
                    )
                    Spacer(Modifier.height(16.dp))
                    // Disabled while typed is blank, so the trimmed text it sends is never empty.
                    PrimaryButton(
                        stringResource(R.string.action_continue),
                        { onResult(typed.trim()) },
                        Modifier.fillMaxWidth(),
                        enabled = typed.isNotBlank(),
                    )
                }
            }
        }

        // Controls are always reachable: closing is never gated behind recognition.
        Row(
            Modifier.align(Alignment.BottomCenter).padding(bottom = 36.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircleIconButton(PlacedIcons.close, stringResource(R.string.action_cancel), onCancel, diameter = 60.dp, containerColor = colors.surface)
            // The confirm button appears only while listening with some partial text. It sends
            // that partial transcript as is, without waiting for a Final event.
            if (phase == Phase.LISTENING && transcript.isNotBlank()) {
                CircleIconButton(
                    PlacedIcons.check,
                    stringResource(R.string.action_done),
                    { onResult(transcript) },
                    diameter = 60.dp,
                    tint = colors.onAccent,
                    containerColor = colors.accent,
                )
            }
        }
    }
}

/**
 * Animated bar waveform driven by the live mic level.
 */
@Composable
private fun Waveform(level: Float, color: Color, modifier: Modifier = Modifier) {
    val reduceMotion = LocalReduceMotion.current
    // The spring smooths jumps between discrete Level events, so bars ease toward each new value
    // instead of snapping.
    val smoothed by animateFloatAsState(level, spring(dampingRatio = 0.7f, stiffness = 220f), label = "level")
    // With reduced motion the phase is fixed at 0. The bars then hold a static shape and move only
    // with the smoothed level.
    val phase = if (reduceMotion) 0f else {
        val transition = rememberInfiniteTransition(label = "wave")
        // The phase sweeps 0 to 2π linearly every 2200 ms and restarts. Because sin is periodic,
        // the restart is seamless.
        val value by transition.animateFloat(
            0f,
            (2 * PI).toFloat(),
            infiniteRepeatable(tween(2200, easing = LinearEasing), RepeatMode.Restart),
            label = "phase",
        )
        value
    }

    Canvas(modifier) {
        val bars = 31
        // 31 bars and 30 gaps all share one width, so the width is divided into 61 slots. For
        // example, a 610 px width gives 10 px slots, with bar i drawn at x = 20·i.
        val spacing = size.width / (bars * 2 - 1)
        // With 31 bars the centre index is 15.
        val centre = (bars - 1) / 2f
        for (i in 0 until bars) {
            // Taper toward the edges.
            val taper = 1f - (abs(i - centre) / centre).let { it * it }
            // The wave factor ranges from 0.10 to 1.0, with the phase doubled so this ripple runs
            // twice as fast as the baseline.
            val wave = (0.55f + 0.45f * sin(phase * 2 + i * 0.55f))
            // A baseline between 0.06 and 0.11 keeps a faint shimmer at zero level. The level adds
            // on top, scaled by taper and wave, so the edge bars (taper 0) never rise above the
            // baseline.
            val sample = (0.06f + 0.05f * (sin(phase + i * 0.4f) * 0.5f + 0.5f)) + smoothed * taper * wave
            // The sample is clamped to between 4% and 100% of the height. A centre bar at level 1
            // and wave 1 reaches about 1.11, which is capped to the full height.
            val barHeight = size.height * sample.coerceIn(0.04f, 1f)
            drawRoundRect(
                color = color.copy(alpha = 0.35f + 0.65f * taper),
                topLeft = Offset(i * spacing * 2, (size.height - barHeight) / 2),
                size = Size(spacing, barHeight),
                cornerRadius = CornerRadius(spacing / 2),
            )
        }
    }
}
