/*
 * Turns one item summary into a no-argument click handler that reports its id with opener "home".
 */
package app.placed.ui.home

import app.placed.domain.model.ItemSummary

internal class ItemClickAction(
    private val onItem: (itemId: Long, opener: String) -> Unit,
    private val summary: ItemSummary,
) : () -> Unit {
    override fun invoke() {
        onItem(summary.item.id, "home")
    }
}
