/*
 * RxJava mapping step that passes each emitted SkuRecord to ApplyEffectUtility.downloadSkuRecord.
 * It reuses a cancel handle, image source and progress callback captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkuRecordFunction implements Function {
    private final DownloadTaskCancelable cancelable;
    private final Configuration.ImageSource imageSource;
    private final ProgressCallback progressCallback;

    private SkuRecordFunction(final DownloadTaskCancelable cancelable, final Configuration.ImageSource imageSource, final ProgressCallback progressCallback) {
        this.cancelable = cancelable;
        this.imageSource = imageSource;
        this.progressCallback = progressCallback;
    }

    public static Function create(final DownloadTaskCancelable cancelable, final Configuration.ImageSource imageSource, final ProgressCallback progressCallback) {
        return new SkuRecordFunction(cancelable, imageSource, progressCallback);
    }

    @Override
    public final Object apply(final Object record) {
        // One instance shares its cancel handle and progress callback across emissions, so every
        // record it maps is passed the same handle and reports to the same callback. Input that is
        // not a SkuRecord throws ClassCastException.
        return ApplyEffectUtility.downloadSkuRecord(cancelable, imageSource, progressCallback, (SkuRecord) record);
    }
}
