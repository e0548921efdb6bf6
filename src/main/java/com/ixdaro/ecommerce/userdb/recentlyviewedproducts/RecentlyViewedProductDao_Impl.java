/*
 * Implements the recently-viewed-products DAO over Room with one insert, one update, a trim, a
 * delete-all and three queries on the RecentlyViewedProductEntity table. The constructor builds
 * the insertion adapter and three shared statements once, and every later call reuses them. Each
 * suspend method hands a Callable to CoroutinesRoom.execute, which resumes the given Continuation
 * with the result. Write paths take a shared statement, run it inside a transaction and release it
 * in a finally block. The update and trim callables live in their own classes and reach this
 * instance's private fields through the static accessors. The three reads map up to ten rows,
 * newest updatedAt first, into entities.
 */
package com.ixdaro.ecommerce.userdb.recentlyviewedproducts;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentlyViewedProductDao_Impl implements RecentlyViewedProductDao {
  // Database that every callable runs against; the write paths open their transactions on it.
  private final RoomDatabase __db;

  // Built once per DAO and reused by every insert call.
  private final EntityInsertionAdapter<RecentlyViewedProductEntity> __insertionAdapterOfRecentlyViewedProductEntity;

  // Shared UPDATE that only UpdateRecentlyViewedProductCallable uses; each acquire must be paired
  // with a release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecentlyViewedProduct;

  // Shared trim DELETE that only TrimRecentlyViewedProductsCallable uses.
  private final SharedSQLiteStatement __preparedStmtOfTrimRecentlyViewedProducts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecentlyViewedProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentlyViewedProductEntity = new EntityInsertionAdapter<RecentlyViewedProductEntity>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE deletes any existing row that clashes on a unique key and writes this
        // one in its place. nullif(?, 0) stores an index of 0 as NULL, so index 0 binds NULL while
        // index 5 binds 5.
        return "INSERT OR REPLACE INTO `RecentlyViewedProductEntity` (`index`,`memberId`,`productId`,`productSlug`,`productSku`,`productResponse`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, RecentlyViewedProductEntity entity) {
        // Parameter numbers 1 to 8 follow the column list in createQuery; reordering either side
        // shifts values into the wrong columns.
        statement.bindLong(1, entity.getIndex());
        if (entity.getMemberId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMemberId());
        }
        if (entity.getProductId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProductId());
        }
        if (entity.getProductSlug() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProductSlug());
        }
        if (entity.getProductSku() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getProductSku());
        }
        // productResponse has no null branch, unlike the four text columns above it, so it must be
        // non-null when inserted.
        statement.bindString(6, entity.getProductResponse());
        statement.bindLong(7, entity.getCreatedAt());
        statement.bindLong(8, entity.getUpdatedAt());
      }
    };
    this.__preparedStmtOfUpdateRecentlyViewedProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        // Rewrites every column except index. The parameters are 1 memberId, 2 productId, 3
        // productSlug, 4 productSku, 5 productResponse, 6 updatedAt and 7 createdAt, then 8 is the
        // productId that rows must match.
        _stringBuilder.append("UPDATE RecentlyViewedProductEntity SET memberId =?, productId =?, productSlug =?, productSku =?, productResponse = ?, updatedAt = ?,");
        // COALESCE keeps a stored createdAt and uses the bound value only when the column is NULL:
        // a stored 1000 with a bound 2000 stays 1000, while a NULL becomes 2000.
        _stringBuilder.append(" createdAt = COALESCE(createdAt,?)");
        // When no row has this productId, the UPDATE changes nothing and inserts nothing.
        _stringBuilder.append("WHERE productId = ?");
        return _stringBuilder.toString();
      }
    };
    this.__preparedStmtOfTrimRecentlyViewedProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        // There is no memberId filter, so the trim covers the whole table: with 13 rows, the 3
        // with the oldest updatedAt are deleted.
        _stringBuilder.append("DELETE FROM RecentlyViewedProductEntity WHERE rowid NOT IN");
        // Keeps the ten rows with the highest updatedAt and deletes the rest; rows tied on
        // updatedAt at the cut-off are kept or dropped arbitrarily.
        _stringBuilder.append(" (SELECT rowid FROM RecentlyViewedProductEntity ORDER BY updatedAt DESC LIMIT 10)");
        return _stringBuilder.toString();
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM RecentlyViewedProductEntity");
        return _stringBuilder.toString();
      }
    };
  }

  // Accessors for the callables declared outside this class.
  static RoomDatabase getDb(RecentlyViewedProductDao_Impl impl) {
    return impl.__db;
  }

  static EntityInsertionAdapter getInsertionAdapter(RecentlyViewedProductDao_Impl impl) {
    return impl.__insertionAdapterOfRecentlyViewedProductEntity;
  }

  static SharedSQLiteStatement getDeleteAllStatement(RecentlyViewedProductDao_Impl impl) {
    return impl.__preparedStmtOfDeleteAll;
  }

  static SharedSQLiteStatement getTrimStatement(RecentlyViewedProductDao_Impl impl) {
    return impl.__preparedStmtOfTrimRecentlyViewedProducts;
  }

  static SharedSQLiteStatement getUpdateStatement(RecentlyViewedProductDao_Impl impl) {
    return impl.__preparedStmtOfUpdateRecentlyViewedProduct;
  }

  // Each call returns the same immutable empty list; adding to it throws
  // UnsupportedOperationException.
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final RecentlyViewedProductEntity recentlyViewedProductEntity,
      final Continuation<? super Long> continuation) {
    // The true flag makes Room run the callable on its transaction dispatcher; the transaction
    // itself is opened inside call().
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // insertAndReturnId gives the rowid of the written row, which resumes the continuation
          // as a Long.
          final Long _result = __insertionAdapterOfRecentlyViewedProductEntity.insertAndReturnId(recentlyViewedProductEntity);
          // The transaction is only marked successful after the insert returns; if it throws, endTransaction()
          // in the finally ends the transaction without committing.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateRecentlyViewedProduct(final String productId, final String memberId,
      final String productSlug, final String productSku, final String productResponse,
      final long createdAt, final long updatedAt, final Continuation<? super Unit> continuation) {
    // Arguments are passed by position in the callable's constructor order, with createdAt first
    // and productId last, which differs from this method's parameter order; keep both aligned when
    // either changes.
    return CoroutinesRoom.execute(__db, true, new UpdateRecentlyViewedProductCallable(this,createdAt,memberId,productSlug,productSku,productResponse,updatedAt,productId), continuation);
  }

  @Override
  public Object trimRecentlyViewedProducts(final Continuation<? super Unit> continuation) {
    // The trim runs as its own call and transaction, so an insert followed by a trim is two
    // separate commits.
    return CoroutinesRoom.execute(__db, true, new TrimRecentlyViewedProductsCallable(this), continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // acquire() takes the shared compiled statement, and release() in the outer finally must always
        // hand it back, even when the transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes the rows of every member, not just one; the affected-row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getRecentProducts(final Continuation<? super List<RecentlyViewedProductEntity>> continuation) {
    // Returns at most ten entities, newest updatedAt first, matching the ten rows the trim keeps.
    final String _sql = "SELECT * FROM RecentlyViewedProductEntity ORDER BY updatedAt DESC LIMIT 10";
    // Takes a pooled query with zero arguments; the finally inside call() releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read on Room's query dispatcher without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RecentlyViewedProductEntity>>() {
      @Override
      public List<RecentlyViewedProductEntity> call() {
        // maybeCopy false reads rows directly from the SQLite cursor instead of copying them into
        // memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfProductSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "productSlug");
          final int _cursorIndexOfProductSku = CursorUtil.getColumnIndexOrThrow(_cursor, "productSku");
          final int _cursorIndexOfProductResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "productResponse");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // getCount sizes the list to the row count, which the LIMIT caps at ten.
          final List<RecentlyViewedProductEntity> _result = new ArrayList<RecentlyViewedProductEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentlyViewedProductEntity _item;
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final String _tmpMemberId;
            // Nullable text columns are checked with isNull first, so a SQL NULL becomes a Java
            // null rather than a string.
            if (_cursor.isNull(_cursorIndexOfMemberId)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            }
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpProductSlug;
            if (_cursor.isNull(_cursorIndexOfProductSlug)) {
              _tmpProductSlug = null;
            } else {
              _tmpProductSlug = _cursor.getString(_cursorIndexOfProductSlug);
            }
            final String _tmpProductSku;
            if (_cursor.isNull(_cursorIndexOfProductSku)) {
              _tmpProductSku = null;
            } else {
              _tmpProductSku = _cursor.getString(_cursorIndexOfProductSku);
            }
            final String _tmpProductResponse;
            // productResponse and the two timestamps are read without isNull checks; a NULL
            // timestamp would read as 0 from getLong.
            _tmpProductResponse = _cursor.getString(_cursorIndexOfProductResponse);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Arguments follow the table's column order, from index through updatedAt.
            _item = new RecentlyViewedProductEntity(_tmpIndex,_tmpMemberId,_tmpProductId,_tmpProductSlug,_tmpProductSku,_tmpProductResponse,_tmpCreatedAt,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getProductsExcludingId(final String productId,
      final Continuation<? super List<RecentlyViewedProductEntity>> continuation) {
    // IS NOT is the null-aware inequality, so rows whose productId is NULL stay in the result
    // where != would drop them. With stored ids A, NULL and B and the argument A, the result holds
    // NULL and B.
    final String _sql = "SELECT * FROM RecentlyViewedProductEntity WHERE productId IS NOT ? ORDER BY updatedAt DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single argument is bound here, before the callable runs, so the filter value is fixed at
    // call time.
    _statement.bindString(_argIndex, productId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RecentlyViewedProductEntity>>() {
      @Override
      public List<RecentlyViewedProductEntity> call() {
        // Rows are mapped exactly as in getRecentProducts; a change to the column set must be made
        // in all three readers.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfProductSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "productSlug");
          final int _cursorIndexOfProductSku = CursorUtil.getColumnIndexOrThrow(_cursor, "productSku");
          final int _cursorIndexOfProductResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "productResponse");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<RecentlyViewedProductEntity> _result = new ArrayList<RecentlyViewedProductEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentlyViewedProductEntity _item;
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final String _tmpMemberId;
            if (_cursor.isNull(_cursorIndexOfMemberId)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            }
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpProductSlug;
            if (_cursor.isNull(_cursorIndexOfProductSlug)) {
              _tmpProductSlug = null;
            } else {
              _tmpProductSlug = _cursor.getString(_cursorIndexOfProductSlug);
            }
            final String _tmpProductSku;
            if (_cursor.isNull(_cursorIndexOfProductSku)) {
              _tmpProductSku = null;
            } else {
              _tmpProductSku = _cursor.getString(_cursorIndexOfProductSku);
            }
            final String _tmpProductResponse;
            _tmpProductResponse = _cursor.getString(_cursorIndexOfProductResponse);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new RecentlyViewedProductEntity(_tmpIndex,_tmpMemberId,_tmpProductId,_tmpProductSlug,_tmpProductSku,_tmpProductResponse,_tmpCreatedAt,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getProductsExcludingSlug(final String productSlug,
      final Continuation<? super List<RecentlyViewedProductEntity>> continuation) {
    // Same null-aware filter as getProductsExcludingId, but on productSlug: rows with a NULL slug
    // are kept, and only rows whose slug equals the argument are dropped.
    final String _sql = "SELECT * FROM RecentlyViewedProductEntity WHERE productSlug IS NOT ? ORDER BY updatedAt DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, productSlug);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RecentlyViewedProductEntity>>() {
      @Override
      public List<RecentlyViewedProductEntity> call() {
        // Same row mapping as the other two readers.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfProductSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "productSlug");
          final int _cursorIndexOfProductSku = CursorUtil.getColumnIndexOrThrow(_cursor, "productSku");
          final int _cursorIndexOfProductResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "productResponse");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<RecentlyViewedProductEntity> _result = new ArrayList<RecentlyViewedProductEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentlyViewedProductEntity _item;
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final String _tmpMemberId;
            if (_cursor.isNull(_cursorIndexOfMemberId)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            }
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpProductSlug;
            if (_cursor.isNull(_cursorIndexOfProductSlug)) {
              _tmpProductSlug = null;
            } else {
              _tmpProductSlug = _cursor.getString(_cursorIndexOfProductSlug);
            }
            final String _tmpProductSku;
            if (_cursor.isNull(_cursorIndexOfProductSku)) {
              _tmpProductSku = null;
            } else {
              _tmpProductSku = _cursor.getString(_cursorIndexOfProductSku);
            }
            final String _tmpProductResponse;
            _tmpProductResponse = _cursor.getString(_cursorIndexOfProductResponse);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new RecentlyViewedProductEntity(_tmpIndex,_tmpMemberId,_tmpProductId,_tmpProductSlug,_tmpProductSku,_tmpProductResponse,_tmpCreatedAt,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled query are freed here whether mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
