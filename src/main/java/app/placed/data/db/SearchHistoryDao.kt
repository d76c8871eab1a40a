/*
 * Room access to recent search queries. Recording a query again replaces its row (unique query),
 * so it moves to the top; trim keeps only the newest rows.
 */
package app.placed.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SearchHistoryDao {

    @Query("SELECT `query` FROM search_history ORDER BY createdAt DESC, id DESC LIMIT :limit")
    fun observeRecent(limit: Int): Flow<List<String>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: SearchHistoryEntity)

    /** Deletes all but the [keep] newest queries. */
    @Query("DELETE FROM search_history WHERE id NOT IN (SELECT id FROM search_history ORDER BY createdAt DESC, id DESC LIMIT :keep)")
    suspend fun trim(keep: Int = KEEP)

    @Query("DELETE FROM search_history")
    suspend fun clear()

    companion object {
        const val KEEP = 20
    }
}
