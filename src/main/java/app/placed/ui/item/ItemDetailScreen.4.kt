/*
 * Shows a list of photos in a full-screen dialog where the user swipes sideways between them, each
 * image fitted on a black background. One pager state drives both the visible image and the
 * overlays: the counter at the top and the date at the bottom both read its current page, so they
 * update with each swipe. The close button and dismissing the dialog both go through the same
 * onClose callback.
 */
package app.placed.ui.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.placed.R
import app.placed.core.design.CircleIconButton
import app.placed.core.design.Label
import app.placed.core.design.PlacedIcons
import app.placed.core.design.PlacedTheme
import app.placed.domain.model.Photo
import app.placed.ui.common.formatDay
import coil.compose.AsyncImage

/* ---- Photo viewer: full-screen, swipe between photos ---- */

@Composable
private fun PhotoViewer(photos: List<Photo>, onClose: () -> Unit) {
    // Turning off the platform default width lets the dialog fill the whole screen instead of the
    // narrower standard dialog width.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The page count is given as a lambda over photos, so the pager reads the list size from
        // it rather than from a fixed number.
        val pager = rememberPagerState(pageCount = { photos.size })
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            // Each page loads its photo's uri through Coil and scales it with Fit, so the whole
            // image stays visible without cropping.
            HorizontalPager(state = pager, Modifier.fillMaxSize()) { page ->
                AsyncImage(
                    model = photos[page].uri,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
            // Top bar: close + counter.
            Row(
                Modifier.fillMaxWidth().systemBarsPadding().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The semi-transparent black container behind the white icon keeps the button
                // readable over light photos.
                CircleIconButton(
                    PlacedIcons.close,
                    stringResource(R.string.action_close),
                    onClose,
                    tint = Color.White,
                    containerColor = Color(0x55000000),
                )
                // The weighted spacer takes up the free width, pushing the counter to the right
                // edge.
                Spacer(Modifier.weight(1f))
                // The counter appears only when there is more than one photo to swipe through.
                if (photos.size > 1) {
                    // currentPage is zero-based, so one is added: the second of three photos reads
                    // "2 / 3".
                    Label("${pager.currentPage + 1} / ${photos.size}", style = PlacedTheme.type.subhead, color = Color.White)
                }
            }
            // Bottom: date.
            Label(
                photos[pager.currentPage].createdAt.formatDay(),
                modifier = Modifier.align(Alignment.BottomCenter).systemBarsPadding().padding(20.dp),
                style = PlacedTheme.type.footnote,
                color = Color(0xCCFFFFFF),
            )
        }
    }
}
