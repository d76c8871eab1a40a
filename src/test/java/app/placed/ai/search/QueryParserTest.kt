/*
 * Pins QueryParser's output in several areas. Intent comes from question words. Terms are stemmed
 * and folded, with question words and prepositions dropped. A relative date phrase becomes a date
 * range. Terms are joined into a prefix OR expression for full-text search.
 */
package app.placed.ai.search

import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class QueryParserTest {
    @Test
    fun intents() {
        val find = QueryParser.parse("Gdzie jest mój paszport?")
        assertEquals(QueryIntent.FIND_ITEM to listOf("paszport"), find.intent to find.terms)
        val place = QueryParser.parse("co mam w kuchni")
        assertEquals(QueryIntent.PLACE_CONTENTS to listOf("kuchn"), place.intent to place.terms)
        assertEquals(QueryIntent.BROWSE, QueryParser.parse("what's in my").intent)
        // Endings are cut: klucze becomes klucz, zlewem becomes zlew, and the preposition pod is
        // dropped.
        assertEquals(listOf("klucz", "zlew"), QueryParser.parse("klucze pod zlewem").terms)
        assertEquals(listOf("torch", "bed"), QueryParser.parse("torch under the bed").terms)
    }

    @Test
    fun datePhraseBecomesRangeAndLeavesTheTerms() {
        val utc = ZoneOffset.UTC
        val wednesday = ZonedDateTime.of(2024, 3, 13, 12, 0, 0, 0, utc).toInstant().toEpochMilli()
        // The clock and zone are passed in, so the result is fixed. A Wednesday gives the previous
        // calendar week, from Monday midnight up to the next Monday midnight, end exclusive. The
        // date phrase is removed from the terms.
        val q = QueryParser.parse("paszport w zeszłym tygodniu", wednesday, utc)
        fun day(d: Int) = ZonedDateTime.of(2024, 3, d, 0, 0, 0, 0, utc).toInstant().toEpochMilli()
        assertEquals(day(4) until day(11), q.dateRange)
        assertEquals(listOf("paszport"), q.terms)
    }

    @Test
    fun fullTextExpression() {
        assertEquals("klucz* OR samochodz*", QueryParser.parse("klucze w samochodzie").fullTextExpression)
        // A query of only question words leaves no terms, so the expression is null and callers
        // must handle that.
        assertNull(QueryParser.parse("gdzie").fullTextExpression)
    }
}
