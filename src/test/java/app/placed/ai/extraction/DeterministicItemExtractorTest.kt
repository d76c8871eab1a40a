/*
 * Checks DeterministicItemExtractor on whole sentences in Polish and English. The item name comes
 * from before the location phrase, the category follows from the name, and the location is split
 * into ordered segments with inflected words brought back to base forms. It also covers a sentence
 * with no location and location-only parsing.
 */
package app.placed.ai.extraction

import app.placed.domain.model.Category
import org.junit.Assert.assertEquals
import org.junit.Test

class DeterministicItemExtractorTest {
    private val extractor = DeterministicItemExtractor()

    @Test
    fun polishSentenceGivesNameCategoryAndRankedPath() {
        val item = extractor.extract("Schowałem paszport w biurku w górnej szufladzie")
        assertEquals("Paszport", item.name)
        assertEquals(Category.DOCUMENTS, item.category)
        // Locative forms return to nominative and are capitalised: biurku gives Biurko, górnej
        // szufladzie gives Górna szuflada.
        assertEquals(listOf("Biurko", "Górna szuflada"), item.locationSegments)
        assertEquals("Biurko", item.locationMid)
        assertEquals("Górna szuflada", item.locationDetail)
    }

    @Test
    fun englishSentenceGetsHomeInFrontOfTheRoom() {
        val item = extractor.extract("I put my keys in the kitchen drawer")
        assertEquals("Keys", item.name)
        assertEquals(Category.KEYS, item.category)
        // A bare room gets Home put in front, so kitchen drawer becomes three segments with the
        // room at the high level.
        assertEquals(listOf("Home", "Kitchen", "Drawer"), item.locationSegments)
        assertEquals("Kitchen", item.locationHigh)
    }

    @Test
    fun sentenceWithoutPrepositionIsAllItem() {
        val item = extractor.extract("zapasowe klucze do domu")
        // With no preposition to split on, the whole sentence becomes the name, with only its
        // first letter raised.
        assertEquals("Zapasowe klucze do domu", item.name)
        assertEquals(emptyList<String>(), item.locationSegments)
    }

    @Test
    fun extractLocationAlone() {
        // Polish input gets Dom in front, as English input gets Home.
        assertEquals(listOf("Dom", "Kuchnia", "Górna półka"), extractor.extractLocation("w kuchni na górnej półce"))
    }
}
