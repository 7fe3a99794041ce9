/*
 * Inserts the held raw List through the DAO's replace-on-conflict adapter in one transaction that
 * commits only if the insert returns; dao and buttons must be set before call().
 */
package com.weldatra.advodroid.dataprovider.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class AssetButtonsInsertListCallable implements Callable<Unit> {
  public List buttons;
  public AssetButtonsDao_Impl dao;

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
