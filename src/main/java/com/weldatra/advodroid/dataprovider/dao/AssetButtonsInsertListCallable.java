package com.weldatra.advodroid.dataprovider.dao;

import androidx.room.EntityInsertionAdapter;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class AssetButtonsInsertListCallable implements Callable<Unit> {
  public List buttons;
  public AssetButtonsDao_Impl dao;

  /**
   * Same as the array form, but takes a List; rows with an existing _id are replaced.
   */
  @Override
  public Unit call() {
    AssetButtonsDao_Impl.getDatabase(this.dao).beginTransaction();
    EntityInsertionAdapter entityInsertionAdapter = AssetButtonsDao_Impl.getInsertAdapter(this.dao);
    List list = this.buttons;
    try {
      entityInsertionAdapter.insert(list);
      AssetButtonsDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
      Unit unit = Unit.INSTANCE;
      return unit;
    }
    finally {
      AssetButtonsDao_Impl.getDatabase(this.dao).endTransaction();
    }
  }
}
