package com.ixdaro.ecommerce.product.booking

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment

/**
 * The placed order's confirmation in the Glamm Club layout; the host's changeToolbar puts its toolbar back on leaving.
 */
class OrderConfirmationGlammClubFragment : BaseInteractorFragment() {

    var order: V2OrderResponse? = null
        private set
    private var changeToolbar: (() -> Unit)? = null

    override fun onDestroy() {
        changeToolbar?.invoke()
        super.onDestroy()
    }

    override fun getBaseViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    companion object {
        fun newInstance(
            order: V2OrderResponse,
            isOrderPlacedPaymentPending: Boolean,
            changeToolbar: (() -> Unit)? = null
        ) = OrderConfirmationGlammClubFragment().apply {
            this.order = order
            this.changeToolbar = changeToolbar
            arguments = bundleOf("isOrderPlacedPaymentPending" to isOrderPlacedPaymentPending)
        }
    }
}
