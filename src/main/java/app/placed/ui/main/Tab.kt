/*
 * Pairs a vector icon with an integer label to describe one tab.
 */
package app.placed.ui.main

import androidx.compose.ui.graphics.vector.ImageVector

internal data class Tab(
    val icon: ImageVector,
    val label: Int,
)
