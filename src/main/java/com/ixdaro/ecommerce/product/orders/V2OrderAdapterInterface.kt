package com.ixdaro.ecommerce.product.orders

import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse

/**
 * Actions of an order row in the order list, handled by the screen that shows the list.
 */
interface V2OrderAdapterInterface {
    /** Puts the order's products (as add-to-bag maps) in the bag again. */
    fun onReorder(products: List<Map<String, Any?>>, orderId: String?)

    fun onNeedHelp(orderId: String?)

    fun onDetails(orderNumber: String?)

    fun onTrackOrder(order: OrderListingDataResponse, trackingStatusId: Int)

    /** Opens the order to pay for it again (also used for "view details" of a pending order). */
    fun onRetryPayment(order: OrderListingDataResponse)

    fun onExchange(order: OrderListingDataResponse)
}
