/*
 * Handles one finished product image download: it logs the URL, records the file's path and size
 * against that URL in the download-image table, then reports progress on the main thread through
 * Lambda$60.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.PfCommons;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$58 implements Consumer {
    private final String arg$1;
    /**
     * Shared by all downloads of one batch; each accept increments it once.
     */
    private final AtomicInteger arg$2;
    private final int arg$3;
    private final RecommendationHandler.SyncServerCallback arg$4;

    private SkinCare3RecommendationHandler$$Lambda$58(String str, AtomicInteger atomicInteger, int i, RecommendationHandler.SyncServerCallback callback) {
        this.arg$1 = str;
        this.arg$2 = atomicInteger;
        this.arg$3 = i;
        this.arg$4 = callback;
    }

    public static Consumer lambdaFactory$(String str, AtomicInteger atomicInteger, int i, RecommendationHandler.SyncServerCallback callback) {
        return new SkinCare3RecommendationHandler$$Lambda$58(str, atomicInteger, i, callback);
    }

    @Override
    public void accept(Object obj) {
        String url = this.arg$1;
        AtomicInteger counter = this.arg$2;
        int total = this.arg$3;
        RecommendationHandler.SyncServerCallback callback = this.arg$4;
        File file = (File) obj;
        Log.info("SkinCare3RecommendationHandler", "[processProducts] Download success url=" + url);
        SQLiteDatabase database = YMKDatabase.getWritableDatabase();
        DownloadImageDao.INSTANCE.updateFile(database, url, file.getAbsolutePath(), file.length());
        // Progress runs from 0.8 toward 0.99: with total 4, the first success reports 1*0.19/4+0.8
        // = 0.8475 and the fourth reports 0.99. The counter is bumped here, before the main-thread
        // post, so concurrent completions still get distinct values.
        PfCommons.runOnMainThread(SkinCare3RecommendationHandler$$Lambda$60.lambdaFactory$(callback, counter.incrementAndGet() * 0.19 / total + 0.8));
    }
}
