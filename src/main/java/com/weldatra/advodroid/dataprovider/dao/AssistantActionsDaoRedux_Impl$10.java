/*
 * Runs a prepared Room query against the database of the DAO held in dao and turns every result
 * row into an AssistantActions object, returning them as a list. Both public fields must be set
 * before call() runs. The cursor is always closed, and the statement goes back to its pool only
 * when this object is finalized.
 */
package com.weldatra.advodroid.dataprovider.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.weldatra.advodroid.api.model.assistant.AssistantActions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class AssistantActionsDaoRedux_Impl$10 implements Callable<List<AssistantActions>> {
  public RoomSQLiteQuery _statement;
  public AssistantActionsDaoRedux_Impl dao;

  @Override
  public List<AssistantActions> call() {
    final Cursor _cursor = DBUtil.query(AssistantActionsDaoRedux_Impl.getDatabase(dao), _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop. If the query result lacks any of
      // these columns, getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "assistant_action");
      final int _cursorIndexOfEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // The list is sized to the row count up front. When no row matches, the loop never runs and
      // an empty list is returned, not null.
      final List<AssistantActions> _result = new ArrayList<AssistantActions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssistantActions _item;
        _item = new AssistantActions();
        _item.action = _cursor.getString(_cursorIndexOfAction);
        _item.endpoint = _cursor.getString(_cursorIndexOfEndpoint);
        _item.method = _cursor.getString(_cursorIndexOfMethod);
        _item.programId = _cursor.getString(_cursorIndexOfProgramId);
        _item.setPrimaryKey(_cursor.getString(_cursorIndexOfPrimaryKey));
        _result.add(_item);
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
}
