/*
 * Shared Compose pieces for screens that browse items: category labels, day formatting and a short
 * location line, plus the grid card, list row, text input dialog and a width-capped container.
 * ItemCard and ItemRow both take an ItemSummary and show its cover photo, name and location. Each
 * tags the photo with a sharedPhoto key built from the caller's `from` string and the item id, so
 * the same item gets distinct keys on different screens. PlacedInputDialog keeps its own text
 * state and passes back only trimmed, non-blank input, while CenteredColumn caps content at
 * maxContentWidth.
 */
package app.placed.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import app.placed.R
import app.placed.core.design.Label
import app.placed.core.design.PhotoTile
import app.placed.core.design.PlacedIcons
import app.placed.core.design.PlacedTextField
import app.placed.core.design.PlacedTheme
import app.placed.core.design.TintedButton
import app.placed.core.design.pressable
import app.placed.domain.model.Category
import app.placed.domain.model.ItemSummary
import app.placed.ui.sharedPhoto

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Localized label for a category. */
@Composable
fun categoryLabel(category: Category): String {
    // The when has no else branch, so adding a Category constant breaks compilation until it is
    // mapped to a string here.
    val res = when (category) {
        Category.DOCUMENTS -> R.string.category_documents
        Category.KEYS -> R.string.category_keys
        Category.ELECTRONICS -> R.string.category_electronics
        Category.TOOLS -> R.string.category_tools
        Category.CLOTHING -> R.string.category_clothing
        Category.JEWELRY -> R.string.category_jewelry
        Category.FINANCE -> R.string.category_finance
        Category.HEALTH -> R.string.category_health
        Category.SPORT -> R.string.category_sport
        Category.TRAVEL -> R.string.category_travel
        Category.HOME -> R.string.category_home
        Category.OTHER -> R.string.category_other
    }
    // stringResource reads the current configuration, so this must be a composable rather than a
    // plain function.
    return stringResource(res)
}

/** Locale-aware date: "5 июня" / "5 декабря 2024"; the year is shown only when it isn't the current one. */
fun formatDay(millis: Long, locale: Locale = Locale.getDefault()): String {
    // Conversion uses the device's default zone, so a timestamp near midnight can fall on a
    // different day in another zone.
    val date = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
    // The year is compared with today's year in the system zone; a date from last year gets "d
    // MMMM yyyy", and any date in the current year gets "d MMMM".
    val pattern = if (date.year == LocalDate.now().year) "d MMMM" else "d MMMM yyyy"
    // The locale changes only the month names; the day-month-year order comes from the pattern and
    // is the same for every locale.
    return date.format(DateTimeFormatter.ofPattern(pattern, locale))
}

/** "Стол · Гостиная" - two deepest folders of the path. */
@Composable
fun locationLine(path: List<String>): String =
    if (path.isEmpty()) stringResource(R.string.no_location) else path.takeLast(2).reversed().joinToString(" · ")

/** Card for the grid view. */
@Composable
fun ItemCard(
    summary: ItemSummary,
    from: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = PlacedTheme.colors
    val shape = RoundedCornerShape(24.dp)
    // The accessibility text reuses locationLine, so a path [Home, Living room, Desk] reads the
    // name plus "Desk · Living room": the last two entries, deepest first.
    val cd = stringResource(R.string.cd_item, summary.item.name, locationLine(summary.path))
    Column(
        modifier = modifier
            .pressable(onClick = onClick)
            .semantics(mergeDescendants = true) { contentDescription = cd },
    ) {
        PhotoTile(
            photoPath = summary.coverPhoto,
            category = summary.item.category,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.9f)
                .sharedPhoto(key = "$from-photo-${summary.item.id}", shape),
            shape = shape,
        )
        Spacer(Modifier.height(10.dp))
        // maxLines = 1 on all three labels keeps every card the same height whatever the name or
        // path length.
        Label(summary.item.name, Modifier.padding(horizontal = 4.dp), PlacedTheme.type.headline, maxLines = 1)
        Label(
            locationLine(summary.path),
            Modifier.padding(horizontal = 4.dp),
            PlacedTheme.type.subhead,
            colors.textSecondary,
            maxLines = 1,
        )
        Label(
            formatDay(summary.savedAt),
            Modifier.padding(horizontal = 4.dp),
            PlacedTheme.type.footnote,
            colors.textSecondary,
            maxLines = 1,
        )
    }
}

/** Row for the list view. */
@Composable
fun ItemRow(
    summary: ItemSummary,
    from: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = PlacedTheme.colors
    val shape = RoundedCornerShape(14.dp)
    // clip comes before background so the surface is drawn rounded, and pressable comes before
    // padding so the padded area also reacts to touch.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(colors.surface)
            .pressable(pressedScale = 0.98f, onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PhotoTile(
            photoPath = summary.coverPhoto,
            category = summary.item.category,
            modifier = Modifier
                .size(60.dp)
                .sharedPhoto(key = "$from-photo-${summary.item.id}", shape),
            shape = shape,
        )
        Spacer(Modifier.width(14.dp))
        // weight(1f) gives the text column the leftover width, keeping the star and chevron at the
        // right edge.
        Column(Modifier.weight(1f)) {
            Label(summary.item.name, style = PlacedTheme.type.headline, maxLines = 1)
            // Unlike the card, the row shows the whole path in stored order, e.g. "Home › Living
            // room › Desk", cut to one line.
            val path = if (summary.path.isEmpty()) stringResource(R.string.no_location)
            else summary.path.joinToString(" › ")
            Label(path, style = PlacedTheme.type.subhead, color = colors.textSecondary, maxLines = 1)
        }
        // The star and its trailing spacer are skipped together for non-favourites, so no gap is
        // left before the chevron.
        if (summary.item.isFavorite) {
            Icon(
                PlacedIcons.star, stringResource(R.string.cd_favorite),
                modifier = Modifier.size(16.dp),
                tint = colors.accent,
            )
            Spacer(Modifier.width(8.dp))
        }
        // A null description marks the chevron as decorative for accessibility.
        Icon(PlacedIcons.chevronRight, contentDescription = null, modifier = Modifier.size(18.dp), tint = colors.textTertiary)
    }
}

/** Text input dialog. */
@Composable
fun PlacedInputDialog(
    title: String,
    placeholder: String,
    confirmLabel: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    initial: String = "",
) {
    val colors = PlacedTheme.colors
    // remember has no key, so a later change to initial does not reset the field; typed text
    // survives recomposition.
    var text by remember { mutableStateOf(initial) }
    // Dialog calls onDismiss on back press or outside tap, but it stays visible as long as the
    // caller keeps composing it.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(28.dp))
                .background(colors.surface)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Label(title, style = PlacedTheme.type.title3, align = TextAlign.Center)
            Spacer(Modifier.height(16.dp))
            PlacedTextField(
                value = text,
                onValueChange = { text = it },
                placeholder = placeholder,
                imeAction = ImeAction.Done,
                onImeAction = { if (text.isNotBlank()) onConfirm(text.trim()) },
                containerColor = colors.fill,
            )
            Spacer(Modifier.height(20.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                TintedButton(stringResource(R.string.action_cancel), onDismiss, modifier = Modifier.weight(1f), tint = colors.textSecondary)
                // onConfirm is not followed by onDismiss here, so the caller must close the dialog
                // after handling the value.
                TintedButton(confirmLabel, { if (text.isNotBlank()) onConfirm(text.trim()) }, modifier = Modifier.weight(1f))
            }
        }
    }
}

/** Wide on large screens: content is centred with a max width. */
val maxContentWidth = 720.dp

@Composable
fun CenteredColumn(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The outer Box spans the full width and top-centres the inner one, so on wide screens content
    // sits in a column of at most 720 dp, while on narrow screens fillMaxWidth takes the whole
    // width.
    Box(modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        Box(Modifier.widthIn(max = maxContentWidth).fillMaxWidth()) {
            content()
        }
    }
}
