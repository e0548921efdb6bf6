/*
 * Callable that downloads one image URL at LOW network priority through DownloadImageHelper,
 * passing the captured cancelable. It blocks the calling thread until the result is ready and
 * returns it cast to File.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Uninterruptibles;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

final class SkinCare3RecommendationHandler$$Lambda$34 implements Callable {
    private final String url;
    private final DownloadTaskCancelable cancelable;

    private SkinCare3RecommendationHandler$$Lambda$34(String str, DownloadTaskCancelable downloadTaskCancelable) {
        this.url = str;
        this.cancelable = downloadTaskCancelable;
    }

    public static Callable create(String str, DownloadTaskCancelable downloadTaskCancelable) {
        return new SkinCare3RecommendationHandler$$Lambda$34(str, downloadTaskCancelable);
    }

    @Override
    public Object call() throws ExecutionException {
        String str = this.url;
        DownloadTaskCancelable downloadTaskCancelable = this.cancelable;
        // getUninterruptibly keeps waiting through thread interrupts, so stopping must come
        // through the cancelable; a failed download surfaces from call as ExecutionException.
        return (File) Uninterruptibles.getUninterruptibly(DownloadImageHelper.download(Collections.singletonList(new DownloadImageHelper.DownloadComponent(str)), NetworkTaskManager.TaskPriority.LOW, downloadTaskCancelable).L(SkinCare3RecommendationHandler$$Lambda$55.getInstance()).W());
    }
}
