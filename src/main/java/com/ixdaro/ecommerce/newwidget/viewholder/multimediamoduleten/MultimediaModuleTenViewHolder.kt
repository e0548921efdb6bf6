/*
 * Binds banners through the shared multimedia helper as a sideways row, titled from the widget.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduleten

import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleTenBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindMultimediaWidgetList

/** Shows banners in a row that scrolls sideways, under the widget's title. */
class MultimediaModuleTenViewHolder(private val binding: ItemMultimediaModuleTenBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // Each child becomes a banner in MultimediaModuleTwoChildAdapter, which is built from the
        // page params on every bind.
        bindMultimediaWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
