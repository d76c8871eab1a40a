/*
 * Click handler that passes the summarized item's id to the onItem callback.
 */
package app.placed.ui.items

import app.placed.domain.model.ItemSummary

internal class OpenItemAction(private val onItem: (Long) -> Unit, private val summary: ItemSummary) :
    Function0<Unit> {
  override fun invoke() {
    onItem(summary.item.id)
  }
}
