/*
 * A key function that ignores its argument and always returns null.
 */
package app.placed.ui.home

public object DefaultItemKey : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Nothing? = null
}
