/*
 * Fetches a category's pages one request at a time and publishes each response as a ViewState on a
 * BehaviorRelay, which replays the latest state to a new subscriber. Each state carries only the
 * newest page, not the pages before it, and errors go to handleError.
 */
package com.ixdaro.ecommerce.product.glammstudio

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore
import com.ixdaro.ecommerce.product.response.glammstudio.BlogDataItem
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The pages of one glammSTUDIO category, a page of them at a time (GlammCategoryFragment asks for the next). */
class GlammSingleCategoryViewModel @Inject constructor(
    private val appRemoteDataStore: AppRemoteDataStore
) : BaseViewModel() {

    data class ViewState(val pageDetails: BlogDataItem? = null)

    private val stateRelay = BehaviorRelay.create<ViewState>()
    /**
     * Last page received. It starts at 0, so the first call asks for page 1.
     */
    private var page = 0

    val viewState: Observable<ViewState> = stateRelay.hide()

    fun loadCategoryPages(categoryId: Long) {
        addDisposable(
            appRemoteDataStore.getGlammStudioCategoryPages(categoryId, page + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Advanced only on success, so after a failure the next call asks for the same
                    // page again.
                    page++
                    stateRelay.accept(ViewState(it))
                }, { handleError(it) })
        )
    }
}
