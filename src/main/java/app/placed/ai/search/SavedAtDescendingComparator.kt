/*
 * Sorts search docs newest first by comparing savedAt in reverse.
 */
package app.placed.ai.search

/** Newest first. */
class SavedAtDescendingComparator : Comparator<SearchDoc> {
    override fun compare(a: SearchDoc, b: SearchDoc): Int = b.savedAt.compareTo(a.savedAt)
}
