/*
 * Refreshes cache-first-then-update content when the SDK starts. The returned Completable reads
 * every row of the cache strategy table, updates each downloaded row through the look or SKU
 * helper for its type, and then clears the table. The work runs only when the Completable is
 * subscribed, and any error from the whole run is turned into normal completion.
 */
package com.renvivel.perfectlib;

import androidx.annotation.NonNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ph.database.ymk.cachestrategy.CacheStrategyTable;
import com.renvivel.thirdparty.io.reactivex.Completable;

import java.util.List;

@Keep
final class CacheStrategyContentUpdater {

  @Keep
  static Completable updateCacheFirstThenUpdateContent(@NonNull final Configuration.ImageSource imageSource) {
    // A failure of the whole run is logged, and the handler returns Completable.complete() in its place.
    return Completable
        .fromAction(() -> {
          final List<CacheStrategyTable.CacheStrategyRow> rows = CacheStrategyTable.queryAll();

          Log.info("CacheStrategyContentUpdater", "[updateCacheFirstThenUpdateContent] start update rows.size=" + rows.size());
          for (CacheStrategyTable.CacheStrategyRow row : rows) {
            try {
              // Rows in any other status are not updated, but the clear at the end still removes
              // them.
              if (row.status == CacheStrategyTable.Status.DOWNLOADED) {
                switch (row.type) {
                  case LOOK:
                    ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.updateDownloadedLook(row, imageSource);
                    break;
                  case SKU_SET: {
                    SkuCacheStrategyHelper.updateSkuSetOnSdkInit(row);

                    break;
                  }
                  case SKU: {
                    SkuCacheStrategyHelper.updateSkuOnSdkInit(row, imageSource);
                    break;
                  }
                  default:
                    // An unsupported type is caught by the catch below like any other per-row
                    // error, so the remaining rows are still processed.
                    throw new UnsupportedOperationException("type '" + row.type + "' is not supported");
                }
              }
            } catch (Throwable e) {
              Log.error("CacheStrategyContentUpdater", "[updateCacheFirstThenUpdateContent] Error occurred while updating data. row=" + row, e);
            }
          }
          Log.info("CacheStrategyContentUpdater", "[updateCacheFirstThenUpdateContent] update finished");
          // This runs after the loop even when some rows failed to update.
          CacheStrategyTable.clear();
          Log.info("CacheStrategyContentUpdater", "[updateCacheFirstThenUpdateContent] CacheStrategyForCacheFirstThenUpdateDao.clear() done");
        })
        .onErrorResumeNext(throwable -> {
          Log.error("CacheStrategyContentUpdater", "[updateCacheFirstThenUpdateContent] failed.", throwable);
          return Completable.complete();
        });
  }

}
