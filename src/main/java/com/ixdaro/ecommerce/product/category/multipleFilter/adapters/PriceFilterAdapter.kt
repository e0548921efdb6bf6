/*
 * Shows price ranges with selection marks. Like the other filter adapters, it reports a flipped
 * copy of the tapped range and leaves any change to its list to the caller.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.databinding.ItemFilterPriceBinding
import com.ixdaro.ecommerce.product.category.multipleFilter.Prices

/** The price ranges of the filter sheet ("min - max" in the shown currency), each with its selection mark; a tap reports the range. */
class PriceFilterAdapter(private val onPriceSelected: (Prices) -> Unit) :
    ListAdapter<Prices, PriceFilterAdapter.PriceViewHolder>(FilterDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PriceViewHolder(ItemFilterPriceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PriceViewHolder, position: Int) = holder.bind(getItem(position))

    inner class PriceViewHolder(private val binding: ItemFilterPriceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(price: Prices) {
            // The title joins minRounded and maxRounded as they stand, so 100 and 250 give "100 -
            // 250". No currency text is added here.
            binding.tvTitle.text = "${price.minRounded} - ${price.maxRounded}"
            binding.ivSelected.setImageResource(if (price.isSelected) R.drawable.ic_sort_selected else R.drawable.ic_sort_unselected)
            // The copy flips isSelected from the state at bind time, so tapping a selected range
            // reports it as unselected.
            binding.root.setOnClickListener { onPriceSelected(price.copy(isSelected = !price.isSelected)) }
        }
    }
}
