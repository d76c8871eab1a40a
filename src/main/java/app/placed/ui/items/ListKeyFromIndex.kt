/*
 * Turns an item key function into an index lookup over the given items.
 */
package app.placed.ui.items

internal class ListKeyFromIndex(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = key.invoke(items[index])
}
