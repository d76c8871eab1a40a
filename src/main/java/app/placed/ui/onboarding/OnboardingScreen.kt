/*
 * Builds the first-run intro as a three-page horizontal pager whose shared `pagerState` drives
 * everything else on screen. From it come the Skip label's visibility, the progress dot widths and
 * colours, the call-to-action text, and which page's illustration counts as active. `advancePage`
 * reads that same state and scrolls it from a coroutine tied to this composition. Each
 * illustration passes its active flag to `appear`, which fades and scales tiles in or out.
 * `floating` supplies idle offsets that tiles apply in `graphicsLayer`. `onDone` is reached either
 * from Skip or from the button on the last page.
 */
package app.placed.ui.onboarding

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.placed.R
import app.placed.core.design.Label
import app.placed.core.design.LocalReduceMotion
import app.placed.core.design.PlacedIcons
import app.placed.core.design.PlacedTheme
import app.placed.core.design.PrimaryButton
import app.placed.core.design.placedSpring
import app.placed.core.design.pressable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * First-show intro: three pages, skippable until the last one.
 *
 * Every title and body string comes from `stringResource`. The illustrations are
 * composed from icon tiles; they settle into place on appear (scale + opacity) and
 * drift gently while idle. Under reduce-motion they appear instantly and stay still.
 */

private const val PAGES = 3

/**
 * The screen only calls `onDone` from Skip or the final button; it keeps no record of completion
 * itself.
 */
@Composable
fun OnboardingScreen(onDone: () -> Unit) {
  val colors = PlacedTheme.colors
  // The page count comes from a lambda that always returns `PAGES`, so page indices run 0 to 2.
  val pagerState = rememberPagerState(pageCount = { PAGES })
  val scope = rememberCoroutineScope()
  // `currentPage` follows swipes as well as button taps, so the Skip label and button text change
  // as soon as the pager settles on a new page.
  val onLast = pagerState.currentPage == PAGES - 1

  Column(
      modifier =
          Modifier.fillMaxSize()
              .background(colors.background)
              .statusBarsPadding()
              .navigationBarsPadding(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // ---- Skip (hidden on the last page) ----
    Box(
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart,
    ) {
      // The Box keeps its fixed 56dp height even when Skip is removed on the last page, so the
      // pager below does not jump upward.
      if (!onLast) {
        Label(
            text = stringResource(R.string.onboarding_skip),
            style = PlacedTheme.type.callout,
            color = colors.textSecondary,
            modifier = Modifier.align(Alignment.CenterEnd).pressable(onClick = onDone).padding(8.dp),
        )
      }
    }

    // ---- Pages: illustration + copy ----
    HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
      val active = pagerState.currentPage == page
      // `active` is true only for the current page; neighbours composed during a swipe get false,
      // so their tiles shrink and fade, and the entrance replays whenever a page becomes current
      // again.
      Column(
          modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp),
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Box(
            modifier = Modifier.size(260.dp),
            contentAlignment = Alignment.Center,
        ) {
          // Pages 0 and 1 are matched explicitly and every other index falls to the last
          // illustration; the title and body lookups below use the same mapping.
          when (page) {
            0 -> MemoryIllustration(active)
            1 -> CaptureIllustration(active)
            else -> AskIllustration(active)
          }
        }
        Spacer(Modifier.height(40.dp))
        val titleRes =
            when (page) {
              0 -> R.string.onboarding_1_title
              1 -> R.string.onboarding_2_title
              else -> R.string.onboarding_3_title
            }
        val bodyRes =
            when (page) {
              0 -> R.string.onboarding_1_body
              1 -> R.string.onboarding_2_body
              else -> R.string.onboarding_3_body
            }
        Label(
            text = stringResource(titleRes),
            style = PlacedTheme.type.largeTitle,
            align = TextAlign.Center,
            modifier = Modifier.widthIn(max = 420.dp),
        )
        Spacer(Modifier.height(14.dp))
        Label(
            text = stringResource(bodyRes),
            color = colors.textSecondary,
            align = TextAlign.Center,
            modifier = Modifier.widthIn(max = 360.dp),
        )
      }
    }

    // ---- Progress dots ----
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
      // Each dot animates its width with a spring, from 7dp to 22dp. With a 7dp height and a
      // CircleShape clip, the wide dot reads as a pill. For example, on page 1 the widths are 7,
      // 22 and 7, which with two 8dp gaps makes the row 52dp wide.
      repeat(PAGES) { i ->
        val width by
            animateDpAsState(
                targetValue = if (pagerState.currentPage == i) 22.dp else 7.dp,
                animationSpec = placedSpring(),
                label = "dot",
            )
        // The colour switches at once while the width animates, so the accent appears before the
        // pill finishes growing.
        Box(
            modifier =
                Modifier.height(7.dp)
                    .width(width)
                    .clip(CircleShape)
                    .background(if (pagerState.currentPage == i) colors.accent else colors.textTertiary),
        )
      }
    }

    Spacer(Modifier.height(28.dp))

    // The lambda captures `onLast` by value, so keying `remember` on it rebuilds the handler when
    // the last page is reached; otherwise the button would keep scrolling instead of finishing.
    val advance =
        remember(onLast, onDone, scope, pagerState) { { advancePage(onLast, scope, pagerState, onDone) } }
    // The test tag lets UI tests find the button whichever label it shows.
    PrimaryButton(
        text = stringResource(if (onLast) R.string.onboarding_start else R.string.onboarding_next),
        onClick = advance,
        modifier =
            Modifier.padding(horizontal = 24.dp)
                .widthIn(max = 420.dp)
                .fillMaxWidth()
                .testTag("onboarding_cta"),
    )
    Spacer(Modifier.height(24.dp))
  }
}

/** Finishes on the last page, otherwise scrolls to the next one. */
private fun advancePage(
    last: Boolean,
    scope: CoroutineScope,
    pagerState: PagerState,
    onDone: () -> Unit,
) {
  // On the last page the pager is not touched and control passes straight to the caller.
  if (last) {
    onDone()
  } else {
    // The scroll runs in a coroutine because `animateScrollToPage` suspends. Its target is one
    // past the page current when the coroutine starts, so a tap on page 0 animates to page 1.
    scope.launch { scrollToNextPage(pagerState) }
  }
}

/* ---------- illustrations (built from icon tiles, no asset bundle) ---------- */

/** Appear = scale + opacity; instant under reduce-motion. */
@Composable
private fun Modifier.appear(active: Boolean, delay: Int = 0): Modifier {
  val reduce = LocalReduceMotion.current
  // `progress` heads to 1 when active and back to 0 when inactive, and the delay applies in both
  // directions. A zero-length tween under reduce-motion makes it jump straight to its target.
  val progress by
      animateFloatAsState(
          targetValue = if (active) 1f else 0f,
          animationSpec =
              if (reduce) tween(durationMillis = 0)
              else
                  tween(
                      durationMillis = 520,
                      delayMillis = delay,
                  ),
          label = "appear",
      )
  // `progress` is read inside the layer block, so each animation frame updates the layer without
  // recomposing the caller.
  return graphicsLayer {
    alpha = progress
    // Scale maps progress 0..1 onto 0.8..1.0; at progress 0.5 the tile is at 0.9 scale and half
    // opacity.
    val s = 0.8f + 0.2f * progress
    scaleX = s
    scaleY = s
  }
}

/** A gentle idle drift in px, swinging between -range and +range; zero under reduce-motion. */
@Composable
private fun floating(range: Dp, periodMs: Int): Float {
  val reduce = LocalReduceMotion.current
  // The early return skips creating the infinite transition entirely, so no frames are scheduled
  // while motion is reduced.
  if (reduce) return 0f
  val transition = rememberInfiniteTransition(label = "float")
  // `v` takes `periodMs` to go from -1 to 1, then reverses, so one full swing back and forth lasts
  // twice the period.
  val v by
      transition.animateFloat(
          initialValue = -1f,
          targetValue = 1f,
          animationSpec =
              infiniteRepeatable(
                  animation = tween(durationMillis = periodMs),
                  repeatMode = RepeatMode.Reverse,
              ),
          label = "floatValue",
      )
  // `range` is converted with the current density, so 6dp on a 2x screen becomes 12px and the
  // result swings within ±12px.
  val px = with(LocalDensity.current) { range.toPx() }
  return v * px
}

/** A rounded icon tile used to build each illustration. */
@Composable
private fun Tile(
    icon: ImageVector,
    size: Dp,
    tint: Color,
    modifier: Modifier = Modifier,
    container: Color = PlacedTheme.colors.surface,
) {
  // Corner radius and icon size scale with the tile: an 84dp tile gets a 23.52dp radius and a
  // 35.28dp icon.
  Box(
      modifier
          .size(size)
          .clip(RoundedCornerShape(size * 0.28f))
          .background(container),
      contentAlignment = Alignment.Center,
  ) {
    Icon(icon, contentDescription = null, modifier = Modifier.size(size * 0.42f), tint = tint)
  }
}

/** Scattered objects around the pin tile in the middle: "everything finds a place". */
@Composable
private fun MemoryIllustration(active: Boolean) {
  val colors = PlacedTheme.colors
  // Two drift values with different periods are shared among four tiles: key and phone use
  // `drift1`, file and box use `drift2`. Diagonal pairs therefore move in step while the pairs
  // drift out of phase.
  val drift1 = floating(6.dp, 2600)
  val drift2 = floating(8.dp, 3200)
  Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    // Delays step by 80ms from 80 to 320 across the four corner tiles. Each tile is placed by
    // `offset`, then tilted and drifted in its own layer before `appear` scales it.
    Tile(
        PlacedIcons.key,
        84.dp,
        colors.textSecondary,
        Modifier.offset((-72).dp, (-58).dp)
            .graphicsLayer { translationY = drift1; rotationZ = -8f }
            .appear(active, 80),
    )
    Tile(
        PlacedIcons.file,
        84.dp,
        colors.textSecondary,
        Modifier.offset(74.dp, (-44).dp)
            .graphicsLayer { translationY = drift2; rotationZ = 7f }
            .appear(active, 160),
    )
    Tile(
        PlacedIcons.box,
        84.dp,
        colors.textSecondary,
        Modifier.offset((-58).dp, 70.dp)
            .graphicsLayer { translationY = drift2; rotationZ = 5f }
            .appear(active, 240),
    )
    Tile(
        PlacedIcons.phone,
        84.dp,
        colors.textSecondary,
        Modifier.offset(66.dp, 76.dp)
            .graphicsLayer { translationY = drift1; rotationZ = -6f }
            .appear(active, 320),
    )
    // The pin is declared last so it draws over the corner tiles. It has no delay and no drift, so
    // it lands first and stays fixed as the anchor.
    Tile(
        PlacedIcons.pin,
        112.dp,
        colors.onAccent,
        Modifier.appear(active),
        container = colors.accent,
    )
  }
}

/** Capture in miniature: talk, scan, and the saved check. */
@Composable
private fun CaptureIllustration(active: Boolean) {
  val colors = PlacedTheme.colors
  // One `bob` value drives all three tiles, and the middle tile negates it so it rises while its
  // neighbours sink.
  val bob = floating(5.dp, 2800)
  Row(
      horizontalArrangement = Arrangement.spacedBy(14.dp),
      verticalAlignment = Alignment.CenterVertically,
  ) {
    // Entrance delays of 60, 180 and 300ms bring the tiles in from left to right.
    Tile(
        PlacedIcons.mic,
        76.dp,
        colors.accent,
        Modifier.graphicsLayer { translationY = bob }.appear(active, 60),
    )
    Tile(
        PlacedIcons.camera,
        76.dp,
        colors.accent,
        Modifier.graphicsLayer { translationY = -bob }.appear(active, 180),
    )
    Tile(
        PlacedIcons.check,
        76.dp,
        colors.onAccent,
        Modifier.graphicsLayer { translationY = bob }.appear(active, 300),
        container = colors.success,
    )
  }
}

/** The payoff in miniature: a search surface and the answer that lands. */
@Composable
private fun AskIllustration(active: Boolean) {
  val colors = PlacedTheme.colors
  // This page has no idle drift; its motion is limited to the two staggered entrances at 60 and
  // 260ms.
  Column(
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(14.dp),
  ) {
    // The search field.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier =
            Modifier.appear(active, 60)
                .fillMaxWidth()
                .clip(CircleShape)
                .background(colors.surface)
                .padding(horizontal = 18.dp, vertical = 16.dp),
    ) {
      Icon(PlacedIcons.search, null, Modifier.size(20.dp), colors.textSecondary)
      Spacer(Modifier.width(10.dp))
      // The placeholder is held to one line so that long translations do not grow the pill.
      Label(stringResource(R.string.search_placeholder), style = PlacedTheme.type.callout, maxLines = 1)
    }
    // The answer result row.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier =
            Modifier.appear(active, 260)
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(colors.surface)
                .padding(16.dp),
    ) {
      // The tile container is the accent colour at 12% opacity behind an accent icon, so it stays
      // distinct from the surrounding surface.
      Tile(PlacedIcons.file, 52.dp, colors.accent, container = colors.accent.copy(alpha = 0.12f))
      Spacer(Modifier.width(14.dp))
      Column {
        Label(stringResource(R.string.onboarding_example_item), style = PlacedTheme.type.headline)
        Label(stringResource(R.string.onboarding_example_place), style = PlacedTheme.type.footnote, color = colors.textSecondary)
      }
    }
  }
}
