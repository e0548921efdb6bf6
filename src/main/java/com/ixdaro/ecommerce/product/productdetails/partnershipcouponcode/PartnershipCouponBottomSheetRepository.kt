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

    fun validateCoupon(productSku: String, couponCode: String): Flow<CouponList> =
        v2RemoteDataStore.validatePartnershipCoupon(productSku, couponCode)
            .map { (it as ApiResponseProduct<CouponList>).data }
}
