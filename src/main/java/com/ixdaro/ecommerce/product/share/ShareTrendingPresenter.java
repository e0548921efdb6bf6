/*
 * Fetches the items for a trending tag and shows them in the view. loadTagItems shows the loader
 * and subscribes to the remote store on the main thread. On each emission it hides the loader and
 * passes on the TagResponse, and it sends any error to NetworkUtil tagged with the call name. All
 * subscriptions collect in one CompositeDisposable, which unsubscribe clears.
 */
package com.ixdaro.ecommerce.product.share;

import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore;
import com.ixdaro.ecommerce.common.utility.NetworkUtil;
import com.ixdaro.ecommerce.product.response.tag.TagResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ShareTrendingPresenter implements ShareTrendingContract.Presenter {
    private final ShareTrendingContract.View view;
    private final CompositeDisposable disposables;

    ShareTrendingPresenter(ShareTrendingContract.View tagView) {
        this.view = tagView;
        // The presenter registers itself with its view while it is still being constructed, so the
        // view holds it before the constructor returns.
        tagView.setPresenter(this);
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void loadTagItems(String tag, boolean paginate) {
        view.showLoading();
        new AppRemoteDataStore().getTagItems(tag).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TagResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(TagResponse tagResponse) {
                view.hideLoading();
                view.showTagItems(tagResponse);
            }

            @Override
            public void onError(Throwable e) {
                NetworkUtil.INSTANCE.handleError(e, view, "getTagItems", null, null);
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
        if (!disposables.isDisposed()) {
            // clear keeps the container usable, so loadTagItems can run again after unsubscribe.
            disposables.clear();
        }
    }
}
