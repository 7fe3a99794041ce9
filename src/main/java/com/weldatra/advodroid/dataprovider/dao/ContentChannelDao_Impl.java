/*
 * Stores and reads a program's content channels, running each write in a transaction and
 * rebuilding every row read by parsing the JSON held in `data`. The three write adapters all bind
 * through bindChannel, so inserting, replacing and updating fill the six columns the same way.
 * Reads build their statement with __byProgram or __byProgramAndId and run it through __query,
 * which always closes the cursor but releases the statement only for reads that run once. Observed
 * reads keep their statement for every re-run and release it when their callable is finalized.
 */
package com.weldatra.advodroid.dataprovider.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import com.google.gson.Gson;
import com.weldatra.advodroid.api.model.channels.ContentChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the `channels` table. The key is id plus programIdentifier; programIdentifier,
 * channelOrder, newContent and lastContentPublisedAt are columns of their own for the queries,
 * and the whole channel is kept as JSON text in `data`, from which rows are read back.
 */
public final class ContentChannelDao_Impl extends ContentChannelDao {
  /**
   * Every statement, transaction and invalidation tracker in this class goes through this
   * database.
   */
  private final RoomDatabase __db;

  /**
   * One Gson writes the `data` text in bindChannel and parses it in __convertRows, so storing and
   * reading use the same field mapping.
   */
  private final Gson __gson = new Gson();

  /**
   * Used by insert: when the key is already stored the row is left untouched and insertAndReturnId
   * gives -1.
   */
  private final EntityInsertionAdapter<ContentChannel> __insertionAdapterOfContentChannel;

  /**
   * Used by insertAll and insertAllAsync: a stored row with the same key is deleted and the new
   * one written, so for duplicate keys in one list the last copy wins.
   */
  private final EntityInsertionAdapter<ContentChannel> __insertionAdapterOfContentChannel_1;

  /**
   * A channel whose key matches no row changes nothing and raises no error.
   */
  private final EntityDeletionOrUpdateAdapter<ContentChannel> __updateAdapterOfContentChannel;

  /**
   * Compiled once and reused by deleteByProgramId, which borrows it with acquire and gives it back
   * with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByProgramId;

  public ContentChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentChannel = new EntityInsertionAdapter<ContentChannel>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `channels` (`id`,`programIdentifier`,`channelOrder`,`newContent`,`lastContentPublisedAt`,`data`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ContentChannel value) {
        bindChannel(stmt, value);
      }
    };
    this.__insertionAdapterOfContentChannel_1 = new EntityInsertionAdapter<ContentChannel>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `channels` (`id`,`programIdentifier`,`channelOrder`,`newContent`,`lastContentPublisedAt`,`data`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ContentChannel value) {
        bindChannel(stmt, value);
      }
    };
    this.__updateAdapterOfContentChannel = new EntityDeletionOrUpdateAdapter<ContentChannel>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `channels` SET `id` = ?,`programIdentifier` = ?,`channelOrder` = ?,`newContent` = ?,`lastContentPublisedAt` = ?,`data` = ? WHERE `id` = ? AND `programIdentifier` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ContentChannel value) {
        bindChannel(stmt, value);
        // Positions 7 and 8 fill the WHERE clause from the same object as positions 1 and 2, so
        // the key columns are rewritten with their own values.
        bindNullable(stmt, 7, value.getId());
        bindNullable(stmt, 8, value.getProgramIdentifier());
      }
    };
    this.__preparedStmtOfDeleteByProgramId = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM channels WHERE programIdentifier = ?";
      }
    };
  }

  /**
   * Positions follow the column lists of both INSERTs and the UPDATE. Position 6 holds the whole
   * channel as JSON, so the columns before it copy fields of that text and serve only WHERE and
   * ORDER BY clauses.
   */
  private void bindChannel(SupportSQLiteStatement stmt, ContentChannel value) {
    bindNullable(stmt, 1, value.getId());
    bindNullable(stmt, 2, value.getProgramIdentifier());
    stmt.bindLong(3, value.getChannelOrder());
    // Stored as 1 or 0; reads never use this column, because the flag comes back from the JSON.
    stmt.bindLong(4, value.getNewContent() ? 1 : 0);
    bindNullable(stmt, 5, value.getLastContentPublisedAt());
    stmt.bindString(6, __gson.toJson(value));
  }

  /**
   * A null value becomes SQL NULL through bindNull and never reaches bindString.
   */
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Only `data` is read, so if the columns and the JSON disagree, the JSON wins. An empty cursor
   * gives an empty list.
   */
  private List<ContentChannel> __convertRows(Cursor cursor) {
    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
    final List<ContentChannel> _result = new ArrayList<ContentChannel>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__gson.fromJson(cursor.getString(_cursorIndexOfData), ContentChannel.class));
    }
    return _result;
  }

  /**
   * Pass release as true for a statement that runs once. Observed queries pass false because they
   * run the same statement again on every table change. The cursor is closed even when parsing
   * throws.
   */
  private List<ContentChannel> __query(RoomSQLiteQuery _statement, boolean release) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __convertRows(_cursor);
    } finally {
      _cursor.close();
      if (release) {
        _statement.release();
      }
    }
  }

  /**
   * Rows come back in ascending channelOrder. A null programId binds NULL, and `programIdentifier
   * = NULL` is never true in SQL, so the result is empty.
   */
  private static RoomSQLiteQuery __byProgram(String programId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE programIdentifier = ? ORDER BY channelOrder", 1);
    if (programId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, programId);
    }
    return _statement;
  }

  /**
   * Matches the program and the channel id together; callers take only the first row.
   */
  private static RoomSQLiteQuery __byProgramAndId(String programId, String channelId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE programIdentifier = ? AND id = ?", 2);
    _statement.bindString(1, programId);
    _statement.bindString(2, channelId);
    return _statement;
  }

  /**
   * Returns the new row id, or -1 when a row with the same key was already stored.
   */
  @Override
  public long insert(final ContentChannel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfContentChannel.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction, so if any row fails, the rows before it are
   * rolled back too.
   */
  @Override
  public void insertAll(final List<? extends ContentChannel> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentChannel_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * With true, CoroutinesRoom.execute runs the callable on the transaction executor; the inner
   * begin and end nest inside that.
   */
  @Override
  public Object insertAllAsync(final List<? extends ContentChannel> obj, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfContentChannel_1.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void update(final ContentChannel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContentChannel.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Emits a fresh list each time the channels table changes; the statement lives until the
   * callable is finalized.
   */
  @Override
  public Flow<List<ContentChannel>> observeChannels(final String programId) {
    final RoomSQLiteQuery _statement = __byProgram(programId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"channels"}, new Callable<List<ContentChannel>>() {
      @Override
      public List<ContentChannel> call() {
        return __query(_statement, false);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The parent's reads and writes run in one transaction, so they all commit together or, if the
   * parent throws, all roll back.
   */
  @Override
  public void insertWithNewContent(final List<? extends ContentChannel> channels, final String programId) {
    __db.beginTransaction();
    try {
      super.insertWithNewContent(channels, programId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ContentChannel>> observeChannelsLiveData(final String programId) {
    final RoomSQLiteQuery _statement = __byProgram(programId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"channels"}, false, new Callable<List<ContentChannel>>() {
      @Override
      public List<ContentChannel> call() {
        return __query(_statement, false);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read ordered by channelOrder; the statement is released after its single run.
   */
  @Override
  public List<ContentChannel> getChannelsByProgramId(final String programId) {
    __db.assertNotSuspendingTransaction();
    return __query(__byProgram(programId), true);
  }

  /**
   * Returns null when the program has no channel with that id.
   */
  @Override
  public ContentChannel getChannel(final String programId, final String channelId) {
    __db.assertNotSuspendingTransaction();
    final List<ContentChannel> _rows = __query(__byProgramAndId(programId, channelId), true);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  /**
   * Cancelling the calling coroutine stops the query through the cancellation signal. The
   * statement runs once, so __query releases it.
   */
  @Override
  public Object findChannelAsync(final String programId, final String channelId, final Continuation<? super ContentChannel> $completion) {
    final RoomSQLiteQuery _statement = __byProgramAndId(programId, channelId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContentChannel>() {
      @Override
      public ContentChannel call() {
        final List<ContentChannel> _rows = __query(_statement, true);
        return _rows.isEmpty() ? null : _rows.get(0);
      }
    }, $completion);
  }

  /**
   * The outer finally returns the shared statement even when the delete or the transaction throws,
   * so the next call can acquire it.
   */
  @Override
  public void deleteByProgramId(final String programIdentifier) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProgramId.acquire();
    bindNullable(_stmt, 1, programIdentifier);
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

  /**
   * Lists no converter classes for the database to supply; JSON goes through this class's own
   * Gson.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
