package com.ixdaro.ecommerce.common.utility

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse
import javax.inject.Inject

/**
 * The order the container's screens show, shared between them: the container hands the order back
 * to its caller when it changed (reloaded with other data) or a screen asked the order list to refresh.
 */
class ContainerViewModel @Inject constructor(private val gson: Gson) : ViewModel() {

    private var firstOrderJson: String? = null
    private var order: OrderListingDataResponse? = null
    private var refreshOrders = false

    fun setOrderData(order: OrderListingDataResponse) {
        if (firstOrderJson == null) firstOrderJson = gson.toJson(order)
        this.order = order
    }

    fun setRefreshOrders(refresh: Boolean) {
        refreshOrders = refresh
    }

    fun isOrderUpdated(): Boolean = refreshOrders || (order != null && gson.toJson(order) != firstOrderJson)

    fun getUpdatedOrder(): OrderListingDataResponse? = order
}
