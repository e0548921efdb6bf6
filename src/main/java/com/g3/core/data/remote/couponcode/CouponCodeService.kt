/*
 * Checks a coupon code against the partnership discount endpoint with a GET through the API-key
 * client. It sends the product id, the coupon code and, when one is available, the member id as
 * query parameters. The reply is decoded into a coupon list response.
 */
package com.g3.core.data.remote.couponcode

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.product.coupon.CouponListResponse
import com.g3.core.data.remote.HttpRoutes
import com.g3.core.data.remote.NetworkClient
import com.g3.core.util.settings.Settings
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.HttpMethod

internal class CouponCodeService(private val networkClient: NetworkClient) {

    suspend fun validateCouponCode(
        productID: String?,
        couponCode: String?
    ): BaseResponse<CouponListResponse> {
        return networkClient.apiKeyClient.get(HttpRoutes.partnershipDiscountUrl) {
            method = HttpMethod.Get
            // The member id is only sent for a logged-in user.
            val memberId = if (Settings.isLoggedIn) Settings.memberId else null
            // A logged-out user sends no memberId. A logged-in user whose memberId is null or
            // blank sends none either.
            if (!memberId.isNullOrBlank()) {
                parameter("memberId", memberId)
            }
            // Ktor's parameter adds nothing for a null value, so a null productID or couponCode is
            // left out of the query.
            parameter("productId", productID)
            parameter("couponCode", couponCode)
        }.body()
    }

    companion object
}
