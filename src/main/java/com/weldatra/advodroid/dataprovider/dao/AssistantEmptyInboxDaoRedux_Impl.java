/*
 * Backs the empty inbox action DAO with SQL on the assistant_empty_inbox table through a
 * RoomDatabase. The constructor compiles replace-insert, ignore-insert, update-by-_id and
 * delete-by-_id adapters plus a shared delete-by-programId statement. The insert and update
 * adapters bind null fields as SQL NULL and convert the action through a RoomTypeConverter owned
 * by this DAO. Each write method commits only if nothing threw. insertAllAsync routes the replace
 * insert through CoroutinesRoom, and insertEmptyInboxActions wraps the inherited logic in one
 * transaction.
 */
package com.weldatra.advodroid.dataprovider.dao;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import java.util.concurrent.Callable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldatra.advodroid.api.model.assistant.AssistantEmptyInboxAction;
import com.weldatra.advodroid.dataprovider.RoomTypeConverter;

import java.util.Collections;
import java.util.List;

public final class AssistantEmptyInboxDaoRedux_Impl extends AssistantEmptyInboxDaoRedux {
  /**
   * The Callable classes in this package read this field directly to open their transactions.
   */
  public final RoomDatabase __db;

  /**
   * INSERT OR REPLACE adapter, used by insertAll, insertAllAsync and the insert callables; an
   * existing _id is overwritten.
   */
  public final EntityInsertionAdapter<AssistantEmptyInboxAction> __insertionAdapterOfAssistantEmptyInboxAction;

  /**
   * INSERT OR IGNORE adapter, used by insert(obj); an existing _id keeps its stored row.
   */
  public final EntityInsertionAdapter<AssistantEmptyInboxAction> __insertionAdapterOfAssistantEmptyInboxAction_1;

  public final EntityDeletionOrUpdateAdapter<AssistantEmptyInboxAction> __updateAdapterOfAssistantEmptyInboxAction;

  public final EntityDeletionOrUpdateAdapter<AssistantEmptyInboxAction> __deletionAdapterOfAssistantEmptyInboxAction;

  /**
   * Shared compiled DELETE by programId; each use must be bracketed by acquire and release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByProgramId;

  /**
   * Created with the DAO and used by every write adapter and by EmptyInboxActionsQueryCallable, so
   * the action converts the same way on write and read.
   */
  public final RoomTypeConverter __roomTypeConverter = new RoomTypeConverter();

  public AssistantEmptyInboxDaoRedux_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssistantEmptyInboxAction = new EntityInsertionAdapter<AssistantEmptyInboxAction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `assistant_empty_inbox` (`title`,`description`,`icon`,`action`,`programId`,`_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantEmptyInboxAction value) {
        // Each nullable text column is bound as SQL NULL when its getter returns null, because
        // bindString rejects null.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
        final String _tmp;
        // The action is stored as the converter's string, and a null result from fromAction is
        // stored as NULL.
        _tmp = __roomTypeConverter.fromAction(value.getAction());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProgramId());
        }
        // Only the primary key is bound without a null check, so every action written needs a
        // non-null key; otherwise bind throws and the transaction rolls back.
        stmt.bindString(6, value.getPrimaryKey());
      }
    };
    this.__insertionAdapterOfAssistantEmptyInboxAction_1 = new EntityInsertionAdapter<AssistantEmptyInboxAction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `assistant_empty_inbox` (`title`,`description`,`icon`,`action`,`programId`,`_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantEmptyInboxAction value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
        final String _tmp;
        _tmp = __roomTypeConverter.fromAction(value.getAction());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProgramId());
        }
        stmt.bindString(6, value.getPrimaryKey());
      }
    };
    this.__updateAdapterOfAssistantEmptyInboxAction = new EntityDeletionOrUpdateAdapter<AssistantEmptyInboxAction>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `assistant_empty_inbox` SET `title` = ?,`description` = ?,`icon` = ?,`action` = ?,`programId` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantEmptyInboxAction value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
        final String _tmp;
        _tmp = __roomTypeConverter.fromAction(value.getAction());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProgramId());
        }
        // Index 6 rewrites _id with the same key and index 7 matches it in the WHERE clause, so an
        // update keeps the row at its key.
        stmt.bindString(6, value.getPrimaryKey());
        stmt.bindString(7, value.getPrimaryKey());
      }
    };
    this.__deletionAdapterOfAssistantEmptyInboxAction = new EntityDeletionOrUpdateAdapter<AssistantEmptyInboxAction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `assistant_empty_inbox` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantEmptyInboxAction value) {
        stmt.bindString(1, value.getPrimaryKey());
      }
    };
    this.__preparedStmtOfDeleteByProgramId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM assistant_empty_inbox WHERE programId = ?";
        return _query;
      }
    };
  }

  // This DAO needs no provided type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<? extends AssistantEmptyInboxAction> actions) {
    // Throws if the caller is inside a suspending (coroutine) transaction; this blocking path runs
    // outside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssistantEmptyInboxAction.insert(actions);
      // All actions share one setTransactionSuccessful() and endTransaction() pair:
      // setTransactionSuccessful() only after the whole list went through, endTransaction() always.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByProgramId(final String programId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProgramId.acquire();
    // A null programId binds NULL, and programId = NULL matches no row in SQL, so nothing is
    // deleted.
    if (programId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, programId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // setTransactionSuccessful() is reached only if the delete did not throw; endTransaction()
        // runs in either case.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The statement goes back to the shared holder even when the delete throws.
      __preparedStmtOfDeleteByProgramId.release(_stmt);
    }
  }

  // Runs the inherited implementation inside a single transaction.
  @Override
  public void insertEmptyInboxActions(final List<? extends AssistantEmptyInboxAction> actions, final String programId) {
    __db.beginTransaction();
    try {
      // If the inherited code calls this DAO's transactional methods, their transactions nest
      // here, and the outer commit happens only if each of them was marked successful.
      super.insertEmptyInboxActions(actions, programId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final AssistantEmptyInboxAction obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's SQLite rowid, not the string _id. Returns -1 when OR IGNORE skipped
      // a row whose key already exists.
      final long _result = __insertionAdapterOfAssistantEmptyInboxAction_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertAllAsync(final List<? extends AssistantEmptyInboxAction> obj, final Continuation<? super Unit> $completion) {
    // true runs the callable as a transaction on Room's coroutine path, and the returned Object
    // follows Kotlin's suspend-function convention.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAssistantEmptyInboxAction.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void update(final AssistantEmptyInboxAction obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count is dropped; an unknown _id updates nothing and raises no error.
      __updateAdapterOfAssistantEmptyInboxAction.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
