package com.ixdaro.ecommerce.superMaria

import com.ixdaro.ecommerce.databinding.ItemSuperMariaDashboardBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams

/**
 * The order streak widget of a page: the streak's title.
 */
class OrderStreakDashboardViewHolder(private val binding: ItemSuperMariaDashboardBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        binding.tvOrderStreakTitle.text = newWidgetPageParams.item.title.orEmpty()
    }
}
