/*
 * Binds one text widget through the shared bindTextWidgetList helper with the page params, the
 * title view and the list.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmoduletwo

import com.ixdaro.ecommerce.databinding.ItemTextModuleTwoBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows cards in a row that scrolls sideways, under the widget's title. */
class TextModuleTwoViewHolder(private val binding: ItemTextModuleTwoBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // Called on every rebind, and it leaves spanCount at the helper's default.
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
