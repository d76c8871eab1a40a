/*
 * The app's Room database (schema version 1). Room's processor is not run: PlacedDatabase_Impl and
 * the *Dao_Impl classes beside it are the generated code.
 */
package app.placed.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration

@Database(
    entities = [
        ItemEntity::class,
        ItemFtsEntity::class,
        LocationEntity::class,
        LocationHistoryEntity::class,
        PhotoEntity::class,
        SearchHistoryEntity::class,
    ],
    version = 1,
)
@TypeConverters(Converters::class)
abstract class PlacedDatabase : RoomDatabase() {
    abstract fun itemDao(): ItemDao
    abstract fun locationDao(): LocationDao
    abstract fun historyDao(): HistoryDao
    abstract fun photoDao(): PhotoDao
    abstract fun searchHistoryDao(): SearchHistoryDao

    companion object {
        /** Schema migrations, oldest first; none yet, as the schema is at its first version. */
        val MIGRATIONS: Array<Migration> = emptyArray()
    }
}
