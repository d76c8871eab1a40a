package app.placed.core.design

import androidx.compose.ui.graphics.Color

/**
 * A palette of semantic colors.
 */
data class PlacedColors(
    val background: Color,
    val surface: Color,
    val surfaceSecondary: Color,
    val fill: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val accent: Color,
    val onAccent: Color,
    val separator: Color,
    val success: Color,
    val danger: Color,
    val glassTint: Color,
    val glassFallback: Color,
    val glassBorder: Color,
    val glassHighlight: Color,
    val scrim: Color,
    /** True for the dark palette, false for the light palette. */
    val isDark: Boolean,
)
