/*
 * Callable that REPLACE-inserts an array of cached assistant message rows in one transaction; a
 * throwing insert skips setTransactionSuccessful, so endTransaction rolls the batch back.
 */
package com.weldatra.advodroid.cache;

import java.util.concurrent.Callable;

import kotlin.Unit;

class AssistantMessageApiModelsDao_Impl$8 implements Callable<Unit> {
  public AssistantMessageApiModelCached[] cachedItems;

  public AssistantMessageApiModelsDao_Impl dao;

  @Override
  public Unit call() {
    AssistantMessageApiModelsDao_Impl.getDatabase(dao).beginTransaction();
    try {
      AssistantMessageApiModelsDao_Impl.getInsertionAdapter(dao).insert(cachedItems);
      AssistantMessageApiModelsDao_Impl.getDatabase(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      AssistantMessageApiModelsDao_Impl.getDatabase(dao).endTransaction();
    }
  }
}
