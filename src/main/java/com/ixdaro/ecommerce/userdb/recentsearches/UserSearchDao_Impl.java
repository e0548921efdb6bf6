/*
 * Runs the recent-search query for UserSearchDao and wraps it in LiveData from the database's
 * invalidation tracker. Whenever the UserSearch table changes while the LiveData is active, the
 * tracker re-runs the callable, which reads the cursor into UserSearch objects. getEmptyList
 * supplies the empty converter list that UserDatabase_Impl reports for this DAO.
 */
package com.ixdaro.ecommerce.userdb.recentsearches;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of {@link UserSearchDao} (the code room-compiler makes for it; written here as no
 * annotation processor runs in this build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserSearchDao_Impl implements UserSearchDao {
  private final RoomDatabase __db;

  public UserSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<UserSearch>> getRecentSearches(final int category) {
    final String _sql = "SELECT * FROM UserSearch WHERE searchCategory = ? ORDER BY id DESC LIMIT 10";
    // The statement is bound once and reused by every re-run of the callable, so it is released
    // only when the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, category);
    // false means the query does not run inside a transaction. The table list decides which writes
    // wake this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[] {"UserSearch"}, false, new Callable<List<UserSearch>>() {
      @Override
      @Nullable
      public List<UserSearch> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSearchTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTerm");
          final int _cursorIndexOfSearchCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "searchCategory");
          // The column is named searchImageUrl but fills UserSearch's imageUrl.
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "searchImageUrl");
          final List<UserSearch> _result = new ArrayList<UserSearch>(_cursor.getCount());
          // With category 2 and twelve matching rows, this yields the ten with the highest ids,
          // newest first. No matching rows gives an empty list.
          while (_cursor.moveToNext()) {
            final UserSearch _item;
            final int _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpSearchTerm = _cursor.getString(_cursorIndexOfSearchTerm);
            final int _tmpSearchCategory = _cursor.getInt(_cursorIndexOfSearchCategory);
            final String _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item = new UserSearch(_tmpId, _tmpSearchTerm, _tmpSearchCategory, _tmpImageUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
