package com.ixdaro.ecommerce.product.orders

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemProductLiveBinding
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse

/**
 * One order of the order list: its status (or pending payment) and the actions its status allows.
 */
class OrderListViewHolder(private val binding: ItemProductLiveBinding) : OrderChildViewHolder(binding.root) {

    fun bind(
        position: Int,
        order: OrderListingDataResponse,
        imageLoaderGlide: ImageLoaderGlide,
        mPrefs: SharedPreferencesManager,
        listener: V2OrderAdapterInterface?
    ) = bindOrderItem(position, order, imageLoaderGlide, mPrefs, listener)

    override fun bindOrderItem(
        position: Int,
        order: OrderListingDataResponse,
        imageLoaderGlide: ImageLoaderGlide,
        mPrefs: SharedPreferencesManager,
        listener: V2OrderAdapterInterface?
    ) {
        setPrefsAndListener(mPrefs, listener)
        bindStatusText(order, binding)
        // the status slider (shown for an order on its way) names the order's status
        binding.sliderView.text = getStatusLabel(order.getStatusId() ?: 0)
        bindPendingStatusView(binding, order)
        bindActionButtons(binding.llOrderStatus, order, order.getStatusId() ?: 0, position)
    }
}
