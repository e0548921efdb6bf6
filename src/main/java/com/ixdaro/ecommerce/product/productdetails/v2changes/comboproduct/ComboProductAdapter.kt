/*
 * Binds combo products to cards through a diffing list adapter: each holder receives the shared
 * image loader and its own item when bound.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemComboChildProductBinding
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse

/** The combos of a product, one card each, in ComboProductSlider's snapping list. */
class ComboProductAdapter(private val imageLoader: ImageLoaderGlide) :
    ListAdapter<ComboProductDataResponse, ComboProductViewHolder>(object : DiffUtil.ItemCallback<ComboProductDataResponse>() {
        /**
         * Two items count as the same combo when their productId values match, and two null ids
         * also match.
         */
        override fun areItemsTheSame(oldItem: ComboProductDataResponse, newItem: ComboProductDataResponse) = oldItem.productId == newItem.productId
        /**
         * Relies on the items' equals; when it reports a difference, the card is bound again.
         */
        override fun areContentsTheSame(oldItem: ComboProductDataResponse, newItem: ComboProductDataResponse) = oldItem == newItem
    }) {

    // Cards are inflated unattached so that the RecyclerView can attach them itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ComboProductViewHolder(ItemComboChildProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    // getItem reads from the list last submitted through setItems.
    override fun onBindViewHolder(holder: ComboProductViewHolder, position: Int) = holder.bind(imageLoader, getItem(position))

    /** Shows [items] (the combos of the frequently-bought widget), as [submitList] does. */
    fun setItems(items: List<ComboProductDataResponse>) = submitList(items)
}
