/*
 * Runs UPDATE OR ABORT for each element of the flags array, matching rows by primaryKey, within
 * one transaction on dao's database. Set both fields before call(). An element with no matching
 * row changes nothing.
 */
package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.model.FeatureFlag;

import java.util.concurrent.Callable;

import kotlin.Unit;

class FeatureFlagsDao_Impl$8 implements Callable<Unit> {
  public FeatureFlag[] flags;
  public FeatureFlagsDao_Impl dao;

  @Override
  public Unit call() {
    FeatureFlagsDao_Impl.accessDatabase(dao).beginTransaction();
    try {
      FeatureFlagsDao_Impl.accessUpdateAdapter(dao).handleMultiple(flags);
      FeatureFlagsDao_Impl.accessDatabase(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      FeatureFlagsDao_Impl.accessDatabase(dao).endTransaction();
    }
  }
}
