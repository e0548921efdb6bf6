/*
 * Gives one holder the same three views from either strip layout: each property reads the vertical
 * binding when present, else the horizontal one.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.flashSale

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemFlashSaleStripHorizontalBinding
import com.ixdaro.ecommerce.databinding.ItemFlashSaleStripVerticalBinding

/** One view of the listing/product-page flash sale strip, whichever of its two layouts was inflated. */
class FlashSalePLPAndPDPWidgetViewBindingAdapter(
    private val verticalStripBinding: ItemFlashSaleStripVerticalBinding? = null,
    private val horizontalStripBinding: ItemFlashSaleStripHorizontalBinding? = null
) {
    /**
     * At least one binding must be passed; with neither, the !! throws on first access.
     */
    val root: View
        get() = verticalStripBinding?.root ?: horizontalStripBinding!!.root

    val title: TextView
        get() = verticalStripBinding?.tvTitle ?: horizontalStripBinding!!.tvTitle

    val items: RecyclerView
        get() = verticalStripBinding?.rvItems ?: horizontalStripBinding!!.rvItems
}
