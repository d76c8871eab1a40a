/*
 * The building blocks every screen draws with: text (Label, titles, captions), the pressable
 * modifier, buttons, chips, list rows inside grouped cards, the text field, the photo tile and the
 * glass dock surface. Each reads its colors and type from PlacedTheme, so it follows the light and
 * dark palettes; a color parameter only overrides that default at one call site.
 */
package app.placed.core.design

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.placed.R
import app.placed.domain.model.Category
import coil.compose.AsyncImage
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import java.io.File

/** Text in one of the type scale's styles; with no color it takes LocalContentColor. */
@Composable
fun Label(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = PlacedTheme.type.body,
    color: Color = Color.Unspecified,
    align: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Ellipsis only applies once maxLines is reached, so with the default Int.MAX_VALUE the text
    // wraps freely. Color.Unspecified defers to the style's color, then to LocalContentColor.
    Text(text, modifier, color, style = style, textAlign = align, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
}

/**
 * Clickable without a ripple: the element shrinks to pressedScale while held and springs back, and
 * a tap gives a haptic tick unless haptic is false.
 */
fun Modifier.pressable(
    enabled: Boolean = true,
    pressedScale: Float = 0.96f,
    role: Role? = null,
    haptic: Boolean = true,
    onClickLabel: String? = null,
    contentDescription: String? = null,
    onClick: () -> Unit,
): Modifier = composed {
    // Remembered inside composed, so every element using this modifier gets its own interaction
    // source and press state.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // Springs between pressedScale and 1 using placedSpring. For example, at 0.96 a 100 dp element
    // draws at 96 dp while held.
    val scale by animateFloatAsState(if (pressed) pressedScale else 1f, placedSpring(), label = "pressScale")
    val haptics = rememberHaptics()
    // graphicsLayer scales drawing only, so layout size and neighbouring elements do not move
    // during the press.
    graphicsLayer { scaleX = scale; scaleY = scale }
        .then(if (contentDescription != null) Modifier.semantics { this.contentDescription = contentDescription } else Modifier)
        .clickable(interaction, null, enabled, onClickLabel, role) {
            // The tick fires before onClick runs.
            if (haptic) haptics.tap()
            onClick()
        }
}

@Composable
fun LargeTitle(title: String, modifier: Modifier = Modifier, subtitle: String? = null) {
    // The subtitle, with its 4 dp gap, appears only when given.
    Column(modifier) {
        Label(title, style = PlacedTheme.type.largeTitle)
        if (subtitle != null) {
            Spacer(Modifier.height(4.dp))
            Label(subtitle, style = PlacedTheme.type.subhead, color = PlacedTheme.colors.textSecondary)
        }
    }
}

/** Small upper-case heading above a group of rows or fields. */
@Composable
fun SectionCaption(text: String, modifier: Modifier = Modifier) {
    // Positional arguments follow Label's order: modifier, style, color. Start and end padding of
    // 16 dp inset the caption from the group's edges.
    Label(
        text.uppercase(),
        modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
        PlacedTheme.type.footnote,
        PlacedTheme.colors.textSecondary,
    )
}

/** Top bar: an optional back button, a centred title and trailing actions. */
@Composable
fun ScreenHeader(
    title: String? = null,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    action: @Composable RowScope.() -> Unit = {},
) {
    // Children are centred. The back button and the action row are aligned to the start and end of
    // the same Box, so all three share one line.
    Box(
        modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 16.dp, vertical = 8.dp).heightIn(min = 44.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (onBack != null) {
            // Uses the surface color instead of the default fill for its container.
            CircleIconButton(
                PlacedIcons.chevronLeft,
                stringResource(R.string.cd_back),
                onBack,
                Modifier.align(Alignment.CenterStart),
                containerColor = PlacedTheme.colors.surface,
            )
        }
        if (title != null) {
            // Reserves 56 dp on each side, so the centred title leaves 16 dp beside the 40 dp back
            // button. It is kept to one ellipsized line, and a null title draws nothing.
            Label(title, Modifier.padding(horizontal = 56.dp), PlacedTheme.type.headline, maxLines = 1)
        }
        // Composed even with the empty default action, in which case it draws nothing.
        Row(
            Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = action,
        )
    }
}

@Composable
fun CircleIconButton(
    icon: ImageVector,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    diameter: Dp = 40.dp,
    tint: Color = PlacedTheme.colors.accent,
    containerColor: Color = PlacedTheme.colors.fill,
) {
    // Clip comes before background, so the fill is round. pressable comes after both, so its scale
    // layer covers only the icon: the circle keeps its size while the icon shrinks to 90%.
    Box(
        modifier
            .size(diameter)
            .clip(CircleShape)
            .background(containerColor)
            .pressable(pressedScale = 0.9f, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The icon is 45% of the diameter, which is 18 dp at the default 40 dp.
        Icon(icon, contentDescription, Modifier.size(diameter * 0.45f), tint)
    }
}

/** Filled accent button for a screen's main action; dimmed and inert when not enabled. */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: ImageVector? = null,
) {
    // When disabled, the accent drops to 40% alpha, and pressable with enabled false ignores taps
    // and plays no haptic.
    val colors = PlacedTheme.colors
    ButtonBody(
        text,
        leadingIcon,
        colors.onAccent,
        modifier
            .clip(RoundedCornerShape(16.dp))
            .background(if (enabled) colors.accent else colors.accent.copy(alpha = 0.4f))
            .pressable(enabled = enabled, role = Role.Button, onClick = onClick),
    )
}

/** Secondary button: text and icon in the tint over a faint wash of it. */
@Composable
fun TintedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    tint: Color = PlacedTheme.colors.accent,
) {
    // The same tint colors the text, the icon and a 12% alpha wash behind them.
    ButtonBody(
        text,
        icon,
        tint,
        modifier
            .clip(RoundedCornerShape(16.dp))
            .background(tint.copy(alpha = 0.12f))
            .pressable(role = Role.Button, onClick = onClick),
    )
}

@Composable
private fun ButtonBody(text: String, icon: ImageVector?, content: Color, modifier: Modifier) {
    // The caller's modifier comes first, so the 20 dp padding sits inside the clipped background.
    // heightIn lets large font scales grow the button but never shrink it below 52 dp.
    Row(
        modifier.heightIn(min = 52.dp).padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // The icon has no description because the label next to it carries the meaning.
            Icon(icon, null, Modifier.size(20.dp), content)
            Spacer(Modifier.width(8.dp))
        }
        Label(text, style = PlacedTheme.type.headline, color = content, maxLines = 1)
    }
}

/**
 * Pill that is filled with the accent while selected. It shows text (and icon) unless a content
 * slot is given.
 */
@Composable
fun Chip(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    icon: ImageVector? = null,
    content: @Composable RowScope.() -> Unit = { Label(text, style = PlacedTheme.type.subhead, maxLines = 1) },
) {
    val colors = PlacedTheme.colors
    // pressable and semantics come before padding, so the whole pill, padding included, is the
    // touch target and reports its selected state to accessibility.
    Row(
        modifier
            .clip(CircleShape)
            .background(if (selected) colors.accent else colors.fill)
            .pressable(onClick = onClick)
            .semantics { this.selected = selected }
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Switching LocalContentColor to onAccent while selected recolors both the icon and a
        // default Label, since each takes its color from LocalContentColor.
        CompositionLocalProvider(LocalContentColor provides if (selected) colors.onAccent else colors.textPrimary) {
            if (icon != null) Icon(icon, null, Modifier.size(16.dp))
            content()
        }
    }
}

/** Rounded surface card; contentColor is the default for text inside. */
@Composable
fun PlacedCard(
    modifier: Modifier = Modifier,
    contentColor: Color = PlacedTheme.colors.textPrimary,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Padding follows background, so the 16 dp inset lies inside the surface.
    Column(
        modifier
            .fillMaxWidth()
            .clip(PlacedTheme.shapes.card)
            .background(PlacedTheme.colors.surface)
            .padding(16.dp),
    ) {
        // Labels without an explicit color pick up contentColor.
        CompositionLocalProvider(LocalContentColor provides contentColor) { content() }
    }
}

/** Surface card that stacks ListRows, usually with RowDividers between them. */
@Composable
fun GroupCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // No padding, unlike PlacedCard: ListRows bring their own insets, so pressable rows reach the
    // card's edges.
    Column(
        modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp)).background(PlacedTheme.colors.surface),
        content = content,
    )
}

/** Hairline between rows, inset to line up with the row titles. */
@Composable
fun RowDivider(modifier: Modifier = Modifier) {
    // The 60 dp start inset is 16 dp row padding + 30 dp icon badge + 14 dp spacer, so the line
    // starts under the title text. Padding comes before fillMaxWidth, so the line fills only what
    // remains.
    Box(
        modifier
            .padding(start = 60.dp)
            .fillMaxWidth()
            .height(0.5.dp)
            .background(PlacedTheme.colors.separator),
    )
}

/**
 * One settings-style row: a tinted icon badge, title and subtitle, then the trailing slot (a
 * switch, say) and a chevron. The row is pressable only when onClick is given.
 */
@Composable
fun ListRow(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    icon: ImageVector? = null,
    iconColor: Color = PlacedTheme.colors.accent,
    titleColor: Color = PlacedTheme.colors.textPrimary,
    showChevron: Boolean = false,
    onClick: (() -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    val colors = PlacedTheme.colors
    Row(
        modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.pressable(pressedScale = 0.98f, onClick = onClick) else Modifier)
            .heightIn(min = 52.dp)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // A 30 dp badge with a 14% wash of iconColor behind an 18 dp icon drawn in full
            // iconColor.
            Box(
                Modifier.size(30.dp).clip(RoundedCornerShape(8.dp)).background(iconColor.copy(alpha = 0.14f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(icon, null, Modifier.size(18.dp), iconColor)
            }
            Spacer(Modifier.width(14.dp))
        }
        // weight(1f) gives the text all the width left after the badge and trailing parts, which
        // pushes the trailing slot and chevron to the end.
        Column(Modifier.weight(1f)) {
            Label(title, style = PlacedTheme.type.body, color = titleColor)
            if (subtitle != null) Label(subtitle, style = PlacedTheme.type.footnote, color = colors.textSecondary)
        }
        if (trailing != null) {
            Spacer(Modifier.width(12.dp))
            trailing()
        }
        if (showChevron) {
            Spacer(Modifier.width(8.dp))
            Icon(PlacedIcons.chevronRight, null, Modifier.size(14.dp), colors.textTertiary)
        }
    }
}

@Composable
fun PlacedSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    val colors = PlacedTheme.colors
    // Border colors match the track, so neither state shows a separate outline. The checked state
    // uses the palette's success color.
    Switch(
        checked,
        onCheckedChange,
        modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color.White,
            checkedTrackColor = colors.success,
            checkedBorderColor = colors.success,
            uncheckedThumbColor = Color.White,
            uncheckedTrackColor = colors.fill,
            uncheckedBorderColor = colors.fill,
        ),
    )
}

/** Centred placeholder for a list with nothing to show. */
@Composable
fun EmptyState(title: String, modifier: Modifier = Modifier, icon: ImageVector? = null, body: String? = null) {
    val colors = PlacedTheme.colors
    // The padding is inside the full width, so the text gets the width minus 64 dp. Centre
    // alignment also applies to wrapped lines of title and body.
    Column(
        modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (icon != null) {
            Box(
                Modifier.size(72.dp).clip(CircleShape).background(colors.fill),
                contentAlignment = Alignment.Center,
            ) {
                Icon(icon, null, Modifier.size(32.dp), colors.textSecondary)
            }
            Spacer(Modifier.height(16.dp))
        }
        Label(title, style = PlacedTheme.type.title3, align = TextAlign.Center)
        if (body != null) {
            Spacer(Modifier.height(6.dp))
            Label(body, style = PlacedTheme.type.subhead, color = colors.textSecondary, align = TextAlign.Center)
        }
    }
}

/**
 * A photo file cropped to the shape, or, with no photo, the glyph (the category's by default)
 * on a plain fill.
 */
@Composable
fun PhotoTile(
    photoPath: String?,
    category: Category,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(16.dp),
    contentDescription: String? = null,
    glyph: ImageVector = PlacedIcons.forCategory(category),
) {
    val colors = PlacedTheme.colors
    // surfaceSecondary shows behind the glyph and while the image is still loading.
    Box(modifier.clip(shape).background(colors.surfaceSecondary), contentAlignment = Alignment.Center) {
        if (photoPath != null) {
            // Crop fills the clipped shape and cuts off whatever overflows it.
            AsyncImage(File(photoPath), contentDescription, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else {
            // The glyph is 36% of the tile, about 29 dp in an 80 dp tile.
            Icon(glyph, contentDescription, Modifier.fillMaxSize(0.36f), colors.textTertiary)
        }
    }
}

/**
 * Single- or multi-line text field on a rounded fill, with a placeholder while empty. The IME
 * action key calls onImeAction when one is given, else keeps its default (Next moves focus).
 */
@Composable
fun PlacedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    imeAction: ImeAction = ImeAction.Default,
    onImeAction: (() -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    containerColor: Color = PlacedTheme.colors.surface,
) {
    val colors = PlacedTheme.colors
    val style = PlacedTheme.type.body
    // The color is copied into the text style because BasicTextField does not read
    // LocalContentColor.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = style.copy(color = colors.textPrimary),
        keyboardOptions = KeyboardOptions(imeAction = imeAction),
        keyboardActions = if (onImeAction != null) KeyboardActions(onAny = { onImeAction() }) else KeyboardActions.Default,
        singleLine = singleLine,
        maxLines = maxLines,
        cursorBrush = SolidColor(colors.accent),
        decorationBox = { field ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(containerColor)
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top,
            ) {
                leadingIcon?.invoke()
                // The placeholder and the field share one Box, so the placeholder sits where
                // typing starts and disappears at the first character.
                Box(Modifier.weight(1f)) {
                    if (value.isEmpty()) Label(placeholder, style = style, color = colors.textTertiary, maxLines = maxLines)
                    // Draws the editable text, and must be called exactly once inside the
                    // decoration box.
                    field()
                }
                trailingIcon?.invoke()
            }
        },
    )
}

/** A location path as pills joined by chevrons, root first; scrolls sideways when long. */
@Composable
fun Breadcrumb(path: List<String>, modifier: Modifier = Modifier) {
    // horizontalScroll lets a long path run off the side instead of wrapping, and each pill stays
    // on one line.
    val colors = PlacedTheme.colors
    Row(
        modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        path.forEachIndexed { i, segment ->
            if (i > 0) Icon(PlacedIcons.chevronRight, null, Modifier.size(10.dp), colors.textTertiary)
            Label(
                segment,
                Modifier.clip(CircleShape).background(colors.fill).padding(horizontal = 10.dp, vertical = 4.dp),
                PlacedTheme.type.footnote,
                if (i == path.lastIndex) colors.accent else colors.textSecondary,
                maxLines = 1,
            )
        }
    }
}

/**
 * Frosted panel: blurs what the LocalHazeState source draws behind it, tinted with the palette's
 * glass color; without a haze source it falls back to the opaque glass color.
 */
@Composable
fun GlassSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(28.dp),
    content: @Composable BoxScope.() -> Unit,
) {
    val colors = PlacedTheme.colors
    // Null when no ancestor provides a haze source.
    val haze = LocalHazeState.current
    val glass = if (haze != null) {
        // Blurs at 24 dp with no noise. fallbackTint is used where blurring is unavailable.
        Modifier.hazeEffect(
            haze,
            HazeStyle(
                backgroundColor = colors.background,
                tint = HazeTint(colors.glassTint),
                blurRadius = 24.dp,
                noiseFactor = 0f,
                fallbackTint = HazeTint(colors.glassFallback),
            ),
        )
    } else {
        Modifier.background(colors.glassFallback)
    }
    // Clipping before the glass keeps the blur and tint inside the shape. The 0.5 dp border uses
    // the same shape and is drawn on top.
    Box(modifier.clip(shape).then(glass).border(0.5.dp, colors.glassBorder, shape), content = content)
}
