/*
 * Renders the widget's description as HTML and turns a tapped link into a multimedia-click action
 * that carries that link and the widget's icid.
 */
package com.g3.pdp_ui.composable.viewholders

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.pdp_ui.composable.PdpMultiMediaModuleActionData
import com.g3.pdp_ui.composable.WidgetHtmlContent
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** A widget of HTML text (its description), drawn by WidgetHtmlContent; a tapped link opens. */
class WidgetHtmlContentViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        // Data that is not a PersonalizedWidget returns before setContent, so the compose view
        // keeps whatever it last showed.
        val widget = row.data as? PersonalizedWidget ?: return
        binding.composeView.setContent {
            WidgetHtmlContent(htmlContent = widget.description, clickEvent = { link ->
                onAction(Destination.MULTIMEDIA_WIDGET_CLICK, PdpMultiMediaModuleActionData(widget.icidOf(position, null, null), link))
            })
        }
    }
}
