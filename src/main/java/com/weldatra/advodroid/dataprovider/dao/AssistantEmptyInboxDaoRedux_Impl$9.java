/*
 * Runs a caller-supplied Room query against the empty inbox table and maps each result row into a
 * new AssistantEmptyInboxAction. call() looks up all six column indexes once, then for every row
 * reads the nullable text columns behind an explicit null check. It turns the stored action text
 * back into an action through the DAO's type converter and closes the cursor in every case. The
 * query is held until this callable is garbage collected, when finalize() hands it back to Room.
 */
package com.weldatra.advodroid.dataprovider.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.weldatra.advodroid.api.model.assistant.AssistantEmptyInboxAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class EmptyInboxActionsQueryCallable implements Callable<List<AssistantEmptyInboxAction>> {
  public AssistantEmptyInboxDaoRedux_Impl dao;

  public RoomSQLiteQuery query;

  EmptyInboxActionsQueryCallable(AssistantEmptyInboxDaoRedux_Impl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<AssistantEmptyInboxAction> call() {
    // Rows are read from the live cursor, with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      // If any of the six columns is missing from the result, getColumnIndexOrThrow throws before
      // a single row is read.
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<AssistantEmptyInboxAction> _result = new ArrayList<AssistantEmptyInboxAction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AssistantEmptyInboxAction _item;
        _item = new AssistantEmptyInboxAction();
        final String _tmpTitle;
        // isNull is checked first, so a NULL column becomes a null field rather than whatever
        // getString would return for it.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAction);
        }
        // toAction receives the raw column text, null included, so the converter alone decides
        // what a NULL action becomes.
        _item.setAction(dao.__roomTypeConverter.toAction(_tmp));
        final String _tmpProgramId;
        if (_cursor.isNull(_cursorIndexOfProgramId)) {
          _tmpProgramId = null;
        } else {
          _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
        }
        _item.setProgramId(_tmpProgramId);
        final String _tmpPrimaryKey;
        // Unlike the other columns, _id is read without the isNull check.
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
   * Release waits for finalize, so call() can run again on the same query.
   */
  @Override
  public void finalize() {
    query.release();
  }
}
