package com.ixdaro.ecommerce.newwidget.viewholder.bundleproduct

import com.ixdaro.ecommerce.databinding.ItemBundleProductBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows the products of a bundle, in a row, under the widget's title. */
class BundleProductViewHolder(private val binding: ItemBundleProductBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
