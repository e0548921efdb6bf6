package com.ixdaro.ecommerce.product.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentOrderConfirmationGlammClubBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.newwidget.utility.OrderRelatedParams
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment

/**
 * The placed order's confirmation in the Glamm Club layout: the widget page the config names (wgOrderConfirmationGC),
 * whose order-confirmed head thanks for the order with its number and whether its payment is pending; the order
 * placed, the checkout's state is cleared (the bag empties). The host's changeToolbar puts its toolbar back on leaving.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentOrderConfirmationGlammClubBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pending = arguments?.getBoolean("isOrderPlacedPaymentPending") == true
        val model = ViewModelProvider(this, viewModelFactory)[OrderConfirmationViewModel::class.java]
        if (savedInstanceState == null) {
            // the page is handed the order and its cart before the checkout's state is cleared
            val page = NewWidgetFragmentParams(
                slug = model.getGcConfig(), adobeEventData = null,
                orderRelatedParams = OrderRelatedParams(
                    orderId = order?.data?.orderNumber, isPendingOrder = pending, orderedCart = mPrefs.shoppingCartMaster,
                    orderedDiscountCode = order?.data?.discountCode
                )
            )
            childFragmentManager.beginTransaction().replace(R.id.widgetContainer, NewWidgetFragment.newInstance(page)).commitNow()
        }
        model.trackOrderConfirmation(order, mPrefs.shoppingCartMaster, pending)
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
