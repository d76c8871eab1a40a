/*
 * Checks search on three saved items, two of them placed in the kitchen. It starts with a listing
 * query, then runs a where-is query and opens the result. It reads the app's Room database file
 * directly to see which item was marked as opened. After a relaunch it expects both queries among
 * recent searches and reruns one.
 */
package app.placed

import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    @get:Rule val app = AppRule()

    private fun openSearch() {
        app.showsDescribed(app.str(R.string.cd_search))
        app.onNodeWithContentDescription(app.str(R.string.cd_search)).performClick()
        // The keys suggestion appearing is what shows the search screen is ready for input.
        app.shows(app.str(R.string.search_suggestion_keys))
    }

    /**
     * The first editable node is the query field.
     */
    private fun type(query: String) = app.onAllNodes(hasSetTextAction())[0].performTextInput(query)

    @Test
    fun findsAnItemListsAPlaceRerunsARecentSearchAndMarksTheOpenedItem() {
        app.launchOnboarded()
        app.save("Paszport w biurku w górnej szufladzie")
        app.save("Nożyczki w kuchni w szufladzie")
        app.save("Młotek w kuchni na górnej półce")

        openSearch()
        type("co mam w kuchni")
        app.shows("Nożyczki")
        app.shows("Młotek")
        // Only the two kitchen items may match; the desk item must not.
        app.onNodeWithText("Paszport").assertDoesNotExist()
        // The IME action submits the query, which the relaunch later expects among recent
        // searches.
        app.onAllNodes(hasSetTextAction())[0].performImeAction()

        app.onNodeWithContentDescription(app.str(R.string.cd_clear)).performClick()
        type("gdzie jest paszport")
        app.shows("Biurko › Górna szuflada", substring = true)
        app.onNodeWithText("Nożyczki").assertDoesNotExist()
        app.click("Paszport")
        app.shows(app.str(R.string.item_move))
        // Opened read-only beside Room's own connection, so the test only observes the row.
        val db = SQLiteDatabase.openDatabase(app.context.getDatabasePath("placed.db").path, null, SQLiteDatabase.OPEN_READONLY)
        app.waitUntil(10_000) {
            // Polled, as the timestamp is written off the main thread after the item opens.
            db.rawQuery("SELECT lastSearchedAt FROM items WHERE name = ?", arrayOf("Paszport"))
                .use { it.moveToFirst() && !it.isNull(0) }
        }
        // Only the opened item is marked: exactly one row has lastSearchedAt set.
        db.rawQuery("SELECT count(*) FROM items WHERE lastSearchedAt IS NOT NULL", null)
            .use { assertTrue(it.moveToFirst() && it.getInt(0) == 1) }
        db.close()

        app.scenario.close()
        app.launch()
        openSearch()
        app.shows("gdzie jest paszport")
        // Tapping a recent query must rerun it and list the same two kitchen items.
        app.click("co mam w kuchni")
        app.shows("Nożyczki")
        app.shows("Młotek")
    }
}
