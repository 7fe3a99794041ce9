/*
 * Runs a prepared Room query on the DAO's database and returns every row as a ProgramData, in
 * cursor order. dao and query must be set before call(), which reaches the database and converter
 * through ProgramDao_Impl's static accessors. The query is released in finalize rather than after
 * call(), so it stays usable for further calls.
 */
package com.weldatra.advodroid.dataprovider.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.weldatra.advodroid.model.Program;
import com.weldatra.advodroid.model.ProgramData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ProgramDao_Impl$QueryAllCallable
implements Callable<List<ProgramData>> {
    public ProgramDao_Impl dao;
    public RoomSQLiteQuery query;

    @Override
    public List<ProgramData> call() {
        ArrayList<ProgramData> programs;
        Cursor cursor = DBUtil.query(ProgramDao_Impl.getDatabase(this.dao), this.query, false, null);
        try {
            int idSlugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idSlug");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
            int programIndex = CursorUtil.getColumnIndexOrThrow(cursor, "program");
            int loggedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logged");
            int currentProgramIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currentProgram");
            // Sized to the row count; an empty result gives an empty list, never null.
            programs = new ArrayList<ProgramData>(cursor.getCount());
            while (cursor.moveToNext()) {
                String idSlug = cursor.getString(idSlugIndex);
                String id = cursor.getString(idIndex);
                String slug = cursor.getString(slugIndex);
                String programValue = cursor.isNull(programIndex) ? null : cursor.getString(programIndex);
                Program program = ProgramDao_Impl.getConverter(this.dao).toProgram(programValue);
                // One row with a null converter result throws away the whole list, and the finally
                // still closes the cursor.
                if (program == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.weldatra.advodroid.model.Program', but it was NULL.");
                }
                // Any non-zero integer reads as true, e.g. a stored 2 gives true.
                boolean logged = cursor.getInt(loggedIndex) != 0;
                boolean currentProgram = cursor.getInt(currentProgramIndex) != 0;
                programs.add(new ProgramData(idSlug, id, slug, program, logged, currentProgram));
            }
        }
        finally {
            cursor.close();
        }
        return programs;
    }

    @Override
    public void finalize() {
        this.query.release();
    }
}
