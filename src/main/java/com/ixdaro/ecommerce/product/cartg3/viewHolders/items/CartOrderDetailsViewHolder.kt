/*
 * Binds the order details card: a localized title plus a nested list of payment items shown
 * through an injected CartOrderDetailsSummaryAdapter. prefsManager is private and set through
 * setPrefsManager, which create calls right after construction. The adapter is injected in init,
 * so it is ready before the first bind.
 */
package com.ixdaro.ecommerce.product.cartg3.viewHolders.items

import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.databinding.G3CartOrderDetailsItemBinding
import com.ixdaro.ecommerce.product.cart2.CartItemNew
import com.ixdaro.ecommerce.product.cartg3.adapters.childItems.CartOrderDetailsSummaryAdapter
import javax.inject.Inject

class CartOrderDetailsViewHolder(
    val binding: G3CartOrderDetailsItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var prefsManager: SharedPreferencesManager? = null

    @Inject
    lateinit var cartOrderDetailsSummaryAdapter: CartOrderDetailsSummaryAdapter

    init {
        App.appComponent().inject(this)
    }

    fun setPrefsManager(mPrefs: SharedPreferencesManager?) {
        prefsManager = mPrefs
    }

    fun bindCartItem(cartItem: CartItemNew){
        binding.txtOrderDetailsTitle.text = prefsManager?.getLocalizedString("orderDetails",R.string.order_details)
        cartItem.paymentItems?.let {
            // An empty list is not submitted, but the adapter is still attached to rvOrderDetails;
            // a null list skips both the submit and the attach.
            if(it.isNotEmpty()) {
                cartOrderDetailsSummaryAdapter.submitList(it)
            }
            binding.rvOrderDetails.adapter = cartOrderDetailsSummaryAdapter
        }
    }

    companion object{
        fun create(
            binding:G3CartOrderDetailsItemBinding,
            mPrefs: SharedPreferencesManager
        ):CartOrderDetailsViewHolder{
            val viewHolder = CartOrderDetailsViewHolder(binding)
            viewHolder.setPrefsManager(mPrefs)
            return viewHolder
        }
    }
}
