package com.ixdaro.ecommerce.product.cartg3.viewHolders.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.CustomHtmlTextView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.databinding.G3CartGwpUpsellItemBinding
import com.ixdaro.ecommerce.product.cart2.CartItemNew

class GwpUpsellViewHolder(
    private val binding: G3CartGwpUpsellItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    var prefsManager: SharedPreferencesManager? = null

    fun bindCartItem(cartItem: CartItemNew) {
        // The gift branch takes precedence when both lists are present. If neither is present, the
        // views keep their old contents.
        if (cartItem.gwpProducts != null) {
            // The non-greedy match removes each tag separately, e.g. "<b>Get</b> 2" becomes "Get
            // 2". Entities other than &nbsp; remain.
            val htmlRegex = "<.*?>".toRegex()
            val slug = cartItem.description
            val plainDescription = slug?.replace(htmlRegex, "")
            // &nbsp; is removed case-insensitively rather than replaced with a space, so adjacent
            // words can join.
            binding.txtGwpUpsellTitle.text = cartItem.title
            binding.txtGwpUpsellDesc.text = plainDescription?.replace("&nbsp;", "", true)
            binding.txtSelectGift.text = prefsManager?.getLocalizedString("selectGift",R.string.select_gift)
            binding.txtSelectGift.visibility = View.VISIBLE
        } else if (cartItem.upsellProducts != null) {
            // The title is set for both gift and upsell rows.
            binding.txtGwpUpsellTitle.text = cartItem.title
            CustomHtmlTextView.setHtmlText(cartItem.description, binding.txtGwpUpsellDesc)
            binding.txtSelectGift.visibility = View.GONE
        }
    }

    companion object {
        fun create(
            binding: G3CartGwpUpsellItemBinding,
            mPrefs: SharedPreferencesManager
        ): GwpUpsellViewHolder {
            val viewHolder = GwpUpsellViewHolder(binding)
            viewHolder.prefsManager = mPrefs
            return viewHolder
        }
    }

}
