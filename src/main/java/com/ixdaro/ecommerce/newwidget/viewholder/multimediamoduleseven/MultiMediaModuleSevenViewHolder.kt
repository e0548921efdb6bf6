/*
 * Binds banners through the shared multimedia helper in a grid.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduleseven

import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleSevenBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindMultimediaWidgetList

/** Shows banners in a grid of two columns, under the widget's title. */
class MultiMediaModuleSevenViewHolder(private val binding: ItemMultimediaModuleSevenBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // A span count of 2 makes the helper use a GridLayoutManager, so children fill rows of
        // two; for example, five banners give three rows with one in the last.
        bindMultimediaWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems, spanCount = 2)
    }
}
