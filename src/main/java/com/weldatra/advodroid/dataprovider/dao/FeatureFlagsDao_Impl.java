/*
 * Room-based data access for the featureFlags table. The constructor builds four entity adapters
 * and one shared delete statement. Each pairs an SQL string with a bind step that maps FeatureFlag
 * fields onto positional placeholders in the column order primaryKey, id, type, programIdentifier,
 * key, value, programId, and observeFlags reads those columns back by name. Every write method
 * wraps its work in beginTransaction, setTransactionSuccessful and endTransaction, so a throw
 * part-way rolls the whole batch back. The static access methods let the separate Callable classes
 * in this package reach the database and adapters.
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

import com.weldatra.advodroid.model.FeatureFlag;
import com.weldatra.advodroid.model.FeatureFlagAttribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FeatureFlagsDao_Impl extends FeatureFlagsDao {
  public final RoomDatabase database;

  /**
   * With OR REPLACE, a row whose primaryKey already exists is removed and the new values are
   * inserted in its place. insertAll, insertAllAsync and the list and array callables use this
   * adapter.
   */
  public final EntityInsertionAdapter insertOrReplaceAdapter;

  /**
   * Only insert(FeatureFlag) uses this adapter, so there a row with an existing primaryKey keeps
   * its stored values and nothing is written.
   */
  public final EntityInsertionAdapter insertOrIgnoreAdapter;

  /**
   * Binds only the primaryKey, so the other fields of the passed flag play no part in which row is
   * deleted.
   */
  public final EntityDeletionOrUpdateAdapter deleteAdapter;

  public final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * The statement is compiled once and lent out through acquire() and release(), so each caller
   * must release what it acquired.
   */
  public final SharedSQLiteStatement deleteByProgramStatement;

  public FeatureFlagsDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<FeatureFlag>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `featureFlags` (`primaryKey`,`id`,`type`,`programIdentifier`,`key`,`value`,`programId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeatureFlag value) {
        stmt.bindString(1, value.getPrimaryKey());

        stmt.bindString(2, value.getId());

        stmt.bindString(3, value.getType());

        stmt.bindString(4, value.getProgramIdentifier());

        // The nested attributes object is flattened into columns 5 to 7. A null attributes object
        // stores NULL in all three, and observeFlags turns that all-NULL triple back into null.
        final FeatureFlagAttribute tmpAttributes = value.getAttributes();
        if (tmpAttributes != null) {
          stmt.bindString(5, tmpAttributes.getKey());

          stmt.bindString(6, tmpAttributes.getValue());

          stmt.bindString(7, tmpAttributes.getProgramId());
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<FeatureFlag>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `featureFlags` (`primaryKey`,`id`,`type`,`programIdentifier`,`key`,`value`,`programId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeatureFlag value) {
        stmt.bindString(1, value.getPrimaryKey());

        stmt.bindString(2, value.getId());

        stmt.bindString(3, value.getType());

        stmt.bindString(4, value.getProgramIdentifier());

        final FeatureFlagAttribute tmpAttributes = value.getAttributes();
        if (tmpAttributes != null) {
          stmt.bindString(5, tmpAttributes.getKey());

          stmt.bindString(6, tmpAttributes.getValue());

          stmt.bindString(7, tmpAttributes.getProgramId());
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<FeatureFlag>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `featureFlags` WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeatureFlag value) {
        stmt.bindString(1, value.getPrimaryKey());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<FeatureFlag>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `featureFlags` SET `primaryKey` = ?,`id` = ?,`type` = ?,`programIdentifier` = ?,`key` = ?,`value` = ?,`programId` = ? WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeatureFlag value) {
        stmt.bindString(1, value.getPrimaryKey());

        stmt.bindString(2, value.getId());

        stmt.bindString(3, value.getType());

        stmt.bindString(4, value.getProgramIdentifier());

        final FeatureFlagAttribute tmpAttributes = value.getAttributes();
        if (tmpAttributes != null) {
          stmt.bindString(5, tmpAttributes.getKey());

          stmt.bindString(6, tmpAttributes.getValue());

          stmt.bindString(7, tmpAttributes.getProgramId());
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        // Placeholder 8 is the WHERE key and gets the same primaryKey as placeholder 1. The update
        // therefore rewrites a row under its existing key and cannot move it to another key.
        stmt.bindString(8, value.getPrimaryKey());
      }
    };
    this.deleteByProgramStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM featureFlags WHERE programIdentifier = ?";
        return _query;
      }
    };
  }

  /**
   * These static accessors let the Callable classes in this package use the database and adapters
   * without holding references of their own.
   */
  public static RoomDatabase accessDatabase(FeatureFlagsDao_Impl impl) {
    return impl.database;
  }

  public static EntityInsertionAdapter accessInsertOrReplaceAdapter(FeatureFlagsDao_Impl impl) {
    return impl.insertOrReplaceAdapter;
  }

  public static EntityDeletionOrUpdateAdapter accessUpdateAdapter(FeatureFlagsDao_Impl impl) {
    return impl.updateAdapter;
  }

  public static void accessSuperSaveFlags(FeatureFlagsDao_Impl impl, List flags) {
    impl.superSaveFlags(flags);
  }

  /**
   * Returns an empty list because every column is bound and read as a plain string, so no type
   * converters are involved.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<? extends FeatureFlag> flags) {
    // The whole list is written between beginTransaction() and endTransaction().
    // setTransactionSuccessful() is reached only if every row was inserted without throwing.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertOrReplaceAdapter.insert(flags);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByProgramId(String programId) {
    // Rejects a call made from inside a suspending (coroutine) transaction on this thread, which
    // this blocking method cannot join.
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = deleteByProgramStatement.acquire();
    // A null id binds SQL NULL. Because "programIdentifier = NULL" matches no row in SQL,
    // deleteByProgramId(null) deletes nothing.
    if (programId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, programId);
    }
    try {
      database.beginTransaction();
      try {
        // The count of deleted rows is discarded; deleting from a program with no flags still
        // commits normally.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      // The outer finally returns the shared statement even when beginTransaction() throws.
      deleteByProgramStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FeatureFlag>> observeFlags(String programId) {
    final String _sql = "SELECT * FROM featureFlags WHERE programIdentifier = ?";
    // Takes a pooled query object sized for one argument. The id is bound once here and the same
    // binding is reused on every re-run of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (programId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, programId);
    }
    // The LiveData re-runs the callable whenever the featureFlags table is invalidated while the
    // LiveData is observed. The false flag runs the query without wrapping it in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"featureFlags"}, false, new Callable<List<FeatureFlag>>() {
      @Override
      public List<FeatureFlag> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are located by name rather than by position, and the lookup throws if any of
          // the seven is absent from the result.
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfProgramIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "programIdentifier");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          // The cursor's row count only sets the list's starting capacity.
          final List<FeatureFlag> _result = new ArrayList<FeatureFlag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FeatureFlag _item;
            _item = new FeatureFlag();
            final String _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
            _item.setPrimaryKey(_tmpPrimaryKey);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpProgramIdentifier;
            _tmpProgramIdentifier = _cursor.getString(_cursorIndexOfProgramIdentifier);
            _item.setProgramIdentifier(_tmpProgramIdentifier);
            final FeatureFlagAttribute _tmpAttributes;
            // An attributes object is built unless all three columns are NULL. For example, key
            // NULL, value "on" and programId NULL gives an attribute with a null key and value
            // "on", while three NULLs give null attributes.
            if (!(_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfProgramId))) {
              _tmpAttributes = new FeatureFlagAttribute();
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
              _tmpAttributes.setKey(_tmpKey);
              final String _tmpValue;
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
              _tmpAttributes.setValue(_tmpValue);
              final String _tmpProgramId;
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
              _tmpAttributes.setProgramId(_tmpProgramId);
            } else {
              _tmpAttributes = null;
            }
            _item.setAttributes(_tmpAttributes);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query object once the callable is garbage-collected, since the query is
      // reused for the whole life of the LiveData.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertWithPrimaryKeys(List<FeatureFlag> flags) {
    // If the base saveFlags throws, setTransactionSuccessful() is skipped and endTransaction()
    // still runs.
    database.beginTransaction();
    try {
      // Runs the base implementation inside one transaction.
      accessSuperSaveFlags(this, flags);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * super.insertWithPrimaryKeys can only be called from an instance method, so this helper lets
   * the static accessor reach the base implementation.
   */
  private void superSaveFlags(List<FeatureFlag> flags) {
    super.insertWithPrimaryKeys(flags);
  }

  @Override
  public long insert(final FeatureFlag obj) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the new row id. When OR IGNORE skips the row because its primaryKey already
      // exists, the result is -1.
      final long _result = insertOrIgnoreAdapter.insertAndReturnId(obj);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Object insertAllAsync(final List<? extends FeatureFlag> obj, final Continuation<? super Unit> $completion) {
    // The true flag marks the work as transactional for Room's coroutine executor. The returned
    // Object follows Kotlin's suspend calling convention and becomes Unit once the callable
    // finishes.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          insertOrReplaceAdapter.insert(obj);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void update(final FeatureFlag obj) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The row is matched by primaryKey. If no row matches, nothing changes and the transaction
      // still commits. A constraint conflict aborts the statement and throws before
      // setTransactionSuccessful.
      updateAdapter.handle(obj);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
