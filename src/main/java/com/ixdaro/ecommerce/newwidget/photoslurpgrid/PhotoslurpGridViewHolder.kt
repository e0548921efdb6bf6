/*
 * Binds the title and list through the same helper the carousel holder calls; only the spanCount
 * passed differs.
 */
package com.ixdaro.ecommerce.newwidget.photoslurpgrid

import com.ixdaro.ecommerce.databinding.ItemPhotoslurpGridBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindMultimediaWidgetList

/** Shows shoppers' photos in a grid of three columns, under the widget's title. */
class PhotoslurpGridViewHolder(private val binding: ItemPhotoslurpGridBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // The carousel calls this helper without spanCount, and 3 here sets the columns.
        bindMultimediaWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems, spanCount = 3)
    }
}
