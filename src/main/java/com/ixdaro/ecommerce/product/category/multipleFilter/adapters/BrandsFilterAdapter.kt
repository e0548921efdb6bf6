/*
 * Shows brand rows and reports taps without ever changing its own list. A tap hands the caller a
 * copy of the tapped brand with isSelected flipped, and the caller decides which list to submit
 * next. Rows are compared by whole equality, so a brand whose selection changed counts as a
 * different row.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.databinding.ItemFilterBrandsBinding
import com.ixdaro.ecommerce.product.model.Brand

/** The brands of the filter sheet, each with its selection mark; a tap reports the brand. */
class BrandsFilterAdapter(private val onBrandSelected: (Brand) -> Unit) :
    ListAdapter<Brand, BrandsFilterAdapter.BrandViewHolder>(FilterDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BrandViewHolder(ItemFilterBrandsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) = holder.bind(getItem(position))

    inner class BrandViewHolder(private val binding: ItemFilterBrandsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(brand: Brand) {
            binding.tvTitle.text = brand.name
            binding.ivSelected.setImageResource(if (brand.isSelected) R.drawable.ic_sort_selected else R.drawable.ic_sort_unselected)
            // The listener captures the brand from this bind, so the flip is from the state shown
            // then. For example, a brand drawn as selected is reported as unselected.
            binding.root.setOnClickListener { onBrandSelected(brand.copy(isSelected = !brand.isSelected)) }
        }
    }
}
