/*
 * Forwards each progress value to the handle's subject as an event under the handle's key.
 */
package com.renvivel.common.network;

import com.renvivel.thirdparty.io.reactivex.subjects.Subject;

/**
 * Passes a handle's progress on to its subscribers as progress events.
 */
final class SubjectProgressCallback implements ProgressCallback {

    private final Subject<Object> subject;
    private final BaseDownloadHandle handle;

    @SuppressWarnings("unchecked")
    SubjectProgressCallback(Subject subject, BaseDownloadHandle handle) {
        this.subject = subject;
        this.handle = handle;
    }

    @Override
    public void onProgress(double progress) {
        // The file is null, so ProgressReportFilter drops these in-progress events.
        subject.onNext(new BaseDownloadHandle.ProgressEvent(handle.getKey(), progress, null));
    }
}
