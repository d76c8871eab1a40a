/*
 * Covers Home and the Items tab with two saved items. saveBoth stores "Paszport" first and
 * "Klucze" second, so "Klucze" is always the newer one. gone is the opposite of AppRule.shows and
 * waits for a substring to vanish, because filtering updates the list asynchronously.
 */
package app.placed

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeItemsJobsTest {
    @get:Rule val app = AppRule()

    private fun gone(text: String) =
        app.waitUntil(10_000) { app.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }

    private fun saveBoth() {
        app.launchOnboarded()
        app.save("Paszport w biurku")
        app.save("Klucze w kuchni")
    }

    @Test
    fun homeShowsSavedItemsNewestFirstAndSearchPillOpensSearch() {
        saveBoth()
        app.scenario.close()
        app.launch()
        app.shows("Paszport", substring = true)
        app.shows("Klucze", substring = true)
        // Two columns: the newer card comes first in reading order (row, then column).
        val (older, newer) = listOf("Paszport", "Klucze").map {
            app.onAllNodesWithText(it, substring = true).fetchSemanticsNodes().single().boundsInRoot
        }
        // On the same row (equal tops) the newer card must be further left.
        assertTrue(newer.top < older.top || (newer.top == older.top && newer.left < older.left))

        app.onNodeWithContentDescription(app.str(R.string.cd_search)).performClick()
        app.shows(app.str(R.string.search_suggestion_passport))
    }

    @Test
    fun itemsChipsFilterAndARowOpensTheItem() {
        saveBoth()
        app.click(app.str(R.string.tab_items))
        // The plural for 2 must match exactly, so both items are counted.
        app.shows(app.context.resources.getQuantityString(R.plurals.items_count, 2, 2))

        app.click(app.str(R.string.category_documents))
        // The Documents chip must drop "Klucze" while "Paszport" stays.
        gone("Klucze")
        app.onNodeWithText("Paszport", substring = true).assertExists()
        app.click(app.str(R.string.filter_all))
        app.shows("Klucze", substring = true)

        app.onNodeWithText("Klucze", substring = true).performClick()
        app.showsDescribed(app.str(R.string.cd_favorite_add))
        // Favouriting "Klucze" from its detail; the description switching to unfavourite confirms
        // the change landed.
        app.onNodeWithContentDescription(app.str(R.string.cd_favorite_add)).performClick()
        app.showsDescribed(app.str(R.string.cd_unfavorite))
        app.onNodeWithContentDescription(app.str(R.string.cd_back)).performClick()

        // Back on the list, Favourites must hide "Paszport", the only item not favourited.
        app.click(app.str(R.string.filter_favorites))
        gone("Paszport")
        app.onNodeWithText("Klucze", substring = true).assertExists()
    }
}
