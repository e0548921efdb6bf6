/*
 * Binds the leaderboard through the shared title-and-list helper; nothing here sorts, so rank
 * order is the order of the widget's children.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.contest

import com.ixdaro.ecommerce.databinding.ItemContestLeaderboardWidgetBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows a contest's leaderboard: its contestants in rank order, under the widget's title. */
class ContestLeaderBoardViewHolder(private val binding: ItemContestLeaderboardWidgetBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // No span count is passed, so the list is a sideways row; with no children, both title and
        // list hide.
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
