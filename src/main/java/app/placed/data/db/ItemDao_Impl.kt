/*
 * Implements ItemDao with explicit SQL against items (and items_fts for the full-text lookup).
 * Entity rows are rebuilt by one statement converter; tags pass through the shared Converters.
 * Writes run in a transaction through performSuspending, reads run read-only, and observeAll
 * re-runs whenever items changes.
 */
package app.placed.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Every public method wraps its SQL in one connection block. Reads run read-only outside a
 * transaction; writes run writable inside one, so a write that throws is rolled back whole. Rows
 * go in through __bindItemEntity, which both insert adapters and the update adapter share, and
 * come out through the statement converter. The twelve positions and column names in those two
 * must therefore stay in step with ItemEntity. Each prepared statement is closed in a finally
 * block, so it is released even when binding or stepping throws.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
internal class ItemDao_Impl(
  __db: RoomDatabase,
) : ItemDao {
  private val __db: RoomDatabase

  /**
   * One instance serves both directions: listToString when binding and stringToList when reading.
   * Tags therefore round-trip through the same format.
   */
  private val __converters: Converters = Converters()

  /**
   * Used by insert only; its ABORT conflict rule makes a duplicate id throw instead of
   * overwriting.
   */
  private val __insertAdapterOfItemEntity: EntityInsertAdapter<ItemEntity>

  /**
   * Used by insertAll only; the REPLACE conflict rule lets a list overwrite rows whose ids already
   * exist.
   */
  private val __insertAdapterOfItemEntity_1: EntityInsertAdapter<ItemEntity>

  private val __updateAdapterOfItemEntity: EntityDeleteOrUpdateAdapter<ItemEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfItemEntity = object : EntityInsertAdapter<ItemEntity>() {
      // nullif turns the default id 0 into NULL, so SQLite assigns the next rowid. Any other id is
      // stored as given.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `items` (`id`,`name`,`description`,`category`,`tags`,`currentLocationId`,`createdAt`,`updatedAt`,`lastSearchedAt`,`lastFoundAt`,`isFavorite`,`searchText`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ItemEntity) {
        __bindItemEntity(statement, entity)
      }
    }
    this.__insertAdapterOfItemEntity_1 = object : EntityInsertAdapter<ItemEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `items` (`id`,`name`,`description`,`category`,`tags`,`currentLocationId`,`createdAt`,`updatedAt`,`lastSearchedAt`,`lastFoundAt`,`isFavorite`,`searchText`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ItemEntity) {
        __bindItemEntity(statement, entity)
      }
    }
    this.__updateAdapterOfItemEntity = object : EntityDeleteOrUpdateAdapter<ItemEntity>() {
      // id is in the SET list, but position 1 and position 13 both receive entity.id, so the key
      // never changes.
      protected override fun createQuery(): String = "UPDATE OR ABORT `items` SET `id` = ?,`name` = ?,`description` = ?,`category` = ?,`tags` = ?,`currentLocationId` = ?,`createdAt` = ?,`updatedAt` = ?,`lastSearchedAt` = ?,`lastFoundAt` = ?,`isFavorite` = ?,`searchText` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ItemEntity) {
        __bindItemEntity(statement, entity)
        // Position 13 is the WHERE placeholder, after the twelve SET columns.
        statement.bindLong(13, entity.id)
      }
    }
  }

  /**
   * Placeholder positions 1 to 12 follow the column list shared by the insert and update queries.
   */
  private fun __bindItemEntity(statement: SQLiteStatement, entity: ItemEntity) {
    // An unsaved entity binds 0 here, and the insert SQL's nullif then replaces it.
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.description)
    statement.bindText(4, entity.category)
    val _tmp: String = __converters.listToString(entity.tags)
    statement.bindText(5, _tmp)
    val _tmpCurrentLocationId: Long? = entity.currentLocationId
    if (_tmpCurrentLocationId == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpCurrentLocationId)
    }
    statement.bindLong(7, entity.createdAt)
    statement.bindLong(8, entity.updatedAt)
    val _tmpLastSearchedAt: Long? = entity.lastSearchedAt
    if (_tmpLastSearchedAt == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, _tmpLastSearchedAt)
    }
    val _tmpLastFoundAt: Long? = entity.lastFoundAt
    if (_tmpLastFoundAt == null) {
      statement.bindNull(10)
    } else {
      statement.bindLong(10, _tmpLastFoundAt)
    }
    val _tmp_1: Int = if (entity.isFavorite) 1 else 0
    statement.bindLong(11, _tmp_1.toLong())
    statement.bindText(12, entity.searchText)
  }

  /**
   * Rebuilds one ItemEntity from the current row; columns are looked up by name, so SELECT *
   * column order does not matter.
   */
  private fun __entityStatementConverter_appPlacedDataDbItemEntity(_stmt: SQLiteStatement): ItemEntity {
    // A missing column throws here rather than yielding a default. The lookup repeats for every
    // row the loops convert.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
    val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
    val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
    val _columnIndexOfCurrentLocationId: Int = getColumnIndexOrThrow(_stmt, "currentLocationId")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
    val _columnIndexOfLastSearchedAt: Int = getColumnIndexOrThrow(_stmt, "lastSearchedAt")
    val _columnIndexOfLastFoundAt: Int = getColumnIndexOrThrow(_stmt, "lastFoundAt")
    val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
    val _columnIndexOfSearchText: Int = getColumnIndexOrThrow(_stmt, "searchText")
    val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
    val _tmpName: String = _stmt.getText(_columnIndexOfName)
    val _tmpDescription: String = _stmt.getText(_columnIndexOfDescription)
    val _tmpCategory: String = _stmt.getText(_columnIndexOfCategory)
    val _tmpTags: List<String> = __converters.stringToList(_stmt.getText(_columnIndexOfTags))
    val _tmpCurrentLocationId: Long?
    if (_stmt.isNull(_columnIndexOfCurrentLocationId)) {
      _tmpCurrentLocationId = null
    } else {
      _tmpCurrentLocationId = _stmt.getLong(_columnIndexOfCurrentLocationId)
    }
    val _tmpCreatedAt: Long = _stmt.getLong(_columnIndexOfCreatedAt)
    val _tmpUpdatedAt: Long = _stmt.getLong(_columnIndexOfUpdatedAt)
    val _tmpLastSearchedAt: Long?
    if (_stmt.isNull(_columnIndexOfLastSearchedAt)) {
      _tmpLastSearchedAt = null
    } else {
      _tmpLastSearchedAt = _stmt.getLong(_columnIndexOfLastSearchedAt)
    }
    val _tmpLastFoundAt: Long?
    if (_stmt.isNull(_columnIndexOfLastFoundAt)) {
      _tmpLastFoundAt = null
    } else {
      _tmpLastFoundAt = _stmt.getLong(_columnIndexOfLastFoundAt)
    }
    val _tmpIsFavorite: Boolean = _stmt.getLong(_columnIndexOfIsFavorite).toInt() != 0
    val _tmpSearchText: String = _stmt.getText(_columnIndexOfSearchText)
    return ItemEntity(_tmpId,_tmpName,_tmpDescription,_tmpCategory,_tmpTags,_tmpCurrentLocationId,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastSearchedAt,_tmpLastFoundAt,_tmpIsFavorite,_tmpSearchText)
  }

  /**
   * createFlow watches the items table, so any committed write to items makes the query run again
   * and emit a fresh list. NOCASE folds only ASCII letters when sorting.
   */
  public override fun observeAll(): Flow<List<ItemEntity>> {
    val _sql: String = "SELECT * FROM items ORDER BY name COLLATE NOCASE"
    return createFlow(__db, false, arrayOf("items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ItemEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__entityStatementConverter_appPlacedDataDbItemEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * There is no ORDER BY, so the order is whatever SQLite returns.
   */
  public override suspend fun all(): List<ItemEntity> {
    val _sql: String = "SELECT * FROM items"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ItemEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__entityStatementConverter_appPlacedDataDbItemEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only the first row is read; null when no item has this id.
   */
  public override suspend fun `get`(id: Long): ItemEntity? {
    val _sql: String = "SELECT * FROM items WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        val _result: ItemEntity?
        if (_stmt.step()) {
          _result = __entityStatementConverter_appPlacedDataDbItemEntity(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the rowid of the new row, which is the generated id when item.id was 0.
   */
  public override suspend fun insert(item: ItemEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfItemEntity.insertAndReturnId(_connection, item)
    _result
  }

  /**
   * The whole list goes in one transaction, so an exception part-way leaves none of it inserted.
   */
  public override suspend fun insertAll(items: List<ItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfItemEntity_1.insert(_connection, items)
  }

  /**
   * Matched by id. When no row matches, nothing changes and no error is raised, because the
   * affected count is discarded.
   */
  public override suspend fun update(item: ItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfItemEntity.handle(_connection, item)
  }

  /**
   * Only searchText changes; updatedAt and every other column are left as they were.
   */
  public override suspend fun setSearchText(id: Long, text: String) {
    val _sql: String = "UPDATE items SET searchText = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, text)
        _stmt.bindLong(2, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * expression uses FTS MATCH syntax, so a malformed one makes SQLite throw. The ids come back in
   * scan order, with no ranking or sorting.
   */
  public override suspend fun fullText(expression: String): List<Long> {
    val _sql: String = "SELECT items.id FROM items_fts JOIN items ON items.rowid = items_fts.rowid WHERE items_fts MATCH ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, expression)
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          // Column 0 is items.id, the only selected column.
          _result.add(_stmt.getLong(0))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * An unknown id deletes nothing and raises no error.
   */
  public override suspend fun delete(id: Long) {
    val _sql: String = "DELETE FROM items WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every item in one statement; locations are untouched.
   */
  public override suspend fun clear() {
    val _sql: String = "DELETE FROM items"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markSearched(ids: List<Long>, time: Long) {
    // The IN list gets one placeholder per id, after the time placeholder.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE items SET lastSearchedAt = ? WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // For example, ids [4, 9] give "IN (?,?)", with time bound at position 1, 4 at 2 and 9 at
        // 3. A repeated id just adds a placeholder that matches the same row.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, time)
        _argIndex = 2
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
