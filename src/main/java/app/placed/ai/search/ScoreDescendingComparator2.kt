/*
 * Sorts hits by descending score, with operands swapped so higher scores come first.
 */
package app.placed.ai.search

/** Highest score first. */
class ScoreDescendingComparator2 : Comparator<SearchHit> {
    override fun compare(a: SearchHit, b: SearchHit): Int = b.score.compareTo(a.score)
}
