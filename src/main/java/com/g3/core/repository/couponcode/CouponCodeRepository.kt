/*
 * Asks the coupon service whether a coupon code holds for a product, and streams the answer as one
 * network result.
 */
package com.g3.core.repository.couponcode

import com.g3.core.data.model.product.coupon.CouponListResponse
import com.g3.core.data.remote.couponcode.CouponCodeService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Checks a coupon code against a product. */
internal class CouponCodeRepository(private val couponCodeService: CouponCodeService) {

    /**
     * Both arguments may be null and go to the service unchanged. Nothing is sent until the
     * returned flow is collected, and each collection repeats the check.
     */
    fun validateCouponCode(productId: String?, couponCode: String?): Flow<NetworkResult<CouponListResponse>> =
        handleNetworkErrors(
            flow {
                emit(NetworkResult.Success(couponCodeService.validateCouponCode(productId, couponCode).data))
            }
        )
}
