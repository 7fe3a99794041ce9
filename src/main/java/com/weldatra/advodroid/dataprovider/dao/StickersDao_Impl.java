/*
 * Room-backed access to the `sticker` table. The constructor builds two insert adapters (REPLACE
 * and IGNORE), a delete-by-id adapter, an update-by-id adapter and two shared delete statements,
 * all bound to one RoomDatabase, and the methods below drive them. Every write wraps its work in
 * beginTransaction, setTransactionSuccessful and endTransaction, so a throw skips the commit and
 * the whole batch is undone. The synchronous writes other than replaceStickers first assert they
 * are not inside a suspending transaction, while insertAllAsync hands the same insert to
 * CoroutinesRoom. Reads map cursor rows to Sticker, converting the attributes column with the
 * shared RoomTypeConverter.
 */
package com.weldatra.advodroid.dataprovider.dao;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import java.util.concurrent.Callable;
import androidx.room.CoroutinesRoom;
import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldatra.advodroid.api.model.stickers.Sticker;
import com.weldatra.advodroid.dataprovider.RoomTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StickersDao_Impl extends StickersDao {
  public final RoomDatabase __db;

  // One converter instance serves every adapter and row mapper, turning attributes into the string
  // stored in the attributes column and back.
  public final RoomTypeConverter __roomTypeConverter = new RoomTypeConverter();

  // REPLACE adapter: a row that conflicts with an incoming sticker is overwritten.
  // saveAllIntoACache, insertAll, insertAllAsync and the numbered callables use it.
  public final EntityInsertionAdapter<Sticker> __insertionAdapterOfSticker;

  // Same bindings as the REPLACE adapter, but a conflicting row is left untouched; only
  // insert(Sticker) uses it.
  public final EntityInsertionAdapter<Sticker> __insertionAdapterOfSticker_1;

  public final EntityDeletionOrUpdateAdapter<Sticker> __deletionAdapterOfSticker;

  // Matches the row by id and rewrites all four columns, so every field of the passed sticker is
  // written, not just changed ones.
  public final EntityDeletionOrUpdateAdapter<Sticker> __updateAdapterOfSticker;

  // Shared statements are compiled once and handed out by acquire(); each caller must release()
  // what it acquired so the statement can be reused.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByProgramId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only stores the database and builds the adapters; no SQL runs until a method uses one of them.
  public StickersDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSticker = new EntityInsertionAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sticker` (`id`,`type`,`program_id`,`attributes`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Sticker entity) {
        // Only attributes has a null branch; id, type and program_id go straight to bindString, so
        // the entity must supply non-null strings for them.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getType());
        statement.bindString(3, entity.getProgramId());
        final String _tmp = __roomTypeConverter.fromStickerAttributes(entity.getAttributes());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
      }
    };
    this.__insertionAdapterOfSticker_1 = new EntityInsertionAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `sticker` (`id`,`type`,`program_id`,`attributes`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Sticker entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getType());
        statement.bindString(3, entity.getProgramId());
        final String _tmp = __roomTypeConverter.fromStickerAttributes(entity.getAttributes());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfSticker = new EntityDeletionOrUpdateAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `sticker` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Sticker entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfSticker = new EntityDeletionOrUpdateAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sticker` SET `id` = ?,`type` = ?,`program_id` = ?,`attributes` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Sticker entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getType());
        statement.bindString(3, entity.getProgramId());
        final String _tmp = __roomTypeConverter.fromStickerAttributes(entity.getAttributes());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // Placeholder 5 is the WHERE key and repeats the id from placeholder 1, so the row is
        // found by the sticker's own id and its id value is rewritten unchanged.
        statement.bindString(5, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByProgramId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sticker WHERE program_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sticker";
        return _query;
      }
    };
  }

  public void saveAllIntoACache(final List<Sticker> stickers) {
    // The whole list goes through the REPLACE adapter. setTransactionSuccessful() is reached only
    // if no insert throws, and endTransaction() in finally runs either way.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSticker.insert(stickers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the try and released in the outer finally, so it goes
    // back even when executing or endTransaction() throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByProgramId(final String programId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProgramId.acquire();
    int _argIndex = 1;
    // Placeholder 1 takes the program id; every row with that program_id is removed, and a value
    // that matches no row removes nothing without error.
    _stmt.bindString(_argIndex, programId);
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
  public PagingSource<Integer, Sticker> getStickersPagingSource(final String programId) {
    final String _sql = "SELECT * FROM sticker WHERE program_id = ?";
    // The query comes from Room's pool with one argument slot and is handed to the paging source
    // along with the bound program id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, programId);
    // The table name ties this paging source to `sticker`, so changes to that table invalidate it;
    // Room 2.8's source ignores a change that commits while its first load runs (page 1 stored by
    // the mediator's first refresh left the grid empty), so it also watches `sticker` from the start.
    return new LimitOffsetPagingSource<Sticker>(_statement, __db, "sticker") {
      private final InvalidationTracker.Observer __observer = new InvalidationTracker.Observer(new String[]{"sticker"}) {
        @Override
        public void onInvalidated(Set<String> tables) {
          invalidate();
        }
      };

      {
        // Runs in the instance initializer, so the observer is registered as soon as the source is
        // built; it is held weakly, so the registration alone does not keep this source alive, and
        // any `sticker` change calls invalidate() so the pager builds a fresh source.
        __db.getInvalidationTracker().addWeakObserver(__observer);
      }

      @Override
      public List<Sticker> convertRows(final Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(cursor, "program_id");
        final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(cursor, "attributes");
        // Presized to the page's row count; each moveToNext() yields one Sticker, so the list has
        // exactly one entry per row in the page.
        final List<Sticker> _result = new ArrayList<Sticker>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Sticker _item;
          _item = new Sticker();
          final String _tmpId;
          _tmpId = cursor.getString(_cursorIndexOfId);
          _item.setId(_tmpId);
          final String _tmpType;
          _tmpType = cursor.getString(_cursorIndexOfType);
          _item.setType(_tmpType);
          final String _tmpProgramId;
          _tmpProgramId = cursor.getString(_cursorIndexOfProgramId);
          _item.setProgramId(_tmpProgramId);
          final String _tmpAttributes;
          if (cursor.isNull(_cursorIndexOfAttributes)) {
            _tmpAttributes = null;
          } else {
            _tmpAttributes = cursor.getString(_cursorIndexOfAttributes);
          }
          // A NULL attributes column reaches the converter as null, the reverse of the null branch
          // in the adapters' bind().
          _item.setAttributes(__roomTypeConverter.toStickerAttributes(_tmpAttributes));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Unlike the other writes, this does not assert against a suspending transaction; any
  // transactions the base method opens on this database nest inside the outer one and commit only
  // when it does.
  @Override
  public void replaceStickers(final boolean isReplace, final List<Sticker> stickers) {
    // The base-class delete-and-save runs inside this try. If it throws, setTransactionSuccessful()
    // is skipped, and endTransaction() still runs in finally.
    __db.beginTransaction();
    try {
      super.replaceStickers(isReplace, stickers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // This DAO needs no type converters besides its own.
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final Sticker obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Goes through the IGNORE adapter, so a sticker that conflicts with an existing row leaves
      // that row unchanged; the returned value is the row id SQLite reports for this insert.
      final long _result = __insertionAdapterOfSticker_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends Sticker> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same REPLACE path as saveAllIntoACache, but the parameter accepts a list of any Sticker
      // subtype.
      __insertionAdapterOfSticker.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertAllAsync(final List<? extends Sticker> obj, final Continuation<? super Unit> $completion) {
    // Passing true asks CoroutinesRoom to run the callable in the database's transaction context;
    // the Object returned is the suspend result tied to $completion, and the callable still opens
    // its own transaction inside it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSticker.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void update(final Sticker obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds one sticker and runs UPDATE OR ABORT; a sticker whose id matches no row
      // changes nothing.
      __updateAdapterOfSticker.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
