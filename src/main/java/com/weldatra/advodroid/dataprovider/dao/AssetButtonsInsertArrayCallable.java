package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.api.model.AssetButton;

import java.util.concurrent.Callable;

import kotlin.Unit;

class AssetButtonsInsertArrayCallable implements Callable<Unit> {
  public AssetButton[] buttons;
  public AssetButtonsDao_Impl dao;

  /**
   * The whole array goes through the replace adapter. setTransactionSuccessful() is reached only
   * after the write returns, and endTransaction() runs even if it throws.
   */
  @Override
  public Unit call() {
    AssetButtonsDao_Impl.getDatabase(this.dao).beginTransaction();
    try {
      AssetButtonsDao_Impl.getInsertAdapter(this.dao).insert(this.buttons);
      AssetButtonsDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    }
    finally {
      AssetButtonsDao_Impl.getDatabase(this.dao).endTransaction();
    }
  }
}
