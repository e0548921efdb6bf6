/*
 * Shows the widget's title over thumbnails of its photoslurp photos and, on a tap, opens the
 * photos at the one tapped.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.foundation.layout.Column
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.pdp_ui.composable.PdpImageRow
import com.g3.pdp_ui.composable.PdpPhotoSlurpActionData
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The customers' photos of the product (photoslurp); a tapped photo opens them at that photo. */
class WidgetPhotoSlurpCarouselViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val widget = row.data as? PersonalizedWidget ?: return
        val photos = widget.photoslurpItem.orEmpty()
        binding.composeView.setContent {
            Column {
                PdpTextSection(title = widget.title)
                // Each photo shows its thumbnail, else its full url, else nothing; the click sends
                // the whole list with the tapped index, widget id and slug, so the opened view can
                // start at that photo.
                PdpImageRow(photos.map { it.images?.thumbnail ?: it.images?.url }) { index ->
                    onAction(Destination.PHOTOSLURP_CLICK, PdpPhotoSlurpActionData(photos, index, widget.id, widget.slug))
                }
            }
        }
    }
}
