/*
 * Shows a placed order's confirmation: a thank-you title, the order number, a payment-pending note
 * when the arguments ask for it, a list of contests and a share button. newInstance is the way in;
 * it puts the order in a field and the pending flag in the arguments. onCreate injects the
 * dependencies that onViewCreated reads. onViewCreated fills the binding, logs the confirmation
 * through OrderConfirmationViewModel and starts a request whose data fills the contest adapter.
 * onDestroyView disposes that request and drops the binding.
 */
package com.ixdaro.ecommerce.product.booking

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.share.BaseShareRepository
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ShareUtil
import com.ixdaro.ecommerce.databinding.FragmentOrderConfimationBinding
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.booking.adapter.GamificationContestAdapter
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import com.ixdaro.ecommerce.v2.gamification.models.GamificationContestData
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The placed order's confirmation with the game rewards it earns: the order (thanks, its number, whether its payment is
 * pending), the contests (order-ms/contests) whose rewards inviting friends earns, and a share of the member's link
 * to invite them; the order placed, the checkout's state is cleared (the bag empties). The contacts permission dialog
 * reports back to it.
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

    /**
     * Only newInstance sets this, and it is kept outside the arguments bundle. A fragment the
     * system recreates therefore has it null, so the order number shows empty and the tracking
     * call gets a null order.
     */
    var order: V2OrderResponse? = null
        private set

    private var contests: Disposable? = null
    private var binding: FragmentOrderConfimationBinding? = null

    /** Allow was tapped in the contacts dialog this screen opened: the system is asked for the permission. */
    fun onContactsPermissionAllowed() {
        // The system's answer comes back to this fragment's permission-result callback under
        // request code 0.
        requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onCreateView and onViewCreated, which read the lateinit
        // fields; reading one before this line throws UninitializedPropertyAccessException.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentOrderConfimationBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or a missing key reads as false, so the pending note stays
        // hidden.
        val pending = arguments?.getBoolean("isOrderPlacedPaymentPending") == true
        binding?.apply {
            tvTitle.text = getStringPref("orderThankYou", R.string.order_thank_you)
            // An order number of 10452 shows as #10452; a null order, data or number leaves the
            // text empty rather than showing a lone #.
            tvOrderId.text = order?.data?.orderNumber?.let { "#$it" }.orEmpty()
            tvPaymentPending.text = getStringPref("paymentPending", R.string.payment_pending)
            tvPaymentPending.isVisible = pending
            rvContests.layoutManager = LinearLayoutManager(requireContext())
            rvContests.adapter = gamificationContestAdapter
            btnShare.text = getStringPref("share", R.string.share)
            btnShare.setOnClickListener { share() }
        }
        // The view model is scoped to this fragment, and this call runs on every onViewCreated, so
        // a view rebuilt after coming back from the back stack logs the confirmation again.
        ViewModelProvider(this, viewModelFactory)[OrderConfirmationViewModel::class.java]
            .trackOrderConfirmation(order, mPrefs.shoppingCartMaster, pending)
        // Only a response that is an ApiResponseProduct with non-null data reaches the adapter,
        // copied into a new ArrayList. Any other response, or an error, leaves the list as it was.
        contests = v2RemoteDataStore.getBrandList().subscribe({ response ->
            @Suppress("UNCHECKED_CAST")
            (response as? ApiResponseProduct<List<GamificationContestData>>)?.data?.let { gamificationContestAdapter.setContests(ArrayList(it)) }
        }, { })
    }

    override fun onDestroyView() {
        // The request is disposed before the binding is dropped, so a late response cannot update
        // the adapter after the view is gone.
        contests?.dispose()
        binding = null
        super.onDestroyView()
    }

    /** Shares the member's link (the config's gamification share message, else the link itself) through the share sheet. */
    private fun share() {
        val config = baseShareRepository.getShareConfig(ShareType.GAMIFICATION_SHARE, ShareBottomSheetConfig(shareUrl = mPrefs.getUser()?.shareUrlValue))
        // A blank or missing share message falls back to the config's share URL; with a null
        // config the text handed on is null.
        ShareUtil.shareText(requireContext(), config?.shareMessage?.takeIf { it.isNotBlank() } ?: config?.shareUrl)
    }

    companion object {
        /**
         * The pending flag goes into the arguments, so it survives recreation; the order does not.
         */
        fun newInstance(order: V2OrderResponse, isOrderPlacedPaymentPending: Boolean) = OrderConfirmationGameFragment().apply {
            this.order = order
            arguments = bundleOf("isOrderPlacedPaymentPending" to isOrderPlacedPaymentPending)
        }
    }
}
