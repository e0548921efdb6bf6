/*
 * Base view model that owns one CompositeDisposable for subclasses and disposes it in onCleared,
 * before the parent's own cleanup runs.
 */
package com.ixdaro.ecommerce.base;

import io.reactivex.disposables.CompositeDisposable;

import org.jetbrains.annotations.NotNull;

public abstract class BaseVM extends BaseViewModel {

    @NotNull
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCleared() {
        // The check avoids disposing the container a second time.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }

        super.onCleared();
    }

    @NotNull
    protected final CompositeDisposable getDisposables() {
        return disposables;
    }

}
