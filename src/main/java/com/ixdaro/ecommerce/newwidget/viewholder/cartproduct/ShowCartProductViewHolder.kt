package com.ixdaro.ecommerce.newwidget.viewholder.cartproduct

import com.ixdaro.ecommerce.databinding.ItemShowCartProductBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows the products in the bag, in a row, under the widget's title. */
class ShowCartProductViewHolder(private val binding: ItemShowCartProductBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
