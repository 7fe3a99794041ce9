package com.weldatra.advodroid.dataprovider.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * List version of the same write, using insert on the replacing insert adapter.
 * setTransactionSuccessful() runs only when that call completes.
 */
class AssistantActionsDaoRedux_Impl$7 implements Callable<Unit> {
  public List _param;
  public AssistantActionsDaoRedux_Impl dao;

  @Override
  public Unit call() {
    AssistantActionsDaoRedux_Impl.getDatabase(dao).beginTransaction();
    try {
      AssistantActionsDaoRedux_Impl.getInsertionAdapter(dao).insert(_param);
      AssistantActionsDaoRedux_Impl.getDatabase(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      AssistantActionsDaoRedux_Impl.getDatabase(dao).endTransaction();
    }
  }
}
