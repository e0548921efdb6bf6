package com.renvivel.perfectlib.ph.unit.sku;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.perfectlib.ph.template.TemplateConverter;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkCache;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

/**
 * The SKU sets on the server and their stored copies.
 */
public final class SkuSetUnit {

    private SkuSetUnit() {
    }

    /**
     * The server's answers for the given SKU sets, asked 30 at a time.
     */
    public static Observable<TaskResponse<List<TaskResponse.SkuSet>>> query(List<String> guids) {
        return Observable.fromIterable(guids).buffer(30).flatMapSingle(chunk -> new NetworkCache.SkuSetRequest(chunk).execute());
    }

    public static Observable<TaskResponse<List<TaskResponse.SkuSet>>> queryAll() {
        return new NetworkCache.SkuSetRequest(Collections.<String>emptyList()).execute().toObservable();
    }

    /**
     * Stores every server SKU set that is not stored yet or is newer than the stored copy.
     */
    public static Completable sync() {
        return queryAll().flatMapIterable(TaskResponse::getResult)
                .filter(skuSet -> {
                    final Optional<SkuSet> local = TemplateConverter.SkuSetDao.getByGuid(skuSet.skuSetId);
                    return !local.isPresent() || skuSet.lastModified > local.get().getLastModified();
                })
                .doOnNext(SkuSetUnit::store)
                .ignoreElements();
    }

    /**
     * Replaces the stored copy of a SKU set with the server's.
     */
    static void store(TaskResponse.SkuSet skuSet) {
        final SQLiteDatabase db = DatabaseOpenHelper.Union.INSTANCE.getWritableDatabase();
        DBUtility.runInTransaction(db, () -> {
            TemplateConverter.SkuSetDao.deleteAllSkuSetById(db, skuSet.skuSetId);
            TemplateConverter.SkuSetDao.updateSkuSet(db, skuSet);
        });
    }

    public static void clear(SQLiteDatabase db) {
        for (String table : new String[]{"SkuSet", "SkuSetItem", "SkuSetSupportedPattern"}) {
            db.delete(DatabaseOpenHelper.liveTableName(db, table), null, null);
        }
    }
}
