/*
 * Binds one text widget by passing the page params, this layout's title view and its list to the
 * shared bindTextWidgetList helper.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.mysteryRewards

import com.ixdaro.ecommerce.databinding.ItemMysteryRewardsBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows the mystery rewards on offer, under the widget's title. */
class MysteryRewardsViewHolder(private val binding: ItemMysteryRewardsBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // No spanCount is given, so the helper's default applies; the grid holders pass 2 or 3.
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
