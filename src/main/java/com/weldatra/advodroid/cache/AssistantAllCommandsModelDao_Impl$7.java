package com.weldatra.advodroid.cache;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * List form of the REPLACE insert. If any item fails, G() is skipped and j() still runs.
 */
class AssistantAllCommandsModelDao_Impl$7 implements Callable<Unit> {
  public List items;

  public AssistantAllCommandsModelDao_Impl dao;

  @Override
  public Unit call() {
    AssistantAllCommandsModelDao_Impl.getDatabase(dao).e();
    try {
      AssistantAllCommandsModelDao_Impl.getInsertionAdapter(dao).j(items);
      AssistantAllCommandsModelDao_Impl.getDatabase(dao).G();
      return Unit.INSTANCE;
    } finally {
      AssistantAllCommandsModelDao_Impl.getDatabase(dao).j();
    }
  }
}
