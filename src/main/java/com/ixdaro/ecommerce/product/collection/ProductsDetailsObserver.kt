/*
 * Handles one product-details response for the collection presenter and passes it to the
 * presenter's view. Its subscription joins the presenter's mDisposable, so the presenter's
 * unsubscribe cancels it. replaceExisting chooses showProductAdded over showProduct. productIds is
 * used only in log messages.
 */
package com.ixdaro.ecommerce.product.collection

import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class ProductsDetailsObserver(private val presenter: CollectionDetailsPresenter,
                              private val productIds: List<String>, private val replaceExisting: Boolean): SingleObserver<ProductResponse>{
    override fun onSubscribe(d: Disposable) {
        presenter.mDisposable.add(d)
    }

    override fun onSuccess(t: ProductResponse) {
        presenter.getView().hideLoading()
        Logger.d("Received data for products with ids: $productIds")
        // The loader is already hidden on both branches.
        if(replaceExisting){
            presenter.getView().showProductAdded(t)
        }else {
            presenter.getView().showProduct(t)
        }
    }

    /**
     * Failures are logged and the loader is hidden. Nothing else is shown to the user.
     */
    override fun onError(e: Throwable) {
        presenter.getView().hideLoading()
        Logger.d("Error while fetching product details with ids : $productIds")
    }
}
