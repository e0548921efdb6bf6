/*
 * Lists the filter types and passes the click callback to LeftViewHolder at bind time; the holder
 * does the drawing. Views are inflated through a theme wrapper, so rows take the theme
 * sessionManager picks for isParentLuxe rather than the parent's theme.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter.adapters

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.databinding.ItemPlpLeftFiltersBinding
import com.ixdaro.ecommerce.product.category.multipleFilter.MainFilter

/** The filter sheet's left list of filter types (brands, categories, prices), drawn in the screen's theme. */
internal class LeftFiltersAdapter(
    private val sessionManager: SessionManager,
    private val isParentLuxe: Boolean,
    private val onFilterTypeClick: (MainFilter) -> Unit
) : ListAdapter<MainFilter, LeftViewHolder>(FilterDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeftViewHolder {
        // The theme is read each time a view is created, so a recycled view keeps the theme it was
        // inflated with.
        val themed = ContextThemeWrapper(parent.context, sessionManager.getTheme(isParentLuxe))
        return LeftViewHolder(ItemPlpLeftFiltersBinding.inflate(LayoutInflater.from(themed), parent, false))
    }

    override fun onBindViewHolder(holder: LeftViewHolder, position: Int) = holder.bindTo(getItem(position), onFilterTypeClick)
}
