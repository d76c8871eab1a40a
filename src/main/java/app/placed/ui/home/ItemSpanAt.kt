/*
 * Adapts a per-item span lambda to the index-based span callback a lazy grid takes, by looking up
 * items[index].
 */
package app.placed.ui.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

public class ItemSpanAt<Item>(
    private val span: LazyGridItemSpanScope.(item: Item) -> GridItemSpan,
    private val items: List<Item>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * The span lambda extends LazyGridItemSpanScope, so scope is passed as its receiver argument.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
                return span(scope, items[index])
    }
}
