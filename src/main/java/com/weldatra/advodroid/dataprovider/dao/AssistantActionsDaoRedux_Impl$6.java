package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.api.model.assistant.AssistantActions;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes an array through the replacing insert adapter. If insert throws,
 * setTransactionSuccessful() is skipped and endTransaction() still runs.
 */
class AssistantActionsDaoRedux_Impl$6 implements Callable<Unit> {
  public AssistantActions[] _param;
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
