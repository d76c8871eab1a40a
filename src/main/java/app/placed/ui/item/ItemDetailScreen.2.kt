/*
 * Provides the building blocks of an item detail screen: small functions that read or write
 * Compose state holders, functions that pass an item's id to move or edit callbacks, and two
 * private composables for tappable action tiles and compact tags. The state helpers take the
 * holder itself rather than its value, so every read and write goes through Compose state. Both
 * composables take their colors and type styles from PlacedTheme.
 */
package app.placed.ui.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import app.placed.core.design.Label
import app.placed.core.design.PlacedTheme
import app.placed.core.design.pressable
import app.placed.domain.model.Item

/**
 * Reading the value inside a composable subscribes that composable, so it recomposes when the
 * state changes.
 */
private fun readItemDetailState(stateDelegate: State<ItemDetailState>): ItemDetailState {
        return stateDelegate.value
    }

private fun isHistoryShown(showHistoryDelegate: MutableState<Boolean>): Boolean {
                    return showHistoryDelegate.value
                }

/**
 * Assigning the value schedules recomposition of any composable that read it.
 */
private fun setHistoryShown(showHistoryDelegate: MutableState<Boolean>, shown: Boolean) {
                    showHistoryDelegate.value = shown
                }

private fun isPhotosShown(showPhotosDelegate: MutableState<Boolean>): Boolean {
                        return showPhotosDelegate.value
                    }

/**
 * Works the same way as setHistoryShown, on the photos flag.
 */
private fun setPhotosShown(showPhotosDelegate: MutableState<Boolean>, shown: Boolean) {
                        showPhotosDelegate.value = shown
                    }

/**
 * The callback receives only the item's id, not the whole Item.
 */
private fun onMoveItem(onMove: (String) -> Unit, item: Item) {
                onMove(item.id)
            }

private fun onEditItem(onEdit: (String) -> Unit, item: Item) {
                onEdit(item.id)
            }

@Composable
private fun ActionTile(
    icon: ImageVector,
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = PlacedTheme.colors
    // Clip comes before background, so the fill follows the 20dp rounded corners. Padding comes
    // after pressable, so the whole tile, including its 16dp inset, responds to taps.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(c.surface)
            .pressable(enabled = enabled, onClick = onClick)
            .padding(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The enabled flag sets the tint: accent when enabled, textTertiary when disabled. The
        // label color switches the same way.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = if (enabled) c.accent else c.textTertiary,
            modifier = Modifier.size(22.dp),
        )
        Spacer(Modifier.height(12.dp))
        Label(
            text = label,
            style = PlacedTheme.type.subhead,
            color = if (enabled) c.textPrimary else c.textTertiary,
        )
    }
}

@Composable
private fun Tag(text: String, icon: ImageVector?) {
    val c = PlacedTheme.colors
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(c.surface)
            .padding(horizontal = 12.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null icon, the 6dp spacer is skipped as well, so the text starts right at the
        // 12dp horizontal padding.
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = c.textSecondary,
                modifier = Modifier.size(14.dp),
            )
            Spacer(Modifier.width(6.dp))
        }
        // maxLines = 1 keeps the pill a single line tall, however long the text is.
        Label(text = text, style = PlacedTheme.type.footnote, color = c.textSecondary, maxLines = 1)
    }
}
