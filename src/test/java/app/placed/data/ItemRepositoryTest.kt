/*
 * Exercises ItemRepositoryImpl and PlaceRepositoryImpl together over DataTest's database. It
 * covers creating items with a path, photos and history, and moving, editing and flagging them. It
 * checks full-text search after creates and place renames, and place tree counts with subtree
 * deletion. Paths given to create are resolved into place rows, reusing existing ones. Deletes
 * must clear history, photo rows and the files on disk.
 */
package app.placed.data

import app.placed.ai.search.QueryParser
import app.placed.domain.model.Category
import app.placed.domain.model.NewItem
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ItemRepositoryTest : DataTest() {

    @Test
    fun createStoresPathHistoryAndPhotosReusingPlaces() = runBlocking {
        val p1 = photo("a.jpg")
        val id = items.create(
            NewItem(
                name = " Paszport ", category = Category.DOCUMENTS, path = listOf("Dom", "Biurko", "Górna szuflada"),
                originalDescription = "paszport w biurku", notes = "niebieska teczka", photoPaths = listOf(p1, photo("b.jpg")),
            ),
        )
        // Lower-case dom and padded Biurko must resolve to the existing places, so place names are
        // matched after trimming and ignoring case.
        items.create(NewItem(name = "Klucze", path = listOf("dom", " Biurko ")))

        val detail = items.observeDetail(id).first()!!
        assertEquals("Paszport", detail.summary.item.name)
        assertEquals(listOf("Dom", "Biurko", "Górna szuflada"), detail.summary.path)
        // The first photo passed to create becomes the cover.
        assertEquals(p1, detail.summary.coverPhoto)
        // Saved text joins the original description and the notes with a single space.
        assertEquals("paszport w biurku niebieska teczka", detail.summary.savedText)
        // Two photos on the item and the same two on its only history entry, so create writes one
        // history record that carries the photos.
        assertEquals(listOf(2, 2), listOf(detail.photos.size, detail.history.single().photos.size))
        // Three places, not five: the second path reused Dom and Biurko.
        assertEquals(3, db.locationDao().all().size)
        assertEquals(2, items.observeSummaries().first().size)
    }

    @Test
    fun moveUpdateFlagsAndDelete() = runBlocking {
        val id = items.create(NewItem(name = "Paszport", path = listOf("Dom", "Biurko"), photoPaths = listOf(photo("a.jpg"))))
        val moved = photo("b.jpg")
        // Moving adds a history entry with the new path, description and photo while the first
        // entry stays.
        items.move(id, listOf("Dom", "Sejf"), "paszport w sejfie", "", listOf(moved))
        items.update(id, "Paszport PL", "ważny", Category.TRAVEL, listOf("dokument"))
        items.setFavorite(id, true)
        items.markFound(id)
        items.markSearched(listOf(id))

        val detail = items.observeDetail(id).first()!!
        assertEquals(listOf("Dom", "Sejf"), detail.summary.path)
        // History is newest first: the move to Sejf comes before the original Biurko.
        assertEquals(listOf(listOf("Dom", "Sejf"), listOf("Dom", "Biurko")), detail.history.map { it.path })
        // The moved-in photo belongs to the move's own history entry only.
        assertEquals(listOf(moved), detail.history.first().photos.map { it.path })
        val item = detail.summary.item
        assertEquals(listOf("Paszport PL", "ważny", "dokument"), listOf(item.name, item.description, item.tags.single()))
        assertEquals(Category.TRAVEL, item.category)
        assertTrue(item.isFavorite)
        assertNotNull(item.lastFoundAt)
        assertNotNull(item.lastSearchedAt)

        items.delete(id)
        assertNull(items.observeDetail(id).first())
        // Delete removes photo rows and history along with the item, and deletes every file,
        // including the original a.jpg, leaving the directory empty.
        assertTrue(db.photoDao().all().isEmpty() && db.historyDao().all().isEmpty())
        assertFalse(File(moved).exists())
        assertTrue(storage.directory.listFiles()!!.isEmpty())
    }

    @Test
    fun fullTextMatchesAfterCreateAndAfterPlaceRename() = runBlocking {
        val id = items.create(NewItem(name = "Paszport", category = Category.DOCUMENTS, path = listOf("Biurko"), notes = "teczka"))
        // The parsed prefix expression goes straight to the repository's full-text match. The !!
        // holds only while each query keeps at least one term.
        suspend fun find(query: String) = items.fullTextMatches(QueryParser.parse(query).fullTextExpression!!)
        assertEquals(setOf(id), find("gdzie jest mój paszport?"))
        // lampa matches nothing, but the OR lets the stemmed teczki still reach teczka in the
        // notes.
        assertEquals(setOf(id), find("lampa albo teczki"))
        // No text field of the item contains dokumenty, so this hit comes through the DOCUMENTS
        // category being indexed.
        assertEquals(setOf(id), find("dokumenty"))

        // Renaming a place must reindex the items under it: the new name is then found and the old
        // one no longer is.
        places.rename(db.locationDao().roots().single().id, "Komoda")
        assertEquals(setOf(id), find("w komody"))
        assertTrue(find("biurka").isEmpty())
    }

    @Test
    fun placeTreeCountsAndSubtreeDelete() = runBlocking {
        val home = places.create("Dom", null)
        val kitchen = places.create("Kuchnia", home)
        val cupboard = places.create("Szafka", kitchen)
        val placePhoto = photo("p.jpg")
        places.setPhoto(cupboard, placePhoto)
        val id = items.create(NewItem(name = "Młotek", path = listOf("Dom", "Kuchnia", "Szafka")))
        items.create(NewItem(name = "Klucze", path = listOf("Dom")))

        val nodes = places.observePlaces().first().associateBy { it.place.id }
        // Dom holds one item directly (Klucze) and two in its subtree, counting Młotek in Szafka.
        assertEquals(listOf(1, 2), nodes.getValue(home).let { listOf(it.directItems, it.totalItems) })
        assertEquals(listOf("Dom", "Kuchnia", "Szafka"), nodes.getValue(cupboard).path)
        assertEquals(kitchen, nodes.getValue(cupboard).place.parentId)
        assertEquals(placePhoto, nodes.getValue(cupboard).place.photoPath)

        // Deleting Kuchnia also removes Szafka beneath it and its photo file, leaving only Dom.
        places.delete(kitchen)
        assertEquals(listOf(home), places.observePlaces().first().map { it.place.id })
        // The item in the deleted subtree survives, unlinked from any place.
        assertNull(db.itemDao().get(id)!!.currentLocationId)
        assertFalse(File(placePhoto).exists())
    }
}
