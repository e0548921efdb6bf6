/*
 * Provides download lifecycle listeners: a shared no-op one and one that sends look-download
 * analytics events. The look monitor records a start time in onStart. It then sends a start event
 * from onFinish and a complete event from onSuccess, each with the elapsed milliseconds. Both are
 * skipped if onStart never ran. onFailure sends a fail event unless onCancel was called first.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download;

import com.renvivel.common.network.DownloadStateMonitor;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKDownloadLookEvent;

import java.util.concurrent.TimeUnit;

public final class DownloadStateMonitors {
  static class NoOpDownloadStateMonitor implements DownloadStateMonitor {
    @Override
    public void onStart() {}

    @Override
    public void onPause() {}

    @Override
    public void onFinish() {}

    @Override
    public void onSuccess() {}

    @Override
    public void onCancel() {}

    @Override
    public void onFailure(Throwable e) {}
  }

  /**
   * Holds per-download state, so each download needs its own instance.
   */
  static final class LookDownloadStateMonitor extends NoOpDownloadStateMonitor {
    private final String taskId;
    private final long fileSize;
    private long startTime;
    /**
     * Volatile because onCancel may run on a different thread from the callbacks that read it. Its
     * value is also passed to setEnabled on every event.
     */
    private volatile boolean cancelled;
    private final MCSDKDownloadLookEvent.Source source;

    private LookDownloadStateMonitor(String taskId, long fileSize, MCSDKDownloadLookEvent.Source source) {
      this.taskId = taskId;
      this.fileSize = fileSize;
      this.source = source;
    }

    @Override
    public final void onStart() {
      startTime = System.nanoTime();
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onFinish() {
      // Zero means onStart was not called, so there is no start time to measure from and no event
      // is sent.
      if (startTime == 0) {
        return;
      }
      // fileSize goes to setDuration and the elapsed time to setDiffTime: 1,500,000,000 ns since
      // onStart becomes 1500 ms.
      new MCSDKDownloadLookEvent.Builder(MCSDKDownloadLookEvent.Status.START_DOWNLOAD, source)
          .setDuration(fileSize)
          .setLookGuid(taskId)
          .setDiffTime(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime))
          .setEnabled(cancelled)
          .send();
    }

    @Override
    public final void onSuccess() {
      if (startTime == 0) {
        return;
      }
      new MCSDKDownloadLookEvent.Builder(MCSDKDownloadLookEvent.Status.COMPLETE_DOWNLOAD, source)
          .setDuration(fileSize)
          .setLookGuid(taskId)
          .setDiffTime(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime))
          .setEnabled(cancelled)
          .send();
    }

    @Override
    public final void onCancel() {
      cancelled = true;
    }

    @Override
    public final void onFailure(Throwable e) {
      // A failure after a cancel is not reported. Unlike the other events, this one has no elapsed
      // time and does not require onStart.
      if (cancelled) {
        return;
      }
      new MCSDKDownloadLookEvent.Builder(MCSDKDownloadLookEvent.Status.FAIL_DOWNLOAD, source)
          .setDuration(fileSize)
          .setLookGuid(taskId)
          .setEnabled(cancelled)
          .send();
    }
  }

  /**
   * One shared instance is enough because it holds no state.
   */
  public static final DownloadStateMonitor NO_OP = new NoOpDownloadStateMonitor();

  /**
   * The arguments arrive in a different order from the constructor's, and a new monitor is created
   * on every call.
   */
  public static DownloadStateMonitor createMonitor(MCSDKDownloadLookEvent.Source source, String taskId, long fileSize) {
    return new LookDownloadStateMonitor(taskId, fileSize, source);
  }

  private DownloadStateMonitors() {
  }
}
