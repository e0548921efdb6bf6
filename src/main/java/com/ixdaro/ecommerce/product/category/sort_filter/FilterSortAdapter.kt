package com.ixdaro.ecommerce.product.category.sort_filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.databinding.ItemFilterBinding
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse

/**
 * The listing's filter chips. A tap turns a chip on or off and reports it with its position; chips named
 * among the tab tags (shown as tabs instead) are hidden. An applied chip is drawn dark, its text in the
 * luxe theme's colour when the screen or the session is luxe.
 */
class FilterSortAdapter(
    private val interaction: Interaction,
    private val sessionManager: SessionManager,
    tabTags: List<String>,
    private val isLuxe: Boolean
) : RecyclerView.Adapter<FilterSortAdapter.FilterViewHolder>() {

    interface Interaction {
        fun onFilterSelected(position: Int, item: FilterTagResponse)
    }

    private val tabTags = tabTags.map { it.lowercase() }
    private var items: List<FilterTagResponse> = emptyList()

    fun submitItems(items: List<FilterTagResponse>) {
        this.items = items.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FilterViewHolder(ItemFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) = holder.bind(items[position])

    inner class FilterViewHolder(private val binding: ItemFilterBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FilterTagResponse) {
            val name = item.name.orEmpty()
            binding.root.visibility = if (name.lowercase() in tabTags) View.GONE else View.VISIBLE
            binding.tvFilter.text = name
            binding.tvFilter.setBackgroundResource(if (item.isApplied) R.drawable.rounded_corner_dark else R.drawable.rounded_corner)
            val textColor = when {
                !item.isApplied -> R.color.black
                sessionManager.isLuxeTheme(isLuxe) -> R.color.md_theme_dark_primary
                else -> R.color.colorOnAccent
            }
            binding.tvFilter.setTextColor(ContextCompat.getColor(binding.root.context, textColor))
            binding.root.setOnClickListener {
                interaction.onFilterSelected(bindingAdapterPosition, item.copy(isApplied = !item.isApplied))
            }
        }
    }
}
