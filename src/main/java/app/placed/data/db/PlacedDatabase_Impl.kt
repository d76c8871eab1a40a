package app.placed.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.FtsTableInfo
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PlacedDatabase_Impl : PlacedDatabase() {
  private val _itemDao: Lazy<ItemDao> = lazy {
    ItemDao_Impl(this)
  }

  private val _locationDao: Lazy<LocationDao> = lazy {
    LocationDao_Impl(this)
  }

  private val _historyDao: Lazy<HistoryDao> = lazy {
    HistoryDao_Impl(this)
  }

  private val _photoDao: Lazy<PhotoDao> = lazy {
    PhotoDao_Impl(this)
  }

  private val _searchHistoryDao: Lazy<SearchHistoryDao> = lazy {
    SearchHistoryDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "65d0df3f60d46278aa24179965672e21", "d43e5890763432987e760954400c5e6e") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `category` TEXT NOT NULL, `tags` TEXT NOT NULL, `currentLocationId` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `lastSearchedAt` INTEGER, `lastFoundAt` INTEGER, `isFavorite` INTEGER NOT NULL, `searchText` TEXT NOT NULL, FOREIGN KEY(`currentLocationId`) REFERENCES `locations`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_items_currentLocationId` ON `items` (`currentLocationId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_items_name` ON `items` (`name`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_items_category` ON `items` (`category`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_items_updatedAt` ON `items` (`updatedAt`)")
        connection.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `items_fts` USING FTS4(`searchText` TEXT NOT NULL, content=`items`)")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_items_fts_BEFORE_UPDATE BEFORE UPDATE ON `items` BEGIN DELETE FROM `items_fts` WHERE `docid`=OLD.`rowid`; END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_items_fts_BEFORE_DELETE BEFORE DELETE ON `items` BEGIN DELETE FROM `items_fts` WHERE `docid`=OLD.`rowid`; END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_items_fts_AFTER_UPDATE AFTER UPDATE ON `items` BEGIN INSERT INTO `items_fts`(`docid`, `searchText`) VALUES (NEW.`rowid`, NEW.`searchText`); END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_items_fts_AFTER_INSERT AFTER INSERT ON `items` BEGIN INSERT INTO `items_fts`(`docid`, `searchText`) VALUES (NEW.`rowid`, NEW.`searchText`); END")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `parentLocationId` INTEGER, `description` TEXT NOT NULL, `photoPath` TEXT, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`parentLocationId`) REFERENCES `locations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_locations_parentLocationId` ON `locations` (`parentLocationId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_locations_name` ON `locations` (`name`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `location_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `locationId` INTEGER, `pathSnapshot` TEXT NOT NULL, `originalDescription` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `notes` TEXT NOT NULL, FOREIGN KEY(`itemId`) REFERENCES `items`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`locationId`) REFERENCES `locations`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_location_history_itemId` ON `location_history` (`itemId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_location_history_locationId` ON `location_history` (`locationId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_location_history_createdAt` ON `location_history` (`createdAt`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `photos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `locationHistoryId` INTEGER, `localPath` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`itemId`) REFERENCES `items`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`locationHistoryId`) REFERENCES `location_history`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_photos_itemId` ON `photos` (`itemId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_photos_locationHistoryId` ON `photos` (`locationHistoryId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_search_history_createdAt` ON `search_history` (`createdAt`)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_query` ON `search_history` (`query`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '65d0df3f60d46278aa24179965672e21')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `items`")
        connection.execSQL("DROP TABLE IF EXISTS `items_fts`")
        connection.execSQL("DROP TABLE IF EXISTS `locations`")
        connection.execSQL("DROP TABLE IF EXISTS `location_history`")
        connection.execSQL("DROP TABLE IF EXISTS `photos`")
        connection.execSQL("DROP TABLE IF EXISTS `search_history`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_items_fts_BEFORE_UPDATE BEFORE UPDATE ON `items` BEGIN DELETE FROM `items_fts` WHERE `docid`=OLD.`rowid`; END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_items_fts_BEFORE_DELETE BEFORE DELETE ON `items` BEGIN DELETE FROM `items_fts` WHERE `docid`=OLD.`rowid`; END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_items_fts_AFTER_UPDATE AFTER UPDATE ON `items` BEGIN INSERT INTO `items_fts`(`docid`, `searchText`) VALUES (NEW.`rowid`, NEW.`searchText`); END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_items_fts_AFTER_INSERT AFTER INSERT ON `items` BEGIN INSERT INTO `items_fts`(`docid`, `searchText`) VALUES (NEW.`rowid`, NEW.`searchText`); END")
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsItems.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsItems.put("description", TableInfo.Column("description", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsItems.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsItems.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsItems.put("currentLocationId", TableInfo.Column("currentLocationId", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsItems.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsItems.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsItems.put("lastSearchedAt", TableInfo.Column("lastSearchedAt", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsItems.put("lastFoundAt", TableInfo.Column("lastFoundAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsItems.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsItems.put("searchText", TableInfo.Column("searchText", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysItems.add(TableInfo.ForeignKey("locations", "SET NULL", "NO ACTION",
            listOf("currentLocationId"), listOf("id")))
        val _indicesItems: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesItems.add(TableInfo.Index("index_items_currentLocationId", false,
            listOf("currentLocationId"), listOf("ASC")))
        _indicesItems.add(TableInfo.Index("index_items_name", false, listOf("name"),
            listOf("ASC")))
        _indicesItems.add(TableInfo.Index("index_items_category", false, listOf("category"),
            listOf("ASC")))
        _indicesItems.add(TableInfo.Index("index_items_updatedAt", false, listOf("updatedAt"),
            listOf("ASC")))
        val _infoItems: TableInfo = TableInfo("items", _columnsItems, _foreignKeysItems,
            _indicesItems)
        val _existingItems: TableInfo = TableInfo.read(connection, "items")
        if (!_infoItems.equals(_existingItems)) {
          return ValidationResult(false,
              """
              |items(app.placed.data.db.ItemEntity).
              | Expected:
              |""".trimMargin() + _infoItems + """
              |
              | Found:
              |""".trimMargin() + _existingItems)
        }
        val _columnsItemsFts: MutableSet<String> = mutableSetOf()
        _columnsItemsFts.add("searchText")
        val _infoItemsFts: FtsTableInfo = FtsTableInfo("items_fts", _columnsItemsFts,
            "CREATE VIRTUAL TABLE IF NOT EXISTS `items_fts` USING FTS4(`searchText` TEXT NOT NULL, content=`items`)")
        val _existingItemsFts: FtsTableInfo = FtsTableInfo.read(connection, "items_fts")
        if (!_infoItemsFts.equals(_existingItemsFts)) {
          return ValidationResult(false,
              """
              |items_fts(app.placed.data.db.ItemFtsEntity).
              | Expected:
              |""".trimMargin() + _infoItemsFts + """
              |
              | Found:
              |""".trimMargin() + _existingItemsFts)
        }
        val _columnsLocations: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLocations.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("parentLocationId", TableInfo.Column("parentLocationId", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("description", TableInfo.Column("description", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("photoPath", TableInfo.Column("photoPath", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysLocations.add(TableInfo.ForeignKey("locations", "CASCADE", "NO ACTION",
            listOf("parentLocationId"), listOf("id")))
        val _indicesLocations: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesLocations.add(TableInfo.Index("index_locations_parentLocationId", false,
            listOf("parentLocationId"), listOf("ASC")))
        _indicesLocations.add(TableInfo.Index("index_locations_name", false, listOf("name"),
            listOf("ASC")))
        val _infoLocations: TableInfo = TableInfo("locations", _columnsLocations,
            _foreignKeysLocations, _indicesLocations)
        val _existingLocations: TableInfo = TableInfo.read(connection, "locations")
        if (!_infoLocations.equals(_existingLocations)) {
          return ValidationResult(false,
              """
              |locations(app.placed.data.db.LocationEntity).
              | Expected:
              |""".trimMargin() + _infoLocations + """
              |
              | Found:
              |""".trimMargin() + _existingLocations)
        }
        val _columnsLocationHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLocationHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("itemId", TableInfo.Column("itemId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("locationId", TableInfo.Column("locationId", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("pathSnapshot", TableInfo.Column("pathSnapshot", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("originalDescription", TableInfo.Column("originalDescription",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocationHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysLocationHistory.add(TableInfo.ForeignKey("items", "CASCADE", "NO ACTION",
            listOf("itemId"), listOf("id")))
        _foreignKeysLocationHistory.add(TableInfo.ForeignKey("locations", "SET NULL", "NO ACTION",
            listOf("locationId"), listOf("id")))
        val _indicesLocationHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesLocationHistory.add(TableInfo.Index("index_location_history_itemId", false,
            listOf("itemId"), listOf("ASC")))
        _indicesLocationHistory.add(TableInfo.Index("index_location_history_locationId", false,
            listOf("locationId"), listOf("ASC")))
        _indicesLocationHistory.add(TableInfo.Index("index_location_history_createdAt", false,
            listOf("createdAt"), listOf("ASC")))
        val _infoLocationHistory: TableInfo = TableInfo("location_history",
            _columnsLocationHistory, _foreignKeysLocationHistory, _indicesLocationHistory)
        val _existingLocationHistory: TableInfo = TableInfo.read(connection, "location_history")
        if (!_infoLocationHistory.equals(_existingLocationHistory)) {
          return ValidationResult(false,
              """
              |location_history(app.placed.data.db.LocationHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoLocationHistory + """
              |
              | Found:
              |""".trimMargin() + _existingLocationHistory)
        }
        val _columnsPhotos: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPhotos.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotos.put("itemId", TableInfo.Column("itemId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotos.put("locationHistoryId", TableInfo.Column("locationHistoryId", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotos.put("localPath", TableInfo.Column("localPath", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotos.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPhotos: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysPhotos.add(TableInfo.ForeignKey("items", "CASCADE", "NO ACTION",
            listOf("itemId"), listOf("id")))
        _foreignKeysPhotos.add(TableInfo.ForeignKey("location_history", "SET NULL", "NO ACTION",
            listOf("locationHistoryId"), listOf("id")))
        val _indicesPhotos: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPhotos.add(TableInfo.Index("index_photos_itemId", false, listOf("itemId"),
            listOf("ASC")))
        _indicesPhotos.add(TableInfo.Index("index_photos_locationHistoryId", false,
            listOf("locationHistoryId"), listOf("ASC")))
        val _infoPhotos: TableInfo = TableInfo("photos", _columnsPhotos, _foreignKeysPhotos,
            _indicesPhotos)
        val _existingPhotos: TableInfo = TableInfo.read(connection, "photos")
        if (!_infoPhotos.equals(_existingPhotos)) {
          return ValidationResult(false,
              """
              |photos(app.placed.data.db.PhotoEntity).
              | Expected:
              |""".trimMargin() + _infoPhotos + """
              |
              | Found:
              |""".trimMargin() + _existingPhotos)
        }
        val _columnsSearchHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSearchHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("query", TableInfo.Column("query", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearchHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSearchHistory.add(TableInfo.Index("index_search_history_createdAt", false,
            listOf("createdAt"), listOf("ASC")))
        _indicesSearchHistory.add(TableInfo.Index("index_search_history_query", true,
            listOf("query"), listOf("ASC")))
        val _infoSearchHistory: TableInfo = TableInfo("search_history", _columnsSearchHistory,
            _foreignKeysSearchHistory, _indicesSearchHistory)
        val _existingSearchHistory: TableInfo = TableInfo.read(connection, "search_history")
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return ValidationResult(false,
              """
              |search_history(app.placed.data.db.SearchHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoSearchHistory + """
              |
              | Found:
              |""".trimMargin() + _existingSearchHistory)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    _shadowTablesMap.put("items_fts", "items")
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "items", "items_fts",
        "locations", "location_history", "photos", "search_history")
  }

  public override fun clearAllTables() {
    super.performClear(true, "items", "items_fts", "locations", "location_history", "photos",
        "search_history")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ItemDao::class, ItemDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LocationDao::class, LocationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HistoryDao::class, HistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PhotoDao::class, PhotoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SearchHistoryDao::class, SearchHistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out
      AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun itemDao(): ItemDao = _itemDao.value

  public override fun locationDao(): LocationDao = _locationDao.value

  public override fun historyDao(): HistoryDao = _historyDao.value

  public override fun photoDao(): PhotoDao = _photoDao.value

  public override fun searchHistoryDao(): SearchHistoryDao = _searchHistoryDao.value
}
