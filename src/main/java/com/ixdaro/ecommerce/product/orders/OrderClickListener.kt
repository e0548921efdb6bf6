package com.ixdaro.ecommerce.product.orders

import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse

/**
 * Opens an order tapped in an order's rows: the order itself, or the order a listed product belongs to.
 */
interface OrderClickListener {
    fun openOrderDetails(mOrder: OrderListingDataResponse?)
    fun openOrderDetailsFromList(mOrder: OrderListingDataResponse?)
}
