/*
 * Room access to location history entries, which are always read newest first, either once, for
 * one item or as a live stream.
 */
package app.placed.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {

    @Insert
    suspend fun insert(entry: LocationHistoryEntity): Long

    /**
     * Unlike insert, rows that clash on a unique key replace the existing row instead of failing
     * the call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entries: List<LocationHistoryEntity>)

    /**
     * id breaks ties between entries with equal createdAt, so the order stays stable.
     */
    @Query("SELECT * FROM location_history ORDER BY createdAt DESC, id DESC")
    fun observeAll(): Flow<List<LocationHistoryEntity>>

    @Query("SELECT * FROM location_history ORDER BY createdAt DESC, id DESC")
    suspend fun all(): List<LocationHistoryEntity>

    @Query("SELECT * FROM location_history WHERE itemId = :itemId ORDER BY createdAt DESC, id DESC")
    suspend fun forItem(itemId: Long): List<LocationHistoryEntity>

    @Query("DELETE FROM location_history")
    suspend fun clear()
}
