/*
 * Room data access for the assistant_commands_cache table, whose rows hold a key `id`, an item id
 * `_id` and a serialized ApiButtonModel in `cached_commands_data`. The constructor builds one
 * statement object per write kind; each write method wraps its call in begin,
 * setTransactionSuccessful and end, so a throwing step rolls back. Reads turn the stored column
 * back into ApiButtonModel through the shared RoomTypeConverter, either as an observed LiveData
 * list or a one-shot Single. Static getters give the separate Callable classes the database and
 * adapters.
 */
package com.weldatra.advodroid.cache;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.room.CoroutinesRoom;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.dataprovider.RoomTypeConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssistantAllCommandsModelDao_Impl extends AssistantAllCommandsModelDao {
  // Used both ways: serializing in every bind and deserializing in every read.
  public final RoomTypeConverter typeConverter = new RoomTypeConverter();

  public final RoomDatabase __db;

  // REPLACE adapter: a row with an existing `id` is deleted and rewritten. Used by insertAll,
  // insertAllAsync and, through getInsertionAdapter, the Callable classes.
  public final EntityInsertionAdapter<AssistantAllCommandsCached> __insertionAdapterOfAssistantAllCommandsCached;

  // IGNORE adapter, used only by insert(obj); a conflicting row is left as it is.
  public final EntityInsertionAdapter<AssistantAllCommandsCached> __insertionAdapterOfAssistantAllCommandsCached_1;

  public final EntityDeletionOrUpdateAdapter<AssistantAllCommandsCached> __deletionAdapterOfAssistantAllCommandsCached;

  // Rewrites all three columns of the row whose `id` equals the entity's own id; OR ABORT makes a
  // constraint conflict throw.
  public final EntityDeletionOrUpdateAdapter<AssistantAllCommandsCached> __updateAdapterOfAssistantAllCommandsCached;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AssistantAllCommandsModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssistantAllCommandsCached = new EntityInsertionAdapter<AssistantAllCommandsCached>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `assistant_commands_cache` (`id`,`_id`,`cached_commands_data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantAllCommandsCached value) {
        // bindString does not accept null, so getId() and getItemId() must both be non-null; only
        // the data column may be NULL.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getItemId());
        // Placeholder 3 gets NULL when the converter yields null for the model.
        final String _tmp = typeConverter.fromApiButtonModel(value.getCachedCommandsData());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__insertionAdapterOfAssistantAllCommandsCached_1 = new EntityInsertionAdapter<AssistantAllCommandsCached>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `assistant_commands_cache` (`id`,`_id`,`cached_commands_data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantAllCommandsCached value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getItemId());
        final String _tmp = typeConverter.fromApiButtonModel(value.getCachedCommandsData());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfAssistantAllCommandsCached = new EntityDeletionOrUpdateAdapter<AssistantAllCommandsCached>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `assistant_commands_cache` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantAllCommandsCached value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfAssistantAllCommandsCached = new EntityDeletionOrUpdateAdapter<AssistantAllCommandsCached>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `assistant_commands_cache` SET `id` = ?,`_id` = ?,`cached_commands_data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantAllCommandsCached value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getItemId());
        final String _tmp = typeConverter.fromApiButtonModel(value.getCachedCommandsData());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // The WHERE key is the same id written in SET, so the key never changes and an entity with
        // no matching row updates nothing.
        stmt.bindString(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM assistant_commands_cache";
        return _query;
      }
    };
  }

  // Static getters for the Callable classes that run writes outside these methods.
  public static RoomDatabase getDatabase(AssistantAllCommandsModelDao_Impl impl) {
    return impl.__db;
  }

  public static EntityInsertionAdapter<AssistantAllCommandsCached> getInsertionAdapter(AssistantAllCommandsModelDao_Impl impl) {
    return impl.__insertionAdapterOfAssistantAllCommandsCached;
  }

  public static RoomTypeConverter getTypeConverter(AssistantAllCommandsModelDao_Impl impl) {
    return impl.typeConverter;
  }

  public static EntityDeletionOrUpdateAdapter<AssistantAllCommandsCached> getUpdateAdapter(AssistantAllCommandsModelDao_Impl impl) {
    return impl.__updateAdapterOfAssistantAllCommandsCached;
  }

  // Runs the parent replaceAll without the
  // beginTransaction()/setTransactionSuccessful()/endTransaction() bracket that the override adds.
  public static void callSuperReplaceAll(AssistantAllCommandsModelDao_Impl impl, List list, boolean clear) {
    impl.superReplaceAll(list, clear);
  }

  // No extra type converters are reported for this DAO.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<? extends AssistantAllCommandsCached> commandsCached) {
    // Room throws here if the thread is inside a coroutine (suspending) transaction;
    // insertAllAsync is the path for that case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful() is skipped and only endTransaction() in the
      // finally runs.
      __insertionAdapterOfAssistantAllCommandsCached.insert(commandsCached);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ApiButtonModel>> getAllCommands() {
    final String _sql = "SELECT cached_commands_data FROM assistant_commands_cache";
    // No bind arguments; the same statement serves every re-run of the LiveData query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs call() whenever a write invalidates assistant_commands_cache; false
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"assistant_commands_cache"}, false, new Callable<List<ApiButtonModel>>() {
      @Override
      public List<ApiButtonModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ApiButtonModel> _result = new ArrayList<ApiButtonModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ApiButtonModel _item;
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            // A NULL column reaches the converter as null and its result is added unchecked, so
            // the list holds whatever the converter returns, null included.
            _item = typeConverter.toApiButtonModel(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this Callable is garbage-collected, since the
        // LiveData may re-query at any time.
        _statement.release();
      }
    });
  }

  @Override
  public Single<ApiButtonModel> loadCommands(String buttonId) {
    final String _sql = "SELECT cached_commands_data FROM assistant_commands_cache  WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, buttonId);
    return RxRoom.createSingle(new Callable<ApiButtonModel>() {
      @Override
      public ApiButtonModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ApiButtonModel _result;
          // Only the first matching row is read.
          if(_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = typeConverter.toApiButtonModel(_tmp);
          } else {
            _result = null;
          }
          // No row, or a stored value the converter turns into null, both end as
          // EmptyResultSetException, which the Single delivers as an error instead of a value.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The parent's replaceAll runs in one transaction, so a failure part way leaves the table as it
  // was.
  @Override
  public void replaceAll(List<AssistantAllCommandsCached> from, boolean clear) {
    __db.beginTransaction();
    try {
      // setTransactionSuccessful() is reached only when the parent replaceAll returns normally;
      // endTransaction() runs either way.
      super.replaceAll(from, clear);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement from acquire() goes back through release() even when execution throws, after
    // the inner endTransaction() has run.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row; observers of getAllCommands are then notified through invalidation
        // and re-query.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Gives the static callSuperReplaceAll a route to the parent implementation, bypassing this
  // class's transactional override.
  private void superReplaceAll(List list, boolean clear) {
    super.replaceAll(list, clear);
  }

  @Override
  public long insert(final AssistantAllCommandsCached obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR IGNORE, a duplicate `id` leaves the stored row unchanged and the returned row id
      // is -1.
      final long _result = __insertionAdapterOfAssistantAllCommandsCached_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertAllAsync(final List<? extends AssistantAllCommandsCached> obj, final Continuation<? super Unit> $completion) {
    // true sends the block to Room's transaction executor; the Object returned is either Unit or
    // the coroutine suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAssistantAllCommandsCached.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void update(final AssistantAllCommandsCached obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the changed row count, unused here; an `id` with no row means no change and
      // no error.
      __updateAdapterOfAssistantAllCommandsCached.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
