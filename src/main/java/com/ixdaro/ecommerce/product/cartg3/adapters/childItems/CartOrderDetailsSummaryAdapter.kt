/*
 * Shows the order summary as PaymentItem rows and picks a layout from each item's Type.
 * BAG_TOTAL_VALUE and any unlisted type use the bag-total layout, discount, coupon and delivery
 * share the middle layout, and YOU_PAY uses its own layout. Every layout is wrapped in the same
 * CartOrderDetailChildViewHolder, which gets the preferences manager and binds the item. Because
 * getItemViewType returns the position, creation can look the item up directly.
 */
package com.ixdaro.ecommerce.product.cartg3.adapters.childItems

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.payment.PaymentItem
import com.ixdaro.ecommerce.common.payment.Type
import com.ixdaro.ecommerce.common.utility.paymentItemDiffCallback
import com.ixdaro.ecommerce.databinding.G3CartOrderDetailsSubItemBagTotalValueBinding
import com.ixdaro.ecommerce.databinding.G3CartOrderDetailsSubItemMiddleBinding
import com.ixdaro.ecommerce.databinding.G3CartOrderDetailsSubItemYouPayBinding
import com.ixdaro.ecommerce.product.cartg3.viewHolders.childItems.CartOrderDetailChildViewHolder

import javax.inject.Inject

class CartOrderDetailsSummaryAdapter @Inject constructor(
    private val mPrefs: SharedPreferencesManager
) : ListAdapter<PaymentItem, CartOrderDetailChildViewHolder>(paymentItemDiffCallback()) {

    override fun onBindViewHolder(holder: CartOrderDetailChildViewHolder, position: Int) {
        holder.bindPaymentItem(getItem(position))
    }

    /**
     * The view type is used as an index into the current list, so it must be a valid position. If
     * getItemViewType returned one shared value per Type, this lookup would read the wrong item or
     * go out of range.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartOrderDetailChildViewHolder {
        // view type is the adapter position, see getItemViewType
        return when (getItem(viewType).type) {
            Type.BAG_TOTAL_VALUE -> CartOrderDetailChildViewHolder.create(
                G3CartOrderDetailsSubItemBagTotalValueBinding.inflate(
                    LayoutInflater.from(parent.context)
                    , parent
                    , false
                ).root, mPrefs
            )
            // Discount, coupon savings and delivery inflate the same middle layout, so only the
            // bound PaymentItem tells these rows apart.
            Type.DISCOUNT_ON_BAG -> CartOrderDetailChildViewHolder.create(
                G3CartOrderDetailsSubItemMiddleBinding.inflate(
                    LayoutInflater.from(parent.context)
                    , parent
                    , false
                ).root, mPrefs
            )
            Type.COUPON_SAVINGS -> CartOrderDetailChildViewHolder.create(
                G3CartOrderDetailsSubItemMiddleBinding.inflate(
                    LayoutInflater.from(parent.context)
                    , parent
                    , false
                ).root, mPrefs
            )
            Type.DELIVERY -> CartOrderDetailChildViewHolder.create(
                G3CartOrderDetailsSubItemMiddleBinding.inflate(
                    LayoutInflater.from(parent.context)
                    , parent
                    , false
                ).root, mPrefs
            )
            Type.YOU_PAY -> CartOrderDetailChildViewHolder.create(
                G3CartOrderDetailsSubItemYouPayBinding.inflate(
                    LayoutInflater.from(parent.context)
                    , parent
                    , false
                ).root, mPrefs
            )
            else -> CartOrderDetailChildViewHolder.create(
                G3CartOrderDetailsSubItemBagTotalValueBinding.inflate(
                    LayoutInflater.from(parent.context)
                    , parent
                    , false
                ).root, mPrefs
            )
        }
    }

    /**
     * Each position gets its own view type, so a view is reused only for the same position. For
     * example, a four-row summary gives types 0 to 3, and onCreateViewHolder reads items 0 to 3
     * with them.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
