package com.g3.pdp_ui.composable.viewholders

import androidx.compose.ui.unit.dp
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpBannerActionData
import com.g3.pdp_ui.composable.PdpImageRow
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The product's images (the banner row: its image links, then its video links); a tap opens the image carousel at that image. */
class PdpBannerLayoutViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val images = ((row.data as? Pair<*, *>)?.first as? List<*>).orEmpty().map { it as? String }
        binding.composeView.setContent {
            PdpImageRow(images, imageSize = 300.dp) { index ->
                onAction(Destination.PDP_IMAGE_CAROUSEL, PdpBannerActionData(index))
            }
        }
    }
}
