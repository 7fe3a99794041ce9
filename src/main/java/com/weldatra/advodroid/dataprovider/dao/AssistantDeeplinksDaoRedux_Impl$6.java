/*
 * Wraps a bulk insert of an AssistantDeeplinkRoute array as a Callable returning Unit. call()
 * writes every element through the DAO's INSERT OR REPLACE adapter inside one transaction, so a
 * failure part way through rolls back the rows already written.
 */
package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.api.model.assistant.AssistantDeeplinkRoute;

import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertDeeplinkRouteArrayCallable implements Callable<Unit> {
  public AssistantDeeplinksDaoRedux_Impl dao;

  public AssistantDeeplinkRoute[] routes;

  InsertDeeplinkRouteArrayCallable(AssistantDeeplinksDaoRedux_Impl dao,
      AssistantDeeplinkRoute[] routes) {
    this.dao = dao;
    this.routes = routes;
  }

  @Override
  public Unit call() {
    dao.__db.beginTransaction();
    try {
      dao.__insertionAdapterOfAssistantDeeplinkRoute.insert(routes);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
