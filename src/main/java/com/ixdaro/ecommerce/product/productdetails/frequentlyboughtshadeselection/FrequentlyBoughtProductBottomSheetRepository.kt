/*
 * Repository for the combo mini page. It adds a combo with its chosen child products to the bag
 * and fetches the free products of an offer. Adds go through the add-to-cart use case on the IO
 * scheduler and report back on the main thread through a response callback: loading first unless
 * turned off, then success or error. Add subscriptions are kept in one CompositeDisposable, which
 * clear() empties. Free products are returned as a Single for the caller to subscribe to.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.productdetails.models.AddToBagProductMeta
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Adds a combo with its chosen child products to the bag, and loads the free products of an offer. */
class FrequentlyBoughtProductBottomSheetRepository @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val mPrefs: SharedPreferencesManager
) {

    /**
     * Holds only the subscriptions from addProductToCart; getFreeProducts leaves its subscription
     * to the caller.
     */
    private val disposables = CompositeDisposable()

    /** Whether an add first reports loading (the combo mini page shows its own loader instead). */
    private var showLoader = true

    /**
     * Affects every later add on this instance until it is set again.
     */
    fun setShowLoader(show: Boolean) {
        showLoader = show
    }

    /** Posts loading (unless turned off), then success with the added-to-bag message or the error. */
    fun addProductToCart(
        productId: String,
        targetProducts: Map<out String?, List<String?>>?,
        quantity: Int,
        pDSTag: String?,
        pDSVariant: String?,
        pDSOfferId: String?,
        product: Product?,
        upsellProduct: AddToBagProductMeta?,
        response: (Result<Any?>) -> Unit,
        type: Int = 1
    ) {
        // The callback can be called twice: once with loading, then with the result.
        if (showLoader) response(Result.loading())
        // Copies the child map into a HashMap with non-null keys; null keys become empty ones. If
        // two keys end up equal, the later entry's list is kept. A null map passes null along.
        val childProducts = targetProducts?.let { map -> HashMap<String, List<Any?>>(map.mapKeys { it.key.orEmpty() }) }
        // Each add always passes COMBO_SUB_PRODUCT_TYPE and shouldCheckForAutoApply set to true.
        // The type defaults to 1 unless the caller overrides it.
        disposables.add(
            addV2ProductToCartUsecase.addProductToCartWithIgnoredDiscounts(
                productId = productId,
                quantity = quantity,
                type = type,
                subProductType = COMBO_SUB_PRODUCT_TYPE,
                shouldCheckForAutoApply = true,
                product = product,
                childProductsHashmap = childProducts,
                offerId = pDSOfferId,
                dsVariant = pDSVariant,
                dsTagValue = pDSTag,
                meta = upsellProduct
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response(Result.success(mPrefs.getLocalizedString("addedToCart", R.string.added_to_bag))) },
                    { response(Result.error(it.message, throwable = it)) }
                )
        )
    }

    /**
     * Unwraps the response body. A failed cast is thrown inside map, so it reaches the subscriber
     * as an error and not as a crash.
     */
    fun getFreeProducts(ids: List<String>?, freeProductType: FreeProductType): Single<ProductResponse> =
        v2RemoteDataStore.getFreeProducts(ids, freeProductType)
            .map { (it as ApiResponseProduct<ProductResponse>).data }

    /**
     * Passes the flag to the use case, which is shared by the adds made here.
     */
    fun setDiscountEnabled(enabled: Boolean) = addV2ProductToCartUsecase.setDiscountEnabled(enabled)

    /**
     * clear disposes the pending adds but keeps the container usable, so later adds still work.
     */
    fun clear() {
        disposables.clear()
    }

    private companion object {
        /**
         * Sent as subProductType on every add made by this repository.
         */
        const val COMBO_SUB_PRODUCT_TYPE = 2
    }
}
