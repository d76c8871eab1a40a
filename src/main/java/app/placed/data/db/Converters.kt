/*
 * Converts location paths between Room list fields and a single text column.
 */
package app.placed.data.db

import androidx.room.TypeConverter

/**
 * Stores a location path (e.g. ["Front Hall", "Coat Closet"]) as one string,
 * joined by the Unit Separator (U+001F).
 */
class Converters {
    @TypeConverter
    fun listToString(list: List<String>): String = list.joinToString(SEPARATOR)

    /**
     * Empty text becomes an empty list, because split would return one empty segment.
     */
    @TypeConverter
    fun stringToList(value: String): List<String> =
        if (value.isEmpty()) emptyList() else value.split(SEPARATOR)

    private companion object {
        const val SEPARATOR = "\u001F"
    }
}
