package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.model.UploadContentJobModel;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes the models array through the replace adapter. __db.endTransaction() runs in finally even when the
 * insert throws.
 */
class WorkersDao_Impl$7 implements Callable<Unit> {
    public UploadContentJobModel[] models;
    public WorkersDao_Impl dao;

    @Override
    public Unit call() {
        WorkersDao_Impl.getDatabase(this.dao).beginTransaction();
        try {
            WorkersDao_Impl.getInsertionAdapter(this.dao).insert(models);
            WorkersDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            WorkersDao_Impl.getDatabase(this.dao).endTransaction();
        }
    }
}
