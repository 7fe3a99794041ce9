/*
 * Room database implementation for the app. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops and checks the tables from CREATE_STATEMENTS and TABLES, and stores
 * identityHash in room_master_table. When the file opens, the delegate sets mDatabase and starts
 * the invalidation tracker. createInvalidationTracker and clearAllTables reuse the TABLES names,
 * and thirteen accessors each build their DAO lazily under the database lock.
 */
package com.weldatra.advodroid.dataprovider;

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

import com.weldatra.advodroid.dataprovider.dao.AssetButtonsDao;
import com.weldatra.advodroid.dataprovider.dao.AssetButtonsDao_Impl;
import com.weldatra.advodroid.dataprovider.dao.AssistantActionsDaoRedux;
import com.weldatra.advodroid.dataprovider.dao.AssistantActionsDaoRedux_Impl;
import com.weldatra.advodroid.dataprovider.dao.AssistantBootstrapDaoRedux;
import com.weldatra.advodroid.dataprovider.dao.AssistantBootstrapDaoRedux_Impl;
import com.weldatra.advodroid.dataprovider.dao.AssistantDeeplinksDaoRedux;
import com.weldatra.advodroid.dataprovider.dao.AssistantDeeplinksDaoRedux_Impl;
import com.weldatra.advodroid.dataprovider.dao.AssistantEmptyInboxDaoRedux;
import com.weldatra.advodroid.dataprovider.dao.AssistantEmptyInboxDaoRedux_Impl;
import com.weldatra.advodroid.dataprovider.dao.ContentChannelDao;
import com.weldatra.advodroid.dataprovider.dao.ContentChannelDao_Impl;
import com.weldatra.advodroid.dataprovider.dao.FeatureFlagsDao;
import com.weldatra.advodroid.dataprovider.dao.FeatureFlagsDao_Impl;
import com.weldatra.advodroid.dataprovider.dao.FeedsDao;
import com.weldatra.advodroid.dataprovider.dao.FeedsDao_Impl;
import com.weldatra.advodroid.dataprovider.dao.ProfileDao;
import com.weldatra.advodroid.dataprovider.dao.ProfileDao_Impl;
import com.weldatra.advodroid.dataprovider.dao.ProgramDao;
import com.weldatra.advodroid.dataprovider.dao.ProgramDao_Impl;
import com.weldatra.advodroid.dataprovider.dao.StickersDao;
import com.weldatra.advodroid.dataprovider.dao.StickersDao_Impl;
import com.weldatra.advodroid.dataprovider.dao.TlcDao;
import com.weldatra.advodroid.dataprovider.dao.TlcDao_Impl;
import com.weldatra.advodroid.dataprovider.dao.WorkersDao;
import com.weldatra.advodroid.dataprovider.dao.WorkersDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of the app, schema version 42. Each DAO is created once, on first use. The
 * tables are the ones the DAOs of this database read and write; schema validation checks that
 * every table exists with every column its DAO names.
 */
public final class ApplicationDataBase_Impl extends ApplicationDataBase {
  /**
   * Table name, then the columns of that table in CREATE order.
   */
  static final String[][] TABLES = {
      {"Feed", "primaryKey", "id", "type", "attributes", "feedItemId", "programId", "programIdentifier", "published_at", "filterType", "contentChanel", "feed_type", "paging_token", "titCleaned", "priority", "cachedFeed", "featured"},
      {"ProfileData", "userId", "groups", "profile", "action"},
      {"programs", "idSlug", "id", "slug", "program", "logged", "currentProgram"},
      {"tlc", "data_id", "channel", "type", "title", "description", "imageUrl", "buttons", "actionButton", "tlcConfig"},
      {"jobs", "tag", "jobType", "linkUri", "contentUri", "submitContentModel"},
      {"assistant_bootstrap", "type", "bootstrapResponse", "orderId", "programId", "_id"},
      {"assistant_actions_redux", "assistant_action", "endpoint", "method", "programId", "_id"},
      {"assistant_deeplinks_redux", "route", "endpoint", "type", "programId", "_id"},
      {"channels", "id", "programIdentifier", "channelOrder", "newContent", "lastContentPublisedAt", "data"},
      {"assistant_empty_inbox", "title", "description", "icon", "action", "programId", "_id"},
      {"sticker", "id", "type", "program_id", "attributes"},
      {"featureFlags", "primaryKey", "id", "type", "programIdentifier", "key", "value", "programId"},
      {"pollButtonAsset", "assetKey", "url", "type", "size", "updatedAt", "programIdentifier", "_id"},
  };

  /**
   * Entry i must create the table named in TABLES[i] with the columns listed there. Tables are
   * created from this array but dropped, validated, tracked and cleared only through TABLES, so a
   * table added here alone would never be checked or emptied. Any edit, even to whitespace or
   * order, changes identityHash. Room then refuses to open an existing database whose stored hash
   * differs at the same schema version.
   */
  static final String[] CREATE_STATEMENTS = {
      "CREATE TABLE IF NOT EXISTS `Feed` (`primaryKey` TEXT NOT NULL, `id` TEXT, `type` TEXT, `attributes` TEXT, `feedItemId` TEXT, `programId` TEXT, `programIdentifier` TEXT, `published_at` TEXT, `filterType` TEXT, `contentChanel` TEXT, `feed_type` TEXT, `paging_token` TEXT, `titCleaned` TEXT, `priority` INTEGER, `cachedFeed` INTEGER NOT NULL, `featured` INTEGER NOT NULL, PRIMARY KEY(`primaryKey`))",
      "CREATE TABLE IF NOT EXISTS `ProfileData` (`userId` TEXT NOT NULL, `groups` TEXT, `profile` TEXT, `action` TEXT, PRIMARY KEY(`userId`))",
      "CREATE TABLE IF NOT EXISTS `programs` (`idSlug` TEXT NOT NULL, `id` TEXT NOT NULL, `slug` TEXT NOT NULL, `program` TEXT, `logged` INTEGER NOT NULL, `currentProgram` INTEGER NOT NULL, PRIMARY KEY(`idSlug`))",
      "CREATE TABLE IF NOT EXISTS `tlc` (`data_id` TEXT NOT NULL, `channel` TEXT, `type` TEXT, `title` TEXT, `description` TEXT, `imageUrl` TEXT, `buttons` TEXT, `actionButton` TEXT, `tlcConfig` TEXT, PRIMARY KEY(`data_id`))",
      "CREATE TABLE IF NOT EXISTS `jobs` (`tag` TEXT NOT NULL, `jobType` TEXT, `linkUri` TEXT, `contentUri` TEXT, `submitContentModel` TEXT, PRIMARY KEY(`tag`))",
      "CREATE TABLE IF NOT EXISTS `assistant_bootstrap` (`type` TEXT, `bootstrapResponse` TEXT, `orderId` INTEGER NOT NULL, `programId` TEXT, `_id` TEXT NOT NULL, PRIMARY KEY(`_id`))",
      "CREATE TABLE IF NOT EXISTS `assistant_actions_redux` (`assistant_action` TEXT, `endpoint` TEXT, `method` TEXT, `programId` TEXT, `_id` TEXT NOT NULL, PRIMARY KEY(`_id`))",
      "CREATE TABLE IF NOT EXISTS `assistant_deeplinks_redux` (`route` TEXT, `endpoint` TEXT, `type` TEXT, `programId` TEXT, `_id` TEXT NOT NULL, PRIMARY KEY(`_id`))",
      "CREATE TABLE IF NOT EXISTS `channels` (`id` TEXT, `programIdentifier` TEXT, `channelOrder` INTEGER NOT NULL, `newContent` INTEGER NOT NULL, `lastContentPublisedAt` TEXT, `data` TEXT NOT NULL, PRIMARY KEY(`id`, `programIdentifier`))",
      "CREATE TABLE IF NOT EXISTS `assistant_empty_inbox` (`title` TEXT, `description` TEXT, `icon` TEXT, `action` TEXT, `programId` TEXT, `_id` TEXT NOT NULL, PRIMARY KEY(`_id`))",
      "CREATE TABLE IF NOT EXISTS `sticker` (`id` TEXT NOT NULL, `type` TEXT, `program_id` TEXT, `attributes` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `featureFlags` (`primaryKey` TEXT NOT NULL, `id` TEXT, `type` TEXT, `programIdentifier` TEXT, `key` TEXT, `value` TEXT, `programId` TEXT, PRIMARY KEY(`primaryKey`))",
      "CREATE TABLE IF NOT EXISTS `pollButtonAsset` (`assetKey` TEXT, `url` TEXT, `type` TEXT, `size` INTEGER, `updatedAt` TEXT, `programIdentifier` TEXT, `_id` TEXT NOT NULL, PRIMARY KEY(`_id`))",
  };

  /**
   * Each DAO field starts null and is written once by its accessor. volatile makes the unlocked
   * first read in the accessor see a fully constructed DAO.
   */
  private volatile FeedsDao _feedsDao;

  private volatile ProfileDao _profileDao;

  private volatile ProgramDao _programDao;

  private volatile TlcDao _tlcDao;

  private volatile WorkersDao _workersDao;

  private volatile AssistantBootstrapDaoRedux _assistantBootstrapDaoRedux;

  private volatile AssistantActionsDaoRedux _assistantActionsDaoRedux;

  private volatile AssistantDeeplinksDaoRedux _assistantDeeplinksDaoRedux;

  private volatile ContentChannelDao _contentChannelDao;

  private volatile AssistantEmptyInboxDaoRedux _assistantEmptyInboxDaoRedux;

  private volatile StickersDao _stickersDao;

  private volatile FeatureFlagsDao _featureFlagsDao;

  private volatile AssetButtonsDao _assetButtonsDao;

  /**
   * Room calls this while building the database. The returned helper opens the file only when
   * first asked, and the delegate methods below run during that open.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate's version is compared with the file's stored version to choose between
    // creating, migrating and simply opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(42) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        for (String _sql : CREATE_STATEMENTS) {
          db.execSQL(_sql);
        }
        // room_master_table is outside TABLES, so dropAllTables, validation and clearAllTables
        // leave it alone. INSERT OR REPLACE keeps a single row at id 42 and overwrites its hash on
        // each create.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Integer.toHexString emits only hex digits, never a minus sign or quote, so placing the
        // hash between single quotes yields valid SQL.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + identityHash() + "')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        for (String[] _table : TABLES) {
          // Drops each table by name only. Room runs this when it falls back to destructive
          // migration, and createAllTables then rebuilds every table.
          db.execSQL("DROP TABLE IF EXISTS `" + _table[0] + "`");
        }
        // mCallbacks is read once into a local and is null when no callbacks were added to the
        // builder.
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
        // mDatabase is set before the invalidation tracker is initialised and before user onOpen
        // callbacks run, so both can already query it.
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
        // Removes Room's FTS sync triggers before migrations alter tables; no statement in
        // CREATE_STATEMENTS declares an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // A false result makes Room throw when the database opens after creation or migration,
        // carrying the message built in validateTables.
        return validateTables(db, TABLES);
      }
    }, identityHash(), identityHash());
    // config.name is the database file name; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The identity hash Room keeps in room_master_table: a digest of the CREATE statements, so a
   * changed schema with the same version is noticed when the database opens.
   */
  static String identityHash() {
    // Arrays.hashCode starts at 1 and folds each string in order as 31 * h + s.hashCode(), so
    // reordering the statements also changes the hash. For a single statement "a" the result would
    // be 31 + 97 = 128, hex 80.
    return Integer.toHexString(Arrays.hashCode(CREATE_STATEMENTS));
  }

  /**
   * Every table must exist and hold every column listed for it; the first one that does not is
   * reported.
   */
  static RoomOpenHelper.ValidationResult validateTables(SupportSQLiteDatabase db, String[][] tables) {
    for (String[] _table : tables) {
      final TableInfo _existing = TableInfo.read(db, _table[0]);
      for (int i = 1; i < _table.length; i++) {
        // Only column names are compared; types, nullability, primary keys and extra columns in
        // the file are not checked. Example: a Feed table without featured yields "Feed: column
        // featured is missing." followed by the TableInfo that was found.
        if (!_existing.columns.containsKey(_table[i])) {
          return new RoomOpenHelper.ValidationResult(false, _table[0] + ": column " + _table[i] + " is missing.\n Found:\n" + _existing);
        }
      }
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and the tracker watches
    // only the TABLES names. An observer such as a DAO's LiveData can watch only a table named
    // there.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    final String[] _tableNames = new String[TABLES.length];
    for (int i = 0; i < TABLES.length; i++) {
      _tableNames[i] = TABLES[i][0];
    }
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, _tableNames);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The writable database is obtained before the try block so the finally block can use it for
    // the checkpoint and VACUUM.
    try {
      // All deletes share one transaction. If any delete fails, endTransaction rolls the whole
      // batch back because setTransactionSuccessful was never reached.
      super.beginTransaction();
      for (String[] _table : TABLES) {
        // Rows are removed but the tables remain, and room_master_table keeps its hash.
        _db.execSQL("DELETE FROM `" + _table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, even after a failed delete. VACUUM is skipped
      // while an outer transaction of the caller is still open, since SQLite cannot vacuum inside
      // a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO type to the converter classes its implementation asks for; Room uses this map
    // to match DAOs with converters given to the builder. An empty list means that DAO needs none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FeedsDao.class, FeedsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfileDao.class, ProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProgramDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TlcDao.class, TlcDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkersDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AssistantBootstrapDaoRedux.class, AssistantBootstrapDaoRedux_Impl.getRequiredConverters());
    _typeConvertersMap.put(AssistantActionsDaoRedux.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AssistantDeeplinksDaoRedux.class, Collections.<Class<?>>emptyList());
    // The channel, feeds, profile, tlc and bootstrap DAOs report their own lists. The bootstrap
    // one returns an empty list because it builds its converter itself.
    _typeConvertersMap.put(ContentChannelDao.class, ContentChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AssistantEmptyInboxDaoRedux.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StickersDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FeatureFlagsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AssetButtonsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so this set is always empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // This list is empty, so every version change must be handled by migrations added to the
    // builder or by destructive fallback.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public FeedsDao feedsDao() {
    // Fast path without locking once the DAO exists.
    if (_feedsDao != null) {
      return _feedsDao;
    } else {
      // Rechecked inside the lock, so two threads that both passed the first check still create
      // only one FeedsDao_Impl.
      synchronized (this) {
        if (_feedsDao == null) {
          _feedsDao = new FeedsDao_Impl(this);
        }
        return _feedsDao;
      }
    }
  }

  @Override
  public ProfileDao profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      // Every accessor locks the same database instance, so building one DAO briefly holds up
      // first-time creation of any other.
      synchronized (this) {
        if (_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  @Override
  public ProgramDao programDao() {
    if (_programDao != null) {
      return _programDao;
    } else {
      synchronized (this) {
        if (_programDao == null) {
          _programDao = new ProgramDao_Impl(this);
        }
        return _programDao;
      }
    }
  }

  @Override
  public TlcDao tlcDao() {
    if (_tlcDao != null) {
      return _tlcDao;
    } else {
      synchronized (this) {
        if (_tlcDao == null) {
          _tlcDao = new TlcDao_Impl(this);
        }
        return _tlcDao;
      }
    }
  }

  @Override
  public WorkersDao workersDao() {
    if (_workersDao != null) {
      return _workersDao;
    } else {
      synchronized (this) {
        if (_workersDao == null) {
          _workersDao = new WorkersDao_Impl(this);
        }
        return _workersDao;
      }
    }
  }

  @Override
  public AssistantBootstrapDaoRedux assistantBootstrapDao() {
    if (_assistantBootstrapDaoRedux != null) {
      return _assistantBootstrapDaoRedux;
    } else {
      synchronized (this) {
        if (_assistantBootstrapDaoRedux == null) {
          _assistantBootstrapDaoRedux = new AssistantBootstrapDaoRedux_Impl(this);
        }
        return _assistantBootstrapDaoRedux;
      }
    }
  }

  @Override
  public AssistantActionsDaoRedux assistantActionsDao() {
    if (_assistantActionsDaoRedux != null) {
      return _assistantActionsDaoRedux;
    } else {
      synchronized (this) {
        if (_assistantActionsDaoRedux == null) {
          _assistantActionsDaoRedux = new AssistantActionsDaoRedux_Impl(this);
        }
        return _assistantActionsDaoRedux;
      }
    }
  }

  @Override
  public AssistantDeeplinksDaoRedux assistantDeeplinksDao() {
    if (_assistantDeeplinksDaoRedux != null) {
      return _assistantDeeplinksDaoRedux;
    } else {
      synchronized (this) {
        if (_assistantDeeplinksDaoRedux == null) {
          _assistantDeeplinksDaoRedux = new AssistantDeeplinksDaoRedux_Impl(this);
        }
        return _assistantDeeplinksDaoRedux;
      }
    }
  }

  @Override
  public ContentChannelDao contentChannelDao() {
    if (_contentChannelDao != null) {
      return _contentChannelDao;
    } else {
      synchronized (this) {
        if (_contentChannelDao == null) {
          _contentChannelDao = new ContentChannelDao_Impl(this);
        }
        return _contentChannelDao;
      }
    }
  }

  @Override
  public AssistantEmptyInboxDaoRedux assistantEmptyInboxDao() {
    if (_assistantEmptyInboxDaoRedux != null) {
      return _assistantEmptyInboxDaoRedux;
    } else {
      synchronized (this) {
        if (_assistantEmptyInboxDaoRedux == null) {
          _assistantEmptyInboxDaoRedux = new AssistantEmptyInboxDaoRedux_Impl(this);
        }
        return _assistantEmptyInboxDaoRedux;
      }
    }
  }

  @Override
  public StickersDao stickersDao() {
    if (_stickersDao != null) {
      return _stickersDao;
    } else {
      synchronized (this) {
        if (_stickersDao == null) {
          _stickersDao = new StickersDao_Impl(this);
        }
        return _stickersDao;
      }
    }
  }

  @Override
  public FeatureFlagsDao featureFlagsDao() {
    if (_featureFlagsDao != null) {
      return _featureFlagsDao;
    } else {
      synchronized (this) {
        if (_featureFlagsDao == null) {
          _featureFlagsDao = new FeatureFlagsDao_Impl(this);
        }
        return _featureFlagsDao;
      }
    }
  }

  @Override
  public AssetButtonsDao assetButtonsDao() {
    if (_assetButtonsDao != null) {
      return _assetButtonsDao;
    } else {
      synchronized (this) {
        if (_assetButtonsDao == null) {
          // Each DAO receives this database, so its queries and transactions run through it.
          _assetButtonsDao = new AssetButtonsDao_Impl(this);
        }
        return _assetButtonsDao;
      }
    }
  }
}
