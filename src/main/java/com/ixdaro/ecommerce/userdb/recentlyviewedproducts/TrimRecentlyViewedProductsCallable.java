package com.ixdaro.ecommerce.userdb.recentlyviewedproducts;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs the trim DELETE in its own transaction, leaving at most the ten most recently updated
 * products plus any rows that share one of their productIds.
 */
class TrimRecentlyViewedProductsCallable implements Callable<Unit> {
  final RecentlyViewedProductDao_Impl owner;

  TrimRecentlyViewedProductsCallable(final RecentlyViewedProductDao_Impl owner) {
    this.owner = owner;
  }

  @Override
  public Unit call() {
    final SupportSQLiteStatement _stmt = RecentlyViewedProductDao_Impl.getTrimStatement(owner).b();
    {
      try {
        RecentlyViewedProductDao_Impl.getDb(owner).e();
        try {
          _stmt.Q1();
          RecentlyViewedProductDao_Impl.getDb(owner).E();
          return Unit.INSTANCE;
        } finally {
          RecentlyViewedProductDao_Impl.getDb(owner).i();
        }
      } finally {
        RecentlyViewedProductDao_Impl.getTrimStatement(owner).h(_stmt);
      }
    }
  }
}
