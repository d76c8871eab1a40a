/*
 * Ranks three fixed documents with HybridSearchEngine over ConceptGraphSemanticEngine, parsing
 * each query with QueryParser. By default the full-text hit set is empty. Each test pins one rule:
 * name matches lead, place queries match paths, related concepts are found, and date-filtered
 * browsing is ordered newest first.
 */
package app.placed.ai.search

import app.placed.domain.model.Category
import org.junit.Assert.assertEquals
import org.junit.Test

class HybridSearchEngineTest {
    private val engine = HybridSearchEngine(ConceptGraphSemanticEngine())
    private val docs = listOf(
        SearchDoc(1, "Paszport", Category.DOCUMENTS, emptyList(), listOf("Dom", "Biurko", "Szuflada"), "", 100),
        SearchDoc(2, "Klucze", Category.KEYS, emptyList(), listOf("Dom", "Kuchnia", "Szafka"), "", 200),
        SearchDoc(3, "Ładowarka", Category.ELECTRONICS, emptyList(), listOf("Dom", "Kuchnia"), "obok paszportu", 300),
    )

    private fun ids(query: String, fullText: Set<Long> = emptySet()) =
        engine.search(QueryParser.parse(query), docs, fullText).map { it.id }

    @Test
    fun nameMatchRanksFirst() = assertEquals(listOf(1L, 3L), ids("gdzie jest paszport"))

    @Test
    fun placeQueryReturnsTheItemsOfThatPlace() = assertEquals(setOf(2L, 3L), ids("co mam w kuchni").toSet())

    /**
     * wyjazd appears in no document's text, so document 1 can only be reached through the concept
     * graph.
     */
    @Test
    fun relatedConceptIsFound() = assertEquals(listOf(1L), ids("wyjazd"))

    @Test
    fun dateRangeFiltersAndBrowseIsNewestFirst() {
        // The range 150 until 301 keeps the values 200 and 300 in each doc's last field and drops
        // 100. Browse then orders 300 before 200.
        val hits = engine.search(ParsedQuery("", emptyList(), QueryIntent.BROWSE, 150L until 301L), docs, emptySet())
        assertEquals(listOf(3L, 2L), hits.map { it.id })
    }
}
