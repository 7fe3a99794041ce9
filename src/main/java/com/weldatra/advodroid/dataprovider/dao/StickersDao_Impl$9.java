package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.api.model.stickers.Sticker;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Applies UPDATE OR ABORT to each sticker by id. A sticker whose id matches no row changes
 * nothing.
 */
class StickersDao_Impl$9 implements Callable<Unit> {
  public Sticker[] stickers;
  public StickersDao_Impl dao;

  @Override
  public Unit call() {
    dao.__db.e();
    try {
      dao.__updateAdapterOfSticker.l(stickers);
      dao.__db.G();
      return Unit.INSTANCE;
    } finally {
      dao.__db.j();
    }
  }
}
