package com.g3.pdp_ui.composable.viewholders

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.pdp_ui.composable.PdpTestimonialsComponent
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The testimonials widget, drawn by PdpTestimonialsComponent; a row without its widget draws nothing. */
class PdpTestimonialsViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val data = row.data as? PersonalizedWidget
        binding.composeView.setContent {
            data?.let { PdpTestimonialsComponent(it) }
        }
    }
}
