/*
 * Stores upload jobs in the SQLite table jobs through Room and reads them back as
 * UploadContentJobModel objects, looking rows up by tag. The constructor builds each statement
 * adapter once over the shared RoomDatabase. The static accessors hand that database and its
 * adapters to the Callable classes $7 to $9, which run the same writes as Callable tasks.
 * submitContentModel is kept as a text column: SubmitContentModelConverter turns it to a string on
 * every write and parses it back on every read. Each write or delete runs in its own transaction,
 * and every method first asserts it is not inside a suspending transaction.
 */
package com.weldatra.advodroid.dataprovider.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldatra.advodroid.model.UploadContentJobModel;
import com.weldatra.advodroid.submitcontent.model.SubmitContentModel;
import com.weldatra.advodroid.submitcontent.model.SubmitContentModelConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WorkersDao_Impl extends WorkersDao {
    /**
     * Shared by every adapter and statement below. The Callable classes reach it through
     * getDatabase so that their transactions use the same connection.
     */
    public final RoomDatabase __db;

    /**
     * On a unique-constraint conflict, this replace adapter deletes the old row and writes the new
     * one. insertAll uses it, and so do $7 and $8 through getInsertionAdapter.
     */
    public final EntityInsertionAdapter<UploadContentJobModel> __insertionAdapterOfUploadContentJobModel;

    /**
     * One instance serves every bind and every read, so fromSubmitContentModel and
     * toSubmitContentModel must round-trip a model through the column text.
     */
    public final SubmitContentModelConverter __submitContentModelConverter = new SubmitContentModelConverter();

    /**
     * Same columns and binding as the replace adapter, but a job that conflicts is skipped and the
     * stored row is kept.
     */
    public final EntityInsertionAdapter<UploadContentJobModel> __insertionAdapterOfUploadContentJobModel_1;

    /**
     * Matches on tag alone, so the other fields of the passed job do not affect which row is
     * deleted.
     */
    public final EntityDeletionOrUpdateAdapter<UploadContentJobModel> __deletionAdapterOfUploadContentJobModel;

    public final EntityDeletionOrUpdateAdapter<UploadContentJobModel> __updateAdapterOfUploadContentJobModel;

    /**
     * acquire and release reuse one compiled statement across calls, so each acquire must be
     * paired with a release.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByTag;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public WorkersDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadContentJobModel = new EntityInsertionAdapter<UploadContentJobModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `jobs` (`tag`,`jobType`,`linkUri`,`contentUri`,`submitContentModel`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadContentJobModel value) {
                // Bind slots follow the column order of the query: 1 tag, 2 jobType, 3 linkUri, 4
                // contentUri, 5 submitContentModel. Only linkUri is checked for null. A null
                // passed to bindString for any other slot throws in the platform SQLite binding.
                stmt.bindString(1, value.tag);
                stmt.bindString(2, value.jobType);
                if (value.linkUri == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.linkUri);
                }
                stmt.bindString(4, value.contentUri);
                final String _tmp;
                // The converter's text goes into slot 5, so a null result from the converter fails
                // the bind just as a null field would.
                _tmp = __submitContentModelConverter.fromSubmitContentModel(value.submitContentModel);
                stmt.bindString(5, _tmp);
            }
        };
        this.__insertionAdapterOfUploadContentJobModel_1 = new EntityInsertionAdapter<UploadContentJobModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `jobs` (`tag`,`jobType`,`linkUri`,`contentUri`,`submitContentModel`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadContentJobModel value) {
                stmt.bindString(1, value.tag);
                stmt.bindString(2, value.jobType);
                if (value.linkUri == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.linkUri);
                }
                stmt.bindString(4, value.contentUri);
                final String _tmp;
                _tmp = __submitContentModelConverter.fromSubmitContentModel(value.submitContentModel);
                stmt.bindString(5, _tmp);
            }
        };
        this.__deletionAdapterOfUploadContentJobModel = new EntityDeletionOrUpdateAdapter<UploadContentJobModel>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `jobs` WHERE `tag` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadContentJobModel value) {
                stmt.bindString(1, value.tag);
            }
        };
        this.__updateAdapterOfUploadContentJobModel = new EntityDeletionOrUpdateAdapter<UploadContentJobModel>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `jobs` SET `tag` = ?,`jobType` = ?,`linkUri` = ?,`contentUri` = ?,`submitContentModel` = ? WHERE `tag` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadContentJobModel value) {
                // Slot 1 sets the new tag and slot 6 fills the WHERE clause. Both come from
                // value.tag, so this update can never move a row to a different tag. It only
                // rewrites the other four columns.
                stmt.bindString(1, value.tag);
                stmt.bindString(2, value.jobType);
                if (value.linkUri == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.linkUri);
                }
                stmt.bindString(4, value.contentUri);
                final String _tmp;
                _tmp = __submitContentModelConverter.fromSubmitContentModel(value.submitContentModel);
                stmt.bindString(5, _tmp);
                stmt.bindString(6, value.tag);
            }
        };
        this.__preparedStmtOfDeleteByTag = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM jobs WHERE tag=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM jobs";
                return _query;
            }
        };
    }

    /**
     * Static accessors that the Callable classes $7 to $9 use to reach this DAO's database and
     * adapters.
     */
    public static RoomDatabase getDatabase(WorkersDao_Impl dao) {
        return dao.__db;
    }

    public static EntityInsertionAdapter<UploadContentJobModel> getInsertionAdapter(WorkersDao_Impl dao) {
        return dao.__insertionAdapterOfUploadContentJobModel;
    }

    public static SubmitContentModelConverter getConverter(WorkersDao_Impl dao) {
        return dao.__submitContentModelConverter;
    }

    public static EntityDeletionOrUpdateAdapter<UploadContentJobModel> getUpdateAdapter(WorkersDao_Impl dao) {
        return dao.__updateAdapterOfUploadContentJobModel;
    }

    /**
     * Returns an empty list because the only converter this DAO uses is created in place at field
     * construction.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteByTag(final String tag) {
        // Fails fast when called from inside a suspending coroutine transaction, where this
        // blocking path must not run.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTag.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, tag);
        // The outer finally passes the statement back to __preparedStmtOfDeleteByTag whether or
        // not the delete throws. The inner finally runs __db.endTransaction() even when __db.setTransactionSuccessful() is never
        // reached.
        try {
            __db.beginTransaction();
            try {
                // The affected-row count is ignored, so a tag with no stored job deletes nothing
                // and raises no error.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Hands the shared statement back even if the delete or the transaction throws, so the
            // next acquire can reuse it.
            __preparedStmtOfDeleteByTag.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                // Removes every row. On an empty table it simply changes nothing.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<UploadContentJobModel> getAll() {
        final String _sql = "SELECT * FROM jobs";
        // A pooled query with zero bind arguments. The release in finally returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name once, before the loop, so the column order of SELECT *
            // does not matter. A missing column throws before any row is read.
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfJobType = CursorUtil.getColumnIndexOrThrow(_cursor, "jobType");
            final int _cursorIndexOfLinkUri = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUri");
            final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUri");
            final int _cursorIndexOfSubmitContentModel = CursorUtil.getColumnIndexOrThrow(_cursor, "submitContentModel");
            // Sized to the row count. An empty table yields an empty list, never null.
            final List<UploadContentJobModel> _result = new ArrayList<UploadContentJobModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UploadContentJobModel _item;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                final String _tmpJobType;
                _tmpJobType = _cursor.getString(_cursorIndexOfJobType);
                final String _tmpLinkUri;
                // linkUri is the only column read through an isNull check. The other columns go
                // straight to getString.
                if (_cursor.isNull(_cursorIndexOfLinkUri)) {
                    _tmpLinkUri = null;
                } else {
                    _tmpLinkUri = _cursor.getString(_cursorIndexOfLinkUri);
                }
                final String _tmpContentUri;
                _tmpContentUri = _cursor.getString(_cursorIndexOfContentUri);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSubmitContentModel);
                final SubmitContentModel _tmpSubmitContentModel;
                _tmpSubmitContentModel = __submitContentModelConverter.toSubmitContentModel(_tmp);
                // The constructor takes the values in a different order from the columns:
                // submitContentModel, linkUri, contentUri, tag, jobType.
                _item = new UploadContentJobModel(_tmpSubmitContentModel,_tmpLinkUri,_tmpContentUri,_tmpTag,_tmpJobType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping a row throws, so the cursor never stays open and the pooled
            // query is always returned.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public UploadContentJobModel getByTag(final String tag) {
        // LIMIT 1 means only the first matching row is ever read, even if several rows share the
        // tag.
        final String _sql = "SELECT * FROM jobs WHERE tag =? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, tag);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfJobType = CursorUtil.getColumnIndexOrThrow(_cursor, "jobType");
            final int _cursorIndexOfLinkUri = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUri");
            final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUri");
            final int _cursorIndexOfSubmitContentModel = CursorUtil.getColumnIndexOrThrow(_cursor, "submitContentModel");
            final UploadContentJobModel _result;
            // moveToFirst is false when no row has the tag, and then the method returns null
            // rather than throwing.
            if(_cursor.moveToFirst()) {
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                final String _tmpJobType;
                _tmpJobType = _cursor.getString(_cursorIndexOfJobType);
                final String _tmpLinkUri;
                if (_cursor.isNull(_cursorIndexOfLinkUri)) {
                    _tmpLinkUri = null;
                } else {
                    _tmpLinkUri = _cursor.getString(_cursorIndexOfLinkUri);
                }
                final String _tmpContentUri;
                _tmpContentUri = _cursor.getString(_cursorIndexOfContentUri);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSubmitContentModel);
                final SubmitContentModel _tmpSubmitContentModel;
                _tmpSubmitContentModel = __submitContentModelConverter.toSubmitContentModel(_tmp);
                _result = new UploadContentJobModel(_tmpSubmitContentModel,_tmpLinkUri,_tmpContentUri,_tmpTag,_tmpJobType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * All jobs are written between __db.beginTransaction() and __db.endTransaction(). Empty varargs write nothing. A
     * conflicting row is replaced, per the INSERT OR REPLACE adapter.
     */
    @Override
    public void insertAll(final UploadContentJobModel... jobs) {
        // Asserted before beginTransaction, so a call from a suspending transaction throws without
        // opening a transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUploadContentJobModel.insert(jobs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
