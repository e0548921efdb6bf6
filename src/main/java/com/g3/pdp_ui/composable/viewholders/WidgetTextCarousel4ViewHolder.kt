/*
 * Draws a design-4 text carousel; a tapped item sends the four-child click destination with the
 * product action built by textModuleActionOf.
 */
package com.g3.pdp_ui.composable.viewholders

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.pdp_ui.composable.WidgetTextCarousel4
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** A text module carousel (design 4), drawn by WidgetTextCarousel4; a tapped item opens its product. */
class WidgetTextCarousel4ViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val widget = row.data as? PersonalizedWidget
        binding.composeView.setContent {
            // When the data is not a PersonalizedWidget the carousel still gets null and a click
            // does nothing, because the action is built from the widget.
            WidgetTextCarousel4(widget = widget, onItemClick = { child ->
                widget?.let { onAction(Destination.TEXT_WIDGET_FOUR_CHILD_CLICK, it.textModuleActionOf(position, child)) }
            })
        }
    }
}
