/*
 * Room data access for the assistant_cache table, keyed by `_id`, with a `list_type` column and
 * the serialized AssistantMessageApiModel in `cached_data`. The constructor prepares REPLACE and
 * IGNORE insert adapters, a key-based update and delete, and DELETE statements by id, by list type
 * and for all rows. Each write method brackets its statement in begin, setTransactionSuccessful
 * and end, so a throwing step rolls back. The static getters let the separate Callable and paging
 * classes share the same database, adapters and converter.
 */
package com.weldatra.advodroid.cache;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import java.util.concurrent.Callable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldatra.advodroid.dataprovider.RoomTypeConverter;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssistantMessageApiModelsDao_Impl extends AssistantMessageApiModelsDao {
  // Shared by every bind and, through getTypeConverter, by the paging class.
  public final RoomTypeConverter typeConverter = new RoomTypeConverter();

  public final RoomDatabase __db;

  // Used by insertAll, insertAllAsync and the Callable classes: a row with the same `_id` is
  // replaced.
  public final EntityInsertionAdapter<AssistantMessageApiModelCached> __insertionAdapterOfAssistantMessageApiModelCached;

  // Only insert(obj) uses this; on a duplicate `_id` the existing row stays.
  public final EntityInsertionAdapter<AssistantMessageApiModelCached> __insertionAdapterOfAssistantMessageApiModelCached_1;

  public final EntityDeletionOrUpdateAdapter<AssistantMessageApiModelCached> __deletionAdapterOfAssistantMessageApiModelCached;

  // Updates every column of the row whose `_id` matches the entity's own id, so an entity cannot
  // change its key this way.
  public final EntityDeletionOrUpdateAdapter<AssistantMessageApiModelCached> __updateAdapterOfAssistantMessageApiModelCached;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Clears one list type without touching rows of other types.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByListType;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AssistantMessageApiModelsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssistantMessageApiModelCached = new EntityInsertionAdapter<AssistantMessageApiModelCached>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `assistant_cache` (`_id`,`list_type`,`cached_data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantMessageApiModelCached value) {
        // getId() and getListType() must be non-null, because bindString does not accept null;
        // only cached_data may be NULL.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getListType());
        final String _tmp = typeConverter.fromAssistantMessageApiModel(value.getCachedData());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__insertionAdapterOfAssistantMessageApiModelCached_1 = new EntityInsertionAdapter<AssistantMessageApiModelCached>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `assistant_cache` (`_id`,`list_type`,`cached_data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantMessageApiModelCached value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getListType());
        final String _tmp = typeConverter.fromAssistantMessageApiModel(value.getCachedData());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfAssistantMessageApiModelCached = new EntityDeletionOrUpdateAdapter<AssistantMessageApiModelCached>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `assistant_cache` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantMessageApiModelCached value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfAssistantMessageApiModelCached = new EntityDeletionOrUpdateAdapter<AssistantMessageApiModelCached>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `assistant_cache` SET `_id` = ?,`list_type` = ?,`cached_data` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantMessageApiModelCached value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getListType());
        final String _tmp = typeConverter.fromAssistantMessageApiModel(value.getCachedData());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindString(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM assistant_cache WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByListType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM assistant_cache WHERE list_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM assistant_cache";
        return _query;
      }
    };
  }

  public static RoomDatabase getDatabase(AssistantMessageApiModelsDao_Impl impl) {
    return impl.__db;
  }

  public static EntityInsertionAdapter<AssistantMessageApiModelCached> getInsertionAdapter(AssistantMessageApiModelsDao_Impl impl) {
    return impl.__insertionAdapterOfAssistantMessageApiModelCached;
  }

  public static RoomTypeConverter getTypeConverter(AssistantMessageApiModelsDao_Impl impl) {
    return impl.typeConverter;
  }

  public static EntityDeletionOrUpdateAdapter<AssistantMessageApiModelCached> getUpdateAdapter(AssistantMessageApiModelsDao_Impl impl) {
    return impl.__updateAdapterOfAssistantMessageApiModelCached;
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByType(String type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByListType.acquire();
    int _argIndex = 1;
    // type must be non-null, since bindString rejects null.
    _stmt.bindString(_argIndex, type);
    try {
      __db.beginTransaction();
      try {
        // Deletes every row with that list_type; a type with no rows deletes nothing and still
        // commits.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByListType.release(_stmt);
    }
  }

  @Override
  public long insert(final AssistantMessageApiModelCached obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when a row with the same `_id` already exists and the insert
      // is ignored.
      final long _result = __insertionAdapterOfAssistantMessageApiModelCached_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends AssistantMessageApiModelCached> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces any row sharing an `_id`; if one item throws, none of the list is kept.
      __insertionAdapterOfAssistantMessageApiModelCached.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertAllAsync(final List<? extends AssistantMessageApiModelCached> obj, final Continuation<? super Unit> $completion) {
    // true sends the block to Room's transaction executor instead of its query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAssistantMessageApiModelCached.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void update(final AssistantMessageApiModelCached obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose `_id` has no row updates nothing and raises no error.
      __updateAdapterOfAssistantMessageApiModelCached.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
