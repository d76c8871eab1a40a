/*
 * Checks the Converters pair that stores a path list in one text column: a path with spaces and
 * diacritics round-trips, and an empty list comes back empty.
 */
package app.placed.data.db

import org.junit.Assert.assertEquals
import org.junit.Test

class ConvertersTest {
    private val converters = Converters()

    @Test
    fun pathRoundTripsAndEmptyTextIsNoPath() {
        val path = listOf("Dom", "Biurko", "Górna szuflada")
        assertEquals(path, converters.stringToList(converters.listToString(path)))
        assertEquals(emptyList<String>(), converters.stringToList(converters.listToString(emptyList())))
    }
}
