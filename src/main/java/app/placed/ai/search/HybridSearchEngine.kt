/*
 * Ranks search docs for a parsed query in memory: term matches on the item's own fields, the
 * full-text index's matches and related concepts, weighted in that order. Terms match a word when
 * the word's stem starts with them, as the full-text expression's prefix terms do.
 */
package app.placed.ai.search

import app.placed.ai.text.Lexicon
import app.placed.ai.text.PolishText
import javax.inject.Inject
import javax.inject.Singleton

/** Hybrid ranking: lexical fields + full-text matches + the [SemanticSearchEngine]'s concepts. */
@Singleton
class HybridSearchEngine @Inject constructor(private val semantic: SemanticSearchEngine) {

    /** Hits for [parsed] among [docs], best first; [fullText] holds the ids the full-text index matched. */
    fun search(parsed: ParsedQuery, docs: List<SearchDoc>, fullText: Set<Long>): List<SearchHit> {
        // Newest first, so equal scores keep newer items in front (the sort below is stable).
        val candidates = docs
            .filter { doc -> parsed.dateRange?.let { doc.savedAt in it } ?: true }
            .sortedWith(SavedAtDescendingComparator())
        if (parsed.intent == QueryIntent.BROWSE) return candidates.map { SearchHit(it.id, 0.0) }

        val terms = parsed.terms
        val related = terms.flatMap { semantic.related(it) }.toSet()
        return candidates.mapNotNull { doc ->
            val path = doc.path.flatMap { PolishText.stems(it) }
            val score = if (parsed.intent == QueryIntent.PLACE_CONTENTS) {
                PATH * matches(terms, path)
            } else {
                val name = PolishText.stems(doc.name)
                val tags = doc.tags.flatMap { PolishText.stems(it) }
                NAME * matches(terms, name) +
                    TAG * matches(terms, tags) +
                    TAG * terms.count { Lexicon.categoryNamed(it) == doc.category } +
                    PATH * matches(terms, path) +
                    TEXT * matches(terms, PolishText.stems(doc.text)) +
                    (if (doc.id in fullText) FULL_TEXT else 0.0) +
                    RELATED * matches(related, name + tags)
            }
            if (score > 0) SearchHit(doc.id, score) else null
        }.sortedWith(ScoreDescendingComparator())
    }

    /** How many of [terms] start some word of [words]. */
    private fun matches(terms: Collection<String>, words: List<String>): Int =
        terms.count { t -> words.any { it.startsWith(t) } }

    private companion object {
        const val NAME = 8.0
        const val TAG = 4.0
        const val PATH = 2.0
        const val FULL_TEXT = 2.0
        const val TEXT = 1.0
        const val RELATED = 0.5
    }
}
