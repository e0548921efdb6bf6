/*
 * Asks V2RemoteDataStore to check a partner coupon. validateCoupon unwraps the answer to its
 * CouponList for the sheet. getCouponList passes on the same call's whole ApiResponseProduct
 * envelope.
 */
package com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.cart.models.CouponList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class PartnershipCouponBottomSheetRepository @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore
) {

    /**
     * The answer is cast to ApiResponseProduct before its data is taken. The generic type is not
     * checked at runtime.
     */
    fun validateCoupon(productSku: String, couponCode: String): Flow<CouponList> =
        v2RemoteDataStore.validatePartnershipCoupon(productSku, couponCode)
            .map { (it as ApiResponseProduct<CouponList>).data }

    /** The partner coupon [couponCode] priced for [productIds] (comma-separated), with the answer's envelope (the collection page's call). */
    @Suppress("UNCHECKED_CAST")
    fun getCouponList(productIds: String, couponCode: String): Flow<ApiResponseProduct<CouponList>> =
        v2RemoteDataStore.validatePartnershipCoupon(productIds, couponCode)
            .map { it as ApiResponseProduct<CouponList> }
}
