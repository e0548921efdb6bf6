/*
 * Handles one finished thumbnail download: after logging the URL, it stamps the downloaded file's
 * absolute path and size onto every DownloadImageInfo.Builder the captured Multimap holds for that
 * URL, then logs that the builders were updated.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.thirdparty.com.google.common.collect.Multimap;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Collection;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$61 implements Consumer {
    private final String arg$1;
    /**
     * Keyed by URL; several builders can wait on the same download.
     */
    private final Multimap arg$2;

    private SkinCare3RecommendationHandler$$Lambda$61(String str, Multimap multimap) {
        this.arg$1 = str;
        this.arg$2 = multimap;
    }

    public static Consumer lambdaFactory$(String str, Multimap multimap) {
        return new SkinCare3RecommendationHandler$$Lambda$61(str, multimap);
    }

    @Override
    public void accept(Object obj) {
        String url = this.arg$1;
        Multimap builders = this.arg$2;
        File file = (File) obj;
        Log.info("SkinCare3RecommendationHandler", "[getThumbnailDownloadTasks] download successfully. url=" + url);
        // A URL with no builders yields an empty collection from Multimap.get, so the loop simply
        // does nothing.
        for (DownloadImageInfo.Builder builder : (Collection<DownloadImageInfo.Builder>) builders.get(url)) {
            builder.setFilePath(file.getAbsolutePath()).setFileSize(file.length());
        }
        Log.info("SkinCare3RecommendationHandler", "[getThumbnailDownloadTasks] builder updated. url=" + url);
    }
}
