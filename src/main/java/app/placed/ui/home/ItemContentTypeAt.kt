/*
 * Maps an index to the content type of items[index], which may be null.
 */
package app.placed.ui.home

public class ItemContentTypeAt<Item>(
    private val contentType: (Item) -> Any?,
    private val items: List<Item>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
