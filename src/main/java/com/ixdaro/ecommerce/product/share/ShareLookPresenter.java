/*
 * Loads one lookbook category for the share-look screen and hands it to the view.
 * loadLookbookCategory shows the loader and subscribes to the remote store's stream. On each item
 * it hides the loader and shows the category, and it passes any error to NetworkUtil along with
 * the call name. Every subscription is kept in one CompositeDisposable, which unsubscribe clears.
 */
package com.ixdaro.ecommerce.product.share;

import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore;
import com.ixdaro.ecommerce.common.utility.NetworkUtil;
import com.ixdaro.ecommerce.product.model.LookbookCategory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ShareLookPresenter implements ShareLooksContract.ShareLookPresenter{
    private final ShareLooksContract.ShareLookView view;
    private final CompositeDisposable disposables;

    public ShareLookPresenter(ShareLooksContract.ShareLookView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    public void loadLookbookCategory(Long categoryId) {
        view.showLoading();
        // A new AppRemoteDataStore is built on every call. observeOn makes the view callbacks run
        // on the main thread.
        new AppRemoteDataStore().getLookbookCategory(categoryId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LookbookCategory>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(LookbookCategory o) {
                view.hideLoading();
                view.showLookbookCategory(o);
            }

            @Override
            public void onError(Throwable e) {
                NetworkUtil.INSTANCE.handleError(e, view, "getLookbookCategory", null, null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if(!disposables.isDisposed()){
            // clear, unlike dispose, cancels pending requests but leaves the container open, so
            // later loads still work.
            disposables.clear();
        }
    }
}
