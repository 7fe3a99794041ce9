/*
 * Room database behind the cache: it opens SQLite through the configured helper factory, builds
 * the three tables at schema version 1, and checks that their columns exist. It also hands out
 * three lazily made DAOs. TABLES drives dropping, validation and clearing, while CREATE_STATEMENTS
 * drives creation and the identity hash, so both arrays must name the same tables and columns.
 */
package com.weldatra.advodroid.cache;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weldatra.advodroid.dataprovider.dao.FeedsDao;
import com.weldatra.advodroid.dataprovider.dao.FeedsDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room cache database, schema version 1: cached assistant commands and messages, and a feed
 * table of the same shape as the application database's.
 */
public final class CacheApplicationDataBase_Impl extends CacheApplicationDataBase {
  /**
   * Each row is a table name followed by the columns that onValidateSchema requires; for example,
   * the assistant_cache row makes validation look for _id, list_type and cached_data.
   */
  static final String[][] TABLES = {
      {"assistant_commands_cache", "id", "_id", "cached_commands_data"},
      {"assistant_cache", "_id", "list_type", "cached_data"},
      {"Feed", "primaryKey", "id", "type", "attributes", "feedItemId", "programId", "programIdentifier", "published_at", "filterType", "contentChanel", "feed_type", "paging_token", "titCleaned", "priority", "cachedFeed", "featured"},
  };

  /**
   * createAllTables runs these in order, and any change to their text also changes identityHash.
   */
  static final String[] CREATE_STATEMENTS = {
      "CREATE TABLE IF NOT EXISTS `assistant_commands_cache` (`id` TEXT NOT NULL, `_id` TEXT NOT NULL, `cached_commands_data` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `assistant_cache` (`_id` TEXT NOT NULL, `list_type` TEXT NOT NULL, `cached_data` TEXT, PRIMARY KEY(`_id`))",
      "CREATE TABLE IF NOT EXISTS `Feed` (`primaryKey` TEXT NOT NULL, `id` TEXT, `type` TEXT, `attributes` TEXT, `feedItemId` TEXT, `programId` TEXT, `programIdentifier` TEXT, `published_at` TEXT, `filterType` TEXT, `contentChanel` TEXT, `feed_type` TEXT, `paging_token` TEXT, `titCleaned` TEXT, `priority` INTEGER, `cachedFeed` INTEGER NOT NULL, `featured` INTEGER NOT NULL, PRIMARY KEY(`primaryKey`))",
  };

  private volatile AssistantAllCommandsModelDao _assistantAllCommandsModelDao;

  private volatile AssistantMessageApiModelsDao _assistantMessageApiModelsDao;

  private volatile FeedsDao _feedsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Version 1 goes to the delegate, and the same identity hash is passed as both the current and
    // the legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        for (String _sql : CREATE_STATEMENTS) {
          db.execSQL(_sql);
        }
        // room_master_table keeps the identity hash; the fixed id combined with INSERT OR REPLACE
        // keeps it to one row, rewritten on each create.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + identityHash() + "')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Drops only the tables named in TABLES, then tells each registered callback about the
        // destructive migration.
        for (String[] _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table[0] + "`");
        }
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The open database is stored and the invalidation tracker is set up before the callbacks
        // run, so each callback's onOpen already finds both in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Room drops its FTS sync triggers before migrating; no statement here creates any
        // triggers.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Only column names are checked, not types, nullability or keys. For example, a Feed table
        // without featured returns false, with a message naming Feed and featured and the table
        // info that was found.
        for (String[] _table : TABLES) {
          final TableInfo _existing = TableInfo.read(db, _table[0]);
          for (int i = 1; i < _table.length; i++) {
            if (!_existing.columns.containsKey(_table[i])) {
              return new RoomOpenHelper.ValidationResult(false, _table[0] + ": column " + _table[i] + " is missing.\n Found:\n" + _existing);
            }
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, identityHash(), identityHash());
    // The helper gets the configured database name and the callback above, and the factory from
    // the configuration builds it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Hex of the statement array's hash; editing, adding or reordering a statement changes it.
   */
  static String identityHash() {
    return Integer.toHexString(Arrays.hashCode(CREATE_STATEMENTS));
  }

  /**
   * Watches the three tables for changes; both maps are empty because no FTS shadow tables or
   * views are declared.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "assistant_commands_cache", "assistant_cache", "Feed");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread. All rows of the three tables are deleted in one transaction, and
    // the tables themselves remain.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String[] _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete threw, and endTransaction rolls back unless the transaction was
      // marked successful. Then a full WAL checkpoint runs. SQLite can't VACUUM inside a
      // transaction, so the VACUUM is skipped while one is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The Feed DAO reports its own converters; the two assistant DAOs list none.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AssistantAllCommandsModelDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AssistantMessageApiModelsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FeedsDao.class, FeedsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs or auto migrations are declared.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  /**
   * Double-checked lazy creation, locked on the database itself and so shared with the other two
   * DAO getters; every call after the first returns the same instance.
   */
  @Override
  public AssistantAllCommandsModelDao assistantCommandsDao() {
    if (_assistantAllCommandsModelDao != null) {
      return _assistantAllCommandsModelDao;
    } else {
      synchronized (this) {
        if (_assistantAllCommandsModelDao == null) {
          _assistantAllCommandsModelDao = new AssistantAllCommandsModelDao_Impl(this);
        }
        return _assistantAllCommandsModelDao;
      }
    }
  }

  @Override
  public AssistantMessageApiModelsDao assistantMessageApiModelsDao() {
    if (_assistantMessageApiModelsDao != null) {
      return _assistantMessageApiModelsDao;
    } else {
      synchronized (this) {
        if (_assistantMessageApiModelsDao == null) {
          _assistantMessageApiModelsDao = new AssistantMessageApiModelsDao_Impl(this);
        }
        return _assistantMessageApiModelsDao;
      }
    }
  }

  @Override
  public FeedsDao getFeedsDao() {
    if (_feedsDao != null) {
      return _feedsDao;
    } else {
      synchronized (this) {
        if (_feedsDao == null) {
          _feedsDao = new FeedsDao_Impl(this);
        }
        return _feedsDao;
      }
    }
  }
}
