/*
 * Room queries over the items table; the full-text lookup joins the items_fts index back to items
 * by rowid and returns only the matching item ids.
 */
package app.placed.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ItemDao {

    /**
     * COLLATE NOCASE sorts names without regard to ASCII letter case.
     */
    @Query("SELECT * FROM items ORDER BY name COLLATE NOCASE")
    fun observeAll(): Flow<List<ItemEntity>>

    /**
     * There is no ORDER BY, so the row order is unspecified.
     */
    @Query("SELECT * FROM items")
    suspend fun all(): List<ItemEntity>

    @Query("SELECT * FROM items WHERE id = :id")
    suspend fun get(id: Long): ItemEntity?

    @Insert
    suspend fun insert(item: ItemEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<ItemEntity>)

    @Update
    suspend fun update(item: ItemEntity)

    /**
     * Updates only searchText and leaves the other columns as they are.
     */
    @Query("UPDATE items SET searchText = :text WHERE id = :id")
    suspend fun setSearchText(id: Long, text: String)

    /** Ids of items whose full-text index matches [expression]. */
    @Query("SELECT items.id FROM items_fts JOIN items ON items.rowid = items_fts.rowid WHERE items_fts MATCH :expression")
    suspend fun fullText(expression: String): List<Long>

    @Query("DELETE FROM items WHERE id = :id")
    suspend fun delete(id: Long)

    @Query("DELETE FROM items")
    suspend fun clear()

    /**
     * Stamps the given time on every listed item in one statement.
     */
    @Query("UPDATE items SET lastSearchedAt = :time WHERE id IN (:ids)")
    suspend fun markSearched(ids: List<Long>, time: Long)
}
