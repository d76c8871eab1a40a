/*
 * Adapts an item-based content-type function to the index-based form a lazy list takes.
 */
package app.placed.ui.items

internal class ContentTypeFromIndex(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
  /**
   * The list is read at call time, so the index must be below items.size then.
   */
  override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
