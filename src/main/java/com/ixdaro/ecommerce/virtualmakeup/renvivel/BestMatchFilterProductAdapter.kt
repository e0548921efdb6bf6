/*
 * Shows shade-finder products in a RecyclerView through ListAdapter: submitList hands a new list
 * to DiffUtil, which compares it against the old one using DIFF_CALLBACK, and each bound row
 * reports taps through onProductClick, which does nothing while unset.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemShadeFinderProductBinding
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * The products whose shades best match a shade-finder scan, one row each.
 */
class BestMatchFilterProductAdapter(
    private val mPrefs: SharedPreferencesManager,
    private val gson: Gson,
    private val imageLoaderGlide: ImageLoaderGlide
) : ListAdapter<Product, BestMatchFilterProductAdapter.ProductViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Product>() {
            // Rows are matched by sku, so two products whose sku is null count as the same row.
            override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.sku == newItem.sku
            override fun areContentsTheSame(oldItem: Product, newItem: Product) = oldItem == newItem
        }
    }

    /** Tries the tapped product on. */
    var onProductClick: ((Product) -> Unit)? = null

    class ProductViewHolder(val binding: ItemShadeFinderProductBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(ItemShadeFinderProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.binding.productData = getItem(position)
        holder.binding.tvProductName.text = getItem(position).nameFromCms
        // The position is read at tap time, so a row moved by a later diff still reports the
        // product it now shows.
        holder.itemView.setOnClickListener { onProductClick?.invoke(getItem(holder.bindingAdapterPosition)) }
        // Applies the binding now rather than on the next frame, so a recycled row never draws the
        // previous product.
        holder.binding.executePendingBindings()
    }
}
