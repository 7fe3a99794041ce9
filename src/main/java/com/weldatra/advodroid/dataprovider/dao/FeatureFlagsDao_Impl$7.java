package com.weldatra.advodroid.dataprovider.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Same as the array version, but takes a List of flags. Existing primaryKeys are replaced.
 */
class FeatureFlagsDao_Impl$7 implements Callable<Unit> {
  public List flags;
  public FeatureFlagsDao_Impl dao;

  @Override
  public Unit call() {
    FeatureFlagsDao_Impl.accessDatabase(dao).e();
    try {
      FeatureFlagsDao_Impl.accessInsertOrReplaceAdapter(dao).j(flags);
      FeatureFlagsDao_Impl.accessDatabase(dao).G();
      return Unit.INSTANCE;
    } finally {
      FeatureFlagsDao_Impl.accessDatabase(dao).j();
    }
  }
}
