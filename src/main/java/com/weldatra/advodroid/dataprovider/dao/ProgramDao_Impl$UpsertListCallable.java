/*
 * Inserts or replaces every element of the raw programs list through the DAO's replace adapter in
 * one transaction, returning Unit.
 */
package com.weldatra.advodroid.dataprovider.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class ProgramDao_Impl$UpsertListCallable
implements Callable<Unit> {
    public ProgramDao_Impl dao;
    public List programs;

    @Override
    public Unit call() {
        ProgramDao_Impl.getDatabase(this.dao).beginTransaction();
        try {
            // A throw on any element skips setTransactionSuccessful(), so none of the list is
            // kept.
            ProgramDao_Impl.getInsertOrReplaceAdapter(this.dao).insert(this.programs);
            ProgramDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            ProgramDao_Impl.getDatabase(this.dao).endTransaction();
        }
    }
}
