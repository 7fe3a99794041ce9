/*
 * Implements AssetButtonsDao against the pollButtonAsset table, whose key column `_id` is what the
 * delete and update statements match on. The constructor builds two insert adapters (replace and
 * ignore on conflict), a delete adapter, an update adapter and a shared delete-by-program
 * statement, all bound to one RoomDatabase. Each blocking write first asserts that it is not
 * inside a suspending transaction. It then wraps one adapter call in beginTransaction,
 * setTransactionSuccessful and endTransaction, so it commits only if that call returns normally.
 * The static accessors let the Callable classes in this package run the same pattern on this DAO's
 * database and adapters.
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

import com.weldatra.advodroid.api.model.AssetButton;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked"
})
public final class AssetButtonsDao_Impl extends AssetButtonsDao {
  // Shared by every method here and handed to the Callable classes through getDatabase.
  public final RoomDatabase database;

  // Used by insertAll, by insertAllAsync and, through getInsertAdapter, by the insert Callables; a
  // row whose key already exists is replaced by the new one.
  public final EntityInsertionAdapter<AssetButton> insertOrReplaceAdapter;

  // Used only by insert(obj); a conflicting row is left as it was.
  public final EntityInsertionAdapter<AssetButton> insertOrIgnoreAdapter;

  public final EntityDeletionOrUpdateAdapter<AssetButton> deleteAdapter;

  public final EntityDeletionOrUpdateAdapter<AssetButton> updateAdapter;

  // Compiled once and reused: acquire() hands out the cached statement, and each acquire must be
  // paired with release().
  public final SharedSQLiteStatement deleteByProgramStatement;

  public AssetButtonsDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<AssetButton>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pollButtonAsset` (`assetKey`,`url`,`type`,`size`,`updatedAt`,`programIdentifier`,`_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetButton value) {
        // assetKey and the primary key are bound with bindString and no null check, so both must
        // be non-null or binding throws; the five nullable columns get SQL NULL instead.
        stmt.bindString(1, value.getAssetKey());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSize());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpdatedAt());
        }
        if (value.getProgramIdentifier() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProgramIdentifier());
        }
        // Position 7 is `_id`, the column that the delete and update statements match on.
        stmt.bindString(7, value.getPrimaryKey());
      }
    };
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<AssetButton>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `pollButtonAsset` (`assetKey`,`url`,`type`,`size`,`updatedAt`,`programIdentifier`,`_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetButton value) {
        stmt.bindString(1, value.getAssetKey());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSize());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpdatedAt());
        }
        if (value.getProgramIdentifier() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProgramIdentifier());
        }
        stmt.bindString(7, value.getPrimaryKey());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<AssetButton>(__db) {
      @Override
      public String createQuery() {
        // Matches one row by `_id` alone; no other field of the passed object is read.
        return "DELETE FROM `pollButtonAsset` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetButton value) {
        stmt.bindString(1, value.getPrimaryKey());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AssetButton>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation throws and undoes this statement's change.
        return "UPDATE OR ABORT `pollButtonAsset` SET `assetKey` = ?,`url` = ?,`type` = ?,`size` = ?,`updatedAt` = ?,`programIdentifier` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetButton value) {
        stmt.bindString(1, value.getAssetKey());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSize());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpdatedAt());
        }
        if (value.getProgramIdentifier() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProgramIdentifier());
        }
        // Both `_id` slots receive getPrimaryKey(). Position 7 writes the key back unchanged and
        // position 8 selects the row, so an update never moves a row to a new key.
        stmt.bindString(7, value.getPrimaryKey());
        stmt.bindString(8, value.getPrimaryKey());
      }
    };
    this.deleteByProgramStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM pollButtonAsset WHERE programIdentifier = ?";
        return _query;
      }
    };
  }

  // This accessor and the two after it give the package's Callable classes the database and
  // adapters that they wrap in their own transactions.
  public static RoomDatabase getDatabase(AssetButtonsDao_Impl impl) {
    return impl.database;
  }

  // Returns the replace-on-conflict adapter, not the ignore one, so the Callable inserts overwrite
  // rows with existing keys.
  public static EntityInsertionAdapter getInsertAdapter(AssetButtonsDao_Impl impl) {
    return impl.insertOrReplaceAdapter;
  }

  public static EntityDeletionOrUpdateAdapter getUpdateAdapter(AssetButtonsDao_Impl impl) {
    return impl.updateAdapter;
  }

  // Collections.emptyList() is a shared immutable list; adding to it throws
  // UnsupportedOperationException.
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByProgramId(String programIdentifier) {
    // The statement comes from deleteByProgramStatement and must go back through release() in the
    // outer finally, even when binding or executing throws.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByProgramStatement.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, programIdentifier);
    try {
      // beginTransaction() is inside the outer try, so _stmt is still handed back if it throws.
      // setTransactionSuccessful() is reached only after executeUpdateDelete() returns normally,
      // and endTransaction() runs either way.
      database.beginTransaction();
      try {
        // The count of deleted rows is dropped, so a program with no rows deletes nothing and
        // still commits.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteByProgramStatement.release(_stmt);
    }
  }

  @Override
  public long insert(final AssetButton obj) {
    // Room throws here if the calling thread is inside a suspending (coroutine) transaction; each
    // blocking write in this class makes the same check first.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insertAndReturnId yields the new SQLite row id, or -1 when OR IGNORE skipped the row on a
      // conflict; the transaction commits in both cases.
      final long _result = insertOrIgnoreAdapter.insertAndReturnId(obj);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends AssetButton> obj) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All elements go in one transaction. If any bind or insert throws, setTransactionSuccessful
      // is skipped, and the rows already written from this list are undone with the rest. An empty
      // list commits with no change.
      insertOrReplaceAdapter.insert(obj);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Object insertAllAsync(final List<? extends AssetButton> obj, final Continuation<? super Unit> $completion) {
    // CoroutinesRoom.execute with inTransaction true runs the callable on Room's transaction
    // executor, or directly when already in a Room coroutine transaction, and resumes $completion
    // with Unit when it ends.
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
  public void update(final AssetButton obj) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of rows changed, which is ignored here, so an `_id` that is not
      // in the table changes nothing and raises no error.
      updateAdapter.handle(obj);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
