/*
 * Hosts the full-screen product details in a Fragment whose view is a ComposeView. The detail tabs
 * fill the space above one button. That button sends either add-to-bag or notify-me back through
 * ProductDetailScreenInteractor. The companion's newInstance sets the private fields directly on
 * the instance rather than through a Bundle, and onCreateView reads them when it composes.
 */
package com.g3.pdp_ui.composable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import com.g3.core.data.model.pdp.PdpInnerPriceLayout
import com.g3.core.data.model.pdp.PdpProductDetails
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.R
import ir.kaaveh.sdpcompose.sdp

/** The product details full screen ("read more"): the detail tabs and the page's add-to-bag bar. */
class ProductDetailScreen : Fragment() {

    /** The product page that takes the bar's actions. */
    interface ProductDetailScreenInteractor {
        /**
         * The button always passes a bare PdpActionData, so only the destination tells the two
         * actions apart.
         */
        fun onAction(destination: Destination, pdpActionData: PdpActionData)
    }

    companion object {
        /**
         * Call this before the fragment is attached, because onCreateView reads all four fields
         * when it builds the content.
         */
        fun newInstance(
            details: PdpProductDetails,
            selectedTab: Int,
            actionData: PdpInnerPriceLayout,
            interactor: ProductDetailScreenInteractor
        ): ProductDetailScreen = ProductDetailScreen().also {
            it.details = details
            it.selectedTab = selectedTab
            it.actionData = actionData
            it.interactor = interactor
        }

        /** The details of the product [productId] under [title], from the first tab. */
        fun newInstance(
            title: String?,
            details: PdpProductDetails,
            productId: String?,
            interactor: ProductDetailScreenInteractor
        ): ProductDetailScreen = newInstance(details, 0, PdpInnerPriceLayout(), interactor)
    }

    /**
     * Stays null unless newInstance sets it, and is handed to PdpDetailFullScreen as it is.
     */
    private var details: PdpProductDetails? = null
    private var selectedTab = 0
    /**
     * The title-based newInstance passes a fresh PdpInnerPriceLayout, so both the stock and submit
     * states come from that object's defaults.
     */
    private var actionData = PdpInnerPriceLayout()
    private var interactor: ProductDetailScreenInteractor? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // These fields are plain properties, not Compose state, so changing them after
            // composition does not redraw the screen.
            setContent {
                Column {
                    // weight(1f) gives the details all the height left over once the full-width
                    // button has been measured.
                    PdpDetailFullScreen(Modifier.weight(1f), details, selectedTab)
                    // An out-of-stock product is asked about instead of added.
                    val outOfStock = actionData.isOutOfStock
                    // One out-of-stock flag picks both the destination and the label, so the two
                    // always agree. Enabling follows isReadyToSubmit whatever the stock state.
                    Button(
                        onClick = {
                            interactor?.onAction(
                                if (outOfStock) Destination.PDP_NOTIFY_ME else Destination.PDP_ADD_TO_BAG,
                                PdpActionData()
                            )
                        },
                        enabled = actionData.isReadyToSubmit,
                        modifier = Modifier.fillMaxWidth().padding(8.sdp)
                    ) {
                        Text(stringResource(if (outOfStock) R.string.notify_me else R.string.add_to_bag))
                    }
                }
            }
        }
}
