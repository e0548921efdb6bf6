package com.ixdaro.ecommerce.product.category.multipleFilter.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemCategoryFilterTitleBinding
import com.ixdaro.ecommerce.product.category.multipleFilter.Children

/**
 * The header over an opened parent category's children. When the sheet has other parents it shows a back
 * mark, and a tap closes the parent (reported as unselected) to list them again.
 */
class SelectedParentCategoryHeaderAdapter(private val onParentClosed: (Children) -> Unit) :
    ListAdapter<Children, SelectedParentCategoryHeaderAdapter.HeaderViewHolder>(FilterDiff()) {

    private var hasMultipleParents = false

    fun setMultipleParents(hasMultipleParents: Boolean) {
        this.hasMultipleParents = hasMultipleParents
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HeaderViewHolder(ItemCategoryFilterTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) = holder.bind(getItem(position))

    inner class HeaderViewHolder(private val binding: ItemCategoryFilterTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(category: Children) {
            binding.tvTitle.text = category.name
            binding.ivBack.visibility = if (hasMultipleParents) View.VISIBLE else View.GONE
            binding.root.setOnClickListener {
                if (hasMultipleParents) onParentClosed(category.copy(isSelected = false, isAnythingSelected = false))
            }
        }
    }
}
