package com.weldatra.advodroid.cache;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Updates each row matched by its current id; items with no matching row change nothing.
 * setTransactionSuccessful() runs only if every update returns normally.
 */
class AssistantAllCommandsModelDao_Impl$8 implements Callable<Unit> {
  public AssistantAllCommandsCached[] cachedCommands;

  public AssistantAllCommandsModelDao_Impl dao;

  @Override
  public Unit call() {
    AssistantAllCommandsModelDao_Impl.getDatabase(dao).beginTransaction();
    try {
      AssistantAllCommandsModelDao_Impl.getUpdateAdapter(dao).handleMultiple(cachedCommands);
      AssistantAllCommandsModelDao_Impl.getDatabase(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      AssistantAllCommandsModelDao_Impl.getDatabase(dao).endTransaction();
    }
  }
}
