/*
 * Opens and checks the SQLite file behind UserDatabase and hands out its two DAOs.
 * createOpenHelper wires a RoomOpenHelper delegate that creates the tables on a fresh install and
 * validates both tables against the expected schema. Room upgrades older files through the 2→4 and
 * 3→4 migrations from getAutoMigrations. The invalidation tracker watches both tables, so LiveData
 * queries re-run after writes, and clearAllTables empties both in one transaction. Each DAO is
 * created lazily, once, and then reused.
 */
package com.ixdaro.ecommerce.userdb;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixdaro.ecommerce.userdb.recentlyviewedproducts.RecentlyViewedProductDao;
import com.ixdaro.ecommerce.userdb.recentlyviewedproducts.RecentlyViewedProductDao_Impl;
import com.ixdaro.ecommerce.userdb.recentsearches.UserSearchDao;
import com.ixdaro.ecommerce.userdb.recentsearches.UserSearchDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of {@link UserDatabase} (the code room-compiler makes for it; written here as
 * no annotation processor runs in this build). Opens the schema of version 4 and hands out the DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDatabase_Impl extends UserDatabase {
  // Set once by recentlyViewedProductDao(). It is volatile so that the unlocked first check sees a
  // fully built DAO written by another thread.
  private volatile RecentlyViewedProductDao _recentlyViewedProductDao;

  private volatile UserSearchDao _userSearchDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // This version, 4, must match the @Database version. A file at an older version is upgraded
    // through the registered migrations before it is validated.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs only for a new file. The columns mirror RecentlyViewedProductEntity: index is the
        // autoincrement key, and productResponse, createdAt and updatedAt are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecentlyViewedProductEntity` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `memberId` TEXT, `productId` TEXT, `productSlug` TEXT, `productSku` TEXT, `productResponse` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        // searchImageUrl carries DEFAULT '' to match the entity's defaultValue.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserSearch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchTerm` TEXT NOT NULL, `searchCategory` INTEGER NOT NULL, `searchImageUrl` TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity that Room compares on later opens, so a schema changed
        // without a version bump is detected.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e4c2a7b5d1f43e08c6a2b9d7f3e5a18')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped; room_master_table stays.
        db.execSQL("DROP TABLE IF EXISTS `RecentlyViewedProductEntity`");
        db.execSQL("DROP TABLE IF EXISTS `UserSearch`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first so the tracker set-up and later queries use this connection.
        // Without the tracker, LiveData from the DAOs would not refresh after writes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops Room's FTS content sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The expected shape of RecentlyViewedProductEntity. Each Column gives the type, the NOT
        // NULL flag, the primary key position (1 for index, 0 otherwise) and the default.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(8);
        _columns.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("memberId", new TableInfo.Column("memberId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productSlug", new TableInfo.Column("productSlug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productSku", new TableInfo.Column("productSku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productResponse", new TableInfo.Column("productResponse", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("RecentlyViewedProductEntity", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the live table's columns, keys and indices. A missing or extra column, a changed
        // type or a different nullability makes the comparison fail.
        final TableInfo _existing = TableInfo.read(db, "RecentlyViewedProductEntity");
        if (!_info.equals(_existing)) {
          // On a false result Room stops with an error carrying this text, which shows the
          // expected and the found schema.
          return new RoomOpenHelper.ValidationResult(false, "RecentlyViewedProductEntity(com.ixdaro.ecommerce.userdb.recentlyviewedproducts.RecentlyViewedProductEntity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        final HashMap<String, TableInfo.Column> _columnsUserSearch = new HashMap<String, TableInfo.Column>(4);
        _columnsUserSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSearch.put("searchTerm", new TableInfo.Column("searchTerm", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSearch.put("searchCategory", new TableInfo.Column("searchCategory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The '' default is part of the expected column, matching the DEFAULT in CREATE TABLE.
        _columnsUserSearch.put("searchImageUrl", new TableInfo.Column("searchImageUrl", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoUserSearch = new TableInfo("UserSearch", _columnsUserSearch, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingUserSearch = TableInfo.read(db, "UserSearch");
        if (!_infoUserSearch.equals(_existingUserSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "UserSearch(com.ixdaro.ecommerce.userdb.recentsearches.UserSearch).\n"
                  + " Expected:\n" + _infoUserSearch + "\n"
                  + " Found:\n" + _existingUserSearch);
        }
        // Both tables matched, so the file is accepted.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9e4c2a7b5d1f43e08c6a2b9d7f3e5a18", "5b0e3d7c9a4f42e18d6c1a2b3e4f5a60");
    // Builds the open helper under the configured name with the callback above, using the factory
    // from the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both entity tables are tracked. With no shadow or view tables, only writes to these two
    // tables invalidate observers such as the recent-search LiveData.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecentlyViewedProductEntity","UserSearch");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if one fails, neither table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RecentlyViewedProductEntity`");
      _db.execSQL("DELETE FROM `UserSearch`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends even when a delete throws, and it commits only if it was marked
      // successful.
      super.endTransaction();
      // A full WAL checkpoint moves the deletions out of the write-ahead log before the file is
      // compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO needs type converters, so each maps to an empty list.
    _typeConvertersMap.put(RecentlyViewedProductDao.class, RecentlyViewedProductDao_Impl.getEmptyList());
    _typeConvertersMap.put(UserSearchDao.class, UserSearchDao_Impl.getEmptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration needs a spec, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Covers files at version 2 and at version 3, each going straight to 4.
    _autoMigrations.add(new UserDatabase_AutoMigration_2_4_Impl());
    _autoMigrations.add(new UserDatabase_AutoMigration_3_4_Impl());
    return _autoMigrations;
  }

  @Override
  public RecentlyViewedProductDao recentlyViewedProductDao() {
    // Double-checked locking. The unlocked read serves the common case, and the locked re-check
    // stops two threads from each creating a DAO.
    if (_recentlyViewedProductDao != null) {
      return _recentlyViewedProductDao;
    } else {
      synchronized(this) {
        if(_recentlyViewedProductDao == null) {
          _recentlyViewedProductDao = new RecentlyViewedProductDao_Impl(this);
        }
        return _recentlyViewedProductDao;
      }
    }
  }

  @Override
  public UserSearchDao userSearchDao() {
    // Same lazy, single-instance pattern as recentlyViewedProductDao, locking on this database.
    if (_userSearchDao != null) {
      return _userSearchDao;
    } else {
      synchronized(this) {
        if(_userSearchDao == null) {
          _userSearchDao = new UserSearchDao_Impl(this);
        }
        return _userSearchDao;
      }
    }
  }
}
