/*
 * Wraps a bulk update of an AssistantEmptyInboxAction array as a Callable. call() applies the
 * DAO's UPDATE OR ABORT adapter to every element in one transaction, matching rows by _id and
 * dropping the changed-row count.
 */
package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.api.model.assistant.AssistantEmptyInboxAction;

import java.util.concurrent.Callable;

import kotlin.Unit;

class UpdateEmptyInboxActionArrayCallable implements Callable<Unit> {
  public AssistantEmptyInboxDaoRedux_Impl dao;

  public AssistantEmptyInboxAction[] actions;

  UpdateEmptyInboxActionArrayCallable(AssistantEmptyInboxDaoRedux_Impl dao,
      AssistantEmptyInboxAction[] actions) {
    this.dao = dao;
    this.actions = actions;
  }

  @Override
  public Unit call() {
    dao.__db.beginTransaction();
    try {
      dao.__updateAdapterOfAssistantEmptyInboxAction.handleMultiple(actions);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
