/*
 * Groups the cancel actions of one download job in a CompositeDisposable, so cancel() stops them
 * all at once. Producers call checkNotCanceled to stop early. isCanceled combines the composite's
 * state with the recorded DownloadHandles. The NOP instance skips every method and never reports
 * cancellation.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.common.network.DownloadHandle;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.Cancelable;
import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposables;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class DownloadTaskCancelable implements Cancelable {

    /**
     * Shared instance whose methods return early, so disposables and handles added to it are
     * neither kept nor canceled.
     */
    public static final DownloadTaskCancelable NOP_INSTANCE = new DownloadTaskCancelable(true, "NOP");

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Filled only by addDownloadHandles and read by isCanceled; both access it while holding the
     * lock on disposables.
     */
    private final Collection<DownloadHandle> handles = new HashSet<>();
    private final boolean nop;
    private final String name;

    public DownloadTaskCancelable(String name) {
        this(false, name);
    }

    private boolean isDisposed() {
        return nop ? false : disposables.isDisposed();
    }

    /**
     * Disposables.fromAction runs the action once, on first dispose, so handle.cancel() is not
     * repeated.
     */
    public static Disposable toDisposable(final DownloadHandle handle) {
        return Disposables.fromAction(() -> {
            Log.debug("DownloadTaskCancelable", "[toDisposable] cancel handle=" + handle);
            handle.cancel();
            Log.debug("DownloadTaskCancelable",
                    "[toDisposable] cancel handle=" + handle + "handle.isCancelled()=" + handle.isCancelled());
        });
    }

    /**
     * CompositeDisposable disposes anything added after it was disposed, so a download registered
     * after cancel() is canceled immediately.
     */
    public final void addDisposables(final List<? extends Disposable> disposables) {
        if (nop) {
            return;
        }

        Log.debug("DownloadTaskCancelable", "[addDisposables] add " + disposables.size() + " disposables");

        for (final Disposable disposable : disposables) {
            this.disposables.add(disposable);
        }
    }

    @Override
    public final void cancel() {
        if (nop) {
            return;
        }

        // Disposing the composite is one-way; it stays disposed, and later additions are disposed
        // on arrival.
        disposables.dispose();
    }

    public final void addDisposable(final Disposable... disposables) {
        addDisposables(Arrays.asList(disposables));
    }

    public final void addDownloadHandles(final List<? extends DownloadHandle> handles) {
        if (nop) {
            return;
        }

        Log.debug("DownloadTaskCancelable", "[addDownloadHandle] add " + handles.size() + " handles");

        synchronized (disposables) {
            // Handles are recorded only while not yet canceled, so isCanceled never inspects
            // handles added afterwards.
            if (!isDisposed()) {
                this.handles.addAll(handles);
            }
        }
        // Added even after cancellation; the composite then cancels these handles right away.
        for (final DownloadHandle handle : handles) {
            disposables.add(toDisposable(handle));
        }
    }

    public final void checkNotCanceled() {
        if (nop) {
            return;
        }

        if (isDisposed()) {
            // Thrown to stop the caller's work once cancel() has run.
            throw new SkipCallbackException("Cancelable had been canceled.");
        }
    }

    @Override
    public final boolean isCanceled() {
        if (nop) {
            return false;
        }

        if (!isDisposed()) {
            return false;
        }

        synchronized (disposables) {
            // Disposed with no recorded handles counts as canceled.
            if (handles.isEmpty()) {
                /*
                 * If DownloadHandles haven't been added but Disposables had been disposed,
                 * that means the observable had been disposed.
                 */
                return true;
            } else {
                // With handles recorded, the result is true only if at least one reports
                // cancelled; otherwise it is false even though the composite is disposed.
                for (final DownloadHandle handle : handles) {
                    if (handle.isCancelled()) {
                        // Any canceled DownloadHandle counts as canceled.
                        return true;
                    }
                }
                return false;
            }
        }
    }

    @Override
    public final String toString() {
        return "DownloadTaskCancelable name:" + name;
    }

    private DownloadTaskCancelable(final boolean nop, final String name) {
        this.nop = nop;
        this.name = name;
    }
}
