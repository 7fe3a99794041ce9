/*
 * Runs a caller-supplied Room query against the deeplink routes table and maps each result row
 * into a new AssistantDeeplinkRoute. call() looks up the five column indexes once, walks the
 * cursor, and closes it in every case. The query object stays held until this callable is garbage
 * collected, when finalize() hands it back to Room.
 */
package com.weldatra.advodroid.dataprovider.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.weldatra.advodroid.api.model.assistant.AssistantDeeplinkRoute;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class DeeplinkRoutesQueryCallable implements Callable<List<AssistantDeeplinkRoute>> {
  public AssistantDeeplinksDaoRedux_Impl dao;

  public RoomSQLiteQuery query;

  DeeplinkRoutesQueryCallable(AssistantDeeplinksDaoRedux_Impl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<AssistantDeeplinkRoute> call() {
    // Rows are read straight from the live cursor, with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      // getColumnIndexOrThrow throws if the result lacks any of these five columns, so the query
      // must select all of them; SELECT * does.
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfDataEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // The list is presized to the row count, so it does not grow during the loop.
      final List<AssistantDeeplinkRoute> _result = new ArrayList<AssistantDeeplinkRoute>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AssistantDeeplinkRoute _item;
        _item = new AssistantDeeplinkRoute();
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _item.route = _tmpRoute;
        final String _tmpDataEndpoint;
        _tmpDataEndpoint = _cursor.getString(_cursorIndexOfDataEndpoint);
        _item.dataEndpoint = _tmpDataEndpoint;
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.type = _tmpType;
        final String _tmpProgramId;
        _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
        _item.programId = _tmpProgramId;
        final String _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
        _item.setPrimaryKey(_tmpPrimaryKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Release waits for finalize rather than following call(), so the same callable can run call()
   * again on the same query.
   */
  @Override
  public void finalize() {
    query.release();
  }
}
