package com.weldatra.advodroid.dataprovider.dao;

import com.weldatra.advodroid.model.UploadContentJobModel;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes the models array through the replace adapter. __db.j() runs in finally even when the
 * insert throws.
 */
class WorkersDao_Impl$7 implements Callable<Unit> {
    public UploadContentJobModel[] models;
    public WorkersDao_Impl dao;

    @Override
    public Unit call() {
        WorkersDao_Impl.getDatabase(this.dao).e();
        try {
            WorkersDao_Impl.getInsertionAdapter(this.dao).l(models);
            WorkersDao_Impl.getDatabase(this.dao).G();
            return Unit.a;
        } finally {
            WorkersDao_Impl.getDatabase(this.dao).j();
        }
    }
}
