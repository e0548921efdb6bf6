/*
 * Carries the arguments of one updateRecentlyViewedProduct call as fields, then binds them to the
 * DAO's shared UPDATE statement and runs it inside a transaction. productId is bound twice: as the
 * new value at parameter 2 and as the row key at parameter 8, so a matched row keeps its
 * productId. The statement is taken and returned through the DAO's static accessors, and the
 * release in a finally block returns it even when the update fails.
 */
package com.ixdaro.ecommerce.userdb.recentlyviewedproducts;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Each instance serves one update call; its fields are set by the constructor and only read in
 * call().
 */
class UpdateRecentlyViewedProductCallable implements Callable<Unit> {
    long createdAt;

    String memberId;

    String productSlug;

    String productSku;

    String productResponse;

    long updatedAt;

    String productId;

    final RecentlyViewedProductDao_Impl owner;

    /**
     * The parameter order must match the positional arguments passed by
     * RecentlyViewedProductDao_Impl.updateRecentlyViewedProduct.
     */
    UpdateRecentlyViewedProductCallable(final RecentlyViewedProductDao_Impl owner, long createdAt, String memberId, String productSlug, String productSku, String productResponse, long updatedAt, String productId) {
        this.owner = owner;
        this.createdAt = createdAt;
        this.memberId = memberId;
        this.productSlug = productSlug;
        this.productSku = productSku;
        this.productResponse = productResponse;
        this.updatedAt = updatedAt;
        this.productId = productId;
    }

    @Override
    public Unit call() {
        final SupportSQLiteStatement _stmt = RecentlyViewedProductDao_Impl.getUpdateStatement(owner).acquire();
        int _argIndex = 1;
        // A null memberId binds SQL NULL, which clears the stored memberId rather than leaving it
        // unchanged.
        if (memberId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex,memberId);
        }
        _argIndex = 2;
        if (productId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex,productId);
        }
        _argIndex = 3;
        if (productSlug == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex,productSlug);
        }
        _argIndex = 4;
        if (productSku == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex,productSku);
        }
        _argIndex = 5;
        // productResponse is bound with no null branch, so callers must pass a non-null value.
        _stmt.bindString(_argIndex,productResponse);
        _argIndex = 6;
        _stmt.bindLong(_argIndex,updatedAt);
        _argIndex = 7;
        // createdAt takes effect only when the stored createdAt is NULL, because of the COALESCE
        // in the statement.
        _stmt.bindLong(_argIndex,createdAt);
        _argIndex = 8;
        // This is the WHERE key; a null productId here matches no row, since productId = NULL is
        // never true in SQL.
        if (productId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex,productId);
        }
        {
            try {
                RecentlyViewedProductDao_Impl.getDb(owner).beginTransaction();
                try {
                    // Matching zero rows is not treated as an error; the affected-row count is
                    // discarded.
                    _stmt.executeUpdateDelete();
                    RecentlyViewedProductDao_Impl.getDb(owner).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecentlyViewedProductDao_Impl.getDb(owner).endTransaction();
                }
            } finally {
                RecentlyViewedProductDao_Impl.getUpdateStatement(owner).release(_stmt);
            }
        }
    }
}
