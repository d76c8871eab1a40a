/*
 * Constant function that returns null for any argument.
 */
package app.placed.ui.items

/** Gives every entry of the category row the same (null) content type. */
internal object DefaultKey : Function1<Any?, Any?> {
  override fun invoke(item: Any?): Any? = null
}
