/*
 * Keeps a reference to the DAO that created it and, when called, borrows that DAO's shared trim
 * statement through the static accessors, runs it inside a transaction and hands it back.
 */
package com.ixdaro.ecommerce.userdb.recentlyviewedproducts;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs the trim DELETE in its own transaction, leaving at most the ten most recently updated
 * products.
 */
class TrimRecentlyViewedProductsCallable implements Callable<Unit> {
  final RecentlyViewedProductDao_Impl owner;

  TrimRecentlyViewedProductsCallable(final RecentlyViewedProductDao_Impl owner) {
    this.owner = owner;
  }

  @Override
  public Unit call() {
    final SupportSQLiteStatement _stmt = RecentlyViewedProductDao_Impl.getTrimStatement(owner).acquire();
    {
      try {
        RecentlyViewedProductDao_Impl.getDb(owner).beginTransaction();
        try {
          // The number of deleted rows is discarded; deleting zero rows, for a table of ten or
          // fewer, is not an error.
          _stmt.executeUpdateDelete();
          RecentlyViewedProductDao_Impl.getDb(owner).setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          RecentlyViewedProductDao_Impl.getDb(owner).endTransaction();
        }
      } finally {
        // The release sits in the outer finally, so the shared statement goes back even when
        // beginTransaction or the DELETE throws.
        RecentlyViewedProductDao_Impl.getTrimStatement(owner).release(_stmt);
      }
    }
  }
}
