/*
 * Runnable bound to one CompositeDisposable; running it disposes that container. In RxJava this
 * disposes every Disposable the container holds, and any added to it afterwards are disposed at
 * once.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;

final class PerfectLib$$Lambda$31 implements Runnable {
    private final CompositeDisposable disposable;

    private PerfectLib$$Lambda$31(CompositeDisposable compositeDisposable) {
        this.disposable = compositeDisposable;
    }

    public static Runnable create(CompositeDisposable compositeDisposable) {
        return new PerfectLib$$Lambda$31(compositeDisposable);
    }

    @Override
    public final void run() {
        this.disposable.dispose();
    }
}
