/*
 * Base for data-layer tests. It builds the database through DatabaseModule with a
 * DatabaseKeyManager passphrase. It then wires photo storage, the search indexer and both
 * repositories over that one database, so they share tables and the photo directory. JUnit creates
 * a fresh test object for each test, so these fields are rebuilt every time, and the database is
 * closed after each test.
 */
package app.placed.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.placed.data.db.PlacedDatabase
import app.placed.data.photos.PhotoStorage
import app.placed.data.repository.ItemRepositoryImpl
import app.placed.data.repository.LocationResolver
import app.placed.data.repository.PlaceRepositoryImpl
import app.placed.data.repository.SearchIndexer
import app.placed.data.security.DatabaseKeyManager
import app.placed.data.security.KeystoreCrypto
import app.placed.di.DatabaseModule
import java.io.File
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The data layer wired as the app's graph wires it, over the real database from DatabaseModule. */
@RunWith(RobolectricTestRunner::class)
abstract class DataTest {
    protected val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Built through DatabaseModule with a key manager, as the app builds it, rather than an
     * in-memory test database.
     */
    protected val db: PlacedDatabase = DatabaseModule.database(context, DatabaseKeyManager(context, KeystoreCrypto()))
    protected val storage = PhotoStorage(context)
    /**
     * Indexer and repositories are handed DAOs from the same database, so repository writes and
     * the search index read the same rows.
     */
    protected val indexer = SearchIndexer(db.itemDao(), db.locationDao(), db.historyDao())
    protected val items = ItemRepositoryImpl(
        db, db.itemDao(), db.locationDao(), db.historyDao(), db.photoDao(),
        LocationResolver(db.locationDao()), indexer, storage,
    )
    /**
     * Shares the indexer and storage with items, so place renames and deletes reach the same index
     * and files.
     */
    protected val places = PlaceRepositoryImpl(db.locationDao(), db.itemDao(), indexer, storage)

    /** A photo file in the app's photo directory; its absolute path. */
    protected fun photo(name: String): String =
        File(storage.directory, name).apply { writeText(name) }.absolutePath

    /**
     * Closed after every test, since each test object opens its own database.
     */
    @After
    fun closeDb() = db.close()
}
