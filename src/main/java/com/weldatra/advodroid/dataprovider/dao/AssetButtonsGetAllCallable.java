/*
 * Runs the held query on the DAO's database and turns each cursor row into a new AssetButton, one
 * setter per column, returning them in cursor order.
 */
package com.weldatra.advodroid.dataprovider.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.weldatra.advodroid.api.model.AssetButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class AssetButtonsGetAllCallable implements Callable<List<AssetButton>> {
  /**
   * Must be set, together with dao, before call(); it is read on each call and released only when
   * this object is finalized.
   */
  public RoomSQLiteQuery query;
  public AssetButtonsDao_Impl dao;

  @Override
  public void finalize() {
    this.query.release();
  }

  @Override
  public List<AssetButton> call() {
    // maybeCopy is false, so rows are read straight from the live cursor, and no cancellation
    // signal is passed.
    Cursor cursor = DBUtil.query(AssetButtonsDao_Impl.getDatabase(this.dao), this.query, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the
      // query must return all seven pollButtonAsset columns under these names.
      int assetKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "assetKey");
      int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
      int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
      int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
      int programIdentifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programIdentifier");
      int primaryKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
      // Presized to the row count, so a query with no rows returns an empty list, not null.
      List<AssetButton> buttons = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        AssetButton button = new AssetButton();
        button.setAssetKey(cursor.getString(assetKeyIndex));
        button.setUrl(cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex));
        button.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
        button.setSize(cursor.isNull(sizeIndex) ? null : Long.valueOf(cursor.getLong(sizeIndex)));
        button.setUpdatedAt(cursor.isNull(updatedAtIndex) ? null : cursor.getString(updatedAtIndex));
        button.setProgramIdentifier(cursor.isNull(programIdentifierIndex) ? null : cursor.getString(programIdentifierIndex));
        button.setPrimaryKey(cursor.getString(primaryKeyIndex));
        buttons.add(button);
      }
      return buttons;
    }
    finally {
      cursor.close();
    }
  }
}
