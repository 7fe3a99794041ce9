/*
 * Writes the flags List through dao's insert-or-replace adapter in one transaction. Assign both
 * fields before call(); if insert throws, setTransactionSuccessful is skipped and endTransaction
 * rolls every row back.
 */
package com.weldatra.advodroid.dataprovider.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class FeatureFlagsDao_Impl$7 implements Callable<Unit> {
  public List flags;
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
