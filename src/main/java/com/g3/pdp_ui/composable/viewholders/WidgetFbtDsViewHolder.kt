/*
 * Shows a frequently-bought-together widget and, once products are picked in it, an add-to-bag
 * button for them. WidgetFbtDs reports every new selection through onSelectionChanged, which
 * replaces the Compose state the button reads, so the button appears, hides and recounts as picks
 * change.
 */
package com.g3.pdp_ui.composable.viewholders

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.navigation.Destination
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.pdp_ui.composable.PdpFbtAddToBagActionData
import com.g3.pdp_ui.composable.PdpTextSection
import com.g3.pdp_ui.composable.WidgetFbtDs
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding

/** The products frequently bought together, drawn by WidgetFbtDs; the products picked in it are added to the bag together. */
class WidgetFbtDsViewHolder(private val binding: PdpItemComposeLayoutBinding) : PdpBaseViewHolder(binding.root) {
    override fun onBind(row: PdpRow<out Any>, position: Int) {
        val widget = row.data as? PersonalizedWidget ?: return
        binding.composeView.setContent {
            // Keyed on the widget, so binding a different widget to a recycled holder starts from
            // an empty selection instead of the previous one's picks.
            var selected by remember(widget) { mutableStateOf(emptyList<ProductResponse>()) }
            Column {
                WidgetFbtDs(widget = widget, onSelectionChanged = { selected = it })
                if (selected.isNotEmpty()) {
                    // The label counts the picks, so three give "Add 3 to bag"; the action sends
                    // the widget's icid with no item or item place, and the ids of the picks that
                    // have one.
                    PdpTextSection(title = null, actions = listOf("Add ${selected.size} to bag" to {
                        onAction(Destination.FBT_ADD_TO_BAG, PdpFbtAddToBagActionData(widget.icidOf(position, null, null), selected.mapNotNull { it.id }))
                    }))
                }
            }
        }
    }
}
