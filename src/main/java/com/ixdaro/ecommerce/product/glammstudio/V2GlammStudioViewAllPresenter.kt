/*
 * Fetches a category's items from the remote store one page at a time and keeps every item fetched
 * so far in one list. Each fetch skips as many items as are already held. It runs on the io
 * scheduler and reports back on the main thread, with progress shown before the request and hidden
 * after it. attachView must be called before fetchPage, and unsubscribe drops requests that are
 * still running.
 */
package com.ixdaro.ecommerce.product.glammstudio

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.single_blog_category.models.GlammStudioItemDataResponse
import com.ixdaro.ecommerce.v2.single_blog_category.models.GlammStudioItemResponse
import com.ixdaro.ecommerce.v2.single_blog_category.models.request.GlammStudioItemRequest
import com.ixdaro.ecommerce.v2.single_blog_category.models.request.GlammStudioWhereRequest
import com.orhanobut.logger.Logger
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class V2GlammStudioViewAllPresenter @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore
) :
    V2GlammStudioViewAllContract.Presenter {

    /**
     * This list itself, not a copy, is what showItems hands to the view each time.
     */
    private val items: MutableList<GlammStudioItemResponse> =
        mutableListOf()



    /**
     * clear rather than dispose leaves the composite usable, so later fetches can still register
     * their requests.
     */
    override fun unsubscribe() {
        if (!disposables.isDisposed)
            disposables.clear()
    }

    private val disposables = CompositeDisposable()

    lateinit var mView: V2GlammStudioViewAllContract.View

    fun attachView(view: V2GlammStudioViewAllContract.View) {
        mView = view
    }

    /** The view is going: requests still running are dropped, so their results never reach it. */
    fun detachView() = unsubscribe()

    /**
     * The skip value is the number of items already held: after two full pages of 10 the next
     * request skips 20, and a refresh empties the list first so it skips 0.
     */
    fun fetchPage(categoryId: String, isRefresh:Boolean) {
        if(isRefresh)
            items.clear()

        mView.showProgressOverlay()
        v2RemoteDataStore.submitGlammStudioItem("pages",
                GlammStudioItemRequest(where = GlammStudioWhereRequest(
                    _categoryId = categoryId),
                    skip = items.size)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<GlammStudioItemDataResponse> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    // A null data field adds nothing and counts as no further pages, since null
                    // never equals 10.
                    override fun onSuccess(t: GlammStudioItemDataResponse) {
                        mView.hideProgressOverlay()
                        items.addAll(t.data ?: emptyList())
                        // a full page of 10 means more items may follow
                        mView.showItems(items,t.data?.size == 10)
                    }

                    // The list is left unchanged, so the next fetch asks again with the same skip.
                    override fun onError(e: Throwable) {
                        mView.hideProgressOverlay()
                        mView.showError("")
                        Logger.d("error: $e")
                    }
                })
    }

}
