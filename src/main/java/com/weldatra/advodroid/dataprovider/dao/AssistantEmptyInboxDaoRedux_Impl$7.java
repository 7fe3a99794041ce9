/*
 * List counterpart of InsertEmptyInboxActionArrayCallable: the same INSERT OR REPLACE runs in one
 * transaction, over a raw List whose element types are not checked until the adapter binds each
 * item.
 */
package com.weldatra.advodroid.dataprovider.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertEmptyInboxActionListCallable implements Callable<Unit> {
  public AssistantEmptyInboxDaoRedux_Impl dao;

  public List actions;

  InsertEmptyInboxActionListCallable(AssistantEmptyInboxDaoRedux_Impl dao, List actions) {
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
