package com.weldatra.advodroid.cache;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * List form of the REPLACE insert. If any item fails, setTransactionSuccessful() is skipped and
 * endTransaction() still runs.
 */
class AssistantMessageApiModelsDao_Impl$9 implements Callable<Unit> {
  public List items;

  public AssistantMessageApiModelsDao_Impl dao;

  @Override
  public Unit call() {
    AssistantMessageApiModelsDao_Impl.getDatabase(dao).beginTransaction();
    try {
      AssistantMessageApiModelsDao_Impl.getInsertionAdapter(dao).insert(items);
      AssistantMessageApiModelsDao_Impl.getDatabase(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      AssistantMessageApiModelsDao_Impl.getDatabase(dao).endTransaction();
    }
  }
}
