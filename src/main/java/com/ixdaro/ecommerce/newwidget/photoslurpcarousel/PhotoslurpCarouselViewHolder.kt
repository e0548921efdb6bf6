package com.ixdaro.ecommerce.newwidget.photoslurpcarousel

import com.ixdaro.ecommerce.databinding.ItemPhotoslurpCarouselBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindMultimediaWidgetList

/** Shows shoppers' photos in a row, each opening its link, under the widget's title. */
class PhotoslurpCarouselViewHolder(private val binding: ItemPhotoslurpCarouselBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        bindMultimediaWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
