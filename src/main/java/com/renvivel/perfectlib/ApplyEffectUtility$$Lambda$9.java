/*
 * Adapts a ProgressCallback into an RxJava Consumer of progress reports, forwarding each report
 * with that callback to ApplyEffectUtility.access$49400.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.DownloadReport;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class ApplyEffectUtility$$Lambda$9 implements Consumer {
  private final com.renvivel.common.network.ProgressCallback callback;

  private ApplyEffectUtility$$Lambda$9(com.renvivel.common.network.ProgressCallback callback) {
    this.callback = callback;
  }

  public static Consumer of(com.renvivel.common.network.ProgressCallback callback) {
    return new ApplyEffectUtility$$Lambda$9(callback);
  }

  @Override
  public final void accept(Object report) {
    // Any emitted item that is not a DownloadReport.ProgressReport throws ClassCastException.
    ApplyEffectUtility.access$49400(callback, (DownloadReport.ProgressReport) report);
  }
}
