/*
 * Stores, pages and deletes feed items. Every write binds the sixteen columns through bindFeed,
 * every read maps rows back through __convertRows, and attributes pass through RoomTypeConverter
 * in both directions. The fixed deletes and the program-identifier rename are shared statements:
 * __execute runs the blocking ones and __executeAsync the suspend ones, each binding its arguments
 * in order. Paged lists come from __pagingSource, whose source invalidates itself on any Feed
 * change, so the pager then loads a fresh source. LiveData, suspend and blocking list reads all go
 * through __queryFeeds.
 */
package com.weldatra.advodroid.dataprovider.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldatra.advodroid.api.model.feed.Feed;
import com.weldatra.advodroid.dataprovider.RoomTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the `Feed` table, one row per stored feed item keyed by its primaryKey. The item's
 * attributes are kept as the converter's JSON text; the other fields of Feed each have a column,
 * among them the ones the queries filter, sort or delete by.
 */
public final class FeedsDao_Impl extends FeedsDao {
  private final RoomDatabase __db;

  /**
   * Turns attributes into text in bindFeed and back in __convertRows.
   */
  private final RoomTypeConverter __roomTypeConverter = new RoomTypeConverter();

  /**
   * Used by insert: when the primaryKey is already stored the row is kept and -1 comes back.
   */
  private final EntityInsertionAdapter<Feed> __insertionAdapterOfFeed;

  /**
   * Used by insertAll, insertAllAsync and update(List): a stored row with the same primaryKey is
   * deleted and the new one written.
   */
  private final EntityInsertionAdapter<Feed> __insertionAdapterOfFeed_1;

  private final EntityDeletionOrUpdateAdapter<Feed> __updateAdapterOfFeed;

  /**
   * Each shared statement is compiled once and lent out by acquire. A caller who asks while it is
   * lent out gets a newly compiled one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdAndProgram;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFeedById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProgramIdAsync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSearchResultsAsync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByQuery;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByQueryAsync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCursorAsync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The SET placeholder comes before the WHERE placeholder, so the new identifier must be bound
   * first.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProgramIdentifier;

  public FeedsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeed = new EntityInsertionAdapter<Feed>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `Feed` (`primaryKey`,`id`,`type`,`attributes`,`feedItemId`,`programId`,`programIdentifier`,`published_at`,`filterType`,`contentChanel`,`feed_type`,`paging_token`,`titCleaned`,`priority`,`cachedFeed`,`featured`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Feed value) {
        bindFeed(stmt, value);
      }
    };
    this.__insertionAdapterOfFeed_1 = new EntityInsertionAdapter<Feed>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Feed` (`primaryKey`,`id`,`type`,`attributes`,`feedItemId`,`programId`,`programIdentifier`,`published_at`,`filterType`,`contentChanel`,`feed_type`,`paging_token`,`titCleaned`,`priority`,`cachedFeed`,`featured`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Feed value) {
        bindFeed(stmt, value);
      }
    };
    // Position 17 is the key of the row to update, taken from the same object, so the key never
    // changes through this adapter.
    this.__updateAdapterOfFeed = new EntityDeletionOrUpdateAdapter<Feed>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `Feed` SET `primaryKey` = ?,`id` = ?,`type` = ?,`attributes` = ?,`feedItemId` = ?,`programId` = ?,`programIdentifier` = ?,`published_at` = ?,`filterType` = ?,`contentChanel` = ?,`feed_type` = ?,`paging_token` = ?,`titCleaned` = ?,`priority` = ?,`cachedFeed` = ?,`featured` = ? WHERE `primaryKey` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Feed value) {
        bindFeed(stmt, value);
        stmt.bindString(17, value.getPrimaryKey());
      }
    };
    this.__preparedStmtOfDeleteByIdAndProgram = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // SQLite table names ignore case, so FEED is the same table as `Feed`.
        return "DELETE FROM FEED WHERE id= ? AND programIdentifier= ?";
      }
    };
    this.__preparedStmtOfDeleteFeedById = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM FEED WHERE id= ?";
      }
    };
    this.__preparedStmtOfDeleteByProgramIdAsync = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM FEED WHERE programIdentifier= ?";
      }
    };
    this.__preparedStmtOfDeleteSearchResultsAsync = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // A program's search results are its rows of feed_type 'search' that have a priority; rows
        // of other feed types stay.
        return "DELETE FROM FEED WHERE priority is not null and feed_type= 'search' AND programIdentifier= ?";
      }
    };
    this.__preparedStmtOfDeleteByQuery = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // Substring match across every program. LIKE treats % and _ in the query as wildcards and,
        // by default, ignores ASCII case, so "cat" also matches "Concat".
        return "DELETE FROM FEED WHERE titCleaned like '%' || ? || '%' and priority is not null";
      }
    };
    this.__preparedStmtOfDeleteByQueryAsync = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM FEED WHERE titCleaned like '%' || ? || '%' and priority is not null AND programIdentifier= ?";
      }
    };
    this.__preparedStmtOfDeleteByCursorAsync = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // Removes the rows stored under one paging token of one program.
        return "DELETE FROM FEED WHERE paging_token= ? AND programIdentifier= ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM FEED";
      }
    };
    this.__preparedStmtOfUpdateProgramIdentifier = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE Feed SET programIdentifier= ? WHERE programIdentifier= ?";
      }
    };
  }

  /**
   * Positions follow the column lists of both INSERTs and the SET list of the UPDATE. primaryKey
   * is bound directly, because it is the key every update matches on.
   */
  private void bindFeed(SupportSQLiteStatement stmt, Feed value) {
    stmt.bindString(1, value.getPrimaryKey());
    bindNullable(stmt, 2, value.getId());
    bindNullable(stmt, 3, value.getType());
    bindNullable(stmt, 4, __roomTypeConverter.fromAttributes(value.getAttributes()));
    bindNullable(stmt, 5, value.getFeedItemId());
    bindNullable(stmt, 6, value.getProgramId());
    bindNullable(stmt, 7, value.getProgramIdentifier());
    bindNullable(stmt, 8, value.getPublishedAt());
    bindNullable(stmt, 9, value.getFilterType());
    bindNullable(stmt, 10, value.getContentChanel());
    bindNullable(stmt, 11, value.getFeedType());
    bindNullable(stmt, 12, value.getPagingToken());
    bindNullable(stmt, 13, value.getTitCleaned());
    // A null priority stays NULL, so the `priority is not null` filters can tell it apart from 0.
    if (value.getPriority() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindLong(14, value.getPriority());
    }
    // Booleans are stored as 1 or 0 and read back as true for any value other than 0.
    stmt.bindLong(15, value.getCachedFeed() ? 1 : 0);
    stmt.bindLong(16, value.getFeatured() ? 1 : 0);
  }

  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Maps every row of a SELECT * over `Feed`; an empty cursor gives an empty list.
   */
  private List<Feed> __convertRows(Cursor cursor) {
    final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(cursor, "attributes");
    final int _cursorIndexOfFeedItemId = CursorUtil.getColumnIndexOrThrow(cursor, "feedItemId");
    final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(cursor, "programId");
    final int _cursorIndexOfProgramIdentifier = CursorUtil.getColumnIndexOrThrow(cursor, "programIdentifier");
    final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(cursor, "published_at");
    final int _cursorIndexOfFilterType = CursorUtil.getColumnIndexOrThrow(cursor, "filterType");
    final int _cursorIndexOfContentChanel = CursorUtil.getColumnIndexOrThrow(cursor, "contentChanel");
    final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "feed_type");
    final int _cursorIndexOfPagingToken = CursorUtil.getColumnIndexOrThrow(cursor, "paging_token");
    final int _cursorIndexOfTitCleaned = CursorUtil.getColumnIndexOrThrow(cursor, "titCleaned");
    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
    final int _cursorIndexOfCachedFeed = CursorUtil.getColumnIndexOrThrow(cursor, "cachedFeed");
    final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(cursor, "featured");
    final List<Feed> _result = new ArrayList<Feed>(cursor.getCount());
    while (cursor.moveToNext()) {
      final Feed _item = new Feed();
      // primaryKey is read directly; the nullable text columns go through __string, so SQL NULL
      // comes back as null.
      _item.setPrimaryKey(cursor.getString(_cursorIndexOfPrimaryKey));
      _item.setId(__string(cursor, _cursorIndexOfId));
      _item.setType(__string(cursor, _cursorIndexOfType));
      _item.setAttributes(__roomTypeConverter.toAttributes(__string(cursor, _cursorIndexOfAttributes)));
      _item.setFeedItemId(__string(cursor, _cursorIndexOfFeedItemId));
      _item.setProgramId(__string(cursor, _cursorIndexOfProgramId));
      _item.setProgramIdentifier(__string(cursor, _cursorIndexOfProgramIdentifier));
      _item.setPublishedAt(__string(cursor, _cursorIndexOfPublishedAt));
      _item.setFilterType(__string(cursor, _cursorIndexOfFilterType));
      _item.setContentChanel(__string(cursor, _cursorIndexOfContentChanel));
      _item.setFeedType(__string(cursor, _cursorIndexOfFeedType));
      _item.setPagingToken(__string(cursor, _cursorIndexOfPagingToken));
      _item.setTitCleaned(__string(cursor, _cursorIndexOfTitCleaned));
      // getInt on NULL gives 0, so the isNull check is what keeps a missing priority null rather
      // than 0.
      _item.setPriority(cursor.isNull(_cursorIndexOfPriority) ? null : cursor.getInt(_cursorIndexOfPriority));
      _item.setCachedFeed(cursor.getInt(_cursorIndexOfCachedFeed) != 0);
      _item.setFeatured(cursor.getInt(_cursorIndexOfFeatured) != 0);
      _result.add(_item);
    }
    return _result;
  }

  /**
   * Maps SQL NULL to null; any other value is read as text.
   */
  private static String __string(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  /**
   * Pass release as true for a statement that runs once. LiveData reads pass false because they
   * re-run the statement and release it when their callable is finalized. The cursor is closed
   * even when mapping throws.
   */
  private List<Feed> __queryFeeds(RoomSQLiteQuery _statement, boolean release) {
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
   * Has no ORDER BY, so callers get rows in whatever order SQLite returns them.
   */
  private RoomSQLiteQuery __byProgram(String programId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Feed WHERE programIdentifier= ?", 1);
    _statement.bindString(1, programId);
    return _statement;
  }

  /**
   * Runs one shared statement with its arguments bound in order, inside a transaction, and hands
   * the statement back whether or not the write throws.
   */
  private void __execute(SharedSQLiteStatement shared, String... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    // Argument i goes to placeholder i+1, so deleteByIdAndProgram binds id to ?1 and programId to
    // ?2. deleteAll passes no arguments and the loop does not run.
    for (int i = 0; i < args.length; i++) {
      bindNullable(_stmt, i + 1, args[i]);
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
      shared.release(_stmt);
    }
  }

  /**
   * The arguments come after the continuation because varargs must come last. Acquiring, binding
   * and executing all happen inside the callable, on the worker thread.
   */
  private Object __executeAsync(final SharedSQLiteStatement shared, final Continuation<? super Unit> $completion, final String... args) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = shared.acquire();
        for (int i = 0; i < args.length; i++) {
          bindNullable(_stmt, i + 1, args[i]);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          shared.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Room 2.8's LimitOffsetPagingSource ignores a change to Feed that commits while its first load
   * runs (a search's rows replaced as the new query's list loads kept the old rows), so the source
   * also watches Feed itself from the start and invalidates on any change.
   */
  private PagingSource<Integer, Feed> __pagingSource(RoomSQLiteQuery _statement) {
    return new LimitOffsetPagingSource<Feed>(_statement, __db, "Feed") {
      // A field holds the observer because addWeakObserver keeps only a weak reference to it. It
      // stays registered for as long as this source is reachable.
      private final InvalidationTracker.Observer __observer = new InvalidationTracker.Observer(new String[]{"Feed"}) {
        @Override
        public void onInvalidated(Set<String> tables) {
          invalidate();
        }
      };

      {
        // The instance initializer registers the observer as the source is built, before its first
        // load.
        __db.getInvalidationTracker().addWeakObserver(__observer);
      }

      @Override
      protected List<Feed> convertRows(Cursor cursor) {
        // Pages use the same row mapping as the list reads.
        return __convertRows(cursor);
      }
    };
  }

  @Override
  public long insert(final Feed obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when the primaryKey was already stored.
      final long _result = __insertionAdapterOfFeed.insertAndReturnId(obj);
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
  public void insertAll(final List<? extends Feed> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeed_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertAllAsync(final List<? extends Feed> obj, final Continuation<? super Unit> $completion) {
    // With true, CoroutinesRoom.execute runs the callable on the transaction executor; the inner
    // transaction nests inside that.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFeed_1.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void update(final Feed obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An item whose primaryKey matches no row changes nothing and raises no error.
      __updateAdapterOfFeed.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Goes through the REPLACE insert, so items not yet stored are added, and a stored item is
   * deleted and inserted again, not updated in place.
   */
  @Override
  public void update(final List<? extends Feed> media) {
    insertAll(media);
  }

  /**
   * Emits a fresh list each time the Feed table changes; the statement lives until the callable is
   * finalized.
   */
  @Override
  public LiveData<List<Feed>> observeFeeds(final String programId) {
    final RoomSQLiteQuery _statement = __byProgram(programId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Feed"}, false, new Callable<List<Feed>>() {
      @Override
      public List<Feed> call() {
        return __queryFeeds(_statement, false);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Cancelling the calling coroutine stops the query through the cancellation signal; the
   * statement is released after its single run.
   */
  @Override
  public Object getFeedsAsync(final String programId, final Continuation<? super List<? extends Feed>> $completion) {
    final RoomSQLiteQuery _statement = __byProgram(programId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Feed>>() {
      @Override
      public List<Feed> call() {
        return __queryFeeds(_statement, true);
      }
    }, $completion);
  }

  @Override
  public List<Feed> getFeedsByProgram(final String programId) {
    __db.assertNotSuspendingTransaction();
    return __queryFeeds(__byProgram(programId), true);
  }

  /**
   * Matches feedItemId across every program.
   */
  @Override
  public List<Feed> getFeedsByFeedItemId(final String feedItemId) {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Feed WHERE feedItemId= ?", 1);
    _statement.bindString(1, feedItemId);
    return __queryFeeds(_statement, true);
  }

  /**
   * Rows are sorted by ascending priority, where SQLite puts NULLs first, then by published_at
   * text in descending order. For example, priorities null, 2 and 1 come out as null, 1, 2. A null
   * programId matches no row.
   */
  @Override
  public PagingSource<Integer, Feed> getProgramPagingSource(final String programId, final String programIdentifier) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT * FROM Feed WHERE programIdentifier= ? ORDER BY priority, published_at DESC", 1);
    if (programId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, programId);
    }
    return __pagingSource(_statement);
  }

  @Override
  public PagingSource<Integer, Feed> getSearchPagingSource(final String query, final String programId) {
    // Rows without a priority never appear, because the filter requires one. The title match is
    // the same LIKE substring match that deleteByQueryAsync uses, so that delete removes exactly
    // the rows this search shows for the program.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT * FROM Feed WHERE titCleaned like '%' || ? || '%' and priority is not null AND programIdentifier= ? ORDER BY priority, published_at DESC", 2);
    if (query == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, query);
    }
    _statement.bindString(2, programId);
    return __pagingSource(_statement);
  }

  /**
   * Same query and ordering as getProgramPagingSource, filtered only by program.
   */
  @Override
  public PagingSource<Integer, Feed> getPagingSourceByFeedType(final String programId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT * FROM Feed WHERE programIdentifier= ? ORDER BY priority, published_at DESC", 1);
    _statement.bindString(1, programId);
    return __pagingSource(_statement);
  }

  @Override
  public void deleteByIdAndProgram(final String id, final String programId) {
    // Removes the rows with this id in one program only; deleteFeedById removes them in every
    // program.
    __execute(__preparedStmtOfDeleteByIdAndProgram, id, programId);
  }

  @Override
  public void deleteFeedById(final String id) {
    __execute(__preparedStmtOfDeleteFeedById, id);
  }

  @Override
  public Object deleteByProgramIdAsync(final String programId, final Continuation<? super Unit> $completion) {
    // Removes every row of the program, of any feed type.
    return __executeAsync(__preparedStmtOfDeleteByProgramIdAsync, $completion, programId);
  }

  @Override
  public Object deleteSearchResultsAsync(final String programId, final Continuation<? super Unit> $completion) {
    // Keeps the program's non-search rows and its rows without a priority.
    return __executeAsync(__preparedStmtOfDeleteSearchResultsAsync, $completion, programId);
  }

  @Override
  public void deleteByQuery(final String query) {
    // Unlike deleteByQueryAsync, this is not limited to one program.
    __execute(__preparedStmtOfDeleteByQuery, query);
  }

  @Override
  public Object deleteByQueryAsync(final String query, final String programId, final Continuation<? super Unit> $completion) {
    return __executeAsync(__preparedStmtOfDeleteByQueryAsync, $completion, query, programId);
  }

  @Override
  public Object deleteByCursorAsync(final String cursor, final String programId, final Continuation<? super Unit> $completion) {
    // The page token binds to ?1 and the program to ?2.
    return __executeAsync(__preparedStmtOfDeleteByCursorAsync, $completion, cursor, programId);
  }

  @Override
  public void deleteAll() {
    // Empties the Feed table for every program.
    __execute(__preparedStmtOfDeleteAll);
  }

  @Override
  public void updateProgramIdentifier(final String fromId, final String toId) {
    // The arguments are swapped to match the placeholders. For example,
    // updateProgramIdentifier("a", "b") binds "b" to the SET and "a" to the WHERE, so every row of
    // "a" moves to "b".
    __execute(__preparedStmtOfUpdateProgramIdentifier, toId, fromId);
  }

  /**
   * Lists no converter classes for the database to supply; attributes go through this class's own
   * RoomTypeConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
