package com.weldatra.advodroid.cache;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts cachedItems with the REPLACE adapter, overwriting conflicting rows. Both fields must be
 * set before call().
 */
class AssistantMessageApiModelsDao_Impl$8 implements Callable<Unit> {
  public AssistantMessageApiModelCached[] cachedItems;

  public AssistantMessageApiModelsDao_Impl dao;

  @Override
  public Unit call() {
    AssistantMessageApiModelsDao_Impl.getDatabase(dao).e();
    try {
      AssistantMessageApiModelsDao_Impl.getInsertionAdapter(dao).l(cachedItems);
      AssistantMessageApiModelsDao_Impl.getDatabase(dao).G();
      return Unit.INSTANCE;
    } finally {
      AssistantMessageApiModelsDao_Impl.getDatabase(dao).j();
    }
  }
}
