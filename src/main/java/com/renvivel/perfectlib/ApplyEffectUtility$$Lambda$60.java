/*
 * Binds a string, a task priority and a DownloadTaskCancelable, then maps each
 * SkuDataForProtocol.DownloadComponent it receives through ApplyEffectUtility.access$20800. The
 * same three captured settings thus apply to every component passed in.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ApplyEffectUtility$$Lambda$60 implements Function {
    private final DownloadTaskCancelable arg$2;
    private final NetworkTaskManager.TaskPriority arg$3;
    private final String arg$4;

    private ApplyEffectUtility$$Lambda$60(String str, NetworkTaskManager.TaskPriority taskPriority, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$4 = str;
        this.arg$3 = taskPriority;
        this.arg$2 = downloadTaskCancelable;
    }

    public static Function get$Lambda(String str, NetworkTaskManager.TaskPriority taskPriority, DownloadTaskCancelable downloadTaskCancelable) {
        return new ApplyEffectUtility$$Lambda$60(str, taskPriority, downloadTaskCancelable);
    }

    /**
     * The component is cast from Object and passed last, after the three captured values in the
     * order str, taskPriority, downloadTaskCancelable.
     */
    public Object apply(Object obj) {
        return ApplyEffectUtility.access$20800(this.arg$4, this.arg$3, this.arg$2, (SkuDataForProtocol.DownloadComponent) obj);
    }
}
