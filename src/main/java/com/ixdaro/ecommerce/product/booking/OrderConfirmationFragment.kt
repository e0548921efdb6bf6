/*
 * Shows the confirmation screen for a placed order: a localized title and the order number. It
 * then hands the order and the saved shopping cart to
 * OrderConfirmationViewModel.trackOrderConfirmation. newInstance sets the order as a property, not
 * as an argument. When the order is null, the number shows empty and trackOrderConfirmation
 * receives null. Injection runs in onCreate, and the confirmation view model is obtained only
 * inside onViewCreated.
 */
package com.ixdaro.ecommerce.product.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.booking.adapter.GamificationContestAdapter
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import javax.inject.Inject

/**
 * The placed order's confirmation: its number; the order placed, the checkout's state is cleared (the bag empties) as
 * OrderConfirmationViewModel.trackOrderConfirmation does. Its review prompt comes back as an AskForReview event
 * (WhatsAppSyncBottomSheetFragment posts it).
 */
class OrderConfirmationFragment : BaseInteractorFragment() {

    @Inject
    lateinit var dataStore: V2RemoteDataStore

    @Inject
    lateinit var getCartUseCaseProvider: GetCartUseCase

    @Inject
    lateinit var gamificationContestAdapter: GamificationContestAdapter

    var order: V2OrderResponse? = null
        private set

    /**
     * BaseInteractorFragment is given no base view model; the confirmation view model is obtained
     * locally in onViewCreated instead.
     */
    override fun getBaseViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_order_confirmation_new, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvTitle).text = mPrefs.getLocalizedString("orderConfirmation", R.string.order_confirmation)
        // A missing order, or a missing order number, shows as an empty string.
        view.findViewById<TextView>(R.id.tvOrderId).text = order?.data?.orderNumber.orEmpty()
        // Obtained through the fragment's view model factory and scoped to this fragment, so a
        // later onViewCreated on the same fragment reuses the same view model.
        ViewModelProvider(this, viewModelFactory)[OrderConfirmationViewModel::class.java]
            .trackOrderConfirmation(order, mPrefs.shoppingCartMaster, false)
    }

    companion object {
        /** Posted on the event bus when the order's review may be asked for. */
        data class AskForReview(val ask: Boolean)

        fun newInstance(order: V2OrderResponse, isFromOrderSummary: Boolean = true) = OrderConfirmationFragment().apply {
            this.order = order
            /**
             * isFromOrderSummary defaults to true and is the only value stored in arguments.
             */
            arguments = bundleOf("isFromOrderSummary" to isFromOrderSummary)
        }
    }
}
