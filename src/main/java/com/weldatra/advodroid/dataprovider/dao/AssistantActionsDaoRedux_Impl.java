/*
 * Room DAO for the assistant_actions_redux table. The constructor builds prepared statements for
 * insert-or-replace, insert-or-ignore, delete by _id, update-or-abort by _id, and delete by
 * programId. Each write method runs its statement between beginTransaction and endTransaction, and
 * marks success only after the write returns. The read methods bind their arguments first and
 * leave the query itself to a Callable that runs later, inside an RxJava Single or a LiveData
 * driven by the invalidation tracker. Static accessors give standalone Callable classes access to
 * the database and to two of the adapters.
 */
package com.weldatra.advodroid.dataprovider.dao;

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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldatra.advodroid.api.model.assistant.AssistantActions;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AssistantActionsDaoRedux_Impl extends AssistantActionsDaoRedux {
  public final RoomDatabase __db;

  /**
   * INSERT OR REPLACE adapter. insertAll, insertAllAsync and callers of getInsertionAdapter use
   * it, so a row whose _id already exists is overwritten.
   */
  public final EntityInsertionAdapter<AssistantActions> __insertionAdapterOfAssistantActions;

  /**
   * INSERT OR IGNORE adapter, used only by insert(obj). A row whose _id already exists is kept
   * unchanged, and the new object is dropped.
   */
  public final EntityInsertionAdapter<AssistantActions> __insertionAdapterOfAssistantActions_1;

  public final EntityDeletionOrUpdateAdapter<AssistantActions> __deletionAdapterOfAssistantActions;

  public final EntityDeletionOrUpdateAdapter<AssistantActions> __updateAdapterOfAssistantActions;

  /**
   * One compiled DELETE statement that is shared across calls. Each use must be paired as
   * acquire() followed by release(), as deleteByProgramId does.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByProgramId;

  public AssistantActionsDaoRedux_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssistantActions = new EntityInsertionAdapter<AssistantActions>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes the bind indexes below: 1 is action, 2 is endpoint, 3
        // is method, 4 is programId and 5 is _id.
        return "INSERT OR REPLACE INTO `assistant_actions_redux` (`assistant_action`,`endpoint`,`method`,`programId`,`_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantActions value) {
        stmt.bindString(1, value.action);
        stmt.bindString(2, value.endpoint);
        stmt.bindString(3, value.method);
        stmt.bindString(4, value.programId);
        stmt.bindString(5, value.getPrimaryKey());
      }
    };
    this.__insertionAdapterOfAssistantActions_1 = new EntityInsertionAdapter<AssistantActions>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `assistant_actions_redux` (`assistant_action`,`endpoint`,`method`,`programId`,`_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantActions value) {
        stmt.bindString(1, value.action);
        stmt.bindString(2, value.endpoint);
        stmt.bindString(3, value.method);
        stmt.bindString(4, value.programId);
        stmt.bindString(5, value.getPrimaryKey());
      }
    };
    this.__deletionAdapterOfAssistantActions = new EntityDeletionOrUpdateAdapter<AssistantActions>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `assistant_actions_redux` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantActions value) {
        stmt.bindString(1, value.getPrimaryKey());
      }
    };
    this.__updateAdapterOfAssistantActions = new EntityDeletionOrUpdateAdapter<AssistantActions>(__db) {
      @Override
      public String createQuery() {
        // The SQL sets every column, including _id, and finds the row by _id. Because both
        // placeholders get the same key, the key never changes and the other four columns are
        // overwritten.
        return "UPDATE OR ABORT `assistant_actions_redux` SET `assistant_action` = ?,`endpoint` = ?,`method` = ?,`programId` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantActions value) {
        stmt.bindString(1, value.action);
        stmt.bindString(2, value.endpoint);
        stmt.bindString(3, value.method);
        stmt.bindString(4, value.programId);
        stmt.bindString(5, value.getPrimaryKey());
        // Index 6 fills the WHERE placeholder. For an object with key "k1", both _id = ? slots
        // receive "k1", so only row k1 is rewritten.
        stmt.bindString(6, value.getPrimaryKey());
      }
    };
    this.__preparedStmtOfDeleteByProgramId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM assistant_actions_redux WHERE programId = ?";
        return _query;
      }
    };
  }

  // Static accessors used by the standalone callable classes of this DAO.
  public static RoomDatabase getDatabase(AssistantActionsDaoRedux_Impl impl) {
    return impl.__db;
  }

  public static EntityInsertionAdapter<AssistantActions> getInsertionAdapter(AssistantActionsDaoRedux_Impl impl) {
    return impl.__insertionAdapterOfAssistantActions;
  }

  public static EntityDeletionOrUpdateAdapter<AssistantActions> getUpdateAdapter(AssistantActionsDaoRedux_Impl impl) {
    return impl.__updateAdapterOfAssistantActions;
  }

  /**
   * Static bridge to the private superReplaceActions. The insertWithPrimaryKeys override uses it
   * to reach the base implementation while holding its own transaction.
   */
  public static void callSuperReplaceActions(AssistantActionsDaoRedux_Impl impl, List list, String programId) {
    impl.superReplaceActions(list, programId);
  }

  /**
   * Returns an empty list, since this DAO declares no type converters.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<? extends AssistantActions> action) {
    // Throws if called from a thread that is running one of Room's suspending (coroutine)
    // transactions. This keeps the blocking transaction from being mixed into one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful() is reached only if the whole list was written without throwing;
    // endTransaction() runs in every case.
    try {
      __insertionAdapterOfAssistantActions.insert(action);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByProgramId(final String programId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. Bindings from an earlier call are replaced below before
    // the statement runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProgramId.acquire();
    int _argIndex = 1;
    // A null programId is bound as SQL NULL. Since "programId = NULL" is never true in SQLite, the
    // delete then removes no rows.
    if (programId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, programId);
    }
    // The statement goes to release() in the outer finally, so that step still happens when the
    // write or endTransaction() throws.
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is discarded, so deleting when nothing matches is not
        // reported to the caller.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByProgramId.release(_stmt);
    }
  }

  @Override
  public Single<AssistantActions> getActionsSingle(final String programId, final String action) {
    // LIMIT 1 means that when several rows share both values, only the first row SQLite returns is
    // mapped.
    final String _sql = "SELECT * FROM assistant_actions_redux WHERE assistant_action = ? AND programId = ? LIMIT 1";
    // Two placeholders, bound in SQL order: action first, then programId. This is the reverse of
    // the order of the method's parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // As with the delete, a null value binds NULL and can never match. That case ends in the
    // EmptyResultSetException below.
    if (action == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, action);
    }
    _argIndex = 2;
    if (programId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, programId);
    }
    // Nothing is queried yet. The Callable runs when the Single is subscribed, and it runs again
    // for each new subscription, using the same bound statement.
    return RxRoom.createSingle(new Callable<AssistantActions>() {
      @Override
      public AssistantActions call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "assistant_action");
          final int _cursorIndexOfEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final AssistantActions _result;
          if(_cursor.moveToFirst()) {
            _result = new AssistantActions();
            _result.action = _cursor.getString(_cursorIndexOfAction);
            _result.endpoint = _cursor.getString(_cursorIndexOfEndpoint);
            _result.method = _cursor.getString(_cursorIndexOfMethod);
            _result.programId = _cursor.getString(_cursorIndexOfProgramId);
            _result.setPrimaryKey(_cursor.getString(_cursorIndexOfPrimaryKey));
          }
          else {
            _result = null;
          }
          // An empty result is turned into EmptyResultSetException instead of a null value. This
          // makes the Single fail, and the message includes the SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled statement is returned only when this Callable is finalized. That happens once
        // no Single holds it any longer, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<AssistantActions>> observeActions() {
    final String _sql = "SELECT * FROM assistant_actions_redux";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the one table named here. Whenever a write invalidates that table while
    // the LiveData is active, Room runs call() again and emits a fresh full list. The false
    // argument means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"assistant_actions_redux"}, false, new Callable<List<AssistantActions>>() {
      @Override
      public List<AssistantActions> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "assistant_action");
          final int _cursorIndexOfEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // Every row of the table is mapped, in whatever order SQLite returns them, with no ORDER
          // BY. An empty table yields an empty list.
          final List<AssistantActions> _result = new ArrayList<AssistantActions>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AssistantActions _item;
            _item = new AssistantActions();
            _item.action = _cursor.getString(_cursorIndexOfAction);
            _item.endpoint = _cursor.getString(_cursorIndexOfEndpoint);
            _item.method = _cursor.getString(_cursorIndexOfMethod);
            _item.programId = _cursor.getString(_cursorIndexOfProgramId);
            _item.setPrimaryKey(_cursor.getString(_cursorIndexOfPrimaryKey));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the base class implementation inside a single transaction.
  @Override
  public void insertWithPrimaryKeys(List list, String programId) {
    // If the base method throws, setTransactionSuccessful() is skipped but endTransaction() still
    // runs.
    __db.beginTransaction();
    try {
      // Goes through the static bridge instead of calling super directly. The base work therefore
      // shares the transaction opened just above.
      callSuperReplaceActions(this, list, programId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Private, and reached only through callSuperReplaceActions. It exists so that the override can
   * still call the base version.
   */
  private void superReplaceActions(List list, String programId) {
    super.insertWithPrimaryKeys(list, programId);
  }

  @Override
  public long insert(final AssistantActions obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the IGNORE adapter, so an existing _id leaves the stored row in place instead of
      // raising a conflict error. The returned long is whatever insertAndReturnId reports for that
      // statement.
      final long _result = __insertionAdapterOfAssistantActions_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertAllAsync(final List<? extends AssistantActions> obj, final Continuation<? super Unit> $completion) {
    // The true argument asks Room to run the Callable as a transaction. It runs on Room's
    // transaction dispatcher unless the caller is already in a transaction. The function suspends,
    // and its result is delivered through $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Same replacing adapter as insertAll. If insert throws, success is not marked and
          // endTransaction rolls back the whole list.
          __insertionAdapterOfAssistantActions.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void update(final AssistantActions obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are matched by _id, and the count of affected rows is ignored. An object whose _id is
      // not in the table updates nothing and raises no error.
      __updateAdapterOfAssistantActions.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
