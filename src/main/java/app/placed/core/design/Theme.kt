/*
 * Sets up the app's visual theme in Compose: two fixed color palettes, an Inter-based type scale
 * and a few composition locals. The PlacedTheme object reads them back for components. PlacedTheme picks a palette from the dark flag and reads the
 * system animator scale once. It then publishes colors, typography, reduced motion and haptics
 * through locals. It also maps the palette into a Material3 color scheme, so stock Material
 * components match the custom ones. placedSpring reads the reduced-motion local, so it only works
 * below PlacedTheme or with the default of false.
 */
package app.placed.core.design

import android.provider.Settings
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.placed.R
import dev.chrisbanes.haze.HazeState

/** Light palette. */
val LightColors = PlacedColors(
    Color(0xFFF2F2F7),
    Color(0xFFFFFFFF),
    Color(0xFFF2F2F7),
    Color(0x1F767680),
    Color(0xFF1C1C1E),
    Color(0xFF8E8E93),
    Color(0xFFC7C7CC),
    Color(0xFF007AFF),
    Color.White,
    Color(0xFFE5E5EA),
    Color(0xFF34C759),
    Color(0xFFFF3B30),
    Color(0xB3FFFFFF),
    Color(0xF2FFFFFF),
    Color(0x14000000),
    Color(0xCCFFFFFF),
    Color(0x66000000),
    false
)

/** Dark palette. */
val DarkColors = PlacedColors(
    Color(0xFF000000),
    Color(0xFF1C1C1E),
    Color(0xFF2C2C2E),
    Color(0x3D767680),
    Color(0xFFFFFFFF),
    Color(0xFF98989D),
    Color(0xFF48484A),
    Color(0xFF0A84FF),
    Color.White,
    Color(0xFF38383A),
    Color(0xFF30D158),
    Color(0xFFFF453A),
    Color(0x992C2C2E),
    Color(0xF21C1C1E),
    Color(0x0FFFFFFF),
    Color(0x33FFFFFF),
    Color(0x99000000),
    true
)

/** Bundled Inter variable font, pinned to the given weight. */
@OptIn(ExperimentalTextApi::class)
private fun inter(weight: FontWeight) = Font(
    resId = R.font.inter,
    weight = weight,
    variationSettings = FontVariation.Settings(FontVariation.weight(weight.weight))
)

/**
 * Each weight is a separate face of the same variable font, pinned through the weight axis, so a
 * request for Bold resolves to a face actually drawn at 700.
 */
val PlacedFontFamily: FontFamily = FontFamily(
    inter(FontWeight.Normal),
    inter(FontWeight.Medium),
    inter(FontWeight.SemiBold),
    inter(FontWeight.Bold),
    inter(FontWeight.ExtraBold)
)

/**
 * Size, line height and tracking are all in sp, so they scale with the user's font size setting;
 * style(34, 41, Bold, -0.6) gives 34sp text on a 41sp line, 0.6sp tighter per letter.
 */
private fun style(size: Int, line: Int, weight: FontWeight, tracking: Double) = TextStyle(
    fontFamily = PlacedFontFamily,
    fontSize = size.sp,
    lineHeight = line.sp,
    fontWeight = weight,
    letterSpacing = tracking.sp
)

/**
 * There is one scale for both palettes; PlacedTheme provides this same instance in light and dark.
 */
val DefaultTypography = PlacedTypography(
    largeTitle = style(34, 41, FontWeight.Bold, -0.6),
    title1 = style(28, 34, FontWeight.Bold, -0.4),
    title2 = style(22, 28, FontWeight.Bold, -0.3),
    title3 = style(20, 25, FontWeight.SemiBold, -0.2),
    headline = style(17, 22, FontWeight.SemiBold, -0.2),
    body = style(17, 24, FontWeight.Normal, -0.2),
    callout = style(16, 21, FontWeight.Normal, -0.15),
    subhead = style(15, 20, FontWeight.Normal, -0.1),
    footnote = style(13, 18, FontWeight.Normal, 0.0),
    caption = style(12, 16, FontWeight.Medium, 0.0)
)

/**
 * These defaults apply when a local is read outside PlacedTheme: light colors, default typography,
 * motion not reduced and haptics on.
 */
val LocalPlacedColors = staticCompositionLocalOf { LightColors }
val LocalPlacedTypography = staticCompositionLocalOf { DefaultTypography }
val LocalReduceMotion = staticCompositionLocalOf { false }
val LocalHapticsEnabled = staticCompositionLocalOf { true }

/** The haze source that GlassSurface blurs; null (the default) draws the plain glass fallback. */
val LocalHazeState = staticCompositionLocalOf<HazeState?> { null }

/** Corner shapes shared by components. */
class PlacedShapes(val card: Shape)

/** Reads the current theme values; `PlacedTheme.colors.accent`, `PlacedTheme.type.body`. */
object PlacedTheme {
    val colors: PlacedColors
        @Composable @ReadOnlyComposable get() = LocalPlacedColors.current
    val type: PlacedTypography
        @Composable @ReadOnlyComposable get() = LocalPlacedTypography.current
    val shapes = PlacedShapes(card = RoundedCornerShape(20.dp))
}

/**
 * Spring animation spec that swaps to an instant `snap()` when reduce motion
 * is on, so call sites don't have to check it themselves.
 */
@Composable
fun <T> placedSpring(
    stiffness: Float = 380f,
    damping: Float = 0.82f
): FiniteAnimationSpec<T> {
    // Only a scale of exactly 0 counts as reduced motion; a scale of 0.5 still gets the full
    // spring.
    return if (LocalReduceMotion.current) {
        snap() // instant, no overshoot
    } else {
        // A damping ratio below 1, such as the default 0.82, lets the value overshoot slightly
        // before settling.
        spring(dampingRatio = damping, stiffness = stiffness)
    }
}

@Composable
fun PlacedTheme(
    dark: Boolean,
    hapticsEnabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // The same dark flag also chooses the Material builder below, which keeps the custom palette
    // and the Material scheme in step.
    val colors = if (dark) DarkColors else LightColors
    // Motion counts as reduced when the system animator duration scale is 0.
    val context = LocalContext.current
    // Without keys, the setting is read once when PlacedTheme enters composition; a missing
    // setting falls back to 1f, meaning motion is not reduced.
    val reduceMotion = remember {
        Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        ) == 0f
    }
    // Roles that are not set here keep the Material dark defaults.
    val materialScheme = if (dark) {
        darkColorScheme(
            primary = colors.accent,
            onPrimary = colors.onAccent,
            background = colors.background,
            onBackground = colors.textPrimary,
            surface = colors.surface,
            onSurface = colors.textPrimary,
            surfaceVariant = colors.surfaceSecondary,
            onSurfaceVariant = colors.textSecondary,
            error = colors.danger,
            outline = colors.separator
        )
    } else {
        // The mapping matches the dark branch; only the builder's defaults for unset roles differ.
        lightColorScheme(
            primary = colors.accent,
            onPrimary = colors.onAccent,
            background = colors.background,
            onBackground = colors.textPrimary,
            surface = colors.surface,
            onSurface = colors.textPrimary,
            surfaceVariant = colors.surfaceSecondary,
            onSurfaceVariant = colors.textSecondary,
            error = colors.danger,
            outline = colors.separator
        )
    }
    // The Placed locals wrap MaterialTheme, so content can read both the custom locals and
    // MaterialTheme.colorScheme.
    CompositionLocalProvider(
        LocalPlacedColors provides colors,
        LocalPlacedTypography provides DefaultTypography,
        LocalReduceMotion provides reduceMotion,
        LocalHapticsEnabled provides hapticsEnabled,
        // Text and icons that set no color of their own draw in the primary text color.
        LocalContentColor provides colors.textPrimary
    ) {
        MaterialTheme(colorScheme = materialScheme, content = content)
    }
}
