/*
 * Implements LocationDao with explicit SQL against locations. One statement converter rebuilds
 * each row; writes run in a transaction through performSuspending, reads run read-only, and
 * observeAll re-runs whenever locations changes.
 */
package app.placed.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Unlike ItemDao_Impl, the id and parent lookups go through __queryLocations, and deletes go
 * through __execute. Both helpers bind at most one long, so each of those public methods is a
 * single call. Inserts and updates use the three adapters, which share __bindLocationEntity. Rows
 * come back through one converter that looks columns up by name.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
internal class LocationDao_Impl(
  __db: RoomDatabase,
) : LocationDao {
  private val __db: RoomDatabase

  /**
   * Used by insert; the ABORT rule makes a duplicate id throw.
   */
  private val __insertAdapterOfLocationEntity: EntityInsertAdapter<LocationEntity>

  /**
   * Used by insertAll; the REPLACE rule overwrites rows with matching ids.
   */
  private val __insertAdapterOfLocationEntity_1: EntityInsertAdapter<LocationEntity>

  private val __updateAdapterOfLocationEntity: EntityDeleteOrUpdateAdapter<LocationEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfLocationEntity = object : EntityInsertAdapter<LocationEntity>() {
      // As for items, an id of 0 becomes NULL, so SQLite picks the new id.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `locations` (`id`,`name`,`parentLocationId`,`description`,`photoPath`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LocationEntity) {
        __bindLocationEntity(statement, entity)
      }
    }
    this.__insertAdapterOfLocationEntity_1 = object : EntityInsertAdapter<LocationEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `locations` (`id`,`name`,`parentLocationId`,`description`,`photoPath`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LocationEntity) {
        __bindLocationEntity(statement, entity)
      }
    }
    this.__updateAdapterOfLocationEntity = object : EntityDeleteOrUpdateAdapter<LocationEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `locations` SET `id` = ?,`name` = ?,`parentLocationId` = ?,`description` = ?,`photoPath` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LocationEntity) {
        __bindLocationEntity(statement, entity)
        // Position 7 is the WHERE id placeholder, after the six SET columns.
        statement.bindLong(7, entity.id)
      }
    }
  }

  private fun __bindLocationEntity(statement: SQLiteStatement, entity: LocationEntity) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.name)
    val _tmpParentLocationId: Long? = entity.parentLocationId
    // A null parent is stored as NULL, which is what makes a location a root for roots().
    if (_tmpParentLocationId == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpParentLocationId)
    }
    statement.bindText(4, entity.description)
    val _tmpPhotoPath: String? = entity.photoPath
    if (_tmpPhotoPath == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpPhotoPath)
    }
    statement.bindLong(6, entity.createdAt)
  }

  private fun __entityStatementConverter_appPlacedDataDbLocationEntity(_stmt: SQLiteStatement): LocationEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfParentLocationId: Int = getColumnIndexOrThrow(_stmt, "parentLocationId")
    val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
    val _columnIndexOfPhotoPath: Int = getColumnIndexOrThrow(_stmt, "photoPath")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
    val _tmpName: String = _stmt.getText(_columnIndexOfName)
    val _tmpParentLocationId: Long?
    if (_stmt.isNull(_columnIndexOfParentLocationId)) {
      _tmpParentLocationId = null
    } else {
      _tmpParentLocationId = _stmt.getLong(_columnIndexOfParentLocationId)
    }
    val _tmpDescription: String = _stmt.getText(_columnIndexOfDescription)
    val _tmpPhotoPath: String?
    if (_stmt.isNull(_columnIndexOfPhotoPath)) {
      _tmpPhotoPath = null
    } else {
      _tmpPhotoPath = _stmt.getText(_columnIndexOfPhotoPath)
    }
    val _tmpCreatedAt: Long = _stmt.getLong(_columnIndexOfCreatedAt)
    return LocationEntity(_tmpId,_tmpName,_tmpParentLocationId,_tmpDescription,_tmpPhotoPath,_tmpCreatedAt)
  }

  /**
   * Runs a query returning locations, binding an optional long to its only placeholder.
   */
  private suspend fun __queryLocations(_sql: String, arg: Long?): List<LocationEntity> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // A null arg leaves any placeholder unbound, and SQLite reads an unbound placeholder as
      // NULL. So null must only be passed with SQL that has no placeholder.
      if (arg != null) {
        _stmt.bindLong(1, arg)
      }
      val _result: MutableList<LocationEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__entityStatementConverter_appPlacedDataDbLocationEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs a write statement in a transaction, binding an optional long to its only placeholder.
   */
  private suspend fun __execute(_sql: String, arg: Long?): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      if (arg != null) {
        _stmt.bindLong(1, arg)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Re-runs and emits whenever a write to locations commits; sorted case-insensitively for ASCII
   * only.
   */
  public override fun observeAll(): Flow<List<LocationEntity>> {
    val _sql: String = "SELECT * FROM locations ORDER BY name COLLATE NOCASE"
    return createFlow(__db, false, arrayOf("locations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<LocationEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__entityStatementConverter_appPlacedDataDbLocationEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun all(): List<LocationEntity> = __queryLocations("SELECT * FROM locations", null)

  /**
   * Converts every matching row, then keeps the first; null when none matches.
   */
  public override suspend fun `get`(id: Long): LocationEntity? = __queryLocations("SELECT * FROM locations WHERE id = ?", id).firstOrNull()

  /**
   * A separate IS NULL query is needed because "parentLocationId = ?" bound to NULL would match no
   * row.
   */
  public override suspend fun roots(): List<LocationEntity> = __queryLocations("SELECT * FROM locations WHERE parentLocationId IS NULL ORDER BY id", null)

  /**
   * Returns one level only; building a full subtree takes one call per child.
   */
  public override suspend fun childrenOf(parentId: Long): List<LocationEntity> = __queryLocations("SELECT * FROM locations WHERE parentLocationId = ? ORDER BY id", parentId)

  public override suspend fun insert(location: LocationEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfLocationEntity.insertAndReturnId(_connection, location)
    _result
  }

  public override suspend fun insertAll(locations: List<LocationEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLocationEntity_1.insert(_connection, locations)
  }

  /**
   * Matched by id; a missing row changes nothing and raises no error.
   */
  public override suspend fun update(location: LocationEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfLocationEntity.handle(_connection, location)
  }

  /**
   * Items pointing at a deleted location keep their rows, with currentLocationId set to null by
   * ItemEntity's SET_NULL key.
   */
  public override suspend fun delete(id: Long): Unit = __execute("DELETE FROM locations WHERE id = ?", id)

  /**
   * Removes every location in one statement.
   */
  public override suspend fun clear(): Unit = __execute("DELETE FROM locations", null)

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
