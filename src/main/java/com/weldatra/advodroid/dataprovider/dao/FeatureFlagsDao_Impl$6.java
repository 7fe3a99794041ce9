/*
 * Saves the flags array through dao's insert-or-replace adapter inside one transaction. Both
 * public fields must be set before call(), which returns Unit only after the transaction is marked
 * successful.
 */
package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.model.FeatureFlag;

import java.util.concurrent.Callable;

import kotlin.Unit;

class FeatureFlagsDao_Impl$6 implements Callable<Unit> {
  public FeatureFlag[] flags;
  public FeatureFlagsDao_Impl dao;

  @Override
  public Unit call() {
    FeatureFlagsDao_Impl.accessDatabase(dao).beginTransaction();
    try {
      FeatureFlagsDao_Impl.accessInsertOrReplaceAdapter(dao).insert(flags);
      FeatureFlagsDao_Impl.accessDatabase(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      FeatureFlagsDao_Impl.accessDatabase(dao).endTransaction();
    }
  }
}
