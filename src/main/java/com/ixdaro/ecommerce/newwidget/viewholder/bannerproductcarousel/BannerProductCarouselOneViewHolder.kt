package com.ixdaro.ecommerce.newwidget.viewholder.bannerproductcarousel

import com.ixdaro.ecommerce.databinding.ItemBannerProductCorouselOneBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows a banner-led product carousel: the widget's products in a row, under the widget's title. */
class BannerProductCarouselOneViewHolder(private val binding: ItemBannerProductCorouselOneBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
