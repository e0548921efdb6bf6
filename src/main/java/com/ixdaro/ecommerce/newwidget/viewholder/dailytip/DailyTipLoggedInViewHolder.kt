package com.ixdaro.ecommerce.newwidget.viewholder.dailytip

import com.ixdaro.ecommerce.databinding.ItemDailyTipsLoggedInBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows the daily tips of a signed-in member with a baby profile, under the widget's title. */
class DailyTipLoggedInViewHolder(private val binding: ItemDailyTipsLoggedInBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
