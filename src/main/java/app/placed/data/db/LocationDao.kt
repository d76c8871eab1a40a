/*
 * Room access to the location tree. Deleting a location removes its whole subtree through the
 * parentLocationId CASCADE key.
 */
package app.placed.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Declares the reads and writes on the locations table. Reads cover the whole list, one id, the
 * roots (rows with no parent) and the children of one parent, with each tree level ordered by id.
 */
@Dao
interface LocationDao {

    @Query("SELECT * FROM locations ORDER BY name COLLATE NOCASE")
    fun observeAll(): Flow<List<LocationEntity>>

    @Query("SELECT * FROM locations")
    suspend fun all(): List<LocationEntity>

    @Query("SELECT * FROM locations WHERE id = :id")
    suspend fun get(id: Long): LocationEntity?

    @Query("SELECT * FROM locations WHERE parentLocationId IS NULL ORDER BY id")
    suspend fun roots(): List<LocationEntity>

    @Query("SELECT * FROM locations WHERE parentLocationId = :parentId ORDER BY id")
    suspend fun childrenOf(parentId: Long): List<LocationEntity>

    /**
     * Uses the default ABORT rule, so an id already present throws. Returns the new row's id.
     */
    @Insert
    suspend fun insert(location: LocationEntity): Long

    /**
     * A location whose id already exists is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(locations: List<LocationEntity>)

    @Update
    suspend fun update(location: LocationEntity)

    @Query("DELETE FROM locations WHERE id = :id")
    suspend fun delete(id: Long)

    @Query("DELETE FROM locations")
    suspend fun clear()
}
