package com.ixdaro.ecommerce.newwidget.viewholder.flashSale

import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.WidgetDesign
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/**
 * The flash sale strip of listing and product pages: the sale's products as cards, stacked
 * (MULTIMEDIA_FLASH_SALE_1, two columns) or in a row (MULTIMEDIA_FLASH_SALE_2).
 */
class FlashSalePLPAndPDPWidgetViewHolder(
    private val viewBindingAdapter: FlashSalePLPAndPDPWidgetViewBindingAdapter,
    private val widgetDesign: WidgetDesign
) : PersonalizedWidgetBaseViewHolder(viewBindingAdapter.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        val spanCount = if (widgetDesign == WidgetDesign.MULTIMEDIA_FLASH_SALE_1) 2 else 0
        bindTextWidgetList(newWidgetPageParams, viewBindingAdapter.title, viewBindingAdapter.items, spanCount)
    }
}
