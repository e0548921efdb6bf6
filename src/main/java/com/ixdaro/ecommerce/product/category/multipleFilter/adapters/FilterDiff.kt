package com.ixdaro.ecommerce.product.category.multipleFilter.adapters

import androidx.recyclerview.widget.DiffUtil

/** Rows of the filter sheet's lists are data classes: equal rows are the same row. */
internal class FilterDiff<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
