/*
 * Shows the widget's title and short description above its items' images at 160 dp; a tapped image
 * sends a multimedia-click action for that item.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.unit.dp
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.pdp_ui.composable.PdpImageRow
import com.g3.pdp_ui.composable.PdpMultiMediaModuleActionData
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The looks with this product: its title and its items' images; a tapped item opens its link. */
class WidgetPdpLooksViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val widget = row.data as? PersonalizedWidget ?: return
        // With null items the row is empty; the images and the click lookup come from this same
        // list, so each click index matches the image tapped.
        val items = widget.items.orEmpty()
        binding.composeView.setContent {
            Column {
                PdpTextSection(title = widget.title, body = widget.shortDescription)
                PdpImageRow(items.map { it.image }, imageSize = 160.dp) { index ->
                    val child = items[index]
                    // Sends the item's targetLink, falling back to url, with an icid holding the
                    // row position and the item's index, e.g. the third image gives
                    // productPosition 2.
                    onAction(
                        Destination.MULTIMEDIA_WIDGET_CLICK,
                        PdpMultiMediaModuleActionData(widget.icidOf(position, child, index), child.targetLink ?: child.url, child.widgetDataType?.toString())
                    )
                }
            }
        }
    }
}
