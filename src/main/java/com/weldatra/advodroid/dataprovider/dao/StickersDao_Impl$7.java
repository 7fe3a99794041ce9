package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.api.model.stickers.Sticker;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts the whole array with the REPLACE adapter. j() runs in finally even if an insert throws.
 */
class StickersDao_Impl$7 implements Callable<Unit> {
  public Sticker[] stickers;
  public StickersDao_Impl dao;

  @Override
  public Unit call() {
    dao.__db.e();
    try {
      dao.__insertionAdapterOfSticker.l(stickers);
      dao.__db.G();
      return Unit.INSTANCE;
    } finally {
      dao.__db.j();
    }
  }
}
