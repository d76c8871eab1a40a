/*
 * Implements PhotoDao with explicit SQL against photos. One statement converter rebuilds each row;
 * writes run in a transaction through performSuspending, reads run read-only, and observeAll
 * re-runs whenever photos changes.
 */
package app.placed.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Holds the database and one insert adapter, both assigned once in init and reused by every call.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
internal class PhotoDao_Impl(
  __db: RoomDatabase,
) : PhotoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPhotoEntity: EntityInsertAdapter<PhotoEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPhotoEntity = object : EntityInsertAdapter<PhotoEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid: PhotoEntity(id =
      // 0, …) gets a new id, while id = 7 replaces the existing row 7 under OR REPLACE.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `photos` (`id`,`itemId`,`locationHistoryId`,`localPath`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)"

      // Bind positions 1 to 5 must follow the column order written in createQuery.
      protected override fun bind(statement: SQLiteStatement, entity: PhotoEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.itemId)
        val _tmpLocationHistoryId: Long? = entity.locationHistoryId
        // bindLong takes a non-null Long, so a missing history link is bound as NULL explicitly.
        if (_tmpLocationHistoryId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpLocationHistoryId)
        }
        statement.bindText(4, entity.localPath)
        statement.bindLong(5, entity.createdAt)
      }
    }
  }

  /**
   * Columns are looked up by name and not by position, so any SELECT * works whatever the table's
   * column order; a missing column throws.
   */
  private fun __entityStatementConverter_appPlacedDataDbPhotoEntity(_stmt: SQLiteStatement): PhotoEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
    val _columnIndexOfLocationHistoryId: Int = getColumnIndexOrThrow(_stmt, "locationHistoryId")
    val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
    val _tmpItemId: Long = _stmt.getLong(_columnIndexOfItemId)
    val _tmpLocationHistoryId: Long?
    if (_stmt.isNull(_columnIndexOfLocationHistoryId)) {
      _tmpLocationHistoryId = null
    } else {
      _tmpLocationHistoryId = _stmt.getLong(_columnIndexOfLocationHistoryId)
    }
    val _tmpLocalPath: String = _stmt.getText(_columnIndexOfLocalPath)
    val _tmpCreatedAt: Long = _stmt.getLong(_columnIndexOfCreatedAt)
    return PhotoEntity(_tmpId,_tmpItemId,_tmpLocationHistoryId,_tmpLocalPath,_tmpCreatedAt)
  }

  /**
   * Runs a read-only, non-transactional read; arg null means the SQL has no placeholder (all),
   * otherwise it fills the single ? (forItem).
   */
  private suspend fun __queryPhotos(_sql: String, arg: Long?): List<PhotoEntity> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      if (arg != null) {
        _stmt.bindLong(1, arg)
      }
      val _result: MutableList<PhotoEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__entityStatementConverter_appPlacedDataDbPhotoEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun observeAll(): Flow<List<PhotoEntity>> {
    val _sql: String = "SELECT * FROM photos ORDER BY createdAt DESC, id DESC"
    // Re-runs the query and emits a new list each time the photos table is invalidated by a write.
    return createFlow(__db, false, arrayOf("photos")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<PhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__entityStatementConverter_appPlacedDataDbPhotoEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun all(): List<PhotoEntity> = __queryPhotos("SELECT * FROM photos", null)

  public override suspend fun forItem(itemId: Long): List<PhotoEntity> = __queryPhotos("SELECT * FROM photos WHERE itemId = ? ORDER BY createdAt DESC, id DESC", itemId)

  /**
   * Runs in a write transaction, so the whole list is stored or none of it.
   */
  public override suspend fun insertAll(photos: List<PhotoEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPhotoEntity.insert(_connection, photos)
  }

  /**
   * Removes every row but no files; PhotoCleanupWorker deletes the unreferenced files once they
   * are older than a day.
   */
  public override suspend fun clear() {
    val _sql: String = "DELETE FROM photos"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every photos column is a plain long or text value.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
