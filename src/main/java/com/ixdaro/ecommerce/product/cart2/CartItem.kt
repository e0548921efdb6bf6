/*
 * Holds one cart row: an optional product, offers, message, party id and image, plus applied
 * points, point balance and promo details, with type defaulting to 0 and both validity flags to
 * false.
 */
package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.common.response.DisplayOffer
import com.ixdaro.ecommerce.common.response.EligibleOffer
import com.ixdaro.ecommerce.common.response.ProductsItem

data class CartItem(
    var product: ProductsItem? = null,
    var type: Int = 0,
    var eligibleOffer: EligibleOffer? = null,
    var displayOffer: DisplayOffer? = null,
    var message: String? = null,
    var partyId: Long? = null,
    var imageUrl: String? = null,
    var glammPointsApplied:Double = 0.0 ,
    var promocode:String?=null,
    var glammPointsBalance:Double = 0.0,
    var isPromoValid:Boolean = false,
    var isValid:Boolean = false


)
