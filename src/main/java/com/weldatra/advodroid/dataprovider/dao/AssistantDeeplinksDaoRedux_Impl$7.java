/*
 * List counterpart of InsertDeeplinkRouteArrayCallable: the same INSERT OR REPLACE runs in one
 * transaction, but over a raw List whose element types are not checked until the adapter binds
 * each item.
 */
package com.weldatra.advodroid.dataprovider.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertDeeplinkRouteListCallable implements Callable<Unit> {
  public AssistantDeeplinksDaoRedux_Impl dao;

  public List routes;

  InsertDeeplinkRouteListCallable(AssistantDeeplinksDaoRedux_Impl dao, List routes) {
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
