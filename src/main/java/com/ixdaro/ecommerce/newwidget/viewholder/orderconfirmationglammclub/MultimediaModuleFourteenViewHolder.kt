/*
 * Binds one order-confirmation multimedia widget by passing the page params, this layout's title
 * view and its list to the shared bindMultimediaWidgetList helper.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.orderconfirmationglammclub

import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleFourteenBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindMultimediaWidgetList

/** Shows the banners of the order confirmation page, under the widget's title. */
class MultimediaModuleFourteenViewHolder(private val binding: ItemMultimediaModuleFourteenBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // This is the same call the other multimedia holders make; only the layout binding
        // differs.
        bindMultimediaWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
