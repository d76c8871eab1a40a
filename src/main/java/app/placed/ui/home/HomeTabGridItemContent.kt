/*
 * Builds the top block of the home grid as one column: a wordmark row, title with subtitle, a
 * search pill and a row of three equal quick-action buttons. Every tap goes straight to one of the
 * five callbacks given at construction, and colors supplies the accent tint. The class keeps no
 * state of its own, so each composition draws the same layout from its constructor values.
 */
package app.placed.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.placed.R
import app.placed.core.design.Label
import app.placed.core.design.LargeTitle
import app.placed.core.design.PlacedColors
import app.placed.core.design.PlacedIcons
import app.placed.core.design.PlacedTheme

// Header item of the home grid: wordmark, title, search pill and quick actions.
internal class HomeTabGridItemContent(
    private val onSearch: () -> Unit,
    private val onVoiceSearch: () -> Unit,
    private val colors: PlacedColors,
    private val onPhoto: () -> Unit,
    private val onVoice: () -> Unit,
    private val onText: () -> Unit,
) {
    /**
     * Takes a LazyGridItemScope, so it is called from inside a lazy grid item block.
     */
    @Composable
    fun invoke(item: LazyGridItemScope) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Label(stringResource(R.string.wordmark), style = PlacedTheme.type.headline)
                        // Only the trailing dot passes colors.accent; the wordmark label sets no
                        // color.
                        Label(".", style = PlacedTheme.type.headline, color = colors.accent)
                    }
                    // The spacers set the vertical rhythm: 28, 24 and 16 dp between blocks, then
                    // 14 dp after the actions.
                    Spacer(Modifier.height(28.dp))
                    LargeTitle(
                        stringResource(R.string.home_title),
                        subtitle = stringResource(R.string.home_subtitle),
                    )
                    Spacer(Modifier.height(24.dp))
                    // Arguments are positional: onSearch first, onVoiceSearch second, and swapping
                    // them swaps the handlers.
                    SearchPill(onSearch, onVoiceSearch)
                    Spacer(Modifier.height(16.dp))
                    // With weight(1f) on each button, the three split what remains after two 12 dp
                    // gaps: a 360 dp row gives (360 - 24) / 3 = 112 dp each.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The button order of photo, voice, text matches onPhoto, onVoice, onText.
                        QuickAction(PlacedIcons.camera, stringResource(R.string.action_photo), onPhoto, Modifier.weight(1f))
                        QuickAction(PlacedIcons.mic, stringResource(R.string.action_voice), onVoice, Modifier.weight(1f))
                        QuickAction(PlacedIcons.edit, stringResource(R.string.action_text), onText, Modifier.weight(1f))
                    }
                    Spacer(Modifier.height(14.dp))
                }
    }
}
