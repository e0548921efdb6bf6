/*
 * Binds banners through the shared multimedia helper as a horizontal row, with a new adapter on
 * each bind.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulesix

import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleSixBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindMultimediaWidgetList

/** Shows banners in a row that scrolls sideways, under the widget's title. */
class MultimediaModuleSixViewHolder(private val binding: ItemMultimediaModuleSixBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // The helper returns early when there are no children, leaving both views hidden and the
        // list's earlier adapter in place.
        bindMultimediaWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
