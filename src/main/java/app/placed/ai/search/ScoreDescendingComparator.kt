/*
 * Sorts hits by descending score, since b is compared against a.
 */
package app.placed.ai.search

/** Highest score first. */
class ScoreDescendingComparator : Comparator<SearchHit> {
    override fun compare(a: SearchHit, b: SearchHit): Int = b.score.compareTo(a.score)
}
