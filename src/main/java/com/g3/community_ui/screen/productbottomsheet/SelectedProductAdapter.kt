/*
 * Lists the products in a RecyclerView, each row showing its picture and name. setItems replaces
 * the whole list and redraws every row. The remove button shows only when an onRemove callback was
 * given, and it hands the tapped product back. The adapter never drops the product itself; its
 * list changes only through setItems.
 */
package com.g3.community_ui.screen.productbottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.data.model.product.ProductResponse
import com.g3.community_ui.R
import com.g3.community_ui.util.extension.loadImage

/**
 * The products tagged on a post: a tap opens the product (by its slug); with [onRemove] each can
 * be taken off the post.
 */
class SelectedProductAdapter(
    private val onRemove: ((ProductResponse) -> Unit)?,
    private val onProductClick: (String) -> Unit,
) : RecyclerView.Adapter<SelectedProductAdapter.ProductViewHolder>() {
    private var products: List<ProductResponse> = emptyList()

    fun setItems(items: List<ProductResponse>) {
        // Keeps the caller's list itself, not a copy.
        products = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tag_product, parent, false))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) = holder.bind(products[position])

    inner class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.requireViewById(R.id.iv_product)
        private val name: TextView = view.requireViewById(R.id.tv_product_name)
        private val remove: ImageView = view.requireViewById(R.id.iv_remove_product)

        fun bind(product: ProductResponse) {
            image.loadImage(product.imageUrl)
            name.text = product.name
            // Without onRemove, the button is hidden and its listener does nothing.
            remove.isVisible = onRemove != null
            remove.setOnClickListener { onRemove?.invoke(product) }
            // A product without a slug ignores taps.
            itemView.setOnClickListener { product.slug?.let(onProductClick) }
        }
    }
}
