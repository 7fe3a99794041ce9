/*
 * Wraps a bulk insert of an AssistantEmptyInboxAction array as a Callable returning Unit. call()
 * writes each element through the DAO's INSERT OR REPLACE adapter inside one transaction, so a
 * failure part way through rolls back the rows already written.
 */
package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.api.model.assistant.AssistantEmptyInboxAction;

import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertEmptyInboxActionArrayCallable implements Callable<Unit> {
  public AssistantEmptyInboxDaoRedux_Impl dao;

  public AssistantEmptyInboxAction[] actions;

  InsertEmptyInboxActionArrayCallable(AssistantEmptyInboxDaoRedux_Impl dao,
      AssistantEmptyInboxAction[] actions) {
    this.dao = dao;
    this.actions = actions;
  }

  @Override
  public Unit call() {
    dao.__db.beginTransaction();
    try {
      dao.__insertionAdapterOfAssistantEmptyInboxAction.insert(actions);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
