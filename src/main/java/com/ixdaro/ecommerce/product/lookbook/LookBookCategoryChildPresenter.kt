/*
 * Fetches one page of a category's lookbooks, newest first, and hands the list to the attached
 * view, which either replaces its list or appends to it. The request runs on the io scheduler and
 * its result arrives on the main thread. Each subscription is kept in the CompositeDisposable.
 * Failures are logged and, when a view is attached, passed with it to NetworkUtil.handleError.
 */
package com.ixdaro.ecommerce.product.lookbook

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.v2.lookbook.models.LookbookMasterResponse
import com.orhanobut.logger.Logger
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LookBookCategoryChildPresenter(private val remoteDataStore: V2RemoteDataStore) :
    LookBookChildContract.Presenter {

    /**
     * Null until setView is called; while null, responses are only logged and never shown.
     */
    private var view: LookBookChildContract.View? = null
    private val disposables = CompositeDisposable()

    fun loadLookbooks(
        categoryId: String,
        limit: Int,
        skip: Int,
        shouldReplace: Boolean
    ) {
        // limit and skip are passed straight through with a fixed "createdAt DESC" order, so
        // paging depends on skip alone, e.g. limit 10 and skip 20 asks for the third page of ten.
        val lookbooks = remoteDataStore
            .getProductsByCategory(categoryId, limit, skip, "createdAt DESC")
            .map { response: Any? -> response as LookbookMasterResponse }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        lookbooks.subscribe(object : SingleObserver<LookbookMasterResponse> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onSuccess(childCategoryResponse: LookbookMasterResponse) {
                Logger.d("child category response data $childCategoryResponse")
                // A missing or empty list triggers no view call at all, so whatever list the view
                // already shows stays as it is.
                if (!childCategoryResponse.lookbookDataResponse?.lookDataResponses.isNullOrEmpty()) {
                    if (shouldReplace) {
                        view?.showLookbooks(childCategoryResponse.lookbookDataResponse?.lookDataResponses!!)
                    } else {
                        view?.appendLookbooks(childCategoryResponse.lookbookDataResponse?.lookDataResponses!!)
                    }
                }
            }

            override fun onError(e: Throwable) {
                Logger.d("error: $e")
                view?.let { view ->
                    NetworkUtil.handleError(
                        e, view, "LookbookCategoryChild", ""
                    )
                }
            }
        })
    }

    fun setView(mView: LookBookChildContract.View) {
        view = mView
    }
}
