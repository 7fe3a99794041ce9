/*
 * Wraps a bulk update of an AssistantDeeplinkRoute array as a Callable. call() runs the DAO's
 * UPDATE OR ABORT adapter over every element inside one transaction, matching each stored row by
 * its _id.
 */
package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.api.model.assistant.AssistantDeeplinkRoute;

import java.util.concurrent.Callable;

import kotlin.Unit;

class UpdateDeeplinkRouteArrayCallable implements Callable<Unit> {
  public AssistantDeeplinksDaoRedux_Impl dao;

  public AssistantDeeplinkRoute[] routes;

  UpdateDeeplinkRouteArrayCallable(AssistantDeeplinksDaoRedux_Impl dao,
      AssistantDeeplinkRoute[] routes) {
    this.dao = dao;
    this.routes = routes;
  }

  @Override
  public Unit call() {
    dao.__db.beginTransaction();
    try {
      // The changed-row count from handleMultiple is dropped, and an element whose _id is not in
      // the table changes nothing.
      dao.__updateAdapterOfAssistantDeeplinkRoute.handleMultiple(routes);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
