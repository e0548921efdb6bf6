/*
 * Binds one text widget through the shared bindTextWidgetList helper, giving it the page params
 * and this layout's title view and list.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulefive

import com.ixdaro.ecommerce.databinding.ItemTextModuleFiveBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows cards in a row that scrolls sideways, under the widget's title. */
class TextModuleFiveViewHolder(private val binding: ItemTextModuleFiveBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // This is the same call as in the Two and Six holders; only the generated layout binding
        // differs.
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
