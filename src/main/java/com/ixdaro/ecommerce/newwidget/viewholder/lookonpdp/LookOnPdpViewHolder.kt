/*
 * Binds the product page's looks through the shared title-and-list helper as a sideways row of
 * cards.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.lookonpdp

import com.ixdaro.ecommerce.databinding.ItemIndependentPdpLookBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows the looks a product appears in, under the widget's title. */
class LookOnPdpViewHolder(private val binding: ItemIndependentPdpLookBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // With no children, title and list both hide and no adapter is set.
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
