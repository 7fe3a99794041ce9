package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.api.model.stickers.Sticker;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts the whole array with the REPLACE adapter. endTransaction() runs in finally even if an
 * insert throws.
 */
class StickersDao_Impl$7 implements Callable<Unit> {
  public Sticker[] stickers;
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
