/*
 * Room access to photo rows; each row names a file inside PhotoStorage's directory.
 */
package app.placed.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface PhotoDao {

    /** Newest first, so an item's first photo row is its latest one. */
    @Query("SELECT * FROM photos ORDER BY createdAt DESC, id DESC")
    fun observeAll(): Flow<List<PhotoEntity>>

    @Query("SELECT * FROM photos")
    suspend fun all(): List<PhotoEntity>

    @Query("SELECT * FROM photos WHERE itemId = :itemId ORDER BY createdAt DESC, id DESC")
    suspend fun forItem(itemId: Long): List<PhotoEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(photos: List<PhotoEntity>)

    @Query("DELETE FROM photos")
    suspend fun clear()
}
