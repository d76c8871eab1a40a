package app.placed.ai.search

/** Related-concept lookup: the item stems a query stem suggests ("wyjazd" → passport, tickets…). */
interface SemanticSearchEngine {
    fun related(stem: String): Set<String>
}
