/*
 * Shows the widget's title over its items' thumbnails at PdpImageRow's default size; a tap sends
 * two actions, first the item's url and index, then a video-player action with the icid and the
 * widget's event tag key.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.foundation.layout.Column
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.pdp_ui.composable.PDPVideoClick
import com.g3.pdp_ui.composable.PdpImageRow
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.composable.PdpVideoPlayActionData
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The product's videos: their thumbnails; a tapped one is played. */
class WidgetPdpVideoViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val widget = row.data as? PersonalizedWidget ?: return
        // Null items become an empty list, shared by the thumbnails and the click lookup so an
        // index always names the tapped item.
        val items = widget.items.orEmpty()
        binding.composeView.setContent {
            Column {
                PdpTextSection(title = widget.title)
                PdpImageRow(items.map { it.image }) { index ->
                    val child = items[index]
                    // Both actions go out on each tap, in this order; the index is the item's
                    // place in the list, so the first thumbnail sends 0.
                    onAction(Destination.PDP_VIDEO_CLICK, PDPVideoClick(child.url, index))
                    onAction(Destination.VIDEO_PLAYER, PdpVideoPlayActionData(widget.icidOf(position, child, index), widget.eventData?.tagKey))
                }
            }
        }
    }
}
