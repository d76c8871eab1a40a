/*
 * Adapts an item-based key function to an index-based one over a list.
 */
package app.placed.ui.items

internal class KeyFromIndex(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
  /**
   * An index outside items throws IndexOutOfBoundsException.
   */
  override fun invoke(index: Int): Any = key.invoke(items[index])
}
