/*
 * Holds the parser's result and derives a full-text MATCH string from the stemmed terms.
 */
package app.placed.ai.search

/**
 * For example, terms ["klucz", "x"] give "klucz*", while a list of only one-char terms gives null.
 */
data class ParsedQuery(
    val raw: String,
    /** Meaningful terms, normalized and stemmed. */
    val terms: List<String>,
    val intent: QueryIntent,
    /** Epoch-millis range, when the query names a time window. */
    val dateRange: LongRange?,
) {
    /** Full-text MATCH expression: each term of 2+ chars prefix-matched, joined with OR. */
    val fullTextExpression: String?
        get() = terms.filter { it.length >= 2 }.takeIf { it.isNotEmpty() }
            ?.joinToString(" OR ") { "$it*" }
}
