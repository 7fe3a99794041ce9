/*
 * Callable form of the batch update for cached assistant message rows, reaching the database and
 * update adapter through the DAO's static getters; dao and cachedItems must be set before call().
 */
package com.weldatra.advodroid.cache;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Updates cachedItems by `_id`. setTransactionSuccessful() runs only if handleMultiple returns
 * normally, and endTransaction() runs always.
 */
class AssistantMessageApiModelsDao_Impl$10 implements Callable<Unit> {
  public AssistantMessageApiModelCached[] cachedItems;

  public AssistantMessageApiModelsDao_Impl dao;

  @Override
  public Unit call() {
    AssistantMessageApiModelsDao_Impl.getDatabase(dao).beginTransaction();
    try {
      AssistantMessageApiModelsDao_Impl.getUpdateAdapter(dao).handleMultiple(cachedItems);
      AssistantMessageApiModelsDao_Impl.getDatabase(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      AssistantMessageApiModelsDao_Impl.getDatabase(dao).endTransaction();
    }
  }
}
