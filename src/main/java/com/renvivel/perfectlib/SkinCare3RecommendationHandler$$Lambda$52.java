/*
 * Wipes the stored skin care data in one Runnable: it first copies the SKIN_CARE_3 download-image
 * rows into a caller-supplied collection, then clears the record and product tables and finally
 * deletes those download-image rows, all through the captured database.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.rh.database.ymk.skincare.SkinCareProductDao;
import com.renvivel.perfectlib.rh.database.ymk.skincare.SkinCareRecordDao;

import java.util.Collection;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$52 implements Runnable {
    /**
     * Receives the queried rows, so it must accept addAll.
     */
    private final Collection arg$1;
    private final SQLiteDatabase arg$2;

    private SkinCare3RecommendationHandler$$Lambda$52(Collection collection, SQLiteDatabase sQLiteDatabase) {
        this.arg$1 = collection;
        this.arg$2 = sQLiteDatabase;
    }

    public static Runnable lambdaFactory$(Collection collection, SQLiteDatabase sQLiteDatabase) {
        return new SkinCare3RecommendationHandler$$Lambda$52(collection, sQLiteDatabase);
    }

    @Override
    public void run() {
        Collection collection = this.arg$1;
        SQLiteDatabase database = this.arg$2;
        DownloadImageDao dao = DownloadImageDao.INSTANCE;
        DownloadImageDao.Type type = DownloadImageDao.Type.SKIN_CARE_3;
        // This query must run before deleteByType below; afterwards the rows are gone and the
        // caller's collection would receive nothing.
        collection.addAll(dao.queryByType(database, type));
        SkinCareRecordDao.INSTANCE.clearAll(database);
        SkinCareProductDao.INSTANCE.clearAll(database);
        dao.deleteByType(database, type);
    }
}
