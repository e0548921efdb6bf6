/*
 * Sends a product id and coupon code straight to the repository and returns its coupon-result flow
 * unchanged.
 */
package com.g3.core.domain.couponcode

import com.g3.core.data.model.product.coupon.CouponListResponse
import com.g3.core.repository.couponcode.CouponCodeRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow

/** The coupons a code gives on a product. */
internal class CouponCodeUseCase(private val repository: CouponCodeRepository) {
    /**
     * Either argument may be null; both reach the repository as given.
     */
    operator fun invoke(productId: String?, couponCode: String?): Flow<NetworkResult<CouponListResponse>> =
        repository.validateCouponCode(productId, couponCode)
}
