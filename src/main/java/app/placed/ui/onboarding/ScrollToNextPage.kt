/*
 * Animates the pager one page forward from its current page.
 */
package app.placed.ui.onboarding

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToNextPage(pager: PagerState) {
    pager.animateScrollToPage(pager.currentPage + 1)
}
