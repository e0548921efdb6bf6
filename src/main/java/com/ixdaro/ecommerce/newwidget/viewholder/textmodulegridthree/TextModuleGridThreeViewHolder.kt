/*
 * Binds one text widget through the shared bindTextWidgetList helper, using this layout's title
 * view and list.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulegridthree

import com.ixdaro.ecommerce.databinding.ItemTextModuleGridThreeBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows cards in a grid of three columns, under the widget's title. */
class TextModuleGridThreeViewHolder(private val binding: ItemTextModuleGridThreeBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // spanCount = 3 sets this holder apart from the row holders, which pass none; the
        // two-column grid holder passes 2.
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems, spanCount = 3)
    }
}
