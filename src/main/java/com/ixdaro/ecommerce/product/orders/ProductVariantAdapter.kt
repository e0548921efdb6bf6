/*
 * Shows product variants as icons only. Each row's view binding loads, with Glide, the url from
 * the product's first cms entry's attributes into productVariantIcon. The row count is the size of
 * the list passed to the constructor, which nothing here replaces.
 */
package com.ixdaro.ecommerce.product.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixdaro.ecommerce.databinding.ItemProductVariantBinding
import com.ixdaro.ecommerce.v2.product.models.Product

class ProductVariantAdapter(private var products : List<Product>): RecyclerView.Adapter<ProductVariantAdapter.ProductVariantViewHolder>() {

    override fun onBindViewHolder(holder: ProductVariantViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductVariantViewHolder {
        val binding = ItemProductVariantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductVariantViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return products.size
    }

     inner class ProductVariantViewHolder(private val binding: ItemProductVariantBinding): MasterViewHolder(binding.root) {

        fun bind(product: Product) {
            // If cms is empty or any link in the chain is null, the load is given an empty string
            // instead of a url.
            Glide.with(binding.root.context).load(product?.cms?.firstOrNull()?.attributes?.url?:"").into(binding.productVariantIcon)
        }

    }

}
