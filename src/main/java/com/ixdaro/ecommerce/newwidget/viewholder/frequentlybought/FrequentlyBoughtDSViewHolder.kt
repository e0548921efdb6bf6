package com.ixdaro.ecommerce.newwidget.viewholder.frequentlybought

import com.ixdaro.ecommerce.databinding.LayoutFrequentlyBoughtBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows products frequently bought together, as recommended for the page, under the widget's title. */
class FrequentlyBoughtDSViewHolder(private val binding: LayoutFrequentlyBoughtBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
