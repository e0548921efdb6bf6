package com.renvivel.perfectlib.ph.unit.sku;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetEntry;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetEntryDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.thirdparty.io.reactivex.Single;

import java.util.List;

/**
 * Which ids name real content: an empty id or "N/A" (in any letter case) names none.
 */
public final class SkuIdValidator {

    private SkuIdValidator() {
    }

    public static boolean isValid(String guid) {
        return !TextUtils.isEmpty(guid) && !"N/A".equalsIgnoreCase(guid);
    }

    /**
     * The SKU a SKU set is applied with: its first item's; Sku.EMPTY when the set has no stored
     * item or that SKU is not stored.
     */
    public static Sku getSkuSetSku(String skuSetGuid) {
        final SQLiteDatabase db = DatabaseOpenHelper.Union.INSTANCE.getReadableDatabase();
        final List<SkuSetEntry> entries = SkuSetEntryDao.getEntries(db, skuSetGuid);
        return entries.isEmpty() ? Sku.EMPTY : SkuDao.findByGuid(db, entries.get(0).getProductGuid()).or(Sku.EMPTY);
    }

    /**
     * Asks the server for the SKU sets and stores those it has; the stored sets come back.
     */
    public static Single<List<TaskResponse.SkuSet>> querySkuSets(List<String> skuSetGuids) {
        return SkuSetUnit.query(skuSetGuids).flatMapIterable(TaskResponse::getResult)
                .doOnNext(SkuSetUnit::store)
                .toList();
    }
}
