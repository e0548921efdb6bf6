/*
 * Binds an order split into child orders: bind clears the container and calls bindOrderItem once
 * per child order, which inflates a child row and fills its status text, pending view and action
 * buttons through the helpers of OrderChildViewHolder.
 */
package com.ixdaro.ecommerce.product.orders

import android.view.LayoutInflater
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemOrderSplitBinding
import com.ixdaro.ecommerce.databinding.ItemOrderSplitChildBinding
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse

/**
 * An order split into parts in the order list: one row per part order, each with its status and actions.
 */
class OrderListSplitViewHolder(
    private val binding: ItemOrderSplitBinding,
    private val mPrefs: SharedPreferencesManager,
    private val listener: V2OrderAdapterInterface?
) : OrderChildViewHolder(binding.root) {

    fun bind(product: OrderListingDataResponse, imageLoader: ImageLoaderGlide) {
        // The holder is reused, so old child rows are removed first; without this they would pile
        // up across binds.
        binding.llChildOrders.removeAllViews()
        // A null childOrders list leaves the container empty, and position is the index among the
        // child orders.
        product.childOrders?.forEachIndexed { position, childOrder ->
            bindOrderItem(position, childOrder, imageLoader, mPrefs, listener)
        }
    }

    override fun bindOrderItem(
        position: Int,
        order: OrderListingDataResponse,
        imageLoaderGlide: ImageLoaderGlide,
        mPrefs: SharedPreferencesManager,
        listener: V2OrderAdapterInterface?
    ) {
        // Set before each row, so the helper calls below see this row's prefs and listener.
        setPrefsAndListener(mPrefs, listener)
        val row = ItemOrderSplitChildBinding.inflate(LayoutInflater.from(binding.root.context), binding.llChildOrders, true)
        bindStatusText(order, row)
        bindPendingStatusView(row, order)
        // A missing status id is passed as 0.
        bindActionButtons(row.llOrderStatus, order, order.getStatusId() ?: 0, position)
    }
}
