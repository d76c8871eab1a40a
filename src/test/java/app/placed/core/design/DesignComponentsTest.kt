/*
 * Renders the app's design components alone under Robolectric with a plain Compose test rule, and
 * checks how they respond to input. A row's switch toggles, and a chevron row reports its click.
 * An alert calls back on confirm and on dismiss. Chips follow shared selection state. A tile with
 * no photo still shows and keeps its content description. Texts are read from app resources but
 * matched as English literals, so the tests rely on the default string values.
 */
package app.placed.core.design

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.placed.R
import app.placed.domain.model.Category
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DesignComponentsTest {
    // No manifest merge here, so the compose rule's ComponentActivity is registered by hand first.
    @get:Rule(order = 0) val registerHost = object : ExternalResource() {
        // Runs before the compose rule, whose order is 1, launches its ComponentActivity;
        // registering only when absent keeps a listed activity from being added twice.
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }
    @get:Rule(order = 1) val compose = createComposeRule()
    /**
     * Reads strings from the application context, the same resources the components display.
     */
    private fun str(id: Int) = ApplicationProvider.getApplicationContext<Application>().getString(id)

    @Test
    fun listRowSwitchTogglesAndChevronRowClicks() {
        // Captured by the chevron row's onClick, so the count is visible to the test after the
        // click.
        var opened = 0
        compose.setContent {
            PlacedTheme(dark = false) {
                GroupCard {
                    // The switch state lives in the composition, so it only shows on after a click
                    // if PlacedSwitch hands the new value to its callback.
                    var locked by remember { mutableStateOf(false) }
                    ListRow(str(R.string.settings_lock), subtitle = str(R.string.settings_lock_hint), icon = PlacedIcons.lock,
                        trailing = { PlacedSwitch(locked, { locked = it }) })
                    RowDivider()
                    ListRow(str(R.string.settings_ai), icon = PlacedIcons.sparkle, showChevron = true, onClick = { opened++ })
                }
            }
        }
        compose.onNodeWithText("Unlock with fingerprint or screen lock").assertIsDisplayed()
        // The content holds one toggleable node, so the switch is found by that trait alone.
        val switch = compose.onNode(isToggleable())
        switch.assertIsOff().performClick()
        switch.assertIsOn()
        compose.onNodeWithText("On-device AI").performClick()
        // One click must produce exactly one onClick call.
        assertEquals(1, opened)
    }

    @Test
    fun alertConfirmAndDismissCallBack() {
        val calls = mutableListOf<String>()
        compose.setContent {
            PlacedTheme(dark = true) {
                PlacedAlert(str(R.string.item_delete_title), str(R.string.item_delete_body), str(R.string.action_delete),
                    onConfirm = { calls += "confirm" }, onDismiss = { calls += "dismiss" }, destructive = true)
            }
        }
        compose.onNodeWithText("Delete this item?").assertIsDisplayed()
        compose.onNodeWithText("Delete").performClick()
        // Nothing in the content hides the alert after confirm, so it is still composed and Cancel
        // can be clicked next.
        compose.onNodeWithText("Cancel").performClick()
        // List order shows confirm fired first and dismiss second, with Cancel wired to onDismiss.
        assertEquals(listOf("confirm", "dismiss"), calls)
    }

    @Test
    fun chipSelectionFollowsClicksAndTileShowsGlyphWithoutPhoto() {
        compose.setContent {
            PlacedTheme(dark = false) {
                var favorites by remember { mutableStateOf(false) }
                // Both chips read one flag: All is selected while favorites is false, and each
                // onClick sets it, so a single click swaps selection on both.
                Chip(!favorites, { favorites = false }, text = str(R.string.filter_all))
                Chip(favorites, { favorites = true }, text = str(R.string.filter_favorites), icon = PlacedIcons.star)
                // With a null photo the tile still has to render, carrying its description for the
                // assertion below.
                PhotoTile(null, Category.KEYS, contentDescription = "Photo of Keys")
            }
        }
        compose.onNodeWithText("All").assertIsSelected()
        compose.onNodeWithText("Favorites").assertIsNotSelected().performClick()
        compose.onNodeWithText("Favorites").assertIsSelected()
        compose.onNodeWithText("All").assertIsNotSelected()
        compose.onNodeWithContentDescription("Photo of Keys").assertIsDisplayed()
    }
}
