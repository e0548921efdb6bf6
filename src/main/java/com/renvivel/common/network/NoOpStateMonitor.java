package com.renvivel.common.network;

/**
 * A download state monitor that ignores every event.
 */
final class NoOpStateMonitor implements DownloadStateMonitor {
    @Override public void onStart() { }
    @Override public void onFailure(Throwable t) { }
    @Override public void onPause() { }
    @Override public void onCancel() { }
    @Override public void onFinish() { }
    @Override public void onSuccess() { }
}
