package com.ixdaro.ecommerce.newwidget.viewholder.interestedtopics

import com.ixdaro.ecommerce.databinding.LayoutInterestedTopicsBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows the community topics the member may follow, as cards under the widget's title. */
class InterestedTopicsViewHolder(private val binding: LayoutInterestedTopicsBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
