/*
 * Declares the item store's contract: observe functions return Flows of all summaries or of one
 * item's detail, while suspend functions create, edit, move, favorite, mark found or delete items,
 * and fullTextMatches with markSearched serve search.
 */
package app.placed.domain.repository

import app.placed.domain.model.Category
import app.placed.domain.model.ItemDetail
import app.placed.domain.model.ItemSummary
import app.placed.domain.model.NewItem
import kotlinx.coroutines.flow.Flow

interface ItemRepository {
    fun observeSummaries(): Flow<List<ItemSummary>>

    fun observeDetail(id: Long): Flow<ItemDetail?>

    /** Inserts the item. Returns the item id. */
    suspend fun create(item: NewItem): Long

    suspend fun update(
        id: Long,
        name: String,
        description: String,
        category: Category,
        tags: List<String>,
    )

    /**
     * The new location is given as a path of names, not a place id, together with notes and photo
     * paths.
     */
    suspend fun move(
        itemId: Long,
        path: List<String>,
        originalDescription: String,
        notes: String,
        photoPaths: List<String>,
    )

    suspend fun setFavorite(id: Long, favorite: Boolean)

    suspend fun markFound(id: Long)

    suspend fun delete(id: Long)

    /** Full-text lookup returning matching item ids. */
    suspend fun fullTextMatches(matchExpression: String): Set<Long>

    suspend fun markSearched(ids: List<Long>)
}
