/*
 * Runs the UPDATE OR ABORT adapter over every job in models inside one transaction, matching each
 * row by its tag. A job whose tag has no stored row changes nothing. A thrown constraint error
 * skips setTransactionSuccessful, so endTransaction rolls back all of them.
 */
package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.model.UploadContentJobModel;

import java.util.concurrent.Callable;

import kotlin.Unit;

class WorkersDao_Impl$9 implements Callable<Unit> {
    public UploadContentJobModel[] models;
    public WorkersDao_Impl dao;

    @Override
    public Unit call() {
        WorkersDao_Impl.getDatabase(this.dao).beginTransaction();
        try {
            WorkersDao_Impl.getUpdateAdapter(this.dao).handleMultiple(models);
            WorkersDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            WorkersDao_Impl.getDatabase(this.dao).endTransaction();
        }
    }
}
