/*
 * Stores and reads assistant bootstrap rows in the assistant_bootstrap table. Both insert adapters
 * and the update adapter fill columns through bindEntity, which turns the bootstrap response into
 * text with a private RoomTypeConverter. observeBootstrap turns that text back while building
 * entities from a cursor. Single inserts ignore a duplicate `_id`, list inserts replace it, and
 * every write runs in its own transaction on the database given to the constructor.
 */
package com.weldatra.advodroid.dataprovider.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldatra.advodroid.dataprovider.RoomTypeConverter;
import com.weldatra.advodroid.datarepository.assistant.entities.AssistantBootstrapEntityRedux;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the `assistant_bootstrap` table, keyed by `_id` (type plus program id). The
 * bootstrap item itself is stored as the converter's JSON text.
 */
public final class AssistantBootstrapDaoRedux_Impl extends AssistantBootstrapDaoRedux {
  private final RoomDatabase __db;

  /**
   * This converter is owned by the DAO rather than supplied by the builder, which is why
   * getRequiredConverters returns an empty list.
   */
  private final RoomTypeConverter __roomTypeConverter = new RoomTypeConverter();

  /**
   * Uses INSERT OR IGNORE, so insertAndReturnId gives -1 instead of a row id when the `_id`
   * already exists, and the stored row stays unchanged.
   */
  private final EntityInsertionAdapter<AssistantBootstrapEntityRedux> __insertionAdapterOfAssistantBootstrapEntityRedux;

  /**
   * Uses INSERT OR REPLACE, so SQLite deletes any row with the same `_id` and inserts the new one,
   * overwriting all its columns.
   */
  private final EntityInsertionAdapter<AssistantBootstrapEntityRedux> __insertionAdapterOfAssistantBootstrapEntityRedux_1;

  private final EntityDeletionOrUpdateAdapter<AssistantBootstrapEntityRedux> __updateAdapterOfAssistantBootstrapEntityRedux;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProgramId;

  public AssistantBootstrapDaoRedux_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssistantBootstrapEntityRedux = new EntityInsertionAdapter<AssistantBootstrapEntityRedux>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `assistant_bootstrap` (`type`,`bootstrapResponse`,`orderId`,`programId`,`_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AssistantBootstrapEntityRedux value) {
        bindEntity(stmt, value);
      }
    };
    this.__insertionAdapterOfAssistantBootstrapEntityRedux_1 = new EntityInsertionAdapter<AssistantBootstrapEntityRedux>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `assistant_bootstrap` (`type`,`bootstrapResponse`,`orderId`,`programId`,`_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AssistantBootstrapEntityRedux value) {
        bindEntity(stmt, value);
      }
    };
    this.__updateAdapterOfAssistantBootstrapEntityRedux = new EntityDeletionOrUpdateAdapter<AssistantBootstrapEntityRedux>(__db) {
      @Override
      protected String createQuery() {
        // `_id` is both set at index 5 and matched at index 6 from getPrimaryKey, so an update
        // never moves a row to another key. A missing key updates zero rows and inserts nothing.
        return "UPDATE OR ABORT `assistant_bootstrap` SET `type` = ?,`bootstrapResponse` = ?,`orderId` = ?,`programId` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AssistantBootstrapEntityRedux value) {
        bindEntity(stmt, value);
        stmt.bindString(6, value.getPrimaryKey());
      }
    };
    this.__preparedStmtOfDeleteByProgramId = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // Compiled once and shared; deleteByProgramId must acquire and release it around each use.
        return "Delete from assistant_bootstrap where programId = ?";
      }
    };
  }

  /**
   * Indices 1 to 5 follow the column order of both INSERT queries and of the first five
   * placeholders of the UPDATE. Nullable values get bindNull because bindString rejects null.
   * `_id` is NOT NULL, so getPrimaryKey must not return null.
   */
  private void bindEntity(SupportSQLiteStatement stmt, AssistantBootstrapEntityRedux value) {
    if (value.getType() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getType());
    }
    final String _tmp = __roomTypeConverter.fromAssistantBootStrapItem(value.getBootstrapResponse());
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmp);
    }
    // orderId is an int widened to long; observeBootstrap reads it back with getInt.
    stmt.bindLong(3, value.getOrderId());
    if (value.getProgramId() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getProgramId());
    }
    stmt.bindString(5, value.getPrimaryKey());
  }

  @Override
  public long insert(final AssistantBootstrapEntityRedux obj) {
    // Blocking writes may not run inside a suspending Room transaction; this check throws there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAssistantBootstrapEntityRedux.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends AssistantBootstrapEntityRedux> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssistantBootstrapEntityRedux_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertAllAsync(final List<? extends AssistantBootstrapEntityRedux> obj, final Continuation<? super Unit> $completion) {
    // The true flag runs the callable on Room's transaction executor, and the coroutine suspends
    // until the REPLACE inserts commit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAssistantBootstrapEntityRedux_1.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void update(final AssistantBootstrapEntityRedux obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAssistantBootstrapEntityRedux.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByProgramId(final String programId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProgramId.acquire();
    // programId is bound with bindString, so it must not be null. Every row with that programId is
    // removed, and none if nothing matches.
    _stmt.bindString(1, programId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement is returned even when the delete or
      // the commit throws.
      __preparedStmtOfDeleteByProgramId.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AssistantBootstrapEntityRedux>> observeBootstrap() {
    // The query is acquired once and rerun by the LiveData each time the tracker reports a change
    // to assistant_bootstrap. finalize releases it when the callable is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from assistant_bootstrap", 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"assistant_bootstrap"}, false, new Callable<List<AssistantBootstrapEntityRedux>>() {
      @Override
      public List<AssistantBootstrapEntityRedux> call() {
        // No cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBootstrapResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "bootstrapResponse");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          // Column indexes are looked up by name on each run, so the column order of SELECT * does
          // not matter; a missing column throws.
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final List<AssistantBootstrapEntityRedux> _result = new ArrayList<AssistantBootstrapEntityRedux>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
            final String _tmp = _cursor.isNull(_cursorIndexOfBootstrapResponse) ? null : _cursor.getString(_cursorIndexOfBootstrapResponse);
            final int _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
            final String _tmpProgramId = _cursor.isNull(_cursorIndexOfProgramId) ? null : _cursor.getString(_cursorIndexOfProgramId);
            // The primary key is not a constructor argument, so it is set from `_id` after the
            // entity is built. It needs no null check because `_id` is NOT NULL.
            final AssistantBootstrapEntityRedux _item = new AssistantBootstrapEntityRedux(_tmpType, __roomTypeConverter.toAssistantBootStrapItem(_tmp), _tmpOrderId, _tmpProgramId);
            _item.setPrimaryKey(_cursor.getString(_cursorIndexOfPrimaryKey));
            _result.add(_item);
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
