package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.api.model.assistant.AssistantActions;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Updates an array through the UPDATE OR ABORT adapter, matching rows by _id. On an exception
 * setTransactionSuccessful() is skipped while endTransaction() still runs.
 */
class AssistantActionsDaoRedux_Impl$8 implements Callable<Unit> {
  public AssistantActions[] _param;
  public AssistantActionsDaoRedux_Impl dao;

  @Override
  public Unit call() {
    AssistantActionsDaoRedux_Impl.getDatabase(dao).beginTransaction();
    try {
      AssistantActionsDaoRedux_Impl.getUpdateAdapter(dao).handleMultiple(_param);
      AssistantActionsDaoRedux_Impl.getDatabase(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      AssistantActionsDaoRedux_Impl.getDatabase(dao).endTransaction();
    }
  }
}
