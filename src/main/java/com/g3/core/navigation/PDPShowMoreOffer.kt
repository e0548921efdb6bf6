package com.g3.core.navigation

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.product.coupon.CouponResponse

/** Opens the sheet with the [product]'s offer [coupons] not shown on the page. */
data class PDPShowMoreOffer(
    val product: ProductResponse,
    val coupons: List<CouponResponse>,
    val brandModePayload: BrandModePayload?
) : NavigationDestination()
