/*
 * Returns the first column of the query's first row as a String, and throws Room's
 * EmptyResultSetException, whose message includes the SQL, when no such value exists.
 */
package com.weldatra.advodroid.dataprovider.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class AssetButtonsStringQueryCallable implements Callable<String> {
  public RoomSQLiteQuery query;
  public AssetButtonsDao_Impl dao;

  @Override
  public String call() {
    String result = null;
    Cursor cursor = DBUtil.query(AssetButtonsDao_Impl.getDatabase(this.dao), this.query, false, null);
    try {
      // A cursor with no rows and a NULL first value both leave result null, so both end in the
      // exception below, and finally still closes the cursor.
      if (cursor.moveToFirst() && !cursor.isNull(0)) {
        result = cursor.getString(0);
      }
      if (result == null) {
        throw new EmptyResultSetException("Query returned empty result set: ".concat(String.valueOf(this.query.getSql())));
      }
    } finally {
      cursor.close();
    }
    return result;
  }

  @Override
  public void finalize() {
    this.query.release();
  }
}
