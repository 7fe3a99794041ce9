/*
 * Callable that REPLACE-inserts an array of command cache rows in one transaction through the
 * DAO's static getters; dao and cachedCommands must be set before call().
 */
package com.weldatra.advodroid.cache;

import java.util.concurrent.Callable;

import kotlin.Unit;

class AssistantAllCommandsModelDao_Impl$6 implements Callable<Unit> {
  public AssistantAllCommandsCached[] cachedCommands;

  public AssistantAllCommandsModelDao_Impl dao;

  @Override
  public Unit call() {
    AssistantAllCommandsModelDao_Impl.getDatabase(dao).beginTransaction();
    try {
      AssistantAllCommandsModelDao_Impl.getInsertionAdapter(dao).insert(cachedCommands);
      // Skipped if insert throws, so endTransaction rolls the batch back.
      AssistantAllCommandsModelDao_Impl.getDatabase(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      AssistantAllCommandsModelDao_Impl.getDatabase(dao).endTransaction();
    }
  }
}
