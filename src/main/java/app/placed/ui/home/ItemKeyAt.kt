/*
 * Maps an index to its item's key, and throws if the index is out of range.
 */
package app.placed.ui.home

public class ItemKeyAt<Item>(
    private val key: (Item) -> Any,
    private val items: List<Item>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
