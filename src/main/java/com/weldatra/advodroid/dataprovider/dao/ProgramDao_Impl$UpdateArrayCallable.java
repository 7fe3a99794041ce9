/*
 * Updates every ProgramData in the array, matched by idSlug through the DAO's update adapter,
 * inside one transaction, and returns Unit for Kotlin callers.
 */
package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.model.ProgramData;

import java.util.concurrent.Callable;

import kotlin.Unit;

class ProgramDao_Impl$UpdateArrayCallable
implements Callable<Unit> {
    public ProgramDao_Impl dao;
    public ProgramData[] programs;

    @Override
    public Unit call() {
        ProgramDao_Impl.getDatabase(this.dao).beginTransaction();
        try {
            // Elements with no matching row change nothing; the affected-row count is dropped.
            ProgramDao_Impl.getUpdateAdapter(this.dao).handleMultiple(this.programs);
            ProgramDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            ProgramDao_Impl.getDatabase(this.dao).endTransaction();
        }
    }
}
