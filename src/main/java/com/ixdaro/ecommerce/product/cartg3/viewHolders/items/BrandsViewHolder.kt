/*
 * Shows the cart's brands as a nested list driven by an injected BrandItemAdapter. The adapter is
 * injected in init, so it exists before any bind. Each bind chooses a layout manager from the
 * brand count, tells the adapter whether selection is enabled, attaches the adapter and submits
 * the list; a null brand list changes nothing.
 */
package com.ixdaro.ecommerce.product.cartg3.viewHolders.items

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.databinding.G3CartBrandHeaderBinding
import com.ixdaro.ecommerce.product.cart2.CartItemNew
import com.ixdaro.ecommerce.product.cartg3.adapters.childItems.BrandItemAdapter
import javax.inject.Inject

class BrandsViewHolder(
    val binding: G3CartBrandHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    @Inject
    lateinit var brandItemAdapter: BrandItemAdapter

    init {
        App.appComponent().inject(this)
    }

    fun bindBrands(context: Context, cartItemNew: CartItemNew) {
        cartItemNew.brands?.let { brandList ->
            var isSingleBrand = false
            // Up to 3 brands share one row as a grid with that many columns. An empty list still
            // gets one column, since GridLayoutManager rejects a span count of 0.
            if (brandList.size <= 3) {
                binding.rvBrands.layoutManager = GridLayoutManager(context, brandList.size.coerceAtLeast(1))
                // Any list of 3 or fewer brands enables selection. For example, 2 brands give a
                // 2-column grid with selection on, while 4 or more scroll horizontally with
                // selection off.
                isSingleBrand = true
            } else {
                binding.rvBrands.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            brandItemAdapter.setSelectionEnabled(isSingleBrand)
            binding.rvBrands.adapter = brandItemAdapter
            brandItemAdapter.submitList(brandList)
        }
    }

    companion object {
        fun create(
            binding: G3CartBrandHeaderBinding,
            mPrefs: SharedPreferencesManager
        ): BrandsViewHolder {
            val viewHolder = BrandsViewHolder(binding)
            // setPrefsManager discards the manager, so the mPrefs argument leaves the holder
            // unchanged.
            viewHolder.setPrefsManager(mPrefs)
            return viewHolder
        }
    }

    fun setPrefsManager(sharedPreferencesManager: SharedPreferencesManager?) {
        // Not used by this view holder
    }

}
