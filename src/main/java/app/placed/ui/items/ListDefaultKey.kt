/*
 * Content-type function for the item list that returns null for every item.
 */
package app.placed.ui.items

internal object ListDefaultKey : Function1<Any?, Any?> {
  override fun invoke(item: Any?): Any? = null
}
