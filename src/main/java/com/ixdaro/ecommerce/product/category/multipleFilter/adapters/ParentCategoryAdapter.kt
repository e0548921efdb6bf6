/*
 * Lists parent categories as title rows. It uses the same row layout as the selected parent
 * header, and hiding ivBack is what makes these rows look different from that header.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemCategoryFilterTitleBinding
import com.ixdaro.ecommerce.product.category.multipleFilter.Children

/** The parent categories of the filter sheet; a tap opens one (reported as selected). */
class ParentCategoryAdapter(private val onParentSelected: (Children) -> Unit) :
    ListAdapter<Children, ParentCategoryAdapter.ParentViewHolder>(FilterDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ParentViewHolder(ItemCategoryFilterTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ParentViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ParentViewHolder(private val binding: ItemCategoryFilterTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(category: Children) {
            binding.tvTitle.text = category.name
            binding.ivBack.visibility = View.GONE
            // A tap always reports the parent with isSelected and isAnythingSelected both true,
            // whatever values it held. Tapping a parent that is already open therefore reports the
            // same state again.
            binding.root.setOnClickListener { onParentSelected(category.copy(isSelected = true, isAnythingSelected = true)) }
        }
    }
}
