/*
 * Callable that starts downloading thumbnails recorded earlier but never fetched. It checks the
 * cancelable first, so a cancelled task stops before touching the database. It then queries the
 * undownloaded SKIN_CARE_3 URLs and logs their count. It feeds the URLs into an Observable whose
 * per-URL stage is built from the cancelable, a shared counter, the total size and the sync
 * callback, and it returns the assembled chain to the caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

final class SkinCare3RecommendationHandler$$Lambda$33 implements Callable {
    private final DownloadTaskCancelable cancelable;
    private final RecommendationHandler.SyncServerCallback callback;

    private SkinCare3RecommendationHandler$$Lambda$33(DownloadTaskCancelable downloadTaskCancelable, RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.cancelable = downloadTaskCancelable;
        this.callback = syncServerCallback;
    }

    public static Callable create(DownloadTaskCancelable downloadTaskCancelable, RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$33(downloadTaskCancelable, syncServerCallback);
    }

    @Override
    public Object call() {
        DownloadTaskCancelable downloadTaskCancelable = this.cancelable;
        RecommendationHandler.SyncServerCallback syncServerCallback = this.callback;
        downloadTaskCancelable.checkCanceled();
        Log.info("SkinCare3RecommendationHandler", "[downloadThumbnailsForOlderRecords] Start download the images that haven't downloaded");
        List<String> urls = DownloadImageDao.INSTANCE.queryUndownloadedUrls(YMKDatabase.getDatabase(), DownloadImageDao.Type.SKIN_CARE_3);
        int size = urls.size();
        Log.info("SkinCare3RecommendationHandler", "[downloadThumbnailsForOlderRecords] " + size + " images need to be downloaded");
        // The counter starts at 0 and is shared by every per-URL stage, which also receives size,
        // the total number of URLs found.
        AtomicInteger atomicInteger = new AtomicInteger();
        return Observable.fromIterable(urls).E(SkinCare3RecommendationHandler$$Lambda$56.create(downloadTaskCancelable, atomicInteger, size, syncServerCallback)).X().l(SkinCare3RecommendationHandler$$Lambda$57.getInstance()).w();
    }
}
