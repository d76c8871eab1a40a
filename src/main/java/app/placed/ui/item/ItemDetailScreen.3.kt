/*
 * Renders one row of an item's history timeline, with a fixed-width rail column beside a content
 * column. The caller passes first and last flags. First decides whether the dot and location path
 * use the accent colour, and last decides whether a connecting line runs down toward the next row.
 * The row is measured at its intrinsic height, so the rail can stretch to match the text and
 * photos in the content column.
 */
package app.placed.ui.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.placed.R
import app.placed.core.design.Label
import app.placed.core.design.PlacedTheme
import app.placed.domain.model.HistoryEntry
import app.placed.ui.common.formatDay
import coil.compose.AsyncImage
import java.io.File

/** One history entry in the item's timeline: rail on the left, date, location path, texts and photos on the right. */
@Composable
private fun TimelineEntry(entry: HistoryEntry, first: Boolean, last: Boolean) {
    val colors = PlacedTheme.colors
    // IntrinsicSize.Min gives the row a bounded height taken from its tallest child, so the rail's
    // fillMaxHeight and the line's weight have a definite height to fill.
    Row(Modifier.height(IntrinsicSize.Min)) {
        // Timeline rail with a dot (accent for the first entry) and a connecting line.
        Column(
            Modifier
                .width(24.dp)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 5dp offset lowers the 12dp dot so it sits beside the date headline rather than
            // at the very top edge.
            Spacer(Modifier.height(5.dp))
            Box(
                Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(if (first) colors.accent else colors.textTertiary),
            )
            // The last entry has no line, so the rail ends at its dot instead of trailing into
            // empty space.
            if (!last) {
                // Through weight, the line takes all rail height left below the dot, including the
                // content column's 24dp bottom padding, so it meets the next row's rail.
                Box(
                    Modifier
                        .padding(top = 4.dp)
                        .width(2.dp)
                        .weight(1f)
                        .clip(CircleShape)
                        .background(colors.separator),
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f).padding(bottom = 24.dp)) {
            Label(formatDay(entry.createdAt), style = PlacedTheme.type.headline)
            // An empty path falls back to the localized no-location text, and a path such as Home,
            // Kitchen is shown as "Home › Kitchen".
            Label(
                entry.path.takeIf { it.isNotEmpty() }?.joinToString(" › ") ?: stringResource(R.string.no_location),
                style = PlacedTheme.type.subhead,
                color = if (first) colors.accent else colors.textSecondary,
            )
            // Blank or whitespace-only texts are skipped together with their spacer, so no stray
            // gap appears.
            if (entry.originalDescription.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Label("„${entry.originalDescription}”", style = PlacedTheme.type.footnote, color = colors.textSecondary)
            }
            if (entry.notes.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Label(entry.notes, style = PlacedTheme.type.footnote, color = colors.textSecondary)
            }
            if (entry.photos.isNotEmpty()) {
                Spacer(Modifier.height(10.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // At most four photos are shown; four 56dp thumbnails with three 8dp gaps take
                    // 248dp in width.
                    entry.photos.take(4).forEach { photo ->
                        AsyncImage(
                            model = File(photo.path),
                            contentDescription = stringResource(R.string.cd_photo),
                            modifier = Modifier
                                .size(56.dp)
                                .clip(RoundedCornerShape(12.dp)),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
        }
    }
}
