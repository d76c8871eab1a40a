/*
 * Turns an item content-type function into an index lookup, reading items at call time.
 */
package app.placed.ui.items

internal class ListContentTypeFromIndex(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
