/*
 * Pairs a vector icon with the string resource of its label to describe one tab.
 */
package app.placed.ui.main

import androidx.compose.ui.graphics.vector.ImageVector

internal data class Tab(
    val icon: ImageVector,
    val labelRes: Int,
)
