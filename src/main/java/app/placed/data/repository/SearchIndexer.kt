/*
 * Writes items.searchText, the text items_fts indexes: the item's name, description, tags,
 * category terms, current location path and history notes, normalized, with each word followed by
 * its stem, so QueryParser's "stem*" terms match any inflection.
 */
package app.placed.data.repository

import app.placed.ai.text.Lexicon
import app.placed.ai.text.PolishText
import app.placed.data.db.HistoryDao
import app.placed.data.db.ItemDao
import app.placed.data.db.ItemEntity
import app.placed.data.db.LocationDao
import app.placed.data.db.LocationEntity
import app.placed.data.db.LocationHistoryEntity
import app.placed.domain.model.Category
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchIndexer @Inject constructor(
    private val itemDao: ItemDao,
    private val locationDao: LocationDao,
    private val historyDao: HistoryDao,
) {
    /** Reindexes one item; an unknown id does nothing. */
    suspend fun reindex(itemId: Long) {
        val item = itemDao.get(itemId) ?: return
        val locations = locationDao.all().associateBy { it.id }
        itemDao.setSearchText(itemId, textOf(item, locations, historyDao.forItem(itemId)))
    }

    /** Reindexes every item, e.g. after places were renamed or deleted. */
    suspend fun reindex() {
        val locations = locationDao.all().associateBy { it.id }
        val history = historyDao.all().groupBy { it.itemId }
        for (item in itemDao.all()) {
            itemDao.setSearchText(item.id, textOf(item, locations, history[item.id].orEmpty()))
        }
    }

    private fun textOf(
        item: ItemEntity,
        locations: Map<Long, LocationEntity>,
        history: List<LocationHistoryEntity>,
    ): String {
        val raw = listOf(item.name, item.description) + item.tags +
            Lexicon.categoryIndexTerms(Category.fromKey(item.category)) +
            pathOf(item.currentLocationId, locations) + history.map { it.notes }
        return PolishText.normalize(raw.joinToString(" "))
            .split(' ')
            .filter { it.isNotEmpty() }
            .flatMap { listOf(it, PolishText.stem(it)) }
            .distinct()
            .joinToString(" ")
    }
}
