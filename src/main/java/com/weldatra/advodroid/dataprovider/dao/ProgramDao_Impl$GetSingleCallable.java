/*
 * Runs a prepared Room query on the DAO's database and maps its first row into a ProgramData,
 * throwing instead of returning null when there is no row. Both dao and query must be set before
 * call(), which reaches the database and converter through ProgramDao_Impl's static accessors. The
 * query is not released after call() but in finalize, so the callable can run it again.
 */
package com.weldatra.advodroid.dataprovider.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.weldatra.advodroid.model.Program;
import com.weldatra.advodroid.model.ProgramData;

import java.util.concurrent.Callable;

class ProgramDao_Impl$GetSingleCallable
implements Callable<ProgramData> {
    public ProgramDao_Impl dao;
    public RoomSQLiteQuery query;

    @Override
    public ProgramData call() {
        ProgramData programData = null;
        Cursor cursor = DBUtil.query(ProgramDao_Impl.getDatabase(this.dao), this.query, false, null);
        try {
            // Indexes are resolved before any row is read, so a missing column throws even on an
            // empty result.
            int idSlugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idSlug");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
            int programIndex = CursorUtil.getColumnIndexOrThrow(cursor, "program");
            int loggedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logged");
            int currentProgramIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currentProgram");
            if (cursor.moveToFirst()) {
                String idSlug = cursor.getString(idSlugIndex);
                String id = cursor.getString(idIndex);
                String slug = cursor.getString(slugIndex);
                String programValue = cursor.isNull(programIndex) ? null : cursor.getString(programIndex);
                Program program = ProgramDao_Impl.getConverter(this.dao).toProgram(programValue);
                // A null converter result aborts with IllegalStateException, and the finally still
                // closes the cursor.
                if (program == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.weldatra.advodroid.model.Program', but it was NULL.");
                }
                boolean logged = cursor.getInt(loggedIndex) != 0;
                boolean currentProgram = cursor.getInt(currentProgramIndex) != 0;
                programData = new ProgramData(idSlug, id, slug, program, logged, currentProgram);
            }
            // Still null only when moveToFirst() found no row, which becomes
            // EmptyResultSetException carrying the SQL text.
            if (programData == null) {
                throw new EmptyResultSetException("Query returned empty result set: " + this.query.getSql());
            }
        }
        finally {
            cursor.close();
        }
        return programData;
    }

    @Override
    public void finalize() {
        this.query.release();
    }
}
