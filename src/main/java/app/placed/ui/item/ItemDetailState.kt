package app.placed.ui.item

import app.placed.domain.model.ItemDetail

/** The read-only data the screen renders. `detail` is null while loading. */
data class ItemDetailState(
    val loading: Boolean = true,
    val detail: ItemDetail? = null,
)
