package com.ixdaro.ecommerce.newwidget.utility

import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse

/**
 * orderCreatedAt is written to the widget page's arguments (NewWidgetFragment.newInstance).
 */
data class OrderRelatedParams(
    val orderId: String? = null,
    val orderedAmount: Double? = null,
    var orderCreatedAt: String? = null,
    val isPendingOrder: Boolean = false,
    val orderedCart: CartMasterResponse? = null,
    val giftCardsInOrder: List<CartProductResponse>? = null,
    val sampleProducts:List<CartProductResponse>? = null,
    val orderedDiscountCode: String? = null,
    val orderProductList: List<String>? = null,
    val orderDetailsList: List<String>? = null
)
