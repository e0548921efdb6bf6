/*
 * Binds one text widget through the shared bindTextWidgetList helper, handing it the page params,
 * title view and list.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulegridtwo

import com.ixdaro.ecommerce.databinding.ItemTextModuleGridTwoBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows cards in a grid of two columns, under the widget's title. */
class TextModuleGridTwoViewHolder(private val binding: ItemTextModuleGridTwoBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // spanCount = 2 is the only argument that differs from the three-column grid holder, which
        // passes 3.
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems, spanCount = 2)
    }
}
