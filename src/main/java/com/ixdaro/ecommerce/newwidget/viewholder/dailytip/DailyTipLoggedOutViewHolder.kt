/*
 * Binds the logged-out daily tips through the shared title-and-list helper as a sideways row of
 * cards.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.dailytip

import com.ixdaro.ecommerce.databinding.ItemDailyTipsLoggedOutBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows the daily tips for everyone else, under the widget's title. */
class DailyTipLoggedOutViewHolder(private val binding: ItemDailyTipsLoggedOutBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // With no children, the title and list both hide and no adapter is set.
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
