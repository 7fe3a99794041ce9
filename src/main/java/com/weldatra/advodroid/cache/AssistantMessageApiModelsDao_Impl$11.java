/*
 * Paging source for cached assistant messages: LimitOffsetDataSource loads pages of rows, and
 * convertRows turns each row's first column back into an AssistantMessageApiModel with the DAO's
 * type converter. The dao field must be set before the first page loads.
 */
package com.weldatra.advodroid.cache;

import android.database.Cursor;

import androidx.room.paging.LimitOffsetDataSource;

import com.weldatra.advodroid.api.model.assistant.AssistantMessageApiModel;

import java.util.ArrayList;
import java.util.List;

class AssistantMessageApiModelsDao_Impl$11 extends LimitOffsetDataSource<AssistantMessageApiModel> {
  public AssistantMessageApiModelsDao_Impl dao;

  @Override
  public List<AssistantMessageApiModel> convertRows(Cursor cursor) {
    final List<AssistantMessageApiModel> _result = new ArrayList<AssistantMessageApiModel>(cursor.getCount());
    while (cursor.moveToNext()) {
      final AssistantMessageApiModel _item;
      final String _tmp;
      // Only column 0 is read; a NULL there goes to the converter as null.
      if (cursor.isNull(0)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(0);
      }
      _item = AssistantMessageApiModelsDao_Impl.getTypeConverter(dao).toAssistantMessageApiModel(_tmp);
      // Any row the converter maps to null stops the whole page with IllegalStateException.
      if (_item == null) {
        throw new java.lang.IllegalStateException("Expected NON-NULL 'com.weldatra.advodroid.api.model.assistant.AssistantMessageApiModel', but it was NULL.");
      }
      _result.add(_item);
    }
    return _result;
  }

  protected AssistantMessageApiModelsDao_Impl$11() {
    super(null, null, false, false, null);
  }
}
