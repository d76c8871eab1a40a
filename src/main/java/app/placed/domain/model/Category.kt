/*
 * Lists item categories with stable storage keys. Lookup is exact and case-sensitive.
 */
package app.placed.domain.model

/** Item category. Persisted by [key]. */
enum class Category(val key: String) {
    DOCUMENTS("documents"),
    KEYS("keys"),
    ELECTRONICS("electronics"),
    TOOLS("tools"),
    CLOTHING("clothing"),
    JEWELRY("jewelry"),
    FINANCE("finance"),
    HEALTH("health"),
    SPORT("sport"),
    TRAVEL("travel"),
    HOME("home"),
    OTHER("other");

    companion object {
        /**
         * A null or unmatched key maps to OTHER; for example, "Keys" yields OTHER.
         */
        fun fromKey(key: String?): Category =
            entries.firstOrNull { it.key == key } ?: OTHER
    }
}
