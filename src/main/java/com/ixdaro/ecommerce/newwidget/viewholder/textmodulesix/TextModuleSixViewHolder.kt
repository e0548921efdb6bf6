/*
 * Binds one text widget by handing the page params and this layout's title view and list to the
 * shared bindTextWidgetList helper.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulesix

import com.ixdaro.ecommerce.databinding.ItemTextModuleSixBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows cards in a row that scrolls sideways, under the widget's title. */
class TextModuleSixViewHolder(private val binding: ItemTextModuleSixBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // No spanCount is passed, so the helper's default applies, as in the Two and Five holders.
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
