package com.ixdaro.ecommerce.product.cartg3.viewHolders.childItems

import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ItemBrandCartHeaderBinding
import com.ixdaro.ecommerce.product.cartg3.model.BrandHeaderItem

class BrandItemViewHolder(
    val binding: ItemBrandCartHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    var prefsManager: SharedPreferencesManager? = null

    /**
     * isSingleBrand is accepted but never read here. A null product count clears the count text;
     * a null cart amount leaves the previous text in place, which a recycled holder may still be showing.
     */
    fun bindBrand(brand: BrandHeaderItem, isSingleBrand:Boolean) {
        binding.txtItemCount.text = ""
        brand.numberOfProducts?.toInt()?.let {
            // Counts above 1 use the plural "xItems" key, so 0 and 1 both get the singular key.
            // The text stays unset while prefsManager is null.
            binding.txtItemCount.text = if (it > 1) prefsManager?.getFormattedString(
            "xItems",R.string.x_items, "count" to it) else prefsManager?.getFormattedString("xItem",R.string.x_item, "count" to it)
        }

        // toInt() drops any fraction before formatting, so 499.9 is shown as 499.
        brand.cartAmount?.toInt()?.let {
            binding.txtBrandAmount.text = IxdaRoUtility.formatAmount(it.toDouble())
        }
    }

    fun setImageLoader(imageLoaderGlide: ImageLoaderGlide?) {
        // Not used by this view holder
    }

    companion object {
        fun create(
            binding: ItemBrandCartHeaderBinding,
            mPrefs: SharedPreferencesManager,
            imageLoaderGlide: ImageLoaderGlide
        ): BrandItemViewHolder {
            // Prefs must be set before bindBrand runs, because every label lookup goes through
            // prefsManager.
            val viewHolder = BrandItemViewHolder(binding)
            viewHolder.prefsManager = mPrefs
            viewHolder.setImageLoader(imageLoaderGlide)
            return viewHolder
        }
    }

}
