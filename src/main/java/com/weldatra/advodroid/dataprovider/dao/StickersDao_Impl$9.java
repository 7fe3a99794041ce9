/*
 * Updates each sticker in the array, matched by id, through dao's UPDATE OR ABORT adapter in one
 * transaction; one failing row skips the commit for all.
 */
package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.api.model.stickers.Sticker;

import java.util.concurrent.Callable;

import kotlin.Unit;

class StickersDao_Impl$9 implements Callable<Unit> {
  public Sticker[] stickers;
  public StickersDao_Impl dao;

  @Override
  public Unit call() {
    dao.__db.beginTransaction();
    try {
      dao.__updateAdapterOfSticker.handleMultiple(stickers);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
