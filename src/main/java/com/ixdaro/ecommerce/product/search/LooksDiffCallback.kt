package com.ixdaro.ecommerce.product.search

import androidx.recyclerview.widget.DiffUtil
import com.ixdaro.ecommerce.v2.product.models.Product

/** How LooksAdapter tells its looks apart: the same look by id, unchanged when equal. */
fun looksDiffCallback() = object : DiffUtil.ItemCallback<Product>() {
    override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Product, newItem: Product) = oldItem == newItem
}
