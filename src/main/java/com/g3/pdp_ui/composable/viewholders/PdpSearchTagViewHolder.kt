/*
 * Shows the row's search tags as actions, each labelled by its tag and sending a search for it.
 */
package com.g3.pdp_ui.composable.viewholders

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpSearchTagActionData
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The product's search tags; a tap searches for the tag. */
class PdpSearchTagViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        // Non-list data gives no tags and non-string items are skipped, so the section is drawn
        // empty, with no actions.
        val tags = (row.data as? List<*>).orEmpty().filterIsInstance<String>()
        binding.composeView.setContent {
            PdpTextSection(
                title = null,
                actions = tags.map { tag -> tag to { onAction(Destination.SEARCH_TAG, PdpSearchTagActionData(tag)) } },
            )
        }
    }
}
