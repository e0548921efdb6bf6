/*
 * Hands the row's widget to WidgetMultimediaFlashSaleVertical to draw; this holder sends no action
 * itself.
 */
package com.g3.pdp_ui.composable.viewholders

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.pdp_ui.composable.WidgetMultimediaFlashSaleVertical
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** A flash sale widget (vertical), drawn by WidgetMultimediaFlashSaleVertical. */
class WidgetMultimediaFlashSaleVerticalViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        // Data of another type still sets content, with null passed on, so what shows then is up
        // to WidgetMultimediaFlashSaleVertical.
        val widget = row.data as? PersonalizedWidget
        binding.composeView.setContent {
            WidgetMultimediaFlashSaleVertical(widget = widget)
        }
    }
}
