/*
 * Reads at most one sticker. call() runs the query held in _statement against dao's database, maps
 * only the first row to a Sticker through dao's type converter, and returns null when the query
 * yields no row. Both fields must be set before call(). The cursor is closed in finally whatever
 * happens, while the pooled query goes back only when this callable is finalized.
 */
package com.weldatra.advodroid.dataprovider.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.weldatra.advodroid.api.model.stickers.Sticker;

import java.util.concurrent.Callable;

class StickersDao_Impl$11 implements Callable<Sticker> {
  public RoomSQLiteQuery _statement;
  public StickersDao_Impl dao;

  @Override
  public Sticker call() {
    final Cursor _cursor = DBUtil.query(dao.__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read, so a result missing any
      // of these four columns throws here rather than reading a wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
      final Sticker _result;
      if (_cursor.moveToFirst()) {
        _result = new Sticker();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpProgramId;
        _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
        _result.setProgramId(_tmpProgramId);
        final String _tmpAttributes;
        // A NULL attributes column reaches the converter as null instead of being read as a
        // string.
        if (_cursor.isNull(_cursorIndexOfAttributes)) {
          _tmpAttributes = null;
        } else {
          _tmpAttributes = _cursor.getString(_cursorIndexOfAttributes);
        }
        _result.setAttributes(dao.__roomTypeConverter.toStickerAttributes(_tmpAttributes));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Hands the pooled query back once this callable is collected.
  @Override
  public void finalize() {
    _statement.release();
  }
}
