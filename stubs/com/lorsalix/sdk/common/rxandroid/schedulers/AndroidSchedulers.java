// Stands in for the copy of RxAndroid's AndroidSchedulers that the Lorsalix SDK bundles under its own
// package (not served): it hands out the real RxAndroid main-thread scheduler.
package com.lorsalix.sdk.common.rxandroid.schedulers;

import io.reactivex.Scheduler;

public final class AndroidSchedulers {
    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
