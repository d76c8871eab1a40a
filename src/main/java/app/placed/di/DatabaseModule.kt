/*
 * Builds the single encrypted Room database for the app and exposes its DAOs for injection. The
 * database is opened through SQLCipher with a passphrase from DatabaseKeyManager. Every DAO
 * provider reads from that one database instance.
 */
package app.placed.di

import android.content.Context

import androidx.room.Room

import app.placed.data.db.HistoryDao
import app.placed.data.db.ItemDao
import app.placed.data.db.LocationDao
import app.placed.data.db.PhotoDao
import app.placed.data.db.PlacedDatabase
import app.placed.data.db.SearchHistoryDao
import app.placed.data.security.DatabaseKeyManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides @Singleton
    fun database(
        @ApplicationContext context: Context,
        keys: DatabaseKeyManager,
    ): PlacedDatabase {
        // Load the native SQLCipher library before Room opens a connection.
        System.loadLibrary("sqlcipher")
        // No destructive fallback is set, so opening an older schema without a matching migration
        // in MIGRATIONS throws instead of wiping data.
        return Room.databaseBuilder(context, PlacedDatabase::class.java, "placed.db")
            .openHelperFactory(SupportOpenHelperFactory(keys.passphrase()))
            .addMigrations(*PlacedDatabase.MIGRATIONS)
            .build()
    }

    /**
     * These providers are unscoped, but each returns a DAO from the one singleton database.
     */
    @Provides fun itemDao(db: PlacedDatabase): ItemDao = db.itemDao()
    @Provides fun locationDao(db: PlacedDatabase): LocationDao = db.locationDao()
    @Provides fun historyDao(db: PlacedDatabase): HistoryDao = db.historyDao()
    @Provides fun photoDao(db: PlacedDatabase): PhotoDao = db.photoDao()
    @Provides fun searchHistoryDao(db: PlacedDatabase): SearchHistoryDao = db.searchHistoryDao()
}
