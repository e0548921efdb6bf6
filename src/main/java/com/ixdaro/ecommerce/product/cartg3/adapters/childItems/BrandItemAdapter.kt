/*
 * Supplies brand header rows for the cart list: each BrandHeaderItem is bound to a
 * BrandItemViewHolder built from the brand cart header layout, which also receives the injected
 * preferences manager and image loader. Item changes are compared with
 * brandHeaderItemDiffCallback.
 */
package com.ixdaro.ecommerce.product.cartg3.adapters.childItems

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.common.utility.brandHeaderItemDiffCallback
import com.ixdaro.ecommerce.databinding.ItemBrandCartHeaderBinding
import com.ixdaro.ecommerce.product.cartg3.model.BrandHeaderItem
import com.ixdaro.ecommerce.product.cartg3.viewHolders.childItems.BrandItemViewHolder

import javax.inject.Inject

class BrandItemAdapter @Inject constructor(
    private val mPrefs: SharedPreferencesManager,
    private val imageLoaderGlide: ImageLoaderGlide
) : ListAdapter<BrandHeaderItem, BrandItemViewHolder>(brandHeaderItemDiffCallback()) {

    /**
     * One flag for all rows. It is read only when a row is bound, so a change made through
     * setSelectionEnabled shows on rows bound afterwards, not on rows already on screen.
     */
    private var selectionEnabled: Boolean = false

    override fun onBindViewHolder(holder: BrandItemViewHolder, position: Int) {
        holder.bindBrand(getItem(position), selectionEnabled)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandItemViewHolder {
        return BrandItemViewHolder.create(
            ItemBrandCartHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            , mPrefs, imageLoaderGlide
        )
    }

    fun setSelectionEnabled(enabled: Boolean) {
        selectionEnabled = enabled
    }

}
