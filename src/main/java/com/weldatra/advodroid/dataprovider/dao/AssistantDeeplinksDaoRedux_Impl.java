/*
 * Backs the deeplink route DAO with SQL on the assistant_deeplinks_redux table through a
 * RoomDatabase. The constructor compiles reusable adapters for replace-insert, ignore-insert,
 * update by _id and delete by _id, plus a shared delete-by-programId statement. The write methods
 * wrap their work in beginTransaction, setTransactionSuccessful and endTransaction, so an
 * exception rolls the change back. Most blocking methods first assert that they are not inside a
 * suspending transaction. insertAllAsync hands the same insert to CoroutinesRoom, and
 * observeDeeplinks returns LiveData that re-reads the whole table whenever the invalidation
 * tracker reports a change to it.
 */
package com.weldatra.advodroid.dataprovider.dao;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.room.CoroutinesRoom;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldatra.advodroid.api.model.assistant.AssistantDeeplinkRoute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AssistantDeeplinksDaoRedux_Impl extends AssistantDeeplinksDaoRedux {
  /**
   * This database carries every statement and transaction, and the Callable classes in this
   * package read it directly.
   */
  public final RoomDatabase __db;

  /**
   * INSERT OR REPLACE adapter, so a route whose _id already exists overwrites the stored row.
   * insertAll, insertAllAsync and the insert callables use it.
   */
  public final EntityInsertionAdapter<AssistantDeeplinkRoute> __insertionAdapterOfAssistantDeeplinkRoute;

  /**
   * INSERT OR IGNORE adapter, used only by insert(obj); an existing _id keeps its stored row
   * unchanged.
   */
  public final EntityInsertionAdapter<AssistantDeeplinkRoute> __insertionAdapterOfAssistantDeeplinkRoute_1;

  public final EntityDeletionOrUpdateAdapter<AssistantDeeplinkRoute> __updateAdapterOfAssistantDeeplinkRoute;

  public final EntityDeletionOrUpdateAdapter<AssistantDeeplinkRoute> __deletionAdapterOfAssistantDeeplinkRoute;

  /**
   * Holds one compiled DELETE ... WHERE programId = ? statement for reuse across calls; each use
   * must be bracketed by acquire and release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByProgramId;

  public AssistantDeeplinksDaoRedux_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssistantDeeplinkRoute = new EntityInsertionAdapter<AssistantDeeplinkRoute>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `assistant_deeplinks_redux` (`route`,`endpoint`,`type`,`programId`,`_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantDeeplinkRoute value) {
        // Every column is bound with bindString, which rejects null. So route, dataEndpoint, type,
        // programId and the primary key must all be non-null; a null makes bind throw and the
        // enclosing transaction roll back.
        stmt.bindString(1, value.route);
        stmt.bindString(2, value.dataEndpoint);
        stmt.bindString(3, value.type);
        stmt.bindString(4, value.programId);
        stmt.bindString(5, value.getPrimaryKey());
      }
    };
    this.__insertionAdapterOfAssistantDeeplinkRoute_1 = new EntityInsertionAdapter<AssistantDeeplinkRoute>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `assistant_deeplinks_redux` (`route`,`endpoint`,`type`,`programId`,`_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantDeeplinkRoute value) {
        stmt.bindString(1, value.route);
        stmt.bindString(2, value.dataEndpoint);
        stmt.bindString(3, value.type);
        stmt.bindString(4, value.programId);
        stmt.bindString(5, value.getPrimaryKey());
      }
    };
    this.__updateAdapterOfAssistantDeeplinkRoute = new EntityDeletionOrUpdateAdapter<AssistantDeeplinkRoute>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `assistant_deeplinks_redux` SET `route` = ?,`endpoint` = ?,`type` = ?,`programId` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantDeeplinkRoute value) {
        stmt.bindString(1, value.route);
        stmt.bindString(2, value.dataEndpoint);
        stmt.bindString(3, value.type);
        stmt.bindString(4, value.programId);
        stmt.bindString(5, value.getPrimaryKey());
        // Index 5 sets _id to the key it already has and index 6 is the WHERE match, so an update
        // cannot move a row to another key.
        stmt.bindString(6, value.getPrimaryKey());
      }
    };
    this.__deletionAdapterOfAssistantDeeplinkRoute = new EntityDeletionOrUpdateAdapter<AssistantDeeplinkRoute>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `assistant_deeplinks_redux` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantDeeplinkRoute value) {
        stmt.bindString(1, value.getPrimaryKey());
      }
    };
    // SharedSQLiteStatement reuses one compiled statement across calls whenever it is not already
    // in use.
    this.__preparedStmtOfDeleteByProgramId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM assistant_deeplinks_redux WHERE programId = ?";
        return _query;
      }
    };
  }

  // This DAO needs no provided type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<? extends AssistantDeeplinkRoute> routes) {
    // Throws if the caller is inside a suspending (coroutine) transaction; this blocking path has
    // to run outside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssistantDeeplinkRoute.insert(routes);
      // setTransactionSuccessful() is reached only when every route went in without an exception;
      // endTransaction() in the finally runs either way.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByProgramId(final String programId) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed from the shared holder and must be released in the outer finally,
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProgramId.acquire();
    // A null programId binds SQL NULL, and programId = NULL is never true in SQL, so such a call
    // deletes no rows.
    if (programId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, programId);
    }
    try {
      __db.beginTransaction();
      try {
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
  public LiveData<List<AssistantDeeplinkRoute>> observeDeeplinks() {
    final String _sql = "SELECT * FROM assistant_deeplinks_redux";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not run inside a transaction. The LiveData calls call() again on
    // each invalidation of the listed table while it has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"assistant_deeplinks_redux"}, false, new Callable<List<AssistantDeeplinkRoute>>() {
      @Override
      public List<AssistantDeeplinkRoute> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // This column lookup and row mapping match DeeplinkRoutesQueryCallable, so a column
          // change has to be made in both places.
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
          final int _cursorIndexOfDataEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final List<AssistantDeeplinkRoute> _result = new ArrayList<AssistantDeeplinkRoute>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AssistantDeeplinkRoute _item;
            _item = new AssistantDeeplinkRoute();
            final String _tmpRoute;
            _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            _item.route = _tmpRoute;
            final String _tmpDataEndpoint;
            _tmpDataEndpoint = _cursor.getString(_cursorIndexOfDataEndpoint);
            _item.dataEndpoint = _tmpDataEndpoint;
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.type = _tmpType;
            final String _tmpProgramId;
            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            _item.programId = _tmpProgramId;
            final String _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
            _item.setPrimaryKey(_tmpPrimaryKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when this callable is garbage collected, because the LiveData
      // may call call() many times.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the inherited implementation inside a single transaction.
  @Override
  public void insertDeeplinks(final List<? extends AssistantDeeplinkRoute> routes, final String programId) {
    __db.beginTransaction();
    try {
      // If the inherited code calls this DAO's transactional methods, their transactions nest
      // inside this one. The outer commit then happens only if each nested transaction was marked
      // successful.
      super.insertDeeplinks(routes, programId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final AssistantDeeplinkRoute obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the SQLite rowid of the new row, not the string _id. It gives -1
      // when OR IGNORE skipped a row whose key already exists.
      final long _result = __insertionAdapterOfAssistantDeeplinkRoute_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertAllAsync(final List<? extends AssistantDeeplinkRoute> obj, final Continuation<? super Unit> $completion) {
    // true runs the callable as a transaction on Room's coroutine path. The returned Object
    // follows Kotlin's suspend-function convention: either the result or the suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAssistantDeeplinkRoute.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void update(final AssistantDeeplinkRoute obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's changed-row count is dropped; a route with an unknown _id changes nothing and
      // raises no error.
      __updateAdapterOfAssistantDeeplinkRoute.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
