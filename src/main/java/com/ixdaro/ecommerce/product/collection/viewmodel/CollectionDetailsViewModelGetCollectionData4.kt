package com.ixdaro.ecommerce.product.collection.viewmodel

import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.SlugType
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.cart.models.CouponList
import com.ixdaro.ecommerce.v2.collection.models.CollectionMasterResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Emits the collection header only when skip is 0, and always emits a product list, coupon-priced
 * when the coupon call succeeds.
 */
internal suspend fun CollectionDetailsViewModel.`handleCollectionMaster`(
    masterResponse: CollectionMasterResponse,
    collectionSlug: String
) {

    showProgressBar(false)
    isDataLoaded = true
    masterResponse.data?.products?.onEach { it.applyTrialOfferDefaults() }
    // Slugs are compared case-insensitively, so the discount applies only when the stored discount
    // slug matches this collection.
    val destination = when {
        App.discountCode.isNullOrEmpty() -> "without discount"
        IxdaRoUtility.toSlug(
            App.discountSlug,
            SlugType.COLLECTION
        ).equals(
            IxdaRoUtility.toSlug(collectionSlug, SlugType.COLLECTION),
            true
        ) -> "with discount"

        else -> "without discount"
    }
    // Prefix reflects whether the remote flag for URL discounted prices is on
    switchLastResult = if (firebaseRemoteConfig.getBoolean("showDiscountedPriceFromURL")) {
        "1- $destination"
    } else {
        "0- $destination"
    }
    // Without a discount flag, or with no products, the master's own products are emitted
    // unpriced.
    if (shouldShowDiscountedPrice() || showDiscountedPrice) {
        if (masterResponse.data?.products?.isNotEmpty() == true) {
            partnershipCouponBottomSheetRepository
                .getCouponList(
                    masterResponse.data?.products?.mapNotNull { it.productId }?.joinToString(",") { it }
                        ?: "",
                    App.discountCode ?: ""
                )
                .onStart {
                    showProgressBar(true)
                }
                .onEach { response: ApiResponseProduct<CouponList> ->
                    showProgressBar(false)
                    // Only the first page (skip 0) re-emits the collection header; later pages
                    // only add products.
                    if (skip == 0) {
                        mutableCollectionMaster.emit(masterResponse)
                    }
                    // A response without success falls back to the master's unpriced products.
                    if (response.data.success == true) {
                        mutableProductList.emit(
                            CollectionDetailsViewModel.applyCouponPrices(
                                response.data.products ?: listOf(),
                                masterResponse.data?.products?.toList() ?: listOf()
                            )
                        )
                        setPrioritizeTrialProducts(response.data.products ?: listOf())
                        App.updateCouponProducts(response.data.products ?: listOf())
                    } else {
                        mutableProductList.emit(masterResponse.data?.products)
                    }
                }
                .catch {
                    // Records a coupon error in switchLastResult only on the first page and when
                    // getShowDiscountedPrice is false.
                    if (!showDiscountedPrice && skip == 0)
                        switchLastResult = "1- coupon error"
                    if (skip == 0) {
                        mutableCollectionMaster.emit(masterResponse)
                    }
                    // Even on failure the plain product list is emitted, so the screen still shows
                    // products.
                    mutableProductList.emit(masterResponse.data?.products)
                    handleError(it)
                }
                .launchIn(viewModelScope)
        } else {
            if (skip == 0) {
                mutableCollectionMaster.emit(masterResponse)
            }
            mutableProductList.emit(masterResponse.data?.products)
        }
    } else {
        if (skip == 0) {
            mutableCollectionMaster.emit(masterResponse)
        }
        mutableProductList.emit(masterResponse.data?.products)
    }

}
