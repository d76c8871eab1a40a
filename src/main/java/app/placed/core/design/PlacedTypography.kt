/*
 * Holds the ten named text styles, from largeTitle down to caption, that the theme hands to
 * composables as one value.
 */
package app.placed.core.design

import androidx.compose.ui.text.TextStyle

data class PlacedTypography(
    val largeTitle: TextStyle,
    val title1: TextStyle,
    val title2: TextStyle,
    val title3: TextStyle,
    val headline: TextStyle,
    val body: TextStyle,
    val callout: TextStyle,
    val subhead: TextStyle,
    val footnote: TextStyle,
    val caption: TextStyle
)
