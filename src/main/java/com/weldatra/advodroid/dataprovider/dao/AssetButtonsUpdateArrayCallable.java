/*
 * Sends every button in the array through the DAO's update adapter in one transaction. If any
 * update aborts, the commit is skipped and the array's earlier updates are discarded; a key that
 * is not in the table changes nothing.
 */
package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.api.model.AssetButton;

import java.util.concurrent.Callable;

import kotlin.Unit;

class AssetButtonsUpdateArrayCallable implements Callable<Unit> {
  public AssetButton[] buttons;
  public AssetButtonsDao_Impl dao;

  @Override
  public Unit call() {
    AssetButtonsDao_Impl.getDatabase(this.dao).beginTransaction();
    try {
      AssetButtonsDao_Impl.getUpdateAdapter(this.dao).handleMultiple(this.buttons);
      AssetButtonsDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    }
    finally {
      AssetButtonsDao_Impl.getDatabase(this.dao).endTransaction();
    }
  }
}
