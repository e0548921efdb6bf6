/*
 * Handles the collection master response for the collection screen. Its subscription goes into the
 * presenter's mDisposable, so the presenter's unsubscribe cancels a fetch still in flight. On
 * success it logs the whole response, hides the loader and then passes the response to
 * showCollection.
 */
package com.ixdaro.ecommerce.product.collection

import com.ixdaro.ecommerce.v2.collection.models.CollectionMasterResponse
import com.orhanobut.logger.Logger
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class V2CollectionDetailsObserver(private val presenter: CollectionDetailsPresenter): SingleObserver<CollectionMasterResponse>{

    override fun onSubscribe(d: Disposable) {
        presenter.mDisposable.add(d)
    }

    override fun onSuccess(collectionMasterResponse: CollectionMasterResponse) {
        Logger.d("Collection Data fetched successfully: $collectionMasterResponse")
        presenter.getView().hideLoading()
        presenter.getView().showCollection( collectionMasterResponse)
    }

    /**
     * Errors are logged and the loader is hidden after a failed fetch.
     */
    override fun onError(e: Throwable) {
        Logger.d("Error while fetching collection Data $e")
        presenter.getView().hideLoading()
    }

}
