/*
 * Drives a two-level filter list in which each parent row is a FilterCategoryResponse and each
 * child row is a FilterTagResponse, with the ExpandableRecyclerViewAdapter base handling expansion
 * and routing clicks to these callbacks. Tapping a child flips that tag's isSelected in place,
 * restyles the row and reports it to the listener. Tapping a parent's select icon gives the
 * listener a copy with the flag inverted. After each child click, each bind of a selected child
 * and each parent bind, the size of ProductCategoryTabsFragment.selectedFilters (0 when null) is
 * posted on RxBus as a count event.
 */
package com.ixdaro.ecommerce.product.category.sort_filter.filter.makeup

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.databinding.ItemMakeUpFilterChildBinding
import com.ixdaro.ecommerce.databinding.ItemMakeUpFilterParentBinding
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.category.sort_filter.filter.bus.RxBus
import com.ixdaro.ecommerce.product.category.sort_filter.filter.bus.RxCountEvent
import com.ixdaro.ecommerce.product.response.filter.FilterCategoryResponse
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse

class MakeUpAdapter (parents: ArrayList<FilterCategoryResponse>, private val listener : OnChildItemSelected) : ExpandableRecyclerViewAdapter<FilterTagResponse, FilterCategoryResponse, MakeUpAdapter.PViewHolder, MakeUpAdapter.CViewHolder>(parents, ExpandingDirection.VERTICAL) {

    /**
     * Implemented by the screen that owns the selection state; the adapter only reports taps
     * through it and never edits selectedFilters itself.
     */
    interface OnChildItemSelected{
        fun onParentItemClicked(filterCategoryResponse: FilterCategoryResponse, position: Int)
        fun onChildItemToggled(parentItem :FilterCategoryResponse, filterTagResponse: FilterTagResponse)
    }

    override fun onParentItemCollapsed(expandableViewHolder: PViewHolder, expandableType: FilterCategoryResponse) {
        // No action needed
    }

    override fun onChildItemClicked(expandableViewHolder: PViewHolder, expandedViewHolder: CViewHolder, expandedType: FilterTagResponse, expandableType: FilterCategoryResponse) {
        // Mutating the model in place lets a later rebind of this row show the same state the tap
        // produced.
        expandedType.isSelected = !expandedType.isSelected
        expandedViewHolder.binding.apply {
            if (expandedType.isSelected){
                tvChildTitleName.typeface = selectedTypeface
                ivChildToggle.setImageResource(R.drawable.ic_sort_selected)

                // Both branches send identical arguments, so the listener must read
                // filterTagResponse.isSelected to tell an add from a removal.
                listener.onChildItemToggled(expandableType, expandedType)
            } else {
                tvChildTitleName.typeface = unselectedTypeface
                ivChildToggle.setImageResource(R.drawable.ic_sort_unselected)
                listener.onChildItemToggled(expandableType, expandedType)
            }
        }
        // The count is read after the listener call, so it reflects whatever the listener just
        // changed in selectedFilters.
        val selectedCount = ProductCategoryTabsFragment.selectedFilters?.size() ?: 0
        RxBus.post(RxCountEvent.eventAddCount(selectedCount))
    }

    override fun onBindChildViewHolder(childViewHolder: CViewHolder, expandedType: FilterTagResponse, expandableType: FilterCategoryResponse, position: Int) {
        val binding = childViewHolder.binding
        binding.apply {
            tvChildTitleName.text = expandedType.name
            // A count of 0 or less leaves the text empty instead of showing "0".
            if (expandedType.count > 0){
                tvChildProductCount.text = expandedType.count.toString()
            } else {
                tvChildProductCount.text = ""
            }
            if (expandedType.isSelected){
                tvChildTitleName.typeface = selectedTypeface
                ivChildToggle.setImageResource(R.drawable.ic_sort_selected)

                // Because this runs during binding, scrolling a selected child back into view
                // posts the same count again.
                val selectedCount = ProductCategoryTabsFragment.selectedFilters?.size() ?: 0
                RxBus.post(RxCountEvent.eventAddCount(selectedCount))

            } else {
                tvChildTitleName.typeface = unselectedTypeface
                ivChildToggle.setImageResource(R.drawable.ic_sort_unselected)

            }
        }
    }

    override fun onBindParentViewHolder(parentViewHolder: PViewHolder, expandableType: FilterCategoryResponse, position: Int) {
        val binding = parentViewHolder.binding
        binding.apply {
            // Only parents with a non-empty tag are selectable. The else branch clears the
            // listener so a recycled holder cannot keep a handler from an earlier parent.
            if (!expandableType.tag.isNullOrEmpty()) {
                imgSelectParent .setSafeOnClickListener {
                    // The bound item is left unchanged; the listener receives an inverted copy
                    // plus the position passed to this bind.
                    listener.onParentItemClicked(expandableType.copy(isSelected = !expandableType.isSelected), position)
                }
            } else {
                imgSelectParent.setOnClickListener(null)
                imgSelectParent.isClickable = false
            }
            tvParentTitleName.text = expandableType.categoryName
            if (expandableType.isSelected){
                tvParentTitleName.typeface = selectedTypeface
                imgSelectParent.setImageResource(R.drawable.ic_sort_selected)
            } else{
                tvParentTitleName.typeface = unselectedTypeface
                imgSelectParent.setImageResource(R.drawable.ic_sort_unselected)
            }
            // The arrow follows isExpanded only at bind time, so it updates when this parent row
            // is rebound.
            if (expandableType.isExpanded){
                ivExpandable.setImageResource(R.drawable.ic_expand_less)
            } else{
                ivExpandable.setImageResource(R.drawable.ic_expand)
            }

            // Posted on every parent bind, even when the count has not changed.
            val selectedCount = ProductCategoryTabsFragment.selectedFilters?.size() ?: 0
            RxBus.post(RxCountEvent.eventAddCount(selectedCount))
            tvParentProductCount.text = expandableType.productCount.toString()
        }
    }

    override fun onCreateChildViewHolder(child: ViewGroup, viewType: Int): CViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val binding = ItemMakeUpFilterChildBinding.inflate(LayoutInflater.from(child.context), child, false )
        return CViewHolder(binding)
    }

    override fun onCreateParentViewHolder(parent: ViewGroup, viewType: Int): PViewHolder {
        val binding = ItemMakeUpFilterParentBinding.inflate(LayoutInflater.from(parent.context), parent, false )
        return PViewHolder(binding)
    }

    class CViewHolder( val binding : ItemMakeUpFilterChildBinding): ExpandedViewHolder(binding.root)

    class PViewHolder( val binding : ItemMakeUpFilterParentBinding): ExpandableViewHolder(binding.root)
}
