/*
 * Stores ProgramData rows in the programs table through Room and reads them back. The constructor
 * builds insert, update and delete adapters plus shared statements, all bound to the one
 * RoomDatabase, and the methods below run their fixed SQL. Blocking readers acquire a
 * RoomSQLiteQuery, map the cursor, then close the cursor and release the query in finally.
 * LiveData and Single readers keep the query for reruns and release it in the callable's finalize.
 * The static accessors hand the database, converter and adapters to the package's callables, and
 * syncPrograms runs the inherited ProgramDao logic inside a transaction.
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
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldatra.advodroid.dataprovider.RoomTypeConverter;
import com.weldatra.advodroid.model.Program;
import com.weldatra.advodroid.model.ProgramData;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the programs table. All readers map rows the same way. The text columns are copied
 * as they are. The program column goes through the converter and must not come back null. logged
 * and currentProgram are 0/1 integers, and any non-zero value reads as true. Every write calls
 * beginTransaction() first, setTransactionSuccessful() only after the work succeeds, and
 * endTransaction() in a finally block. A throw therefore skips setTransactionSuccessful() but still
 * reaches endTransaction().
 */
public final class ProgramDao_Impl extends ProgramDao {
  /**
   * Every adapter, shared statement, query and transaction in the class runs against this one
   * database.
   */
  public final RoomDatabase database;

  /**
   * Turns a Program into the text stored in the program column and back; the binders and every
   * reader use this same instance, so both directions must agree.
   */
  public final RoomTypeConverter converter = new RoomTypeConverter();

  /**
   * Used by insertPrograms, insertAll, insertAllAsync and, through getInsertOrReplaceAdapter, the
   * upsert callables; on a constraint conflict SQLite deletes the old row and inserts the new one.
   */
  public final EntityInsertionAdapter<ProgramData> insertOrReplaceAdapter;

  /**
   * Used by insertProgram and insert; on a conflict the new row is skipped and insertAndReturnId
   * yields -1 instead of a row id.
   */
  public final EntityInsertionAdapter<ProgramData> insertOrIgnoreAdapter;

  public final EntityDeletionOrUpdateAdapter<ProgramData> deleteAdapter;

  /**
   * Used by update here and by the array update callable through getUpdateAdapter; it rewrites all
   * six columns of the row whose idSlug matches.
   */
  public final EntityDeletionOrUpdateAdapter<ProgramData> updateAdapter;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands it out through acquire(); a caller
   * binds fresh arguments, runs it and must release() it in finally, as every method here does, so
   * later callers can reuse it.
   */
  public final SharedSQLiteStatement updateProgramStatement;

  public final SharedSQLiteStatement deleteByIdStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement setCurrentProgramStatement;

  public final SharedSQLiteStatement clearCurrentProgramStatement;

  public final SharedSQLiteStatement updateLoggedStatement;

  /**
   * Field initialisers run before this body, so converter already exists when the anonymous
   * binders capture it; each adapter compiles its SQL only when first acquired.
   */
  public ProgramDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<ProgramData>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes below: 1 idSlug, 2 id, 3 slug, 4 program, 5
        // logged, 6 currentProgram.
        return "INSERT OR REPLACE INTO `programs` (`idSlug`,`id`,`slug`,`program`,`logged`,`currentProgram`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProgramData value) {
        // bindString rejects null, so idSlug, id and slug must be non-null on every value written.
        stmt.bindString(1, value.getIdSlug());
        stmt.bindString(2, value.getId());
        stmt.bindString(3, value.getSlug());
        final String _tmp = converter.fromProgram(value.getProgram());
        // A null converter result is stored as SQL NULL rather than failing here; the readers only
        // object when toProgram later returns null.
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // Booleans are written as 1 or 0, and the readers treat any non-zero value as true.
        final int _tmp_1 = value.getLogged() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2 = value.getCurrentProgram() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
      }
    };
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<ProgramData>(__db) {
      @Override
      public String createQuery() {
        // Same columns and bind order as the replace adapter; only the conflict rule differs.
        return "INSERT OR IGNORE INTO `programs` (`idSlug`,`id`,`slug`,`program`,`logged`,`currentProgram`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProgramData value) {
        stmt.bindString(1, value.getIdSlug());
        stmt.bindString(2, value.getId());
        stmt.bindString(3, value.getSlug());
        final String _tmp = converter.fromProgram(value.getProgram());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final int _tmp_1 = value.getLogged() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2 = value.getCurrentProgram() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ProgramData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `programs` WHERE `idSlug` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProgramData value) {
        stmt.bindString(1, value.getIdSlug());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ProgramData>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: the six new column values, then the idSlug of the row to change in
        // the WHERE.
        return "UPDATE OR ABORT `programs` SET `idSlug` = ?,`id` = ?,`slug` = ?,`program` = ?,`logged` = ?,`currentProgram` = ? WHERE `idSlug` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProgramData value) {
        stmt.bindString(1, value.getIdSlug());
        stmt.bindString(2, value.getId());
        stmt.bindString(3, value.getSlug());
        final String _tmp = converter.fromProgram(value.getProgram());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final int _tmp_1 = value.getLogged() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2 = value.getCurrentProgram() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        // Bound from the same getIdSlug() as index 1, so the key is rewritten to its own value,
        // e.g. idSlug "a" updates only the row with idSlug "a"; with no such row nothing changes.
        stmt.bindString(7, value.getIdSlug());
      }
    };
    this.updateProgramStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two placeholders: the converted program first, then the idSlug that picks the row.
        return "UPDATE programs SET program =? WHERE idSlug = ?";
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM programs WHERE id = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        return "DELETE FROM programs";
      }
    };
    this.setCurrentProgramStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The CASE touches every row: the row whose idSlug equals the argument gets 1 and all
        // others 0, e.g. rows a, b, c with argument b become 0, 1, 0; an argument matching nothing
        // leaves every row at 0.
        return "UPDATE programs SET currentProgram = CASE idSlug WHEN ? THEN 1 ELSE 0 END";
      }
    };
    this.clearCurrentProgramStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the flag on the matching row only; other rows keep their values.
        return "UPDATE programs SET currentProgram = 0 WHERE idSlug = ?";
      }
    };
    this.updateLoggedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // logged is bound first and idSlug second, matching updateLoggedState.
        return "UPDATE programs SET logged = ? WHERE idSlug = ?";
      }
    };
  }

  // Accessors used by the callables of this package.
  public static RoomTypeConverter getConverter(ProgramDao_Impl dao) {
    return dao.converter;
  }

  public static EntityDeletionOrUpdateAdapter<ProgramData> getUpdateAdapter(ProgramDao_Impl dao) {
    return dao.updateAdapter;
  }

  /**
   * Goes through the private helper to reach the inherited syncPrograms. Calling syncPrograms on
   * the instance would re-enter the override below.
   */
  public static void callSuperSavePrograms(ProgramDao_Impl dao, List<? extends Program> programs) {
    dao.superSavePrograms(programs);
  }

  public static List<?> emptyList() {
    return Collections.emptyList();
  }

  public static RoomDatabase getDatabase(ProgramDao_Impl dao) {
    return dao.database;
  }

  public static EntityInsertionAdapter<ProgramData> getInsertOrReplaceAdapter(ProgramDao_Impl dao) {
    return dao.insertOrReplaceAdapter;
  }

  public long insertProgram(final ProgramData program) {
    // Fails fast if the thread is inside a suspending Room transaction, where this blocking
    // transaction could deadlock.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row because it conflicted with an
      // existing one.
      long _result = insertOrIgnoreAdapter.insertAndReturnId(program);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Replaces any rows that conflict. All items share one
   * beginTransaction()/setTransactionSuccessful()/endTransaction() bracket, so a throw partway
   * through skips setTransactionSuccessful() for the whole list.
   */
  public void insertPrograms(final List<ProgramData> programs) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter runs its one compiled statement once per element in list order; an empty list
      // commits with no rows written.
      insertOrReplaceAdapter.insert(programs);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally, even when beginTransaction(), the
    // delete or endTransaction() throws, so it can be handed out again.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      database.beginTransaction();
      try {
        // The number of deleted rows is returned but not used.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<ProgramData> getAllPrograms() {
    final String _sql = "SELECT * FROM programs";
    // Zero bind arguments; the query object comes from Room's pool and goes back through release()
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The read runs on the calling thread, outside any transaction.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // All six indexes are resolved before the loop, so a missing column throws even when the
      // table is empty.
      final int _cursorIndexOfIdSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "idSlug");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "program");
      final int _cursorIndexOfLogged = CursorUtil.getColumnIndexOrThrow(_cursor, "logged");
      final int _cursorIndexOfCurrentProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgram");
      // Capacity set to the row count; an empty table gives an empty list, never null.
      final List<ProgramData> _result = new ArrayList<ProgramData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProgramData _item;
        final String _tmpIdSlug;
        _tmpIdSlug = _cursor.getString(_cursorIndexOfIdSlug);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpSlug;
        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        final Program _tmpProgram;
        final String _tmp;
        // SQL NULL is passed on as a null string, so the converter decides what it means.
        if (_cursor.isNull(_cursorIndexOfProgram)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProgram);
        }
        _tmpProgram = converter.toProgram(_tmp);
        // One bad row ends the whole read with IllegalStateException; rows mapped before it are
        // discarded, and the finally still closes the cursor and releases the query.
        if (_tmpProgram == null) {
          throw new IllegalStateException("Expected NON-NULL 'com.weldatra.advodroid.model.Program', but it was NULL.");
        }
        final boolean _tmpLogged;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLogged);
        // Any non-zero integer is true, e.g. a stored 2 reads as true.
        _tmpLogged = _tmp_1 != 0;
        final boolean _tmpCurrentProgram;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCurrentProgram);
        _tmpCurrentProgram = _tmp_2 != 0;
        _item = new ProgramData(_tmpIdSlug,_tmpId,_tmpSlug,_tmpProgram,_tmpLogged,_tmpCurrentProgram);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ProgramData>> observePrograms() {
    final String _sql = "SELECT * FROM programs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData reruns the callable whenever the programs table is invalidated while the
    // LiveData is observed; false means the callable is not wrapped in a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"programs"}, false, new Callable<List<ProgramData>>() {
      @Override
      public List<ProgramData> call() {
        // The same _statement is reused on every rerun, which is why it is released in finalize
        // rather than here.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfIdSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "idSlug");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "program");
          final int _cursorIndexOfLogged = CursorUtil.getColumnIndexOrThrow(_cursor, "logged");
          final int _cursorIndexOfCurrentProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgram");
          // An empty table emits an empty list.
          final List<ProgramData> _result = new ArrayList<ProgramData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProgramData _item;
            final String _tmpIdSlug;
            _tmpIdSlug = _cursor.getString(_cursorIndexOfIdSlug);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final Program _tmpProgram;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProgram)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProgram);
            }
            _tmpProgram = converter.toProgram(_tmp);
            if (_tmpProgram == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.weldatra.advodroid.model.Program', but it was NULL.");
            }
            final boolean _tmpLogged;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLogged);
            _tmpLogged = _tmp_1 != 0;
            final boolean _tmpCurrentProgram;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCurrentProgram);
            _tmpCurrentProgram = _tmp_2 != 0;
            _item = new ProgramData(_tmpIdSlug,_tmpId,_tmpSlug,_tmpProgram,_tmpLogged,_tmpCurrentProgram);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Runs only when the garbage collector reclaims the callable, so the query stays acquired
        // for the LiveData's whole life.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<ProgramData> observeProgramList() {
    // Matches only a stored 1, which is the only true value the writes in this class store; LIMIT
    // 1 keeps just one row if several are flagged.
    final String _sql = "SELECT * FROM programs WHERE currentProgram = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return this.database.getInvalidationTracker().createLiveData(new String[]{"programs"}, false, new Callable<ProgramData>() {
      @Override
      public ProgramData call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfIdSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "idSlug");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "program");
          final int _cursorIndexOfLogged = CursorUtil.getColumnIndexOrThrow(_cursor, "logged");
          final int _cursorIndexOfCurrentProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgram");
          final ProgramData _result;
          if (_cursor.moveToFirst()) {
            final String _tmpIdSlug;
            _tmpIdSlug = _cursor.getString(_cursorIndexOfIdSlug);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final Program _tmpProgram;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProgram)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProgram);
            }
            _tmpProgram = converter.toProgram(_tmp);
            if (_tmpProgram == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.weldatra.advodroid.model.Program', but it was NULL.");
            }
            final boolean _tmpLogged;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLogged);
            _tmpLogged = _tmp_1 != 0;
            final boolean _tmpCurrentProgram;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCurrentProgram);
            _tmpCurrentProgram = _tmp_2 != 0;
            _result = new ProgramData(_tmpIdSlug,_tmpId,_tmpSlug,_tmpProgram,_tmpLogged,_tmpCurrentProgram);
          } else {
            // No flagged row, so the LiveData emits null.
            _result = null;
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

  @Override
  public Single<List<ProgramData>> getProgramsSingle(final boolean logged) {
    final String _sql = "SELECT * FROM programs WHERE logged = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, here; every subscription reruns the query with this same value,
    // e.g. logged true binds 1.
    final int _tmp = logged ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // RxRoom.createSingle runs the callable on subscription; no matching rows gives an empty list
    // rather than an error.
    return RxRoom.createSingle(new Callable<List<ProgramData>>() {
      @Override
      public List<ProgramData> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfIdSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "idSlug");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "program");
          final int _cursorIndexOfLogged = CursorUtil.getColumnIndexOrThrow(_cursor, "logged");
          final int _cursorIndexOfCurrentProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgram");
          final List<ProgramData> _result = new ArrayList<ProgramData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProgramData _item;
            final String _tmpIdSlug;
            _tmpIdSlug = _cursor.getString(_cursorIndexOfIdSlug);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final Program _tmpProgram;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfProgram)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfProgram);
            }
            _tmpProgram = converter.toProgram(_tmp_1);
            if (_tmpProgram == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.weldatra.advodroid.model.Program', but it was NULL.");
            }
            final boolean _tmpLogged;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLogged);
            _tmpLogged = _tmp_2 != 0;
            final boolean _tmpCurrentProgram;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCurrentProgram);
            _tmpCurrentProgram = _tmp_3 != 0;
            _item = new ProgramData(_tmpIdSlug,_tmpId,_tmpSlug,_tmpProgram,_tmpLogged,_tmpCurrentProgram);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released only when the callable is reclaimed, because each new subscription needs the
        // bound query again.
        _statement.release();
      }
    });
  }

  @Override
  public List<ProgramData> getProgramsByLogged(final boolean logged) {
    final String _sql = "SELECT * FROM programs WHERE logged = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = logged ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    database.assertNotSuspendingTransaction();
    // Blocks the calling thread until the list is built.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfIdSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "idSlug");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "program");
      final int _cursorIndexOfLogged = CursorUtil.getColumnIndexOrThrow(_cursor, "logged");
      final int _cursorIndexOfCurrentProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgram");
      final List<ProgramData> _result = new ArrayList<ProgramData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProgramData _item;
        final String _tmpIdSlug;
        _tmpIdSlug = _cursor.getString(_cursorIndexOfIdSlug);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpSlug;
        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        final Program _tmpProgram;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfProgram)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfProgram);
        }
        _tmpProgram = converter.toProgram(_tmp_1);
        if (_tmpProgram == null) {
          throw new IllegalStateException("Expected NON-NULL 'com.weldatra.advodroid.model.Program', but it was NULL.");
        }
        final boolean _tmpLogged;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLogged);
        _tmpLogged = _tmp_2 != 0;
        final boolean _tmpCurrentProgram;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCurrentProgram);
        _tmpCurrentProgram = _tmp_3 != 0;
        _item = new ProgramData(_tmpIdSlug,_tmpId,_tmpSlug,_tmpProgram,_tmpLogged,_tmpCurrentProgram);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both are released on every path, including the IllegalStateException from a bad row.
      _statement.release();
    }
  }

  @Override
  public ProgramData getProgramByIdSlug(final String idSlug) {
    final String _sql = "SELECT * FROM programs WHERE idSlug = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument fills the single placeholder in the WHERE.
    _statement.bindString(_argIndex, idSlug);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfIdSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "idSlug");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "program");
      final int _cursorIndexOfLogged = CursorUtil.getColumnIndexOrThrow(_cursor, "logged");
      final int _cursorIndexOfCurrentProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgram");
      final ProgramData _result;
      // Only the first matching row is read; no match returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpIdSlug;
        _tmpIdSlug = _cursor.getString(_cursorIndexOfIdSlug);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpSlug;
        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        final Program _tmpProgram;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProgram)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProgram);
        }
        _tmpProgram = converter.toProgram(_tmp);
        if (_tmpProgram == null) {
          throw new IllegalStateException("Expected NON-NULL 'com.weldatra.advodroid.model.Program', but it was NULL.");
        }
        final boolean _tmpLogged;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLogged);
        _tmpLogged = _tmp_1 != 0;
        final boolean _tmpCurrentProgram;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCurrentProgram);
        _tmpCurrentProgram = _tmp_2 != 0;
        _result = new ProgramData(_tmpIdSlug,_tmpId,_tmpSlug,_tmpProgram,_tmpLogged,_tmpCurrentProgram);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<String>> getProgramIds() {
    final String _sql = "SELECT id FROM programs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Only id is selected, so it sits at column 0; a NULL id becomes a null entry in the
            // list.
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the Single's callable is reclaimed, since every subscription reruns
        // the same query.
        _statement.release();
      }
    });
  }

  // Runs the inherited implementation inside a transaction.
  @Override
  public void syncPrograms(final List<? extends Program> programs) {
    // Everything the inherited method writes falls inside one
    // beginTransaction()/setTransactionSuccessful()/endTransaction() bracket, so a throw there
    // skips setTransactionSuccessful().
    database.beginTransaction();
    try {
      callSuperSavePrograms(this, programs);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteProgramByIdSlug(final String idSlug) {
    database.assertNotSuspendingTransaction();
    // Binds idSlug into the shared CASE statement, so the row with that idSlug ends with
    // currentProgram 1 and every other row with 0.
    final SupportSQLiteStatement _stmt = setCurrentProgramStatement.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, idSlug);
    try {
      database.beginTransaction();
      try {
        // Same acquire, transaction and release nesting as deleteAll; the changed-row count is
        // dropped.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      setCurrentProgramStatement.release(_stmt);
    }
  }

  @Override
  public void deleteProgramBySlug(final String idSlug) {
    database.assertNotSuspendingTransaction();
    // Binds idSlug into the clearing statement, so only that row's currentProgram becomes 0.
    final SupportSQLiteStatement _stmt = clearCurrentProgramStatement.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, idSlug);
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      clearCurrentProgramStatement.release(_stmt);
    }
  }

  @Override
  public void insertProgramWithIdSlug(final Program program, final String idSlug) {
    database.assertNotSuspendingTransaction();
    // Writes the converted program into the existing row with this idSlug; with no such row
    // executeUpdateDelete changes nothing and nothing is inserted.
    final SupportSQLiteStatement _stmt = updateProgramStatement.acquire();
    int _argIndex = 1;
    final String _tmp = converter.fromProgram(program);
    // A null converter result stores SQL NULL, which the readers later refuse if toProgram maps it
    // to null.
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // Index 2 is the idSlug in the WHERE, after the program value.
    _stmt.bindString(_argIndex, idSlug);
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      updateProgramStatement.release(_stmt);
    }
  }

  @Override
  public void updateLoggedState(final String idSlug, final boolean logged) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateLoggedStatement.acquire();
    int _argIndex = 1;
    // true binds 1 and false 0, matching how the readers decode the column.
    final int _tmp = logged ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindString(_argIndex, idSlug);
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      updateLoggedStatement.release(_stmt);
    }
  }

  private void superSavePrograms(List<? extends Program> programs) {
    // The super call skips dynamic dispatch and lands in ProgramDao's implementation; anything it
    // writes through this DAO joins the transaction opened in syncPrograms.
    super.syncPrograms(programs);
  }

  @Override
  public long insert(final ProgramData obj) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // -1 when OR IGNORE skipped a conflicting row, as in insertProgram.
      final long _result = insertOrIgnoreAdapter.insertAndReturnId(obj);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends ProgramData> obj) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same replace adapter and single transaction as insertPrograms, but accepts any ProgramData
      // subtype.
      insertOrReplaceAdapter.insert(obj);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Object insertAllAsync(final List<? extends ProgramData> obj, final Continuation<? super Unit> $completion) {
    // Kotlin callers see this as a suspend function: the Object result is either Unit or the
    // marker telling the caller to suspend. The true flag makes CoroutinesRoom run the callable on
    // Room's transaction executor while the caller suspends.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          // A throw on any element skips setTransactionSuccessful(), so the whole list is rolled
          // back and the caller resumes with the exception.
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
  public void update(final ProgramData obj) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Rows are matched by idSlug; no match changes nothing and raises no error, while a
      // constraint clash aborts the statement and skips setTransactionSuccessful().
      updateAdapter.handle(obj);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
