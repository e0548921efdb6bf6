/*
 * Binds an offers widget through the shared bindTextWidgetList helper, giving it the page params
 * plus this layout's title view and list.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.offers

import com.ixdaro.ecommerce.databinding.ItemOffersWidgetBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows the offers running now, under the widget's title. */
class OffersWidgetViewHolder(private val binding: ItemOffersWidgetBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // Every rebind of a recycled holder runs through here again, with nothing kept from the
        // last widget.
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
