/*
 * Keeps the cached SKU data in SQLite: SKU rows go through SkuDao and item rows sit in the
 * resolved "SkuItem" table. Each public change wraps a private worker in
 * DBUtility.runInTransaction, so the SKU and item edits run inside one transaction, and the
 * workers call Threads.assertWorkerThread before they touch the item table directly. Deletion has
 * two steps: markAsDeleted flags SKUs, their items and, through PatternDbHelper, those items'
 * patterns, and removeMarkDeletedContent later purges the flagged rows. Lookups start at the item
 * table and then load the owning SKU.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.ApplyEffectUtility;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDbHelper;
import com.renvivel.thirdparty.com.google.common.base.Optional;

import java.util.Collections;
import java.util.List;

public class SkuDbHelper {
  private SkuDbHelper() {}

  /**
   * Returns Sku.EMPTY rather than null when no SKU item matches the GUID, so callers never get
   * null.
   */
  public static Sku getSku(String skuFullGuid) {
    Optional<Sku> sku = SkuDbHelper.findSku(skuFullGuid);
    return sku.isPresent() ? sku.get() : Sku.EMPTY;
  }

  public static void evictAll(SQLiteDatabase db) {
    Log.info("SkuDbHelper", "[evictAll] start");
    // Clears both the SKU rows and every item row inside one transaction.
    DBUtility.runInTransaction(db, () -> deleteAllSkus(db));
    Log.info("SkuDbHelper", "[evictAll] end");
  }

  /**
   * Rewrites the SKU rather than only removing it, so after the call the record's SKU and items
   * are present again.
   */
  public static void evictSku(SQLiteDatabase db, SkuRecord skuRecord) {
    DBUtility.runInTransaction(db, () -> replaceSku(db, skuRecord));
  }

  public static void evictSkuByGuid(SQLiteDatabase db, String skuFullGuid) {
    DBUtility.runInTransaction(db, () -> deleteSkuByGuid(db, skuFullGuid));
  }

  public static void markAsDeleted(SQLiteDatabase db, List<String> skuFullGuids) {
    Log.info("SkuDbHelper", "[markAsDeleted] start, skuGuids=" + skuFullGuids);
    DBUtility.runInTransaction(db, () -> markAsDeletedBySkuGuids(db, skuFullGuids));
  }

  private static void deleteAllSkus(SQLiteDatabase db) {
    SkuDao.deleteAll(db);
    Threads.assertWorkerThread();
    // A null where-clause deletes every row of the item table.
    db.delete(YMKDatabase.resolveTableName(db, "SkuItem"), null, null);
  }

  // Marks the old entries as deleted, then writes the SKU and its items again.
  private static void replaceSku(SQLiteDatabase db, SkuRecord skuRecord) {
    // Flagging first means old items that are not in the new record stay flagged and are purged by
    // removeMarkDeletedContent, while patterns of all old items are flagged as well.
    markAsDeleted(db, Collections.singletonList(skuRecord.skuGUID));
    SkuDao.delete(db, skuRecord.skuGUID);
    SkuDao.insert(db, skuRecord.toEntity());
    for (SkuRecord.SkuItemInfo item : skuRecord.items) {
      String itemGuid = item.itemGUID;
      Threads.assertWorkerThread();
      // Deleting by itemGuid before the insert replaces any earlier row for that item, including
      // one just flagged above, instead of adding a second row.
      Log.info("SkuItemDao",
          "[delete] delete id: " + itemGuid + ", rowsAffected: "
          + db.delete(YMKDatabase.resolveTableName(db, "SkuItem"), "itemGuid = ?", new String[] {itemGuid}));
      SkuItemDao.insert(db, new SkuItem(skuRecord.skuGUID, item));
    }
  }

  private static void deleteSkuByGuid(SQLiteDatabase db, String skuFullGuid) {
    SkuDao.delete(db, skuFullGuid);
    Threads.assertWorkerThread();
    String[] whereArgs = {skuFullGuid};
    Log.info("SkuItemDao",
        "[delete] delete id: " + skuFullGuid + ", rowsAffected: "
        + db.delete(YMKDatabase.resolveTableName(db, "SkuItem"), "skuGuid = ?", whereArgs));
  }

  private static void markAsDeletedBySkuGuids(SQLiteDatabase db, List<String> skuFullGuids) {
    // Item GUIDs are gathered first so that the last step can flag their patterns.
    List<String> itemGuids = SkuItemDao.getItemGuids(db, skuFullGuids);
    SkuDao.markAsDeletedBySkuGuid(db, skuFullGuids);
    Threads.assertWorkerThread();
    try {
      // The GUIDs are written into the SQL text as an escaped IN list instead of as bound
      // arguments.
      db.execSQL("UPDATE " + YMKDatabase.resolveTableName(db, "SkuItem")
          + " SET isDeleted = 1 WHERE skuGuid IN (" + DBUtility.joinEscaped(skuFullGuids) + ")");
    } catch (Throwable e) {
      Log.error("SkuItemDao", "[markAsDeletedBySkuGuid] failed", e);
      // Rethrown unchecked after logging, so the failure reaches the caller and the pattern step
      // is skipped.
      throw Unchecked.propagate(e);
    }
    PatternDbHelper.markAsDeleted(db, itemGuids);
  }

  private static void removeDeletedSkus(SQLiteDatabase db) {
    // Each SKU that SkuDao removes has its cached effect data cleared by GUID.
    for (Sku sku : SkuDao.removeIsDeleted(db)) {
      ApplyEffectUtility.cacheCleanerDeleteById(sku.getGuid(), false);
    }
    Threads.assertWorkerThread();
    // The bound argument "1" matches the isDeleted = 1 written by markAsDeletedBySkuGuids.
    String[] whereArgs = {"1"};
    Log.info("SkuItemDao",
        "[removeIsDeleted] delete " + db.delete(YMKDatabase.resolveTableName(db, "SkuItem"), "isDeleted = ?", whereArgs)
        + " rows!");
  }

  public static Optional<Sku> findSku(String skuFullGuid) {
    // A read-only path that has no transaction and no worker-thread check.
    SQLiteDatabase db = YMKDatabase.getReadableDb();
    // The GUID is looked up among items, and a match returns the SKU named by that item's skuGuid;
    // with no match, SkuDao is never queried and absent is returned.
    Optional<SkuItem> skuItem = SkuItemDao.findByGuid(db, skuFullGuid);
    if (skuItem.isPresent()) {
      return SkuDao.findByGuid(db, skuItem.get().getSkuGuid());
    } else {
      return Optional.absent();
    }
  }

  @Keep
  public static void removeMarkDeletedContent(SQLiteDatabase db) {
    DBUtility.runInTransaction(db, () -> removeDeletedSkus(db));
  }
}
