/*
 * Shows one row per child category and, when a child is expanded, draws its sub-categories as
 * plain text views inside that row. The adapter never edits its list; each tap sends the caller a
 * copy with one flag flipped, and the caller submits a new list. Both the expand arrow and the row
 * tap go to onCategorySelected, and only sub-category taps go to onToggle. The caller therefore
 * tells expansion from selection by which flag differs.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.databinding.ItemFilterCategoryBinding
import com.ixdaro.ecommerce.product.category.multipleFilter.Children

/**
 * The children of an opened parent category, each with its selection mark. A tap selects or unselects a
 * child, its arrow opens or closes its own sub-categories, and a tap on one of those toggles it.
 */
class CategoryAdapter(
    private val onCategorySelected: (Children) -> Unit,
    private val onToggle: (Children) -> Unit
) : ListAdapter<Children, CategoryAdapter.CategoryViewHolder>(FilterDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryViewHolder(ItemFilterCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) = holder.bind(getItem(position))

    inner class CategoryViewHolder(private val binding: ItemFilterCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(category: Children) {
            binding.tvTitle.text = category.name
            binding.ivSelected.setImageResource(if (category.isSelected) R.drawable.ic_sort_selected else R.drawable.ic_sort_unselected)
            binding.root.setOnClickListener { onCategorySelected(category.copy(isSelected = !category.isSelected)) }
            val subCategories = category.children.orEmpty()
            // A child whose children are null or empty gets no arrow, so it can never be expanded
            // from this row.
            binding.ivExpand.visibility = if (subCategories.isEmpty()) View.GONE else View.VISIBLE
            binding.ivExpand.setImageResource(if (category.isExpanded) R.drawable.ic_expand_less else R.drawable.ic_expand)
            // Expansion goes through the selection callback: the copy keeps isSelected and flips
            // only isExpanded.
            binding.ivExpand.setOnClickListener { onCategorySelected(category.copy(isExpanded = !category.isExpanded)) }
            // Rows are recycled, so sub-category views from an earlier bind are removed before any
            // new ones are added.
            binding.llSubCategories.removeAllViews()
            if (category.isExpanded) {
                subCategories.forEach { sub ->
                    binding.llSubCategories.addView(TextView(binding.root.context).apply {
                        text = sub.name
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            if (sub.isSelected) R.drawable.ic_sort_selected else R.drawable.ic_sort_unselected, 0, 0, 0
                        )
                        // The sub-category copy flips isSelected from its state at bind time; its
                        // parent child is not included in the report.
                        setOnClickListener { onToggle(sub.copy(isSelected = !sub.isSelected)) }
                    })
                }
            }
        }
    }
}
