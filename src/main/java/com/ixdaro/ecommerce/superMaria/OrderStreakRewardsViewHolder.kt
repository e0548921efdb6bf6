package com.ixdaro.ecommerce.superMaria

import com.ixdaro.ecommerce.databinding.ItemSuperMariaRewardsBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams

/**
 * The order streak rewards widget of a page: the rewards' title.
 */
class OrderStreakRewardsViewHolder(private val binding: ItemSuperMariaRewardsBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        binding.tvOrderStreakRewardsTitle.text = newWidgetPageParams.item.title.orEmpty()
    }
}
