/*
 * Click handler that selects one fixed category on the view model.
 */
package app.placed.ui.items

import app.placed.domain.model.Category

internal class SelectCategory(
    private val viewModel: ItemsViewModel,
    private val category: Category,
) : Function0<Unit> {
  override fun invoke() {
    viewModel.select(category)
  }
}
