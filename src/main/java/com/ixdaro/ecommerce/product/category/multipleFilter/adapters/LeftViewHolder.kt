/*
 * Shows one main filter entry in a filter list: the title font and row background follow whether
 * the entry is selected, and a dot appears when something under it is chosen. Tapping does not
 * change the bound model; it passes a copy with the selection flag flipped to the caller's
 * callback.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter.adapters

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.databinding.ItemPlpLeftFiltersBinding
import com.ixdaro.ecommerce.product.category.multipleFilter.MainFilter

internal class LeftViewHolder(
    private val binding: ItemPlpLeftFiltersBinding
):RecyclerView.ViewHolder(binding.root) {
    fun bindTo(
        filterType: MainFilter,
        onCategorySelected: (MainFilter) -> Unit
    ){
        with(binding.tvTitle){
            text = filterType.name
            typeface = if (filterType.isSelected){
                ResourcesCompat.getFont(binding.root.context, R.font.proxima_nova_semibold)
            }else{
                ResourcesCompat.getFont(binding.root.context, R.font.proxima_nova_regular)
            }
        }

        // The color resource is loaded as a drawable so it can be set as the row background;
        // selected rows get the secondary color and other rows the shadow color.
        binding.root.background = if (filterType.isSelected){
            ContextCompat.getDrawable(binding.root.context, R.color.colorSecondary)
        }else{
            ContextCompat.getDrawable(binding.root.context, R.color.shadow_color)
        }

        // isVisible set to false hides the dot with GONE, so it takes up no space.
        binding.circularDot.isVisible = filterType.isAnythingSelected

        binding.root.setSafeOnClickListener {
            // For example, a selected filter is reported as a new instance with isSelected =
            // false, and the bound filterType keeps its old value.
            val originalFilter = filterType.copy(isSelected = !filterType.isSelected)
            onCategorySelected(originalFilter)
        }
    }

}
