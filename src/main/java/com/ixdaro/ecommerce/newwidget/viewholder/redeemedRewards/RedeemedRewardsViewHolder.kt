/*
 * Binds the redeemed-rewards widget by passing the page params, this layout's title view and its
 * list to the shared bindTextWidgetList helper.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.redeemedRewards

import com.ixdaro.ecommerce.databinding.ItemIndependentRedeemedRewardsBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows the rewards the member redeemed, under the widget's title. */
class RedeemedRewardsViewHolder(private val binding: ItemIndependentRedeemedRewardsBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // Leaves spanCount at the helper's default, as the non-grid text holders do.
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
