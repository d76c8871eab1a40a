/*
 * Implements HistoryDao with explicit SQL against location_history. Two insert adapters share one
 * binding layout and differ only in conflict handling: insert aborts on a clash and returns the
 * new row id, while insertAll replaces clashing rows. Each reader prepares a statement, looks up
 * column positions by name, steps through the rows and rebuilds each entity, turning the stored
 * path text back into a list through the shared Converters instance. Writes run inside a
 * transaction through performSuspending, reads run read-only without one, and observeAll re-runs
 * its query whenever location_history changes.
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
 * Takes the RoomDatabase that owns location_history; every query borrows a connection from it
 * through performSuspending or createFlow.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
internal class HistoryDao_Impl(
  __db: RoomDatabase,
) : HistoryDao {
  private val __db: RoomDatabase

  /**
   * One converter instance serves both insert adapters and all three readers, so stored and parsed
   * paths use the same separator.
   */
  private val __converters: Converters = Converters()

  /**
   * Used by insert; with INSERT OR ABORT, a duplicate key throws and the statement's changes are
   * backed out.
   */
  private val __insertAdapterOfLocationHistoryEntity: EntityInsertAdapter<LocationHistoryEntity>

  /**
   * Used by insertAll; the binding is identical, but INSERT OR REPLACE deletes any clashing row
   * before writing the new one.
   */
  private val __insertAdapterOfLocationHistoryEntity_1: EntityInsertAdapter<LocationHistoryEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfLocationHistoryEntity = object : EntityInsertAdapter<LocationHistoryEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so an unsaved entity gets a freshly assigned id
      // rather than a literal 0; any other id is written as given.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `location_history` (`id`,`itemId`,`locationId`,`pathSnapshot`,`originalDescription`,`createdAt`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Placeholder positions 1 to 7 follow the column list in the query, so the two must change
      // together.
      protected override fun bind(statement: SQLiteStatement, entity: LocationHistoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.itemId)
        // locationId is optional, and null is bound as SQL NULL rather than as a number.
        val _tmpLocationId: Long? = entity.locationId
        if (_tmpLocationId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpLocationId)
        }
        // The path is flattened to one text value here, and the readers split it back with the
        // same converter.
        val _tmp: String = __converters.listToString(entity.pathSnapshot)
        statement.bindText(4, _tmp)
        statement.bindText(5, entity.originalDescription)
        statement.bindLong(6, entity.createdAt)
        statement.bindText(7, entity.notes)
      }
    }
    this.__insertAdapterOfLocationHistoryEntity_1 = object : EntityInsertAdapter<LocationHistoryEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `location_history` (`id`,`itemId`,`locationId`,`pathSnapshot`,`originalDescription`,`createdAt`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LocationHistoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.itemId)
        val _tmpLocationId: Long? = entity.locationId
        if (_tmpLocationId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpLocationId)
        }
        val _tmp: String = __converters.listToString(entity.pathSnapshot)
        statement.bindText(4, _tmp)
        statement.bindText(5, entity.originalDescription)
        statement.bindLong(6, entity.createdAt)
        statement.bindText(7, entity.notes)
      }
    }
  }

  /**
   * Runs in write mode inside a transaction and returns the rowid SQLite reports for the inserted
   * row.
   */
  public override suspend fun insert(entry: LocationHistoryEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfLocationHistoryEntity.insertAndReturnId(_connection, entry)
    _result
  }

  /**
   * All entries are written in one transaction, so a failure partway through rolls back the
   * entries already inserted.
   */
  public override suspend fun insertAll(entries: List<LocationHistoryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLocationHistoryEntity_1.insert(_connection, entries)
  }

  public override fun observeAll(): Flow<List<LocationHistoryEntity>> {
    val _sql: String = "SELECT * FROM location_history ORDER BY createdAt DESC, id DESC"
    // The flow emits the current rows and runs the block again each time Room reports
    // location_history as changed; false means the read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("location_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are resolved by name once per run, before the loop, so the order in which SELECT
        // * returns them does not matter; a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "locationId")
        val _columnIndexOfPathSnapshot: Int = getColumnIndexOrThrow(_stmt, "pathSnapshot")
        val _columnIndexOfOriginalDescription: Int = getColumnIndexOrThrow(_stmt, "originalDescription")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<LocationHistoryEntity> = mutableListOf()
        // step returns true for each row in turn and false once the result is exhausted, so an
        // empty table yields an empty list.
        while (_stmt.step()) {
          val _item: LocationHistoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpItemId: Long
          _tmpItemId = _stmt.getLong(_columnIndexOfItemId)
          // NULL must be checked before reading, because getLong on NULL yields 0, which would
          // look like a real location id.
          val _tmpLocationId: Long?
          if (_stmt.isNull(_columnIndexOfLocationId)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getLong(_columnIndexOfLocationId)
          }
          val _tmp: String
          // An empty stored path becomes an empty list through the converter.
          _tmp = _stmt.getText(_columnIndexOfPathSnapshot)
          val _tmpPathSnapshot: List<String>
          _tmpPathSnapshot = __converters.stringToList(_tmp)
          val _tmpOriginalDescription: String
          _tmpOriginalDescription = _stmt.getText(_columnIndexOfOriginalDescription)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          // Arguments are positional and must follow the entity's constructor order.
          _item = LocationHistoryEntity(_tmpId,_tmpItemId,_tmpLocationId,_tmpPathSnapshot,_tmpOriginalDescription,_tmpCreatedAt,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as observeAll, but takes a single read-only snapshot without a
   * transaction.
   */
  public override suspend fun all(): List<LocationHistoryEntity> {
    val _sql: String = "SELECT * FROM location_history ORDER BY createdAt DESC, id DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "locationId")
        val _columnIndexOfPathSnapshot: Int = getColumnIndexOrThrow(_stmt, "pathSnapshot")
        val _columnIndexOfOriginalDescription: Int = getColumnIndexOrThrow(_stmt, "originalDescription")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<LocationHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocationHistoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpItemId: Long
          _tmpItemId = _stmt.getLong(_columnIndexOfItemId)
          val _tmpLocationId: Long?
          if (_stmt.isNull(_columnIndexOfLocationId)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getLong(_columnIndexOfLocationId)
          }
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfPathSnapshot)
          val _tmpPathSnapshot: List<String>
          _tmpPathSnapshot = __converters.stringToList(_tmp)
          val _tmpOriginalDescription: String
          _tmpOriginalDescription = _stmt.getText(_columnIndexOfOriginalDescription)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          _item = LocationHistoryEntity(_tmpId,_tmpItemId,_tmpLocationId,_tmpPathSnapshot,_tmpOriginalDescription,_tmpCreatedAt,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same mapping again, limited to one item's entries, newest first.
   */
  public override suspend fun forItem(itemId: Long): List<LocationHistoryEntity> {
    val _sql: String = "SELECT * FROM location_history WHERE itemId = ? ORDER BY createdAt DESC, id DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds itemId to the only placeholder; SQLite placeholder indexes start at 1.
        _stmt.bindLong(_argIndex, itemId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "locationId")
        val _columnIndexOfPathSnapshot: Int = getColumnIndexOrThrow(_stmt, "pathSnapshot")
        val _columnIndexOfOriginalDescription: Int = getColumnIndexOrThrow(_stmt, "originalDescription")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<LocationHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocationHistoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpItemId: Long
          _tmpItemId = _stmt.getLong(_columnIndexOfItemId)
          val _tmpLocationId: Long?
          if (_stmt.isNull(_columnIndexOfLocationId)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getLong(_columnIndexOfLocationId)
          }
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfPathSnapshot)
          val _tmpPathSnapshot: List<String>
          _tmpPathSnapshot = __converters.stringToList(_tmp)
          val _tmpOriginalDescription: String
          _tmpOriginalDescription = _stmt.getText(_columnIndexOfOriginalDescription)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          _item = LocationHistoryEntity(_tmpId,_tmpItemId,_tmpLocationId,_tmpPathSnapshot,_tmpOriginalDescription,_tmpCreatedAt,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every history row in one write transaction; a single step runs the DELETE, which
   * returns no rows.
   */
  public override suspend fun clear(): Unit {
    val _sql: String = "DELETE FROM location_history"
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
     * Empty because Converters is created directly in this class, so the database does not need to
     * supply one.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
