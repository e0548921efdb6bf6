/*
 * Holds a free product row whose binding serves only to supply the root view. Nothing from the
 * cart is stored or bound here.
 */
package com.ixdaro.ecommerce.product.cartg3.viewHolders.items

import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.databinding.G3CartFreeProductItemBinding

class FreeProductViewHolder(
    binding: G3CartFreeProductItemBinding
): RecyclerView.ViewHolder(binding.root){
    companion object {
        fun create(
            binding: G3CartFreeProductItemBinding,
            mPrefs: SharedPreferencesManager
        ): FreeProductViewHolder {
            val viewHolder = FreeProductViewHolder(binding)
            // bindPrefs discards the manager, so the mPrefs argument of create has no effect on
            // the holder.
            viewHolder.bindPrefs(mPrefs)
            return viewHolder
        }
    }

    fun bindPrefs(mPrefs: SharedPreferencesManager?) {
        // Not used by this view holder
    }
}
