/*
 * Inserts every sticker in the list through dao's REPLACE adapter inside one transaction,
 * committed only if no insert throws; both fields must be set before call().
 */
package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.api.model.stickers.Sticker;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class StickersDao_Impl$8 implements Callable<Unit> {
  public List<Sticker> stickers;
  public StickersDao_Impl dao;

  @Override
  public Unit call() {
    dao.__db.beginTransaction();
    try {
      dao.__insertionAdapterOfSticker.insert(stickers);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
