package com.ixdaro.ecommerce.product.booking

import android.Manifest
import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.share.BaseShareRepository
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.booking.adapter.GamificationContestAdapter
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import javax.inject.Inject

/**
 * The placed order's confirmation with the game rewards it earns; the contacts permission dialog reports back to it.
 */
class OrderConfirmationGameFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var facebookAnalytics: FacebookAnalytics

    @Inject
    lateinit var getCartUseCase: GetCartUseCase

    @Inject
    lateinit var gamificationContestAdapter: GamificationContestAdapter

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var baseShareRepository: BaseShareRepository

    var order: V2OrderResponse? = null
        private set

    /** Allow was tapped in the contacts dialog this screen opened: the system is asked for the permission. */
    fun onContactsPermissionAllowed() {
        requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    companion object {
        fun newInstance(order: V2OrderResponse, isOrderPlacedPaymentPending: Boolean) = OrderConfirmationGameFragment().apply {
            this.order = order
            arguments = bundleOf("isOrderPlacedPaymentPending" to isOrderPlacedPaymentPending)
        }
    }
}
