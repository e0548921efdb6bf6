/*
 * Binds one order-confirmation text widget through the shared bindTextWidgetList helper, handing
 * it the page params, this layout's title view and its list.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.orderconfirmationglammclub

import com.ixdaro.ecommerce.databinding.ItemTextModuleFourteenBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows the cards of the order confirmation page, under the widget's title. */
class TextModuleFourteenViewHolder(private val binding: ItemTextModuleFourteenBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // No spanCount is passed, so the helper's default is used rather than a grid column count.
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
