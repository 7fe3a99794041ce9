package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.model.ProgramData;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes the array through the replace adapter inside one
 * beginTransaction()/setTransactionSuccessful()/endTransaction() bracket and returns Unit for
 * Kotlin callers.
 */
class ProgramDao_Impl$UpsertArrayCallable
implements Callable<Unit> {
    public ProgramDao_Impl dao;
    public ProgramData[] programs;

    @Override
    public Unit call() {
        ProgramDao_Impl.getDatabase(this.dao).beginTransaction();
        try {
            ProgramDao_Impl.getInsertOrReplaceAdapter(this.dao).insert(this.programs);
            ProgramDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            ProgramDao_Impl.getDatabase(this.dao).endTransaction();
        }
    }
}
