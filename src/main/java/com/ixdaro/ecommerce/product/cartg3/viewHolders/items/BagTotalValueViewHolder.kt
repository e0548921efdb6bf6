/*
 * Fills the bag total row with a localized label, the offer price as the main value and, when
 * there is one, the original price struck through beside it. txtPriceValue is hidden at the start
 * of each bind. It is shown again only when a non-zero original price is written, so a row without
 * one shows no struck-through price.
 */
package com.ixdaro.ecommerce.product.cartg3.viewHolders.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.strikeThrough
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.G3CartBagTotalValueBinding
import com.ixdaro.ecommerce.product.cart2.CartItemNew

class BagTotalValueViewHolder(
    private val binding: G3CartBagTotalValueBinding
) : RecyclerView.ViewHolder(binding.root){

    var prefsManager: SharedPreferencesManager? = null

    fun bindCartItem(cartItem: CartItemNew){
        binding.txtBagTotalLabel.text = prefsManager?.getLocalizedString("bagTotalValue",R.string.bag_total_value)
        binding.txtPriceValue.visibility = View.GONE
        // Null and zero offer prices both skip formatting. The nested checks make the !! run only
        // after the null test has passed on the same property.
        if(cartItem.offerPrice != null){
            if(cartItem.offerPrice != 0){
                binding.txtBagTotalValue.text = IxdaRoUtility.formatPrice(cartItem.offerPrice!!)
                binding.txtPriceValue.visibility = View.GONE
            }
        }
        if(cartItem.originalPrice != null){
            if(cartItem.originalPrice != 0) {
                binding.txtPriceValue.text = IxdaRoUtility.formatPrice(cartItem.originalPrice!!)
                // The strike-through is applied on every bind that shows the original price,
                // together with making it visible.
                binding.txtPriceValue.strikeThrough()
                binding.txtPriceValue.visibility = View.VISIBLE
            }
        }
    }

    companion object{
        fun create(binding: G3CartBagTotalValueBinding, mPrefs: SharedPreferencesManager):BagTotalValueViewHolder{
            val viewHolder = BagTotalValueViewHolder(binding)
            viewHolder.prefsManager = mPrefs
            return viewHolder
        }
    }
}
