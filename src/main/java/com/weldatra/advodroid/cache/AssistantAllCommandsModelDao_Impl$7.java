package com.weldatra.advodroid.cache;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * List form of the REPLACE insert. If any item fails, setTransactionSuccessful() is skipped and
 * endTransaction() still runs.
 */
class AssistantAllCommandsModelDao_Impl$7 implements Callable<Unit> {
  public List items;

  public AssistantAllCommandsModelDao_Impl dao;

  @Override
  public Unit call() {
    AssistantAllCommandsModelDao_Impl.getDatabase(dao).beginTransaction();
    try {
      AssistantAllCommandsModelDao_Impl.getInsertionAdapter(dao).insert(items);
      AssistantAllCommandsModelDao_Impl.getDatabase(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      AssistantAllCommandsModelDao_Impl.getDatabase(dao).endTransaction();
    }
  }
}
