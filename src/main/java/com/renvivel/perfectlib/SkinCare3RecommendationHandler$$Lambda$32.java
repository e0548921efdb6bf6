/*
 * Runnable that writes one batch of sync results into the given SQLiteDatabase in a fixed order.
 * It inserts each product record with its payload serialised to JSON by Gson. It then deletes
 * removed products and their image rows, collecting images whose URL no longer appears in any row
 * into orphanedImages. Next it rebuilds the category table from scratch, and last it inserts the
 * queued image rows. The removed-id list and the image multimap are locked while read, so threads
 * that fill them must synchronise on the same objects.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.gson.GsonHelper;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.perfectlib.rh.database.ymk.skincare.SkinCareCategoryDao;
import com.renvivel.perfectlib.rh.database.ymk.skincare.SkinCareCategoryRecord;
import com.renvivel.perfectlib.rh.database.ymk.skincare.SkinCareProductDao;
import com.renvivel.perfectlib.rh.database.ymk.skincare.SkinCareProductRecord;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.SkinCareProductsData;
import com.renvivel.thirdparty.com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.List;
import java.util.Map;

final class SkinCare3RecommendationHandler$$Lambda$32 implements Runnable {
    private final Map products;
    private final SQLiteDatabase database;
    private final List removedProductIds;
    private final List orphanedImages;
    private final Map categoryProducts;
    private final Multimap imageBuilders;

    private SkinCare3RecommendationHandler$$Lambda$32(Map products, SQLiteDatabase database, List removedProductIds, List orphanedImages, Map categoryProducts, Multimap imageBuilders) {
        this.products = products;
        this.database = database;
        this.removedProductIds = removedProductIds;
        this.orphanedImages = orphanedImages;
        this.categoryProducts = categoryProducts;
        this.imageBuilders = imageBuilders;
    }

    public static Runnable create(Map products, SQLiteDatabase database, List removedProductIds, List orphanedImages, Map categoryProducts, Multimap imageBuilders) {
        return new SkinCare3RecommendationHandler$$Lambda$32(products, database, removedProductIds, orphanedImages, categoryProducts, imageBuilders);
    }

    @Override
    public void run() {
        Map map = this.products;
        SQLiteDatabase sQLiteDatabase = this.database;
        List list = this.removedProductIds;
        List orphans = this.orphanedImages;
        Map categoryMap = this.categoryProducts;
        Multimap multimap = this.imageBuilders;
        for (SkinCareProductsData.Product product : (Collection<SkinCareProductsData.Product>) map.values()) {
            SkinCareProductDao.INSTANCE.insert(sQLiteDatabase, SkinCareProductRecord.builder().setProductId(product.productId).setPayload(GsonHelper.GSON.toJson(product.payload)).setLastModified(product.lastModified).build());
        }
        // Holding the list's monitor stops writers that also lock it from changing it
        // mid-iteration, which could otherwise throw ConcurrentModificationException.
        synchronized (list) {
            for (String str : (List<String>) list) {
                SkinCareProductDao.INSTANCE.delete(sQLiteDatabase, str);
                // Image rows are read before they are deleted, because after the delete their URLs
                // could no longer be found for the orphan check.
                List<DownloadImageInfo> infos = DownloadImageDao.INSTANCE.queryById(sQLiteDatabase, str);
                DownloadImageDao.INSTANCE.delete(sQLiteDatabase, str);
                // This product's rows are already gone, so an empty URL lookup means no other row
                // still uses that file; for example, two products sharing one URL keep it out of
                // orphans until both are removed.
                for (DownloadImageInfo downloadImageInfo : infos) {
                    // images no longer referenced by any record
                    if (DownloadImageDao.INSTANCE.queryByUrl(sQLiteDatabase, downloadImageInfo.getUrl()).isEmpty()) {
                        orphans.add(downloadImageInfo);
                    }
                }
            }
        }
        // Every category row is dropped first, so the table ends up holding exactly the pairs
        // built below; a product listing three category ids yields three rows.
        SkinCareCategoryDao.INSTANCE.deleteAll(sQLiteDatabase);
        for (SkinCareProductsData.Product product2 : (Collection<SkinCareProductsData.Product>) categoryMap.values()) {
            for (String str2 : product2.getCategoryIds()) {
                SkinCareCategoryDao.INSTANCE.insert(sQLiteDatabase, SkinCareCategoryRecord.builder().setProductId(product2.productId).setCategoryId(str2).build());
            }
        }
        // Inserting after the deletions means the delete-by-id calls above cannot remove any of
        // these new rows, even one sharing a removed id.
        synchronized (multimap) {
            for (DownloadImageInfo.Builder builder : (Collection<DownloadImageInfo.Builder>) multimap.values()) {
                DownloadImageDao.INSTANCE.insert(sQLiteDatabase, builder.build());
            }
        }
    }
}
