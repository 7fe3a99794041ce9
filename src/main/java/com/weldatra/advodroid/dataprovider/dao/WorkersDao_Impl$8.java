package com.weldatra.advodroid.dataprovider.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Same as $7 but takes a List, written through the replace adapter's j(list).
 */
class WorkersDao_Impl$8 implements Callable<Unit> {
    public List list;
    public WorkersDao_Impl dao;

    @Override
    public Unit call() {
        WorkersDao_Impl.getDatabase(this.dao).e();
        try {
            WorkersDao_Impl.getInsertionAdapter(this.dao).j(list);
            WorkersDao_Impl.getDatabase(this.dao).G();
            return Unit.a;
        } finally {
            WorkersDao_Impl.getDatabase(this.dao).j();
        }
    }
}
