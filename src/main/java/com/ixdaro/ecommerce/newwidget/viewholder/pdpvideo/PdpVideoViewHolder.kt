/*
 * Binds a product-page video widget by handing the page params, the title view and the list to the
 * shared bindMultimediaWidgetList helper.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.pdpvideo

import com.ixdaro.ecommerce.databinding.ItemPdpVideoBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindMultimediaWidgetList

/** Shows a product's videos, each opening its link, under the widget's title. */
class PdpVideoViewHolder(private val binding: ItemPdpVideoBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // The holder keeps no widget state between binds; each widget's data arrives in the
        // params.
        bindMultimediaWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
