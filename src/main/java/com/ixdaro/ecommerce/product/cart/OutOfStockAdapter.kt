/*
 * Shows a fixed list of products in the shopping-bag item layout as read-only rows. The quantity
 * and wishlist controls are hidden, and each row shows the name, a whole-number price, the
 * product's error message and its image. The list is taken at construction and never changed, so
 * the row count is always its size, and each bind reads the product at that position.
 */
package com.ixdaro.ecommerce.product.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ItemProductShoppingBagBinding
import com.ixdaro.ecommerce.v2.product.models.Product

class OutOfStockAdapter(
    private val products: List<Product>,
    private val imageLoader: ImageLoaderGlide
) : RecyclerView.Adapter<OutOfStockAdapter.ViewHolder>() {

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemProductShoppingBagBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemProductShoppingBagBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var outOfStockText = itemView.context.getString(R.string.out_of_stock)
        private var textColor =
            ContextCompat.getColor(binding.root.context, R.color.black)

        fun bind(product: Product) {

            with(binding) {
                // These controls are hidden on every bind, not once per holder, so a recycled row
                // never shows them.
                linearLayoutPlusAndMinus.visibility = View.GONE
                linLayoutAddToWishlist.visibility = View.GONE

                textViewProductName.text = product.name
                // A missing price is shown as a formatted zero.
                textViewProductPrice.text = IxdaRoUtility.formatPrice(
                product.price ?: 0.0,
                isWhole = true
            )

                // The row is made visible even when errorMessage is null, so it may show as empty.
                textViewStockAvailabilityOrQtyText.text = product.errorMessage
                textViewStockAvailabilityOrQtyText.visibility = View.VISIBLE

                imageLoader.loadImageWithoutCachingAndSkipToFirstAvailability(
                product.imageUrl,
                imageViewProduct, true
            )
            }
        }
    }
}
