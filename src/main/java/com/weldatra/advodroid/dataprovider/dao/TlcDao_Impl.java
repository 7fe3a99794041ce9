/*
 * Implements TlcDao over Room for the tlc table. Three prepared writers differ only in their
 * conflict rule, and all of them fill parameters 1 to 9 through bindEntity. Reads go through
 * __query, which turns the cursor into SCTLCItemDataModel rows with __convertRows. One-shot reads
 * free their pooled statement at once. The LiveData read keeps its statement for reruns on any tlc
 * change and frees it on finalize. saveTlcResponse wraps the inherited save in a single
 * transaction.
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

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.assistant.AssistantMessageApiModel;
import com.weldatra.advodroid.ui.common.SCTLCItemDataModel;
import com.weldatra.advodroid.ui.common.TLCItemDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the `tlc` table. Rows are written from TLCItemDataEntity and read back as
 * SCTLCItemDataModel: coverImageUrl is stored in the imageUrl column and buttonModel in the
 * actionButton column, so both classes map to the same columns by name. Buttons, the action
 * button and the config are kept as JSON text; the config's "channels" list is what the tag
 * filter of getTlcLiveDataForChannel compares against.
 */
public final class TlcDao_Impl extends TlcDao {
  private final RoomDatabase __db;

  private final Gson __gson = new Gson();

  /**
   * With INSERT OR IGNORE, a row that conflicts with a stored row is skipped and the stored row is
   * kept.
   */
  private final EntityInsertionAdapter<TLCItemDataEntity> __insertionAdapterOfTLCItemDataEntity;

  /**
   * This writer uses the same columns with INSERT OR REPLACE, so a conflicting stored row is
   * replaced. Both bulk inserts use it.
   */
  private final EntityInsertionAdapter<TLCItemDataEntity> __insertionAdapterOfTLCItemDataEntity_1;

  /**
   * With UPDATE OR ABORT, a constraint violation fails the statement, and the surrounding
   * transaction then discards the update.
   */
  private final EntityDeletionOrUpdateAdapter<TLCItemDataEntity> __updateAdapterOfTLCItemDataEntity;

  /**
   * This statement is reused across deleteByChannel calls; each acquire is matched by the release
   * in that method's outer finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByChannel;

  public TlcDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTLCItemDataEntity = new EntityInsertionAdapter<TLCItemDataEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `tlc` (`data_id`,`channel`,`type`,`title`,`description`,`imageUrl`,`buttons`,`actionButton`,`tlcConfig`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TLCItemDataEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__insertionAdapterOfTLCItemDataEntity_1 = new EntityInsertionAdapter<TLCItemDataEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tlc` (`data_id`,`channel`,`type`,`title`,`description`,`imageUrl`,`buttons`,`actionButton`,`tlcConfig`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TLCItemDataEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__updateAdapterOfTLCItemDataEntity = new EntityDeletionOrUpdateAdapter<TLCItemDataEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `tlc` SET `data_id` = ?,`channel` = ?,`type` = ?,`title` = ?,`description` = ?,`imageUrl` = ?,`buttons` = ?,`actionButton` = ?,`tlcConfig` = ? WHERE `data_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TLCItemDataEntity value) {
        bindEntity(stmt, value);
        // Parameter 10 is the WHERE data_id and is bound after the nine SET values. A null dataId
        // compares as NULL and updates no row.
        bindNullable(stmt, 10, value.getDataId());
      }
    };
    this.__preparedStmtOfDeleteByChannel = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM tlc WHERE channel = ?";
      }
    };
  }

  /**
   * The parameter order must follow the column list of both INSERT queries and the SET list of the
   * UPDATE, since all three adapters call this.
   */
  private void bindEntity(SupportSQLiteStatement stmt, TLCItemDataEntity value) {
    bindNullable(stmt, 1, value.getDataId());
    bindNullable(stmt, 2, value.getChannel());
    bindNullable(stmt, 3, value.getType());
    bindNullable(stmt, 4, value.getTitle());
    bindNullable(stmt, 5, value.getDescription());
    bindNullable(stmt, 6, value.getCoverImageUrl());
    // A null list is stored as SQL NULL; otherwise it is stored as Gson JSON, so two buttons
    // become one JSON array text.
    bindNullable(stmt, 7, value.getButtons() == null ? null : __gson.toJson(value.getButtons()));
    bindNullable(stmt, 8, value.getButtonModel() == null ? null : __gson.toJson(value.getButtonModel()));
    bindNullable(stmt, 9, value.getTlcConfig() == null ? null : __gson.toJson(value.getTlcConfig()));
  }

  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Only title, description, imageUrl, actionButton and tlcConfig are read. data_id, channel, type
   * and buttons never reach the model, and the last argument is always false.
   */
  private List<SCTLCItemDataModel> __convertRows(Cursor cursor) {
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
    final int _cursorIndexOfActionButton = CursorUtil.getColumnIndexOrThrow(cursor, "actionButton");
    final int _cursorIndexOfTlcConfig = CursorUtil.getColumnIndexOrThrow(cursor, "tlcConfig");
    // moveToNext starts before the first row, so an empty cursor yields an empty list.
    final List<SCTLCItemDataModel> _result = new ArrayList<SCTLCItemDataModel>(cursor.getCount());
    while (cursor.moveToNext()) {
      final String _tmpTitle = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
      final String _tmpDescription = cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription);
      final String _tmpImageUrl = cursor.isNull(_cursorIndexOfImageUrl) ? null : cursor.getString(_cursorIndexOfImageUrl);
      final ApiButtonModel _tmpActionButton = cursor.isNull(_cursorIndexOfActionButton) ? null
          : __gson.fromJson(cursor.getString(_cursorIndexOfActionButton), ApiButtonModel.class);
      List<?> _tmpChannels = null;
      if (!cursor.isNull(_cursorIndexOfTlcConfig)) {
        final JsonObject _config = __gson.fromJson(cursor.getString(_cursorIndexOfTlcConfig), JsonObject.class);
        // A stored JSON null parses to a null JsonObject, hence the null check.
        final JsonElement _channels = _config == null ? null : _config.get("channels");
        // Only an array is read. {"channels":["a","b"]} gives [a, b], while a missing key or
        // {"channels":"a"} leaves channels null.
        if (_channels != null && _channels.isJsonArray()) {
          _tmpChannels = __gson.fromJson(_channels, new TypeToken<List<String>>() {}.getType());
        }
      }
      _result.add(new SCTLCItemDataModel(_tmpTitle, _tmpDescription, _tmpImageUrl, _tmpActionButton, _tmpChannels, false));
    }
    return _result;
  }

  /**
   * release is true for one-shot reads. The LiveData read passes false because its statement is
   * rerun on every invalidation.
   */
  private List<SCTLCItemDataModel> __query(RoomSQLiteQuery _statement, boolean release) {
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

  @Override
  public long insert(final TLCItemDataEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under the ignore rule, a skipped insert makes SQLite report -1 instead of a row id.
      final long _result = __insertionAdapterOfTLCItemDataEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends TLCItemDataEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any row rolls back every row
      // of the call.
      __insertionAdapterOfTLCItemDataEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertAllAsync(final List<? extends TLCItemDataEntity> obj, final Continuation<? super Unit> $completion) {
    // true makes Room run the callable on its transaction executor; the callable still opens its
    // own transaction around the batch.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTLCItemDataEntity_1.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void update(final TLCItemDataEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTLCItemDataEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByChannel(final String channel) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChannel.acquire();
    // A null channel binds NULL, and channel = NULL matches no row, so nothing is deleted.
    bindNullable(_stmt, 1, channel);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The outer finally returns the statement even when beginTransaction or the delete throws.
      __preparedStmtOfDeleteByChannel.release(_stmt);
    }
  }

  @Override
  public List<SCTLCItemDataModel> getItemsByChannel(final String channel) {
    // __query releases this statement after the read. There is no ORDER BY, so rows come in
    // whatever order SQLite returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tlc WHERE channel = ?", 1);
    if (channel == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, channel);
    }
    __db.assertNotSuspendingTransaction();
    return __query(_statement, true);
  }

  /**
   * secondaryTag has no placeholder in the query, so it does not narrow the rows.
   */
  @Override
  public LiveData<List<SCTLCItemDataModel>> getTlcLiveDataForTag(final String channel, final String secondaryTag, final int limit) {
    // LIMIT takes the bound limit: 0 yields an empty list, and a negative value means no limit in
    // SQLite.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tlc WHERE channel = ? ORDER BY data_id ASC LIMIT ?", 2);
    if (channel == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, channel);
    }
    _statement.bindLong(2, limit);
    // Observing tlc makes every Room write to the table, whether insert, update, delete or
    // saveTlcResponse, rerun call().
    return __db.getInvalidationTracker().createLiveData(new String[]{"tlc"}, false, new Callable<List<SCTLCItemDataModel>>() {
      @Override
      public List<SCTLCItemDataModel> call() {
        return __query(_statement, false);
      }

      @Override
      protected void finalize() {
        // The statement is freed only on finalize, because each rerun reuses it with its bound
        // channel and limit.
        _statement.release();
      }
    });
  }

  // Runs the inherited delete and inserts inside a single transaction.
  @Override
  public void saveTlcResponse(final List<AssistantMessageApiModel> tlcResponse, final String channel) {
    // If the inherited save throws, endTransaction runs without the success mark and its delete
    // and inserts roll back together.
    __db.beginTransaction();
    try {
      super.saveTlcResponse(tlcResponse, channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
