package com.renvivel.common.network;

public interface DownloadStateMonitor {
    void onStart();
    void onFailure(Throwable t);
    void onPause();
    void onCancel();
    void onFinish();
    void onSuccess();

    /**
     * Monitor used when none is given to the builder
     */
    DownloadStateMonitor NONE = new NoOpStateMonitor();
}
