/*
 * Shows the details of one order. The arguments hold either a wrapped order, which is bound at
 * once, or an order id, which OrderSummaryPresenter fetches before onOrderLoaded binds the result.
 * Binding fills the labels, the shipping address, the payment amounts, the status-driven action
 * buttons and cancel info, and an expandable product list built from several product groups.
 * Orders of type 2 also load their part orders into a separate split-order section. The presenter
 * answers through the OrderSummaryView methods for cancel reasons, invoice download, retry payment
 * and exit, while the fields orderData and orderId carry the state that binding, cancelling,
 * invoicing and navigation read.
 */
package com.ixdaro.ecommerce.product.orders

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentDisposable
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseActivityCustomerEvent
import com.ixdaro.ecommerce.common.address.UserAddressesBottomSheet
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.MyOrdersAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.utility.ContainerViewModel
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.ShareUtil
import com.ixdaro.ecommerce.common.utility.doubleOrZero
import com.ixdaro.ecommerce.common.utility.intOrDefault
import com.ixdaro.ecommerce.common.utility.isVisible
import com.ixdaro.ecommerce.common.utility.show
import com.ixdaro.ecommerce.databinding.FragmentOrderSummaryBinding
import com.ixdaro.ecommerce.databinding.LayoutSplitOrderBinding
import com.ixdaro.ecommerce.product.booking.OrderConfirmationFragment
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGameFragment
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGlammClubFragment
import com.ixdaro.ecommerce.product.booking.OrderSummaryUiType
import com.ixdaro.ecommerce.product.booking.getOrderSummaryUiType
import com.ixdaro.ecommerce.product.cart2.TermsAndConditionsBottomSheetFragment
import com.ixdaro.ecommerce.product.model.OrderSummaryPresenter
import com.ixdaro.ecommerce.product.orders.cancelorder.CancelOrderFragment
import com.ixdaro.ecommerce.product.orders.editorder.EditOrderWrapperFragment
import com.ixdaro.ecommerce.v2.cart.models.RetryPaymentResponseData
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingMetaResponse
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingProductResponse
import com.squareup.picasso.Callback
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.parceler.Parcels
import javax.inject.Inject

/**
 * Implements OrderSummaryView so the presenter can call back into the screen, and
 * OrderClickListener so taps on part-order items in the split section (the adapter gets callback =
 * this) come back here.
 */
class OrderSummaryFragment:
    BaseFragmentDisposable(),
    OrderSummaryContract.OrderSummaryView,
    OrderClickListener {

    /**
     * The three injected fields are filled by App.appComponent().inject in onCreate, so nothing
     * may read them before onCreate has run.
     */
    @Inject
    lateinit var imageLoader: ImageLoaderGlide
    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore
    @Inject
    lateinit var gson: Gson

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through a null check,
     * so presenter or download callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FragmentOrderSummaryBinding? = null
    /**
     * Built in onCreate with this fragment as its view and detached in onDestroyView.
     */
    private var presenter: OrderSummaryPresenter? = null
    /**
     * Taken from the "v2orderId" argument, or copied from the shown order just before a retry
     * payment clears orderData; it is the id used to fetch details when orderData is null, and the
     * fallback id for edit, address and cancel screens.
     */
    private var orderId: String? = null
    /**
     * The order being shown; stays null until onOrderLoaded sets it when the screen was opened by
     * id.
     */
    private var orderData: OrderListingDataResponse? = null
    /**
     * Two managers, because the main product list and the split-order list are separate
     * RecyclerViews; each is replaced every time its list is rebuilt.
     */
    private var productsExpandableManager: RecyclerViewExpandableItemManager? = null
    private var splitOrdersExpandableManager: RecyclerViewExpandableItemManager? = null
    /**
     * Kept so dismissProgressDialog can close the invoice download dialog from the download
     * callback or from onDestroyView.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Scoped to the activity rather than the fragment, so the order set in onOrderLoaded and the
     * refresh flag set on retry payment reach whatever else in the activity reads this ViewModel.
     */
    private val containerViewModel : ContainerViewModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { viewModelFactory })
    // Handles the coupon code copy and view-details actions of the product list.
    private val couponCodeCallback: (String, String?, Int?) -> Unit = { actionName, discountCode, couponId ->
        when(actionName) {
            "copy_couon_code" -> {
                // A null or blank code makes the copy action do nothing.
                if (!discountCode.isNullOrBlank()){
                    // The code is copied only for a completed order; any other order, including
                    // one still loading, gets a toast built from the giftCardActivationMsg text
                    // instead.
                    if (this.orderData != null && this.orderData!!.isCompleted()) {
                        AdobeAnalytics.trackCouponCodeCopied("order details")
                        ShareUtil.copyToClipboard(
                            requireContext(), discountCode, true,
                            getStringPref("codeCopiedToClipBoard", R.string.code_copied_to_clip_board))
                    } else {
                        showToast(
                            getStringPref("giftCardActivationMsg", R.string.gift_card_activation_msg)
                        )
                    }
                }
            }
            "view_details" -> {
                // The terms sheet needs the coupon id; a null id skips both the analytics call and
                // the sheet.
                couponId?.let { couponUsageTnCId ->
                    AdobeAnalytics.trackViewDetailsClicked("order details")
                    TermsAndConditionsBottomSheetFragment.newInstance(couponUsageTnCId, false)
                        .show(childFragmentManager, "TACbottomsheet")
                }
            }
            else -> {

            }
        }
    }

    companion object {
        /**
         * A V2 order with a non-blank id is opened by id, so the screen fetches fresh details; any
         * other order, or a V2 order whose id is null or blank, is passed whole. For example, a V2
         * order with id "" goes through newInstanceWithOrder.
         */
        fun newInstance(mOrder: OrderListingDataResponse) : OrderSummaryFragment {
            return if (mOrder.isV2Order() &&
                !mOrder.id.isNullOrBlank())
                newInstanceWithOrderId(mOrder.id!!)
            else
                newInstanceWithOrder(mOrder)
        }

        /**
         * Stores the order under the "order" key that readArguments unwraps with Parcels.
         */
        fun newInstanceWithOrder(order: OrderListingDataResponse) : OrderSummaryFragment {
            val fragment = OrderSummaryFragment()
            val bundle = Bundle()
            bundle.putParcelable("order", Parcels.wrap(order))
            fragment.arguments = bundle
            return fragment
        }

        /** The summary of the order with [id] (the container opens it by id). */
        fun newInstanceWithId(id: String) : OrderSummaryFragment = newInstanceWithOrderId(id)

        /**
         * Puts only the id under "v2orderId"; with no "order" key, readArguments leaves orderData
         * null and refreshOrderDetails fetches the order.
         */
        fun newInstanceWithOrderId(orderId: String) : OrderSummaryFragment {
            val fragment = OrderSummaryFragment()
            val bundle = Bundle()
            bundle.putString("v2orderId", orderId)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class TYPE

    /**
     * Injection has to come before the presenter is built, because the presenter receives the
     * injected v2RemoteDataStore.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        presenter = OrderSummaryPresenter(
            this,
            v2RemoteDataStore,
            mPrefs
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOrderSummaryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Closes the dialog and detaches the presenter before dropping binding, so no callback can
     * reach a view that no longer exists.
     */
    override fun onDestroyView() {
        dismissProgressDialog()
        presenter?.detachView()
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        MyOrdersAnalytics().trackOrderSummaryScreen()
    }

    /**
     * setupLabels runs first and turns the loader on; after that the arguments are read and the
     * presenter is given the order (or null) before any binding step uses orderData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLabels()
        readArguments(arguments)
        presenter?.setOrder(orderData)
        (activity as? BaseActivityCustomerEvent)?.subscribeToEvent(
            this.javaClass) {
            // An event sent to this fragment's class swaps in new arguments and repeats the setup
            // chain for the new order, except labels and the good points check.
            readArguments(it.arguments)
            presenter?.setOrder(orderData)
            setupActionButton()
            setupCancelOrderCta()
            refreshOrderDetails()
            fetchSplitOrderIfApplicable()
        }
        // Retry works only once an order with an id is loaded; before that the tap does nothing.
        binding?.btnRetryPayment?.setSafeOnClickListener {
            orderData?.id?.let {
                presenter?.retryPayment(it)
                MyOrdersAnalytics().trackRetryPaymentClick()
            }
        }
        setupActionButton()
        setupCancelOrderCta() // Cancel Order
        refreshOrderDetails()
        // Hides the good points rows when the feature is off; nothing in this class shows them
        // again.
        updateGoodPointsVisibility()
        fetchSplitOrderIfApplicable()
    }

    private fun updateGoodPointsVisibility() {
        if (!mPrefs.isFeatureEnabled(Features.GOOD_POINTS)) {
            binding?.goodPointsGroup?.isGone = true
        }
    }

    /**
     * When opened with a full order this fetch starts from onViewCreated; when opened by id,
     * orderData is still null there, so the fetch starts from onOrderLoaded instead.
     */
    private fun fetchSplitOrderIfApplicable() {
        val currentOrder = orderData ?: return
        // Only orders of type 2 have part orders to load.
        val orderType = currentOrder.orderType.intOrDefault(-1)
        // A missing type gives the default -1 from intOrDefault, so such orders never load part
        // orders.
        if (orderType != 2) return
        // Runs in the fragment's lifecycleScope and passes that coroutine scope to the presenter;
        // an order with a null id leaves the coroutine without fetching anything.
        lifecycleScope.launch {
            presenter?.fetchSplitOrders(currentOrder.id ?: return@launch, this)
        }
    }

    /**
     * With an order, the invoice link is shown only when invoiceFlag is "1" and the status is
     * CONFIRMED; the onVisible and onGone lambdas wire the invoice link or the edit-order action.
     * Without an order, the action button becomes a view-invoice button.
     */
    private fun setupActionButton() {
        val safeBinding = binding ?: return
        val currentOrder = orderData
        if (currentOrder != null) {
            val hasInvoice = currentOrder.orderListingMetaResponse?.invoiceFlag == "1"
                    && currentOrder.getStatusId() == Constants.ORDER_STATUS.CONFIRMED.code

            safeBinding.tvGetInvoice.isVisible(
                condition = hasInvoice,
                onVisible = { safeBinding.tvGetInvoice.setSafeOnClickListener { checkStoragePermission() } },
                onGone = { safeBinding.btnOrderAction.setSafeOnClickListener { onEditOrderClicked() } }
            )
        } else {
            // Until the order loads, checkStoragePermission finds no orderData id, so this button
            // requests no invoice.
            safeBinding.tvGetInvoice.isGone = true
            safeBinding.btnOrderAction.text = getStringPref("viewInvoice", R.string.view_invoice)
            safeBinding.btnOrderAction.setSafeOnClickListener { checkStoragePermission() }
        }
    }

    /**
     * Builds a route from the "verloopMyOrdersRoute" router config with the order number added.
     * For example, a config of {"destination":"d"} and order number 123 gives
     * {"destination":"d","orderNumber":"123"}.
     */
    private fun openMyOrdersRoute() {
        val currentOrder = orderData ?: return
        val orderNumber = currentOrder.orderNumber ?: return
        val myOrderUrl = mPrefs.getRouterConfig("verloopMyOrdersRoute")
        // A config that is not valid JSON falls back to an empty object, which has no destination,
        // so no route opens.
        val orderNumberRoute = try {
            JSONObject(myOrderUrl).apply { put("orderNumber", orderNumber) }
        } catch (e: Exception) {
            JSONObject("{}")
        }
        if (orderNumberRoute.has("destination") &&
            !orderNumberRoute.getString("destination").isNullOrEmpty()
        ) {
            // The hosting activity must be a BaseActivityCustomer, or this cast throws.
            Router.openFromJson(
                requireActivity() as BaseActivityCustomer,
                orderNumberRoute
            )
        }
    }

    /**
     * Passes the order id, or the saved orderId, or an empty string, along with the order's
     * current address for the sheet.
     */
    private fun openAddressSheet() {
        UserAddressesBottomSheet.newInstance(
            orderData?.id ?: orderId.orEmpty(),
            orderData?.address?.addressResponse
        )
            .show(childFragmentManager, UserAddressesBottomSheet::class.java.simpleName)
    }

    /**
     * Rounds and formats the raw paymentDetails amount; unlike showPaymentInfo, it does not divide
     * by App.getPriceDivisor().
     */
    private fun openEditOrder() {
        val totalPrice = IxdaRoUtility.getFormattedPrice(
            IxdaRoUtility.roundAmount(orderData?.paymentDetails?.amount.doubleOrZero())
        )
        replaceFragment(
            EditOrderWrapperFragment.newInstance(
                orderData?.id ?: orderId.orEmpty(),
                totalPrice
            )
        )
    }

    /**
     * Fills the status block for every bound order; whether the block is visible is decided in
     * bindOrderDetails.
     */
    private fun bindPendingStatus(order: OrderListingDataResponse) {
        val safeBinding = binding ?: return
        val statusBinding = safeBinding.layoutPendingStatus ?: return

        // Only PENDING takes the pending colour; every other status, FAILED and EXPIRED included,
        // takes the failed colour.
        val statusColor =
            if (order.getStatusId() == Constants.ORDER_STATUS.PENDING.code) {
                mPrefs.getStringOrDefault("pendingLabelColor")
            } else {
                mPrefs.getStringOrDefault("failedLabelColor")
            }

        // mutate gives this view its own drawable state, so the tint doesn't change other views
        // that load the same drawable resource.
        val backgroundDrawable = AppCompatResources.getDrawable(
            statusBinding.root.context,
            R.drawable.rounded_corners_4dp_white
        )?.mutate()
        // A blank colour pref leaves the layout's own background, text colour and indicator in
        // place.
        if (statusColor.isNotBlank()) {
            backgroundDrawable?.setTint(Color.parseColor(statusColor))
            statusBinding.statusBackground.background = backgroundDrawable
            statusBinding.tvStatus.setTextColor(Color.parseColor(statusColor))
            val circleDrawable = AppCompatResources.getDrawable(
                statusBinding.root.context,
                R.drawable.circle_coral_three_8dp
            )?.mutate()
            circleDrawable?.setTint(Color.parseColor(statusColor))
            statusBinding.ivStatusIndicator.setImageDrawable(circleDrawable)
        }
        // The status line shows the order's updatedAt text as it is, with no date formatting.
        statusBinding.tvStatus.text = order.updatedAt.orEmpty()
        statusBinding.tvStatusMessage.text = IxdaRoUtility.getStatusMessage(order.paymentLabel)
    }

    /**
     * Nested scrolling is switched off so this list does not run its own nested scroll inside the
     * page's scrolling parent.
     */
    private fun setupProductRecycler() {
        binding?.let {
            it.rvOrderItems.layoutManager = LinearLayoutManager(requireContext())
            it.rvOrderItems.setHasFixedSize(true)
            it.rvOrderItems.isNestedScrollingEnabled = false
        }
    }

    /**
     * Turns on the section labels and the address block; refreshOrderDetails calls this only once
     * order data exists.
     */
    private fun showOrderSections() {
        binding?.let {
            it.tvBagAmountLabel.isVisible = true
            it.tvShippingAddressLabel.isVisible = true
            it.tvAmountPayableLabel.isVisible = true
            it.tvGoodPointsLabel.isVisible = true
            it.tvModeOfPaymentLabel.isVisible = true
            it.tvInvoiceNoLabel.isVisible = true
            it.tvOrderDateLabel.isVisible = true
            it.tvExpectedDeliveryLabel.isVisible = true
            it.layoutShippingAddress.root.isVisible = true
        }
    }

    /**
     * A missing "order" key clears orderData, so an order from earlier arguments isn't shown by
     * mistake; orderId is overwritten too and becomes null when "v2orderId" is absent. Null
     * arguments change neither field.
     */
    private fun readArguments(args: Bundle?) {
        args?.run {
            if (containsKey("order")) {
                orderData = Parcels.unwrap<Any>(getParcelable("order")) as? OrderListingDataResponse
            } else {
                orderData = null
            }
            orderId = getString("v2orderId")
        }
    }

    /**
     * The tap asks the presenter for cancellation reasons of the order's cancelReasonType;
     * showCancellationReasons then opens the cancel screen with those reasons.
     */
    private fun setupCancelOrderCta() {
        binding?.btnReturnCancelOrder?.text = getStringPref("cancelOrder", R.string.cancel_order)
        binding?.btnReturnCancelOrder?.setSafeOnClickListener {
            presenter?.fetchCancellationReasons(orderData?.orderListingMetaResponse?.cancelReasonType)
        }
    }

    /**
     * With an order present, everything is bound and the loader is hidden. Without one, the order
     * is fetched by id and onOrderLoaded calls back into this method with orderData set. If both
     * are null the loader shown by setupLabels stays on.
     */
    private fun refreshOrderDetails() {
        if (orderData != null) {
            showOrderSections()
            showShippingAddress()
            showPaymentInfo()
            bindOrderDetails(orderData!!)
            bindPendingStatus(orderData!!)
            hideLoader()
            // Each group is copied with flags so the adapter can tell sample and free items from
            // paid ones; copying leaves the response's own items unchanged, and mapNotNull drops
            // null entries.
            val sampleProductList = orderData?.sampleProducts?.map { it.copy(isSampleProduct = true) }
            val productList = orderData?.products?.mapNotNull { it?.copy(isFreeProduct = false) }
                ?.toMutableList() ?: mutableListOf()
            val freeProductList = orderData?.freeProducts?.mapNotNull { it?.copy(isFreeProduct = true) }
                ?.toMutableList() ?: mutableListOf()
            val preProductList = orderData?.preProduct?.mapNotNull { it?.copy(isFreeProduct = false) }
                ?.toMutableList() ?: mutableListOf()
            // Miscellaneous products first go through
            // OrderSummaryPresenter.handleFreeSpecialProducts; an item priced exactly 0.0 is then
            // marked free, while one priced 0.01 is not.
            val miscProductList = orderData?.miscellaneousProducts?.let {
                    OrderSummaryPresenter.handleFreeSpecialProducts(it, gson, firebaseRC)
                }
                ?.map {
                    it.copy(
                        isFreeProduct = it.getPrice() == 0.0
                    )
                }
            // A null miscellaneous list becomes an empty one, so showProductLists always gets
            // non-null lists.
            val umiscproducList = (miscProductList ?: listOf()).toList().toMutableList()
            val usampProductList = sampleProductList?.toMutableList() ?: mutableListOf()

            showProductLists(
                productList,
                freeProductList,
                preProductList,
                umiscproducList,
                usampProductList,
                orderData?.orderListingMetaResponse
            )
        } else {
            orderId?.let {
                presenter?.fetchOrderDetails(it)
            }
        }

    }

    /**
     * The label text comes from getStringPref with a string resource as fallback. This method also
     * turns the loader on and sets up the product RecyclerView, so it must run before any list is
     * attached.
     */
    private fun setupLabels() {
        binding?.let {
            it.tvBagAmountLabel.text = getStringPref(
                "bagAmount",
                R.string.bag_amount
            )
            it.tvShippingAddressLabel.text = getStringPref(
                "shippingAddress",
                R.string.shipping_address
            )
            it.tvAmountPayableLabel.text = getStringPref(
                "amountPayable",
                R.string.amount_payable
            )
            it.tvGoodPointsLabel.text = getStringPref(
                "ixdaroPoints",
                R.string.good_points
            )
            it.tvModeOfPaymentLabel.text = getStringPref(
                "modeOfPayment",
                R.string.mode_of_payment
            )
            it.tvInvoiceNoLabel.text = getStringPref(
                "invoiceNo",
                R.string.invoice_no
            )
            it.tvOrderDateLabel.text = getStringPref(
                "orderDate",
                R.string.order_date
            )
            it.tvExpectedDeliveryLabel.text = getStringPref(
                "expectedDeliveryDate",
                R.string.expected_delivery_date
            )
            it.btnRetryPayment.text = getStringPref(
                "retryPayment",
                R.string.retry_payment
            )
        }
        showLoader()
        setupProductRecycler()
    }

    /**
     * Runs only when the cancel-info feature is on, and then overrides the action container and
     * cancel button visibility that bindOrderDetails set just before. PROCESSING hides the info
     * and the button; CONFIRMED shows an orange cancel notice with the cancel button; shipping,
     * completed, cancelled and return statuses show a green need-help notice; any other status
     * hides the container.
     */
    private fun updateCancelInfo() {
        if (mPrefs.isFeatureEnabled(Features.SHOW_ORDER_CANCEL_INFO_MSG)) {
            binding?.let {
                it.orderActionsContainer.isVisible = true
                it.tvCancelOrderInfo.isVisible = true
                when (orderData?.getStatusId()) {
                    Constants.ORDER_STATUS.PROCESSING.code -> {
                        it.tvCancelOrderInfo.isGone = true
                        it.btnReturnCancelOrder.isGone = true
                    }
                    Constants.ORDER_STATUS.CONFIRMED.code -> {
                        it.tvCancelOrderInfo.text =
                            getStringPref("orderInfoCancelOrder", R.string.order_info_cancel_order)
                        it.tvCancelOrderInfo.setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.pending_orange_color
                            )
                        )
                        it.tvCancelOrderInfo.background =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.bg_light_pink_3dp_radius
                            )
                        val drawableStart =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.ic_information_button_small
                            )
                        drawableStart?.setTint(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.pending_orange_color
                            )
                        )
                        it.tvCancelOrderInfo.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null)
                        it.btnReturnCancelOrder.isVisible = true
                        // The same button may have been turned into a need-help button by an
                        // earlier bind, so its cancel text and click handler are set again here.
                        setupCancelOrderCta()
                    }
                    Constants.ORDER_STATUS.COMPLETED.code,
                    Constants.ORDER_STATUS.READY_TO_SHIP.code,
                    Constants.ORDER_STATUS.IN_TRANSIT.code,
                    Constants.ORDER_STATUS.OUT_FOR_DELIVERY.code,
                    Constants.ORDER_STATUS.RETURN_TO_ORIGIN.code,
                    Constants.ORDER_STATUS.CANCELLED.code,
                    Constants.ORDER_STATUS.RETURN_INITIATED.code,
                    Constants.ORDER_STATUS.RETURN_COMPLETED.code -> {
                        it.tvCancelOrderInfo.text =
                            getStringPref("orderInfoNeedHelp", R.string.order_info_need_help)
                        it.tvCancelOrderInfo.setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.black
                            )
                        )
                        it.tvCancelOrderInfo.background =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.bg_light_green_rounded_button_2dp
                            )
                        val drawableStart =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.ic_information_button_small
                            )
                        drawableStart?.setTint(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.light_green
                            )
                        )
                        it.tvCancelOrderInfo.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null)
                        it.btnReturnCancelOrder.isVisible = true
                        // Reuses the cancel button as a need-help button: both its text and its
                        // click handler are replaced to open the my-orders route.
                        it.btnReturnCancelOrder.text =
                            getStringPref("needHelp", R.string.need_help)

                        it.btnReturnCancelOrder.setSafeOnClickListener {
                            openMyOrdersRoute()
                        }
                    }
                    else -> {
                        it.orderActionsContainer.isGone = true
                        it.tvCancelOrderInfo.isGone = true
                    }
                }
            }
        }
    }

    /**
     * Yes asks the presenter to cancel the order and No only closes the dialog; both buttons
     * dismiss the dialog themselves.
     */
    fun showCancelOrderDialog() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.CancelOrderDialogTheme)
        builder.setTitle(getStringPref("cancelOrder", R.string.cancel_order))
        builder.setMessage(getStringPref("confirmCancelOrder", R.string.confirm_cancel_order))
        builder.setPositiveButton(
            getStringPref("yes", R.string.yes)) { dialog, _ ->
            presenter?.cancelOrder()
            dialog.dismiss()
        }
        builder.setNegativeButton(
            getStringPref("no", R.string.no)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Shows the order number only when it is non-blank, formats the creation and expected delivery
     * dates from the "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" pattern into "dd MMM, yyyy", then sets the
     * action area by status.
     */
    fun bindOrderDetails(order: OrderListingDataResponse) {
        binding?.let {
            if (!order.orderNumber.isNullOrBlank()) {
                it.tvOrderId.isVisible = true
                it.tvOrderId.text = "${mPrefs.getLocalizedString("orderId", R.string.order_id)} - ${order.orderNumber.orEmpty()}"
            } else {
                it.tvOrderId.isVisible = false
            }
            val orderDate = DateUtil.formatDate(
                order.createdAt,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "dd MMM, yyyy"
            )
            it.tvOrderDate.text = orderDate
            it.tvOrderPlacedDate.text = orderDate
            val deliveryDate = DateUtil.formatDate(
                order.expectedDeliveryDate,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "dd MMM, yyyy"
            )
            it.tvExpectedDeliveryDate.text = deliveryDate
            // PENDING shows retry payment and the status block; CANCELLED and RETURN_COMPLETED
            // hide all actions; EXPIRED and FAILED show only the status block; an editable
            // CONFIRMED order shows the actions; anything else goes to hideOrderActions.
            when (order.getStatusId()) {
                Constants.ORDER_STATUS.PENDING.code -> {
                    it.orderActionsContainer.isGone = true
                    it.orderActionButtons.isVisible = true
                    it.btnRetryPayment.isVisible = true
                    it.layoutPendingStatus.root.isVisible = true
                }
                Constants.ORDER_STATUS.CANCELLED.code,
                Constants.ORDER_STATUS.RETURN_COMPLETED.code -> {
                    it.orderActionsContainer.isGone = true
                    it.orderActionButtons.isGone = true
                    it.btnRetryPayment.isGone = true
                    it.layoutPendingStatus.root.isGone = true
                }
                Constants.ORDER_STATUS.EXPIRED.code,
                Constants.ORDER_STATUS.FAILED.code -> {
                    it.orderActionsContainer.isGone = true
                    it.orderActionButtons.isGone = true
                    it.btnRetryPayment.isGone = true
                    it.layoutPendingStatus.root.isVisible = true
                }
                Constants.ORDER_STATUS.CONFIRMED.code -> {
                    if (!order.isEditOrderDisabled()) {
                        it.orderActionsContainer.isVisible = true
                        it.orderActionButtons.isVisible = true
                        it.btnRetryPayment.isGone = true
                        it.layoutPendingStatus.root.isGone = true
                    } else {
                        // hideOrderActions changes the views only when there is an invoice number;
                        // otherwise the visibility from the layout or an earlier bind stays as it
                        // was.
                        hideOrderActions()
                    }
                }
                else -> {
                    hideOrderActions()
                }
            }
            val invoiceNumber = order.invoiceNumber
            it.tvInvoiceNo.text = order.invoiceNumber
            // The invoice rows show only for a non-blank invoice number, though the text is set in
            // either case.
            it.invoiceGroup.isVisible(!invoiceNumber.isNullOrBlank())
            // Must run after the status block above, since it overrides orderActionsContainer and
            // btnReturnCancelOrder when its feature is on.
            updateCancelInfo()
        }
    }

    /**
     * With an invoice number, keeps the action area visible for the invoice while hiding cancel,
     * retry payment and the pending status block.
     */
    private fun hideOrderActions() {
        binding?.let {
            if (!orderData?.invoiceNumber.isNullOrBlank()) {
                it.orderActionsContainer.isVisible = true
                it.orderActionButtons.isVisible = true
                it.btnReturnCancelOrder.isGone = true
                it.btnRetryPayment.isGone = true
                it.layoutPendingStatus.root.isGone = true
            }
        }
    }

    /**
     * Bag amount and amount payable are divided by App.getPriceDivisor() before formatting; the
     * good points figure is the paid amount of the first payment mode named "glamm" in any letter
     * case, formatted without that division, and is 0 when no such mode exists.
     */
    private fun showPaymentInfo() {
        binding?.let {
            it.tvBagAmount.text = IxdaRoUtility.getFormattedPrice(
                orderData?.paymentDetails?.amount.doubleOrZero() / App.getPriceDivisor()
            )
            it.tvAmountPayable.text = IxdaRoUtility.getFormattedPrice(
                orderData?.paymentDetails?.total.doubleOrZero() / App.getPriceDivisor()
            )
            it.tvGoodPoints.text = IxdaRoUtility.getFormattedAmount(
                (orderData?.paymentDetails?.getPaymentModes()?.firstOrNull { mode ->
                    mode?.getModeName().equals("glamm", true)
                }?.getPaidAmount()).doubleOrZero()
            )
            // Joins the mode names with joinToString's default ", " separator, so modes A and B
            // show as "A, B"; a null mode shows as an empty name.
            it.tvModeOfPayment.text = orderData?.paymentDetails?.getPaymentModes()?.joinToString { mode ->
                mode?.getModeName().orEmpty()
            }
        }
    }

    /**
     * Each address field falls back to the signed-in user's profile when the order's value is
     * missing. The first name counts as missing when blank; last name and city count as missing
     * only when empty, so a whitespace-only value is shown as it is.
     */
    private fun showShippingAddress() {
        val firstName = orderData?.address?.addressResponse?.getFirstName().orEmpty()
        val lastName = orderData?.address?.addressResponse?.getLastName().orEmpty()
        val city = orderData?.address?.addressResponse?.cityName.orEmpty()
        val address = orderData?.address?.addressResponse?.formatAddress(mPrefs).orEmpty()
        binding?.layoutShippingAddress?.let {
            if (firstName.isNotBlank()) {
                it.tvFirstName.text = firstName
            } else {
                it.tvFirstName.text = mPrefs.getUser()?.firstName.orEmpty()
            }
            if (lastName.isNotEmpty()) {
                it.tvLastName.text = lastName
            } else {
                it.tvLastName.text = mPrefs.getUser()?.lastName.orEmpty()
            }
            if (city.isNotEmpty()) {
                it.tvCity.text = city
            } else {
                it.tvCity.text = mPrefs.getUserResponse()?.getCity().orEmpty()
            }
            it.tvAddress.text = address
        }
    }

    /**
     * The display order is samples (only when isSampleProductVisible), then regular, free,
     * pre-order and miscellaneous products. A new expandable manager with all groups expanded is
     * built on each call, and the wrapped adapter replaces any earlier one.
     */
    private fun showProductLists(
        products: List<OrderListingProductResponse>,
        freeProduct: List<OrderListingProductResponse>,
        preOrderProduct: List<OrderListingProductResponse>,
        miscelleousProducts: List<OrderListingProductResponse>,
        sampleProductList: List<OrderListingProductResponse>,
        orderListingMetaResponse: OrderListingMetaResponse?
    ) {
        val updatedList = mutableListOf<OrderListingProductResponse>()
        if (isSampleProductVisible()) {
            updatedList.addAll(sampleProductList)
        }
        updatedList.addAll(products)
        updatedList.addAll(freeProduct)
        updatedList.addAll(preOrderProduct)
        updatedList.addAll(miscelleousProducts)
        productsExpandableManager = RecyclerViewExpandableItemManager(null)
        productsExpandableManager?.setDefaultGroupsExpandedState(true)
        val adapter = V2OrderCartItemAdapter(
            updatedList,
            imageLoader,
            mPrefs,
            statusMeta = orderListingMetaResponse,
            couponCodeCallback = couponCodeCallback
        )
        binding?.let {
            it.rvOrderItems.adapter = productsExpandableManager?.createWrappedAdapter(adapter)
            productsExpandableManager?.attachRecyclerView(it.rvOrderItems)
        }
    }

    /**
     * Samples show when surprise gifts are enabled or the order is completed; a null order counts
     * as not completed.
     */
    private fun isSampleProductVisible(): Boolean =
        mPrefs.isSurpriseGiftEnabled
            || orderData?.isCompleted() == true

    /**
     * The choice comes from the "editOrderOnClick" localized string parsed as an int; if parsing
     * fails the error is logged and 1 is used, which opens edit order.
     */
    private fun onEditOrderClicked() {
        AdobeAnalytics.trackEditOrderClick()
        handleEditOrderChoice(
            try {
                mPrefs.getLocalizedString("editOrderOnClick", R.string.edit_order_on_click)
                    .toInt()
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                1
            }
        )
    }

    /**
     * 1 opens edit order, 2 opens the address sheet, and any other value does nothing.
     */
    private fun handleEditOrderChoice(ordersEditModifyList: Int) {
        when (ordersEditModifyList) {
            1 -> openEditOrder()
            2 -> openAddressSheet()
        }
    }

    override fun showLoader() {
        binding?.loaderView?.isVisible = true
    }

    override fun hideLoader() {
        binding?.loaderView?.isGone = true
    }

    /**
     * Shows the split-order section and fills it from the combined part-order data: the total
     * price text, the item list, and the meta of the first part order.
     */
    override fun onPartOrdersLoaded(partOrders: List<OrderListingDataResponse?>?) {
        binding?.splitOrderLayout.show()
        val splitOrderData = buildSplitOrderData(partOrders)

        showSplitOrderSection(
            splitOrderData.first,
            splitOrderData.second,
            splitOrderData.third
        )
    }

    /**
     * Builds one flat list over all part orders. Each part order whose merged list is not empty
     * gets a header item (headerType 4, titled with its order number), then its items, then a
     * headerType 3 item unless it is the last entry of partOrders. Regular, free, pre-order and
     * miscellaneous items carry their part order in orderData.
     */
    private fun buildSplitOrderData(partOrders: List<OrderListingDataResponse?>?): Triple<String, List<OrderListingProductResponse>, OrderListingMetaResponse?> {
        var amount = 0.0
        val combinedProducts = mutableListOf<OrderListingProductResponse>()

        partOrders?.forEachIndexed { index, order ->
            val orderProducts = order?.products?.mapNotNull {
                it?.copy(isFreeProduct = false, orderData = order)
            }?.toMutableList() ?: mutableListOf()
            val freeProducts = order?.freeProducts?.mapNotNull {
                it?.copy(isFreeProduct = true, orderData = order)
            }?.toMutableList() ?: mutableListOf()
            val preProducts = order?.preProduct?.mapNotNull {
                it?.copy(isFreeProduct = false, orderData = order)
            }?.toMutableList() ?: mutableListOf()

            val miscProducts = (order?.miscellaneousProducts?.let {
                OrderSummaryPresenter.handleFreeSpecialProducts(it, gson, firebaseRC)
            }?.map {
                it.copy(
                    isFreeProduct = it.getPrice() == 0.0,
                    orderData = order
                )
            } ?: emptyList()).toMutableList()
            val sampleProducts = (order?.sampleProducts?.map {
                it.copy(isSampleProduct = true)
            } ?: emptyList()).toMutableList()

            val combinedList = mergeProductLists(
                orderProductList = orderProducts,
                freeProductList = freeProducts,
                preProductList = preProducts,
                miscProductList = miscProducts,
                sampleProductList = sampleProducts,
                isPartOrderDelivered = order != null && order.isCompleted()
            )

            if (combinedList.isNotEmpty()) {
                combinedProducts.add(
                    OrderListingProductResponse(
                        headerType = 4,
                        headerTitle = order?.orderNumber
                    )
                )
                combinedProducts.addAll(combinedList)
                if (index != partOrders.size - 1) {
                    combinedProducts.add(
                        OrderListingProductResponse(
                            headerType = 3
                        )
                    )
                }
                // Only part orders with items add to the total. For example, parts totalling 100
                // and 50 plus a main order amount of 200 give formatPrice(350.0, false, true).
                amount += (order?.paymentDetails?.total).doubleOrZero()
            }
        }

        // showSplitOrderSection wraps its adapter with this manager, so this has to run before
        // that method is called.
        splitOrdersExpandableManager = RecyclerViewExpandableItemManager(null)
        splitOrdersExpandableManager?.setDefaultGroupsExpandedState(true)

        return Triple(
            IxdaRoUtility.formatPrice(
                amount + (orderData?.paymentDetails?.amount).doubleOrZero(),
                false,
                true
            ),
            combinedProducts,
            partOrders?.firstOrNull()?.orderListingMetaResponse
        )
    }

    // Sample products are added only when surprise gifts are enabled or the part order is delivered.
    private fun mergeProductLists(
        orderProductList: List<OrderListingProductResponse>,
        freeProductList: List<OrderListingProductResponse>,
        preProductList: List<OrderListingProductResponse>,
        miscProductList: List<OrderListingProductResponse>,
        sampleProductList: List<OrderListingProductResponse>,
        isPartOrderDelivered: Boolean
    ): List<OrderListingProductResponse> {
        // Keeps the same group order as showProductLists; samples are left out unless surprise
        // gifts are enabled or this part order is completed.
        val mergedList = mutableListOf<OrderListingProductResponse>()
        if (sampleProductList.isNotEmpty() &&
            (mPrefs.isSurpriseGiftEnabled || isPartOrderDelivered)
        ) {
            mergedList.addAll(sampleProductList)
        }
        if (orderProductList.isNotEmpty()) {
            mergedList.addAll(orderProductList)
        }
        if (freeProductList.isNotEmpty()) {
            mergedList.addAll(freeProductList)
        }
        if (preProductList.isNotEmpty()) {
            mergedList.addAll(preProductList)
        }
        if (miscProductList.isNotEmpty()) {
            mergedList.addAll(miscProductList)
        }
        return mergedList
    }

    /**
     * Removes the earlier inflated section first, so repeated part-order loads replace the section
     * instead of stacking copies.
     */
    private fun showSplitOrderSection(
        totalPrice: String,
        splitOrderList: List<OrderListingProductResponse>,
        orderListingMetaResponse: OrderListingMetaResponse?
    ) {
        binding?.let { safeBinding ->
            safeBinding.splitOrderContainer.removeAllViews()

            val layoutSplitOrderBinding = LayoutSplitOrderBinding.inflate(
                LayoutInflater.from(safeBinding.root.context),
                safeBinding.splitOrderContainer,
                false
            )

            layoutSplitOrderBinding.tvOtherItemsLabel.text = getStringPref(
                "otherItemInOrder",
                R.string.other_items_in_order
            )
            layoutSplitOrderBinding.tvTotalOrderPriceLabel.text = getStringPref(
                "totalOrderPrice",
                R.string.total_order_price
            )
            layoutSplitOrderBinding.tvTotalOrderPrice.text = totalPrice

            // Unlike the main list, this adapter gets this fragment as its click callback and no
            // coupon callback.
            val adapter = V2OrderCartItemAdapter(
                productList = splitOrderList,
                imageLoader = imageLoader,
                sharedPreferencesManager = mPrefs,
                callback = this,
                statusMeta = orderListingMetaResponse
            )

            layoutSplitOrderBinding.rvSplitOrderItems.layoutManager = LinearLayoutManager(requireContext())
            layoutSplitOrderBinding.rvSplitOrderItems.setHasFixedSize(true)
            layoutSplitOrderBinding.rvSplitOrderItems.isNestedScrollingEnabled = false

            layoutSplitOrderBinding.rvSplitOrderItems.adapter =
                splitOrdersExpandableManager?.createWrappedAdapter(adapter)
            splitOrdersExpandableManager?.attachRecyclerView(layoutSplitOrderBinding.rvSplitOrderItems)
            safeBinding.splitOrderContainer.addView(layoutSplitOrderBinding.root)
        }
    }

    /**
     * Called back when cancelling is requested and asks the user to confirm before the presenter
     * cancels.
     */
    override fun onCancelOrderRequested() {
        showCancelOrderDialog()
    }

    /**
     * When this summary is the only back stack entry, the activity finishes with result code 10
     * and the order under "orderDetailResult"; otherwise only this fragment is popped. With no
     * fragment manager, nothing happens.
     */
    override fun exitWithOrderResult(orderListingDataResponse: OrderListingDataResponse?) {
        val fragmentManagerEx = fragmentManager
        if (fragmentManagerEx != null && fragmentManagerEx.backStackEntryCount == 1) {
            val data = Intent()
            data.putExtra("orderDetailResult", orderListingDataResponse)
            activity?.setResult(10, data)
            activity?.finish()
        } else {
            fragmentManager?.popBackStack()
        }
    }

    /**
     * Sets orderData before refreshing, so refreshOrderDetails binds the order instead of fetching
     * it again.
     */
    override fun onOrderLoaded(order: OrderListingDataResponse) {
        orderData = order
        // Update ContainerViewModel to reflect latest order data.
        containerViewModel.setOrderData(order)
        fetchSplitOrderIfApplicable()
        refreshOrderDetails()
    }

    /**
     * Added on top of this fragment rather than replacing it, with the rounded, formatted amount
     * and whether invoiceFlag is "1".
     */
    override fun showCancellationReasons(orderCancellationReason: List<String>) {
        addFragment(
            CancelOrderFragment.newInstance(
                orderCancellationReason,
                orderData?.id ?: orderId.orEmpty(),
                orderData?.orderNumber.orEmpty(),
                orderData?.address?.addressResponse,
                IxdaRoUtility.getFormattedPrice(
                    IxdaRoUtility.roundAmount(orderData?.paymentDetails?.amount.doubleOrZero())
                ),
                orderData?.orderListingMetaResponse?.invoiceFlag == "1"
            ),
            true
        )
    }

    /**
     * The file name is the invoiceFileName text followed by the order number and ".pdf". The
     * dialog is indeterminate and can be cancelled, and its owner activity is recorded so
     * dismissProgressDialog can check that activity later.
     */
    override fun downloadInvoice(path: String, orderNumber: String) {
        val invoiceFileName =
            "${getStringPref("invoiceFileName", R.string.ixdaro_invoice)}$orderNumber.pdf"
        progressDialog = ProgressDialog.show(
            context,
            getStringPref("downloadingPdf", R.string.downloading_pdf),
            invoiceFileName,
            true,
            true
        )
        progressDialog?.ownerActivity = requireActivity()
        IxdaRoUtility.downloadFile(
            context!!,
            path,
            invoiceFileName,
            object : Callback {
                override fun onSuccess() {
                    dismissProgressDialog()
                }

                override fun onError(e: Exception) {
                    dismissProgressDialog()
                }
            }
        )
    }

    /**
     * Dismisses only when the owner activity is neither finishing nor destroyed, the fragment is
     * active, and the dialog is still showing; otherwise the dialog is left as it is.
     */
    private fun dismissProgressDialog() {
        val activity = progressDialog?.ownerActivity
        progressDialog?.let {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                if (isFragmentActive() && it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }

    /**
     * Moves the shown order's id into orderId and clears orderData, so a later refreshOrderDetails
     * fetches fresh data by id. A null response changes nothing.
     */
    override fun onRetryPaymentResponse(response: RetryPaymentResponseData?) {
        response?.let {
            orderData?.let { currentOrder ->
                orderId = currentOrder.id
            }
            orderData = null
            // Success with order data goes to a confirmation screen; any other result marks the
            // orders for refresh and opens the payment URL in a web view when one is given.
            if (it.getSuccess() == true) {
                it.getOrderData()?.let { orderDataResponse ->
                    routeToOrderConfirmation(V2OrderResponse(orderDataResponse, null, "Success"))
                }
            } else {
                containerViewModel.setRefreshOrders(true)
                it.getPaymentUrl()?.let { paymentUrl ->
                    replaceFragment(IxdaRoWebViewFragment.newInstance("", paymentUrl))
                }
            }
        }
    }

    /**
     * A pending-payment flag or the gamification feature leads to the game or club confirmation,
     * and so does a discount code on the gamification list; everything else leads to the standard
     * confirmation. The only caller here passes the default false.
     */
    private fun routeToOrderConfirmation(order: V2OrderResponse, isOrderPlacedPaymentPending: Boolean = false) {
        val discountCode = order.data?.getDiscountCode().orEmpty()
        if (isOrderPlacedPaymentPending ||
            mPrefs.isFeatureEnabled(Features.GAMIFICATION_ORDER_PLACED_SCREEN)) {
            navigateToGlammClubOrConfirmation(order, isOrderPlacedPaymentPending)
        } else if (discountCode.isNotEmpty()) {
            if (isGamificationDiscountCode(discountCode)) {
                navigateToGlammClubOrConfirmation(order, isOrderPlacedPaymentPending)
            } else {
                navigateToOrderConfirmation(order)
            }
        } else {
            navigateToOrderConfirmation(order)
        }
    }

    /**
     * The pref holds a JSON array of strings, matched exactly and case-sensitively: with
     * ["A","B"], "B" matches and "b" does not. An empty pref gives false, and a value that does
     * not parse is logged and gives false.
     */
    fun isGamificationDiscountCode(discountCode: String): Boolean {
        val codes = mPrefs.getStringOrDefault("gamificationDiscountCodes", "")
        return try {
            if (codes.isNotEmpty()) {
                val codesArray = JsonParser.parseString(codes).asJsonArray
                codesArray.any { it.asString == discountCode }
            } else false
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            false
        }
    }

    /**
     * The variant number comes from firebaseRC's "orderSummaryVariantBountyMyReward" long cast to
     * int; GLAMM_CLUB opens the club confirmation and every other variant opens the game
     * confirmation.
     */
    fun navigateToGlammClubOrConfirmation(order: V2OrderResponse, isOrderPlacedPaymentPending: Boolean) {
        val orderSummaryUiType = getOrderSummaryUiType(
            firebaseRC.getLong("orderSummaryVariantBountyMyReward").toInt()
        )
        when (orderSummaryUiType) {
            OrderSummaryUiType.GLAMM_CLUB -> {
                replaceFragment(
                    OrderConfirmationGlammClubFragment.newInstance(
                        order,
                        isOrderPlacedPaymentPending
                    )
                )
            }
            else -> replaceFragment(
                OrderConfirmationGameFragment.newInstance(
                    order,
                    isOrderPlacedPaymentPending
                )
            )
        }
    }

    /**
     * The standard confirmation is always opened with false.
     */
    fun navigateToOrderConfirmation(order: V2OrderResponse) {
        replaceFragment(OrderConfirmationFragment.newInstance(order, false))
    }

    /**
     * WRITE_EXTERNAL_STORAGE is requested only below Android Q and only while it is not held; in
     * every other case the invoice is fetched at once. Each path needs a loaded order with an id.
     */
    fun checkStoragePermission() {
        val perms = mutableListOf<String>()
        if (!IxdaRoUtility.hasPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q
        ) {
            perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        val permissions = RxPermissions(activity!!)
        if (perms.isNotEmpty()) {
            permissions
                .requestEach(*perms.toTypedArray())
                .subscribe(
                    {
                        // A denied permission shows a long toast; errors from the permission
                        // stream are ignored.
                        if (it.granted) {
                            orderData?.let {
                                it.id?.let {
                                    presenter?.fetchInvoice(
                                        it
                                    )
                                }
                            }
                        } else {
                            Toast.makeText(
                                activity,
                                getStringPref("needStoragePermission", R.string.need_permission),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    },
                    {})
        } else {
            orderData?.let {
                it.id?.let {
                    presenter?.fetchInvoice(
                        it
                    )
                }
            }
        }
    }

    /**
     * Opens the tapped order in a new summary that replaces this one, by id for V2 orders and as a
     * wrapped order otherwise, through newInstance.
     */
    override fun openOrderDetails(mOrder: OrderListingDataResponse?) {
        mOrder?.let {
            replaceFragment(
                newInstance(
                    it
                )
            )
        }
    }

    /**
     * Works the same way as openOrderDetails, for taps coming from a list.
     */
    override fun openOrderDetailsFromList(mOrder: OrderListingDataResponse?) {
        mOrder?.let {
            replaceFragment(
                newInstance(
                    it
                )
            )
        }
    }

}
