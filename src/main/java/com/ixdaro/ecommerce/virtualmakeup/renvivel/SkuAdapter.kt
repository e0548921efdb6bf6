/*
 * Lists product SKUs and tracks one selected position, which every row receives when bound. The
 * isShadeFinder flag fixes which view holder all rows use, and isParentLuxe reaches only the
 * regular holder. Selection changes go through setSelectedPosition, which refreshes both the
 * previous and the new row.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.productDiffCallback
import com.ixdaro.ecommerce.v2.product.models.Product

class SkuAdapter(
    private val imageLoaderGlide: ImageLoaderGlide,
    private val mPrefs: SharedPreferencesManager,
    private val mSessionManager: SessionManager,
    private val isParentLuxe : Boolean = false,
    private val isShadeFinder: Boolean = false,
    private val clickCallback: (Product) -> Unit,
    private val adapterCallback: (Int, Product) -> Unit,
) : ListAdapter<Product, RecyclerView.ViewHolder>(productDiffCallback()) {
    /**
     * A value of 0 selects the first item by default, and -1 means no selection and is skipped
     * when notifying.
     */
    private var selectedPosition: Int = 0
    /**
     * Example: moving from 2 to 5 notifies rows 2 and 5, so both rebind with the new
     * selectedPosition.
     */
    fun setSelectedPosition(position: Int) {
        val itemIdToUpdate = selectedPosition
        selectedPosition = position
        // Update the background for the previously selected item
        if (itemIdToUpdate != -1) {
            notifyItemChanged(itemIdToUpdate)
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition)
        }
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun submitSkus(skus: List<Product>?) {
        // Passing null clears the list, as the androidx ListAdapter does for a null submission.
        submitList(skus)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type check matches the holder built in onCreateViewHolder, and any other holder is
        // left unbound.
        if (holder is SkuViewHolder) {
            holder.bind(getItem(position), selectedPosition,mPrefs)
        } else if (holder is SkuShadeFinderViewHolder) {
            holder.bind(getItem(position), selectedPosition,mPrefs)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored and the flag alone picks the holder, so one adapter instance never
        // mixes the two row kinds.
        return if (isShadeFinder) {
            SkuShadeFinderViewHolder.create(
                parent,
                imageLoaderGlide,
                mPrefs,
                mSessionManager,
                clickCallback,
                adapterCallback
            )
        } else {
            SkuViewHolder.create(
                parent,
                imageLoader = imageLoaderGlide,
                mSessionManager,
                isParentLuxe,
                clickCallback,
                adapterCallback
            )
        }
    }
}
