package com.ixdaro.ecommerce.product.orders

import com.ixdaro.ecommerce.v2.cart.models.RetryPaymentResponseData
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse

/**
 * What the order summary screen shows for its presenter (OrderSummaryPresenter).
 */
interface OrderSummaryContract {
    interface OrderSummaryView {
        fun showLoader()
        fun hideLoader()
        fun onOrderLoaded(order: OrderListingDataResponse)
        fun onPartOrdersLoaded(partOrders: List<OrderListingDataResponse?>?)
        /** The order has no cancel reasons to choose from: a plain confirmation is asked for. */
        fun onCancelOrderRequested()
        fun showCancellationReasons(orderCancellationReason: List<String>)
        /** The order was cancelled; the screen closes with it. */
        fun exitWithOrderResult(orderListingDataResponse: OrderListingDataResponse?)
        fun downloadInvoice(path: String, orderNumber: String)
        fun onRetryPaymentResponse(response: RetryPaymentResponseData?)
    }
}
