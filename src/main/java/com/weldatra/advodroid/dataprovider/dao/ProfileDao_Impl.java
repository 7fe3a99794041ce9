/*
 * Maps ProfileDao's calls onto SQLite through Room. A write binds userId as text and binds groups,
 * profile and action as Gson JSON. Both reads build their statement with __byUser and read it with
 * __readFirst, which parses the JSON back into objects. The LiveData read keeps its pooled
 * statement for every rerun and frees it only when the callable is finalized. The Maybe read runs
 * the same callable on subscription.
 */
package com.weldatra.advodroid.dataprovider.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldatra.advodroid.api.model.iaction.Request;
import com.weldatra.advodroid.userprofile.data.Group;
import com.weldatra.advodroid.userprofile.data.Profile;
import com.weldatra.advodroid.userprofile.data.ProfileData;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the `ProfileData` table, one row per userId. Groups, profile and action are kept
 * as JSON text.
 */
public final class ProfileDao_Impl extends ProfileDao {
  private final RoomDatabase __db;

  /**
   * The same default Gson writes the JSON in bindJson and reads it in __readFirst, so both sides
   * agree on the format.
   */
  private final Gson __gson = new Gson();

  private final EntityInsertionAdapter<ProfileData> __insertionAdapterOfProfileData;

  public ProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileData = new EntityInsertionAdapter<ProfileData>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ProfileData` (`userId`,`groups`,`profile`,`action`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ProfileData value) {
        stmt.bindString(1, value.getUserId());
        // bindJson turns an unset field into SQL NULL rather than the text null, and __readFirst
        // skips NULL columns.
        bindJson(stmt, 2, value.getGroups());
        bindJson(stmt, 3, value.getProfile());
        bindJson(stmt, 4, value.getAction());
      }
    };
  }

  private void bindJson(SupportSQLiteStatement stmt, int index, Object value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, __gson.toJson(value));
    }
  }

  /**
   * The first row of the query, or null when no row has this userId.
   */
  private ProfileData __readFirst(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indices are looked up before the cursor moves, so a table without one of these columns
      // throws even when no row matches.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final ProfileData _result = new ProfileData();
      _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
      if (!_cursor.isNull(_cursorIndexOfGroups)) {
        // The TypeToken carries List<Group> past type erasure; with a plain List type, Gson would
        // build maps instead of Group objects.
        final List<Group> _groups = __gson.fromJson(_cursor.getString(_cursorIndexOfGroups), new TypeToken<List<Group>>() {}.getType());
        _result.setGroups(_groups);
      }
      if (!_cursor.isNull(_cursorIndexOfProfile)) {
        _result.setProfile(__gson.fromJson(_cursor.getString(_cursorIndexOfProfile), Profile.class));
      }
      if (!_cursor.isNull(_cursorIndexOfAction)) {
        _result.setAction(__gson.fromJson(_cursor.getString(_cursorIndexOfAction), Request.class));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private static RoomSQLiteQuery __byUser(String userId) {
    // Statements come from Room's shared pool, so each one acquired here must be released exactly
    // once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ProfileData WHERE userId = ? LIMIT 1", 1);
    _statement.bindString(1, userId);
    return _statement;
  }

  @Override
  public LiveData<ProfileData> getProfileLiveData(final String userId) {
    final RoomSQLiteQuery _statement = __byUser(userId);
    // Naming ProfileData makes Room rerun call() whenever that table is written, including through
    // insertOrUpdate.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ProfileData"}, false, new Callable<ProfileData>() {
      @Override
      public ProfileData call() {
        return __readFirst(_statement);
      }

      @Override
      protected void finalize() {
        // The statement is released here rather than after each read, because every rerun of
        // call() reuses the same bound statement.
        _statement.release();
      }
    });
  }

  /**
   * Completes empty when no profile is stored for userId.
   */
  @Override
  public Maybe<ProfileData> getProfile(final String userId) {
    final RoomSQLiteQuery _statement = __byUser(userId);
    return Maybe.fromCallable(new Callable<ProfileData>() {
      @Override
      public ProfileData call() {
        return __readFirst(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertOrUpdate(final ProfileData profileData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfileData.insert(profileData);
      // Without this mark, endTransaction rolls the insert back, so an exception from the adapter
      // leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
