/*
 * Writes every job in the list inside one transaction on the DAO's database. If insert throws,
 * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. Both list and
 * dao must be set before call runs.
 */
package com.weldatra.advodroid.dataprovider.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Same as $7 but takes a List, written through the replace adapter's insert(list).
 */
class WorkersDao_Impl$8 implements Callable<Unit> {
    public List list;
    public WorkersDao_Impl dao;

    @Override
    public Unit call() {
        WorkersDao_Impl.getDatabase(this.dao).beginTransaction();
        try {
            WorkersDao_Impl.getInsertionAdapter(this.dao).insert(list);
            WorkersDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            WorkersDao_Impl.getDatabase(this.dao).endTransaction();
        }
    }
}
