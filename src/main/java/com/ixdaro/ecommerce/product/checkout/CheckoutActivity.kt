/*
 * Runs the checkout flow in one fragment container, moving from address choice through optional
 * free product or club offers to the payment methods, a gateway, UPI or CRED hand-off, a
 * pending-order screen and one of three order confirmation screens. onCreate reads the launch
 * extras and passes the address, guest flag, one-click mode and upsell state to the injected
 * presenter; the presenter answers through the contract's view methods overridden here. Each
 * payment path stores its pay mode and payload in fields, then asks the presenter to create the
 * order against selectedAddress. Confirmation screens and waiting orders travel through
 * BehaviorSubjects that are subscribed only between onResumeFragments and onPause, so a value
 * emitted while paused is replayed on the next resume. Initiation, purchase and failure analytics
 * events are built from the cart cached in mPrefs.
 */
package com.ixdaro.ecommerce.product.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.lorsalix.sdk.Checkout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.address.MiddleEastSaveAddressFragment
import com.ixdaro.ecommerce.common.address.ProductVenueBottomFragment
import com.ixdaro.ecommerce.common.address.SaveAddressFragment
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeParams
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.payment.paymentmethod.PGMode
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodFragment
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodInteractor
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel
import com.ixdaro.ecommerce.common.request.SimplEligibilityRequest
import com.ixdaro.ecommerce.common.router.NoData
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.utility.isIndia
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.PaymentFailedFragment
import com.ixdaro.ecommerce.common.utility.PaymentHelper
import com.ixdaro.ecommerce.common.utility.formatForAnalytics
import com.ixdaro.ecommerce.common.utility.getCountryId
import com.ixdaro.ecommerce.common.utility.isAppInstalled
import com.ixdaro.ecommerce.common.utility.isIndiaRegion
import com.ixdaro.ecommerce.databinding.ActivityCheckoutBinding
import com.ixdaro.ecommerce.product.booking.OrderConfirmationFragment
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGameFragment
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGlammClubFragment
import com.ixdaro.ecommerce.product.booking.OrderSummaryUiType
import com.ixdaro.ecommerce.product.booking.getOrderSummaryUiType
import com.ixdaro.ecommerce.product.cart2.getCartTotal
import com.ixdaro.ecommerce.product.cart2.getTotalDiscount
import com.ixdaro.ecommerce.product.cart2.isFreeProductApplicable
import com.ixdaro.ecommerce.product.cart2.isGlammClubApplicable
import com.ixdaro.ecommerce.product.model.WaitingOrder
import com.ixdaro.ecommerce.scratchcard.data.ScratchCardSocketImp
import com.ixdaro.ecommerce.v2.cart.models.Card
import com.ixdaro.ecommerce.v2.cart.models.GetOrderStatusData
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import com.ixdaro.ecommerce.v2.cart.models.getCartAmountInt
import com.ixdaro.ecommerce.v2.cart.models.hasBinSeries
import com.ixdaro.ecommerce.v2.cart.models.hasCartFlag
import com.ixdaro.ecommerce.v2.product.models.EligibilityRequestMetaData
import com.ixdaro.ecommerce.v2.product.models.EligibilityRequestObject
import com.ixdaro.ecommerce.v2.product.models.IsCod
import com.ixdaro.ecommerce.v2.product.models.PaymentLayoutData
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodData
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodEligibilityRequest
import com.ixdaro.ecommerce.v2.product.models.SimplEligibilityResponse
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.orhanobut.logger.Logger
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.paytm.pgsdk.TransactionManager
import com.simpl.android.fingerprint.SimplFingerprint
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

/**
 * Implements the presenter's view contract and the listeners of the address, payment method and
 * payment failed screens, so the presenter and all those fragments call back into this one
 * activity, which holds the checkout's state.
 */
class CheckoutActivity : BaseActivityCustomer(),
    PaymentMethodFragment.PaymentMethodSelectedListener,
    CheckoutScreenContract.View,
    OnCheckoutCompleteListener, SaveAddressFragment.AddressUpdateListener, PaymentFailedFragment.PaymentFailedListener,
    SaveAddressFragment.AddressChangeFromSaveFragmentListener, SaveAddressFragment.SaveAddressInteractor,
    PaymentMethodInteractor {

    /**
     * Kept by simplEligibilityReceived until the CRED eligibility answer arrives;
     * credEligibilityReceived then hands both to the payment screen.
     */
    private var simplEligibility: SimplEligibilityResponse? = null

    /**
     * Amount the Simpl answer was given for; stays null until a Simpl answer with a non-null
     * amount arrives, and credEligibilityReceived falls back to the current cart total while it is
     * null.
     */
    private var simplAmountPayable : Double? = null

    /**
     * Set in onPause and cleared in onResume; the payment web view reads it through
     * isActivityPaused.
     */
    private var isPaused : Boolean = false

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance of this screen; it is zeroed
         * whenever a confirmation screen opens and whenever an instance is destroyed.
         */
        private var pendingAmount : Double = 0.0

        /**
         * A null context leaves the intent with no target class, only extras, so the caller must
         * set a component before starting it. The address goes under the same key as the one-click
         * intent, which onCreate reads into selectedAddress.
         */
        fun getIntentAllFields(
            context: Context?,
            isGuestCheckout: Boolean = false,
            onlyShowPaymentItems: Boolean = false,
            selectedAddress: AddressResponse? = null,
            unlockSpecialUpsellStateString: String? = null
        ) : Intent{
            return Intent().apply {
                context?.let { setClass(it, CheckoutActivity::class.java) }
                putExtra("IS_GUEST_CHECKOUT", isGuestCheckout)
                putExtra("ONLY_SHOW_PAYMENT_ITEMS", onlyShowPaymentItems)
                putExtra("selected address for spm", selectedAddress)
                putExtra("UNLOCK_SPECIAL_UPSELL_STATE_STRING", unlockSpecialUpsellStateString)
            }
        }

        /**
         * No guest, payment-only or suggested method extra is set, so onCreate takes the signed-in
         * path and loads the user's addresses.
         */
        fun getIntentCoupon(context: Context, couponCode: String?, unlockSpecialUpsellStateString: String?): Intent {
            return Intent().apply {
                setClass(context, CheckoutActivity::class.java)
                putExtra("couponCode", couponCode)
                putExtra("UNLOCK_SPECIAL_UPSELL_STATE_STRING", unlockSpecialUpsellStateString)
            }
        }

        /**
         * Same as getIntentCoupon except that the code is stored under the "giftCard" key.
         */
        fun getIntentGiftCard(context: Context, couponCode: String?, unlockSpecialUpsellStateString: String?) : Intent {
            return Intent().apply {
                setClass(context, CheckoutActivity::class.java)
                putExtra("giftCard", couponCode)
                putExtra("UNLOCK_SPECIAL_UPSELL_STATE_STRING", unlockSpecialUpsellStateString)
            }
        }


        /**
         * Product ids go in as a string array extra next to the coupon code and the upsell state.
         */
        fun getIntentBundle(context: Context, productIds: Array<String>?, couponCode: String?, unlockSpecialUpsellStateString: String?): Intent {
            return Intent().apply {
                setClass(context, CheckoutActivity::class.java)
                putExtra("couponCode", couponCode)
                putExtra("product_ids", productIds)
                putExtra("UNLOCK_SPECIAL_UPSELL_STATE_STRING", unlockSpecialUpsellStateString)
            }
        }

        /**
         * With a suggested method present, onCreate switches to one-click mode and either starts
         * the cash path or asks the presenter to place the order with this offer id and cvv at
         * once, without showing an address list.
         */
        fun getIntentOneClickCheckout(context: Context, suggestedPaymentMethod: PaymentMethodData, selectedAddress: AddressResponse, offerId: String?, cvv: String?, unlockSpecialUpsellStateString: String?): Intent {
            return Intent().apply {
                setClass(context, CheckoutActivity::class.java)
                putExtra("suggested payment method", suggestedPaymentMethod)
                putExtra("selected address for spm", selectedAddress)
                putExtra("offerId", offerId)
                putExtra("cvv", cvv)
                putExtra("UNLOCK_SPECIAL_UPSELL_STATE_STRING", unlockSpecialUpsellStateString)
            }
        }

        /** The checkout as the bag opens it (getIntentAllFields), with the bag's figures for the checkout's events. */
        fun newIntent(
            context: Context?,
            isGuestCheckout: Boolean = false,
            onlyShowPaymentItems: Boolean = false,
            selectedAddress: AddressResponse? = null,
            cartDetails: HashMap<String, String>? = null
        ): Intent = getIntentAllFields(context, isGuestCheckout, onlyShowPaymentItems, selectedAddress)
            .putExtra("cartDetails", cartDetails)

        /** The one-click checkout of the bag's suggested method (getIntentOneClickCheckout), with the bag's figures. */
        fun newSuggestedPaymentIntent(
            context: Context,
            suggestedPaymentMethod: PaymentMethodData,
            selectedAddress: AddressResponse,
            offerId: String?,
            cvv: String?,
            cartDetails: HashMap<String, String>? = null
        ): Intent = getIntentOneClickCheckout(context, suggestedPaymentMethod, selectedAddress, offerId, cvv, null)
            .putExtra("cartDetails", cartDetails)
    }

    /**
     * Filled by the injection in onCreate, after setContentView.
     */
    @Inject
    lateinit var facebookAnalytics: FacebookAnalytics
    /**
     * Injected in onCreate before any presenter call there; the back callback reads it only when a
     * press arrives, after onCreate has run.
     */
    @Inject
    lateinit var mPresenter: CheckoutPresenter
    /**
     * Created in onCreate; holds the four subject subscriptions added in onResumeFragments.
     * onPause clears it, which unsubscribes them but keeps the composite usable for the next
     * resume.
     */
    private var subscriptions: CompositeSubscription? = null
    private val checkoutSubject = BehaviorSubject.create<Any>()
    /**
     * Holds the next plain confirmation screen. A BehaviorSubject replays its last value to each
     * new subscriber, so the handler swaps in a fresh subject before showing the screen; otherwise
     * every resume would show the same confirmation again.
     */
    private var orderConfirmationSubject = BehaviorSubject.create<OrderConfirmationFragment>()
    private var orderConfirmationGameSubject = BehaviorSubject.create<OrderConfirmationGameFragment>()
    private var orderConfirmationGlammClubSubject = BehaviorSubject.create<OrderConfirmationGlammClubFragment>()
    /**
     * Carries a waiting order to resume; it is handled like the confirmation subjects and its
     * pgMode is read with a non-null assertion when it arrives.
     */
    private var waitingOrderSubject = BehaviorSubject.create<WaitingOrder>()
    /**
     * Starts false and is set with postValue from the payment paths; the observer in onCreate asks
     * the presenter to turn on the WhatsApp preference only for a signed-in user whose stored
     * preference is false.
     */
    private val whatsappCheckboxChecked = MutableLiveData<Boolean>(false)
    /**
     * Address every order is created against; each createOrder path is skipped while it is null.
     * Set from the one-click extra in onCreate and from onCartLoaded.
     */
    var selectedAddress: AddressResponse? = null
        private set

    /** The address the checkout ships to (the guest's address form starts from it). */
    fun getAddressResponse(): AddressResponse? = selectedAddress

    /**
     * Payload of the most recent payment choice, sent with createOrder. The Paytm, Simpl and cash
     * paths do not set it and send whatever an earlier choice left in it.
     */
    private var paymentPayload: JSONObject? = null
    /**
     * Mode of the current payment attempt; payUsingWallet uses it to find the matching payment
     * mode inside the order, and onTokenReceived asserts it is non-null.
     */
    private var payModeEcom: Constants.PayModeEcom? = null
    /**
     * Analytics snapshot of the cart from buildCartProductsModel; every payment-initiated event is
     * skipped while it is null.
     */
    private var cartProductsModel: CheckoutCartProductsModel? = null
    private var isGuestCheckout: Boolean = false
    /**
     * COD availability from the presenter, passed into the payment method screens.
     */
    private var isCodResponse: IsCod? = null
    /**
     * Saved method name; for one-click it is the suggested method's name. payUsingCard pays with a
     * saved method only while it is non-blank.
     */
    var paymentMethodName: String? = null
    /**
     * Set by setPaymentMethodLockingString and sent with every initiation and purchase event;
     * empty until then.
     */
    private var paymentMethodLockingString: String = ""
    private val tag: String = CheckoutActivity::class.java.simpleName
    lateinit var activityBinding: ActivityCheckoutBinding
    private var unlockSpecialUpsellState: String? = null
    private var vpaErrorCallback: PaymentMethodFragment.VPAErrorCallback? = null
    /**
     * Null until an order finishes; true once a gamification confirmation is chosen, false for the
     * plain one. The purchase event sends the reward variant only when it is true.
     */
    private var gamificationOrderPending: Boolean? = null
    private var onlyShowPaymentItems: Boolean = false
    private var cvv: String? = null
    private var offerId: String? = null
    private var suggestedPaymentMethod: PaymentMethodData? = null
    /**
     * Amount from onEffectiveAmountChanged, later passed to CredIntentFragment.
     */
    private var credEffectiveAmount: Double = 0.0
    /**
     * Given to the pending and CRED screens: pops that screen, then reports the first non-blank of
     * the status message, the passed error, or a localized generic text. For example, a blank
     * status message with error "Timeout" shows "Timeout". Each branch goes through
     * showErrorMessage, which toasts, tracks a failure and refreshes the cart.
     */
    private val showRetryScreen: (GetOrderStatusData?, String?) -> Unit = { data: GetOrderStatusData?, errorMessage: String? ->
        getSafeFragmentManager()?.popBackStack()
        when {
            !data?.message.isNullOrBlank() -> {
                showErrorMessage(data!!.message)
            }
            !errorMessage.isNullOrBlank() -> {
                showErrorMessage(errorMessage!!)
            }
            else -> {
                showErrorMessage(mPrefs.getLocalizedString("somethingWentWrong", R.string.something_went_wrong))
            }
        }
    }
    /**
     * Pops the current screen and routes to the order-detail destination with no data;
     * openOrderDetails uses the same lambda.
     */
    private val navigateToMyOrders: () -> Unit = {
        getSafeFragmentManager()?.popBackStack()
        Router.openDestination(
            this,
            "order-detail",
            "show",
            NoData
        )
    }
    /**
     * When the pending screen reports the order is still pending, the cart is refreshed for the
     * selected address and the payment failed dialog opens only after that refresh completes.
     */
    private val orderRemainedPendingCallback: () -> Unit = {
        mPresenter.refreshCart(selectedAddress) {
            showRetryPayment()
        }
    }
    /**
     * Gets each back press first. When onBack returns false it disables itself, redispatches so
     * the next handler or the default pop or finish runs, then re-enables itself; without
     * disabling, the redispatch would come straight back into this callback.
     */
    private val backPressedCallback =  object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!onBack()) {
                isEnabled = false
                dispatchBackPressed()
                isEnabled = true
            }
        }
    }

    /**
     * Passed to the club confirmation screen: restores the toolbar to the theme's action bar
     * height, undoing the zero height updateToolbarForFragment sets for that screen, and the typed
     * array is recycled once read.
     */
    private val changeToolbar: () -> Unit = {
        val typedArray: TypedArray = theme.obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
        val actionBarSize = typedArray.getDimension(0, 0f).toInt()
        typedArray.recycle()
        activityBinding.toolbarLayout.root.layoutParams.height = actionBarSize
        setupToolbar(false)
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started. It receives the mobile verification launched by onCashSelected: OK
     * places the cash order, a result code of 36 resets the cash choice, and any other result does
     * nothing.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            payByCash()
        } else if (result.resultCode == 36) {
            onCodVerificationFailed()
        }
    }

    /**
     * Method name for initiation events: an applied gift card overrides any method. "card" is sent
     * as is only when the cached cart reports a BIN series, formatted otherwise; every other
     * method is formatted.
     */
    private fun resolveAdobePaymentMethod(paymentMethod: String) : String {
        return when {
            GiftCardViewModel.isGiftCardApplied(mPrefs) -> "giftCard"
            else -> when (paymentMethod){
                "card" -> {
                    if (mPrefs.shoppingCartMaster?.getData()?.hasBinSeries() == true) paymentMethod else paymentMethod.formatForAnalytics()
                }
                else -> paymentMethod.formatForAnalytics()
            }
        }
    }

    /**
     * Picks the next screen for an address. A guest without an address gets the empty address form
     * for the region; in India, while the presenter reports the free product unchecked, the free
     * product or club offers may be checked first; every other case resets the presenter's checks
     * and opens the checkout screen.
     */
    private fun handleAddressSelected(address: AddressResponse?) {
        if (isGuestCheckout && address == null) {
            if(isIndia(mPrefs)){
                SaveAddressFragment.newInstance(null, true, getCurrentCartTotal(), true).apply {
                    setAddressUpdateListener(this@CheckoutActivity)
                    this@CheckoutActivity.replaceFragment(this)
                }
            }else{
                MiddleEastSaveAddressFragment.newInstance(null, true, getCurrentCartTotal(), true).apply {
                    setAddressUpdateListener(this@CheckoutActivity)
                    this@CheckoutActivity.replaceFragment(this)
                }
            }

        } else if (isIndia(mPrefs) && !mPresenter.isFreeProductChecked()) {
            if (mPresenter.isFreeProductEnabled()) {
                if (mPrefs.isFreeProductApplicable()) {
                    // The presenter is asked when no free product is known, or when it is missing
                    // from the cart and the threshold differs from the cart value; e.g. threshold
                    // 999, cart 1200 and product absent triggers a check. With no cached cart the
                    // comparison with false fails, so checkout opens directly.
                    if (App.freeProduct == null || (mPrefs.shoppingCartMaster?.containsProduct(App.freeProduct!!.productId) == false
                                && App.freeProductThreshold != mPresenter.getCartValue())
                    ) {
                        showLoading()
                        mPresenter.checkFreeProduct(address)
                    } else {
                        replaceFragment(
                            VerticalCheckoutFragment.newInstance(
                                this,
                                isGuestCheckout,
                                address,
                                getCurrentCartTotal()
                            )
                        )
                    }
                } else {
                    // Sets the app-wide upsell flag when the cart has value, so the popup is
                    // treated as already shown.
                    if (!App.upsellPopupShown && mPresenter.getCartValue() > 0) App.upsellPopupShown = true
                    replaceFragment(
                        VerticalCheckoutFragment.newInstance(
                            this,
                            isGuestCheckout,
                            address,
                            getCurrentCartTotal()
                        )
                    )
                }
            } else {
                // Free product feature off: a remembered free product that is no longer in the
                // cart is dropped.
                if (mPrefs.isFreeProductApplicable()) {
                    App.freeProduct?.let {
                        if (mPrefs.shoppingCartMaster?.containsProduct(it.productId) == false) {
                            App.freeProduct = null
                        }
                    }
                }
                // Checkout opens at once when the club offer was already checked, does not apply,
                // or was already added; otherwise the presenter checks the club offer for this
                // address.
                if (mPresenter.isGlammClubChecked() || !mPrefs.isGlammClubApplicable() || mPresenter.isGlammClubAdded()) {
                    if (!mPrefs.isGlammClubApplicable()) {
                        // The club popup flag is set only for a cart whose value is exactly zero.
                        if (!App.glammClubPopupShown && mPresenter.getCartValue() == 0.0) App.glammClubPopupShown = true
                    }
                    replaceFragment(
                        VerticalCheckoutFragment.newInstance(
                            this,
                            isGuestCheckout,
                            address,
                            getCurrentCartTotal()
                        )
                    )
                } else {
                    mPresenter.checkGlammClub(address)
                }
            }
        } else {
            // Clears the presenter's offer checks so the next address choice starts from them
            // again.
            mPresenter.resetChecks()
            replaceFragment(
                VerticalCheckoutFragment.newInstance(
                    this,
                    isGuestCheckout,
                    address,
                    getCurrentCartTotal()
                )
            )
        }
    }

    /**
     * Opened when the chosen address's country differs from the app's; the picker reports a
     * changed address back to this activity as its listener.
     */
    private fun showProductVenueBottomFragment() {
        ProductVenueBottomFragment.newInstance(CheckoutActivity::class.java.name, "", getCurrentCartTotal())
            .apply {
                setAddressChangeListener(this@CheckoutActivity)
                replaceFragment(this, true)
            }
    }

    /**
     * The remote config value orderSummaryVariantBountyMyReward picks the design: the club type
     * shows the club confirmation, every other value the game confirmation. Both go through
     * subjects, so they appear only while the screen is resumed.
     */
    private fun handleGamificationOrder(order: V2OrderResponse, isOrderPlacedPaymentPending: Boolean) {
        gamificationOrderPending = true
        val rewardType = getRemoteConfig().getLong("orderSummaryVariantBountyMyReward").toInt()
        if(getOrderSummaryUiType(rewardType) == OrderSummaryUiType.GLAMM_CLUB) {
            showGlammClubConfirmation(order, isOrderPlacedPaymentPending)
        } else {
            orderConfirmationGameSubject.onNext(OrderConfirmationGameFragment.newInstance(order, isOrderPlacedPaymentPending))
        }
    }

    private fun showGlammClubConfirmation(order: V2OrderResponse, isOrderPlacedPaymentPending: Boolean) {
        orderConfirmationGlammClubSubject.onNext(OrderConfirmationGlammClubFragment.newInstance(order, isOrderPlacedPaymentPending, changeToolbar))
    }

    /**
     * Marks the order as non-gamified before the plain confirmation is queued, so the purchase
     * event sends -1 as the reward variant.
     */
    private fun showOrderConfirmation(order: V2OrderResponse) {
        gamificationOrderPending = false
        orderConfirmationSubject.onNext(OrderConfirmationFragment.newInstance(order))
    }

    /**
     * Opens an empty address form for the region with the current guest flag; the saved address
     * returns through the update listener set here.
     */
    private fun openSaveAddress() {
        if(isIndia(mPrefs)){
            (SaveAddressFragment.newInstance(null, isGuestCheckout, getCurrentCartTotal(), true)).apply {
                setAddressUpdateListener(this@CheckoutActivity)
                this@CheckoutActivity.replaceFragment(this)
            }
        }else{
            (MiddleEastSaveAddressFragment.newInstance(null, isGuestCheckout, getCurrentCartTotal(), true)).apply {
                setAddressUpdateListener(this@CheckoutActivity)
                this@CheckoutActivity.replaceFragment(this)
            }
        }
    }

    /*-------------------------------toolbar title and menu icon handling-----------------------*/
    private fun updateToolbarForFragment(fragment: Fragment?) {
        // Runs on every back stack change. The toolbar starts from its reset state, so a screen
        // with no case below, or no screen, keeps it.
        resetToolbar()
        hideToolbarIcons()
        activityBinding.toolbarLayout.apply {
            when (fragment) {
                is OrderConfirmationFragment, is OrderConfirmationGameFragment -> {
                    toolbarTitle.text = getLangValue("orderConfirmation", R.string.order_confirmation)
                    toolbar.setNavigationIcon(R.drawable.ic_cross)
                }
                is PaymentMethodFragment, is VerticalCheckoutFragment -> {
                    toolbarTitle.text = getLangValue("payment", R.string.payment)
                    toolbar.setNavigationIcon(R.drawable.nav_back_icon)
                    // Payment screens show the amount with the gift card but without the COD fee;
                    // updatePayableAmount can later replace it while cash is chosen.
                    updateCartTotal(mPrefs.getCartTotal(includeCodFee = false, includeGiftCard = true))
                    showCartTotal()
                    // The checkout screen reloads its methods only when the presenter says they
                    // are stale.
                    if (fragment is VerticalCheckoutFragment && mPresenter.shouldRefreshPaymentMethods()) {
                        fragment.refreshPaymentMethods()
                    }
                }
                is SaveAddressFragment, is MiddleEastSaveAddressFragment  -> {
                    toolbarTitle.text = getLangValue("deliverToThisAddress", R.string.delivery_to_this_address)
                    toolbar.setNavigationIcon(R.drawable.nav_back_icon)
                }
                is ProductVenueBottomFragment -> {
                    toolbarTitle.text = getLangValue("selectAnAddress", R.string.select_an_address)
                    toolbar.setNavigationIcon(R.drawable.nav_back_icon)
                }
                is CredIntentFragment -> {
                    toolbar.setNavigationIcon(R.drawable.nav_back_icon)
                    toolbarTitle.text = getLangValue("paymentPage", R.string.payment_page)
                }

                is OrderConfirmationGlammClubFragment -> {
                    toolbarTitle.text = getLangValue("orderConfirmation", R.string.order_confirmation)
                    toolbar.setNavigationIcon(R.drawable.ic_cross)
                    // The club confirmation hides the toolbar by giving it zero height;
                    // changeToolbar restores it.
                    root.layoutParams.height = 0
                }
                null -> {
                }
            }
        }
    }

    // Returns true when the back press was handled here
    private fun onBack(): Boolean {
        // Any confirmation screen skips every branch below and ends at the home screen; all other
        // screens are handled in the order of the checks below.
        val fragment = getSafeFragmentManager()?.findFragmentById(R.id.fragmentContainer)
        if (fragment !is OrderConfirmationFragment && fragment !is OrderConfirmationGameFragment
            && fragment !is OrderConfirmationGlammClubFragment
        ) {
            // Last entry on the back stack: the checkout closes. In one-click mode the cart is
            // refreshed first and finish waits for that refresh.
            if (getSafeFragmentManager()?.backStackEntryCount == 1) {
                if (suggestedPaymentMethod != null) {
                    mPresenter.refreshCart(selectedAddress) {
                        finish()
                    }
                } else {
                    finish()
                }
                return true
            }
            // The payment list confirms leaving while the "shouldShowExitAlertDialog" pref is
            // "true", which is also its default. A press first hides a visible overlay, next opens
            // the exit dialog; a press with the dialog open dismisses it and returns false, so the
            // default back handling runs as well.
            if (fragment is PaymentMethodFragment
                && mPrefs.getStringOrDefault("shouldShowExitAlertDialog", "true").equals("true", true)
            ) {
                var handled = true
                if (activityBinding.overlayView.visibility == View.VISIBLE) {
                    activityBinding.overlayView.visibility = View.GONE
                } else if (fragment.isExitDialogShowing() == false) {
                    fragment.showExitDialog()
                } else {
                    fragment.dismissExitDialog()
                    handled = false
                }
                return handled
            }
            // Other screens only hide a visible overlay; otherwise the press goes to the default
            // handling. The web view and CRED screens fall through to a cart refresh and are also
            // popped by the default handling.
            if (fragment !is IxdaRoWebViewFragment && fragment !is CredIntentFragment) {
                if (activityBinding.overlayView.visibility == View.VISIBLE) {
                    activityBinding.overlayView.visibility = View.GONE
                    return true
                }
                return false
            }
            mPresenter.refreshCart(selectedAddress, null)
            return false
        }
        // Confirmation screens leave for the drawer, with -1 when an auth token exists and 19
        // otherwise; new-task and clear-top drop the checkout from the stack.
        val intent = DrawerActivity.newIntent(this, if (getAuthManager().authToken != null) -1 else 19)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
        return true
    }

    /**
     * True while the container does not hold the screen popBackToPaymentScreen is looking for: the
     * payment list in payment-only mode, the checkout screen otherwise.
     */
    private fun isNotExpectedFragment(onlyShowPaymentItems :Boolean) :Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        return if(onlyShowPaymentItems) fragment !is PaymentMethodFragment else fragment !is VerticalCheckoutFragment
    }

    /**
     * The order matters: the back callback is added first, injection comes before any presenter
     * use, and the extras are read before attachView so the presenter gets the address, guest flag
     * and upsell state before it starts work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        activityBinding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.activity_checkout
        ) as ActivityCheckoutBinding
        App.appComponent().inject(this)

        // Only keys that are present change the defaults; an intent without extras keeps a
        // signed-in, full checkout.
        intent?.extras?.apply {
            if (containsKey("IS_GUEST_CHECKOUT")) {
                this@CheckoutActivity.isGuestCheckout = getBoolean("IS_GUEST_CHECKOUT")
            }
            if (this@apply.containsKey("suggested payment method")) {
                suggestedPaymentMethod = this@apply.getParcelable("suggested payment method")
            }
            if (this@apply.containsKey("selected address for spm")) {
                selectedAddress = this@apply.getParcelable("selected address for spm")
            }
            if (this@apply.containsKey("offerId")) {
                offerId = this@apply.getString("offerId")
            }
            if (this@apply.containsKey("cvv")) {
                cvv = this@apply.getString("cvv")
            }
            if (this@apply.containsKey("ONLY_SHOW_PAYMENT_ITEMS")) {
                onlyShowPaymentItems = this@apply.getBoolean("ONLY_SHOW_PAYMENT_ITEMS")
            }
            if (this@apply.containsKey("UNLOCK_SPECIAL_UPSELL_STATE_STRING")) {
                unlockSpecialUpsellState = this@apply.getString("UNLOCK_SPECIAL_UPSELL_STATE_STRING")
            }
        }
        mPresenter.attachView(this)
        // The one-click checkout's address (from the bag) is the one its saved card's order goes to.
        selectedAddress?.let { mPresenter.setSelectedAddress(it) }
        mPresenter.setGuestCheckout(isGuestCheckout)
        mPresenter.setUnlockSpecialUpsellState(unlockSpecialUpsellState)
        subscriptions = CompositeSubscription()
        activityBinding.toolbarLayout.apply {
            setSupportActionBar(toolbar)
            if (supportActionBar != null) {
                supportActionBar?.setDisplayShowTitleEnabled(false)
            }
            toolbar.setNavigationOnClickListener {
                handleBackPress()
            }
            toolbar.setNavigationIcon(R.drawable.nav_back_icon)
            toolbarTitle.text = getLangValue("checkout", R.string.checkout)
        }
        // Each back stack change retitles the toolbar from the screen now in the container; this
        // is also what shows the totals and reloads stale payment methods.
        supportFragmentManager.addOnBackStackChangedListener {
            updateToolbarForFragment(supportFragmentManager.findFragmentById(R.id.fragmentContainer))
        }
        // A guest with a remembered address skips the form and returns before the WhatsApp
        // observer below is attached.
        if (isGuestCheckout) {
            if (App.guestAddress != null) {
                mPresenter.setGuestAddress(App.guestAddress!!)
                handleAddressSelected(App.guestAddress!!)
                return
            }
            openSaveAddress()
        } else {
            // The method's name is stored before the order, since the one-click card path needs it
            // to pay with the saved method.
            suggestedPaymentMethod?.let { suggestedPayment ->
                paymentMethodName = suggestedPayment.name
                mPresenter.setOneClickCheckout(true)
                if (suggestedPayment.isCash) {
                    onCashSelected()
                } else {
                    mPresenter.placeOneClickOrder(suggestedPayment, offerId, cvv)
                }
            } ?: kotlin.run {
                mPresenter.setOneClickCheckout(false)
                if (!onlyShowPaymentItems) {
                    // A signed-in checkout loads the addresses and showAddresses picks one;
                    // payment-only mode skips the list and goes straight to the COD check with the
                    // passed address.
                    mPresenter.getAddresses(mPrefs.getUserId() ?: "")
                } else {
                    onCartLoaded(selectedAddress, null)
                }
            }
        }
        // Fires on each posted value, including the initial false; only true with a loaded user
        // whose WhatsApp preference is false reaches the presenter.
        whatsappCheckboxChecked.observe(this) {
            if (it && mPrefs.getUser() != null) {
                if (mPrefs.getUser()?.communicationPreferenceResponse?.whatsapp == false) {
                    mPresenter.updateWhatsappPreference()
                }
            }
        }
    }

    /**
     * Detaches the presenter and disconnects the scratch card socket before super, and resets the
     * shared pending amount.
     */
    override fun onDestroy() {
        mPresenter.destroy()
        ScratchCardSocketImp.disconnect()
        pendingAmount = 0.0
        super.onDestroy()
    }

    /**
     * Stops subject delivery for the paused period and unsubscribes the presenter's subscription
     * when it is still subscribed.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        subscriptions?.clear()
        if (!mPresenter.getSubscription().isUnsubscribed()) {
            mPresenter.getSubscription().unsubscribe()
        }
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    /**
     * Subscribes here rather than in onResume because fragment transactions are allowed again once
     * fragments resume; each subject replays a value emitted while paused.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        subscriptions?.add(
            orderConfirmationSubject
            .subscribe({
                // A fresh subject is swapped in before the screen is shown, so the next resume
                // does not replay this confirmation.
                orderConfirmationSubject = BehaviorSubject.create()
                pendingAmount = 0.0
                replaceFragment(it)
            }, {
                ExceptionLogger.logError(it)
            })
        )
        subscriptions?.add(
            orderConfirmationGameSubject
            .subscribe({
                orderConfirmationGameSubject = BehaviorSubject.create()
                pendingAmount = 0.0
                replaceFragment(it)
            }, {
                ExceptionLogger.logError(it)
            })
        )
        subscriptions?.add(
            orderConfirmationGlammClubSubject
            .subscribe({
                orderConfirmationGlammClubSubject = BehaviorSubject.create()
                pendingAmount = 0.0
                replaceFragment(it)
            }, {
                ExceptionLogger.logError(it)
            })
        )

        subscriptions?.add(
            waitingOrderSubject
            .subscribe({
                val order = it.order
                val mode = it.pgMode
                val payload = it.payload
                waitingOrderSubject = BehaviorSubject.create()
                // Resumes the waiting order through the presenter with its payment mode and
                // payload; an error in the handler is logged.
                mPresenter.resumeWaitingOrder(order, mode!!, payload)
            }, {
                ExceptionLogger.logError(it)
            })
        )
    }

    override fun onSavedAddressSelected(savedAddress: AddressResponse?) {
        onSavedAddressSelectedInternal(savedAddress)
    }

    /**
     * Outside the checkout screen the whole back stack is popped first (null name, inclusive
     * flag), so the screen opened next does not sit on top of the address screens.
     */
    fun onSavedAddressSelectedInternal(savedAddress: AddressResponse?) {
        if (getCurrentFragment() !is VerticalCheckoutFragment) {
            getSafeFragmentManager()?.popBackStack(null, 1)
        }
        handleAddressSelected(savedAddress)
    }

    override fun onCartLoaded(
        mAddressResponse: AddressResponse?,
        cartItems: List<*>?,
        refreshingPaymentPage: Boolean
    ) {
        // Stores the address, passes a non-null one to the presenter, and asks for COD
        // availability with the user's id or an empty id; the answer continues in
        // handleSuccessCheckIsCodAvailable.
        selectedAddress = mAddressResponse
        mAddressResponse?.let { mPresenter.setSelectedAddress(it) }
        mPresenter.checkIsCodAvailable(mAddressResponse, mPrefs.getUser()?.id ?: "")
    }

    override fun hideLoader() {
        // Before paying, the address carries the guest access token and drops the OTP.
        selectedAddress?.authToken = mPrefs.getGuestAccessToken()
        selectedAddress?.otp = null
        // A positive total opens the payment methods; zero or less places a zero-amount order only
        // when the checkout screen is current, and does nothing on any other screen.
        val cartTotal = getCurrentCartTotal()
        if (cartTotal > 0){
            goToPaymentScreen(cartTotal, cartProductsModel, null)
        }
        else if (getCurrentFragment() is VerticalCheckoutFragment){
            (getCurrentFragment() as VerticalCheckoutFragment).placeZeroAmountOrder()
        }
    }

     /**
      * With no cart model passed it builds cartProductsModel for the initiation events. The
      * checkout screen shows the methods inline, payment-only mode opens the full payment list,
      * and any other screen gets nothing.
      */
     fun goToPaymentScreen(amountPayable : Double, onCheckoutCompleteCartData : CheckoutCartProductsModel?, simplEligibilityResponse : SimplEligibilityResponse?, credEligibilityResponse: PaymentLayoutData? = null){
         if(onCheckoutCompleteCartData == null) buildCartProductsModel()
         val isVerticalCheckout = getCurrentFragment() is VerticalCheckoutFragment
         if(isVerticalCheckout){
             (getCurrentFragment() as VerticalCheckoutFragment).showPaymentMethods(amountPayable, onCheckoutCompleteCartData, isCodResponse, simplEligibilityResponse, credEligibilityResponse, selectedAddress?.id ?: "")
         } else if(onlyShowPaymentItems) {
             PaymentMethodFragment.newInstance(amountPayable, onCheckoutCompleteCartData, isCodResponse, simplEligibilityResponse, this, credEligibilityResponse, selectedAddress?.id ?: "", { false }, isGuestCheckout, true).let { fragment ->
                 replaceFragment(fragment)
             }
         }
    }

    override fun onAddressSaved(address: AddressResponse) {
        // Signed-in users have their details refreshed after saving an address.
        if(mPrefs.isLoggedIn()) {
            refreshUserDetails()
        }
        // Outside the checkout screen the back stack is cleared before the next screen is chosen.
        if (getCurrentFragment() !is VerticalCheckoutFragment) {
            getSafeFragmentManager()?.popBackStack(null, 1)
        }
        // A guest's saved address becomes the presenter's guest address, which the cash path later
        // reads for mobile verification.
        if (isGuestCheckout) {
            mPresenter.setGuestAddress(address)
        }
        handleAddressSelected(address)
    }

    /**
     * Reached after the offer checks finish; the loader they started is hidden and the checkout
     * opens for the address.
     */
    override fun onAddressAdded(address: AddressResponse?) {
        hideLoading()
        replaceFragment(
            VerticalCheckoutFragment.newInstance(
                this,
                isGuestCheckout,
                address,
                getCurrentCartTotal()
            )
        )
    }

    /**
     * Same as onAddressAdded: hides the loader and opens the checkout for the updated address.
     */
    override fun onAddressUpdated(address: AddressResponse?) {
        hideLoading()
        replaceFragment(
            VerticalCheckoutFragment.newInstance(
                this,
                isGuestCheckout,
                address,
                getCurrentCartTotal()
            )
        )
    }


    /**
     * Builds nothing when no cart data is cached, leaving the previous model. The count adds one
     * for a promo code product, e.g. 3 products plus a promo product gives cartCount "4". Each
     * value is the string of what the named AdobeAnalytics helper returns; cart-based values fall
     * back to "0" and isFirstOrder to true without a cart.
     */
    fun buildCartProductsModel() {
        mPrefs.shoppingCartMaster?.getData()?.let { cartData ->
            val checkoutCartProducts =
                CheckoutCartProductsModel.buildCartProducts(
                    cartData,
                    mPrefs.getPromoCodeProduct()
                )
            val giftCardUsed = cartData.isGiftCardUsed
            var totalCartItems = cartData.cart?.productCount ?: 0
            if (mPrefs.getPromoCodeProduct() != null) {
                totalCartItems++
            }
            val productDiscount =
                cartData.cart?.let {
                    AdobeAnalytics.getCartTotalValue(
                        it,
                        mPrefs
                    ).toString()
                } ?: "0"
            val adobeProductDiscount =
                cartData.cart?.let {
                    AdobeAnalytics.getPricetotal(
                        it
                    ).toString()
                } ?: "0"
            val adobeCartValue = AdobeAnalytics.getDiscountValue(cartData).toString()
            val adobeCouponCode = AdobeAnalytics.getCartTotalAmount(cartData).toString()
            val isFirstOrder = cartData.cart?.let { AdobeAnalytics.isCartInStock(it) }
            cartProductsModel = CheckoutCartProductsModel(
                products = checkoutCartProducts,
                couponCode = mPrefs.getAppliedCouponCode() ?: "",
                adobeCouponCode = adobeCouponCode,
                giftCardApplied = giftCardUsed.toString(),
                cartValue = adobeCartValue,
                cartCount = totalCartItems.toString(),
                productDiscount = productDiscount,
                offerDiscount = adobeProductDiscount,
                glammPoints = mPrefs.glammPoints.toString(),
                isFirstOrder = isFirstOrder ?: true
            )
        }
    }

    /**
     * Cart, points, coupon and count are read before the UI block. Inside it, checkForDiscountCode
     * runs first, so gamificationOrderPending is set before the purchase event reads it; the event
     * is sent only for a cart with at least one product.
     */
    override fun proceedToPayment(order: V2OrderResponse, paymentMethod: String) {
        val cartMaster = mPrefs.shoppingCartMaster
        val glammPoints = mPrefs.glammPoints
        val appliedCoupon = mPrefs.getAppliedCouponCode()
        val orderCount = mPrefs.shoppingCartMaster.getCartAmountInt()
        getLoyaltyWallet()
        runOnUiThread {
            checkForDiscountCode(order)
            val cartData = cartMaster?.getData()
            val cart = cartData?.cart
            if (cartData != null && cart != null && (cart.productCount ?: 0) > 0) {
                val freeShipping = if (cartData.isFreeShippingApplied) "yes" else "no"
                // Zero unless both the user discount and the user-specific discount are present.
                val userDiscount = if (cartData.userDiscount != null && cartData.userSpecificDiscount != null) {
                    cartData.userSpecificDiscount!!.getUserDiscountAmount()
                } else {
                    0.0
                }
                // Amounts are formatted strings, "0" when missing.
                val subTotal = if (cart.subTotal != null) "" + IxdaRoUtility.formatAmount(cart.subTotal!!) else "0"
                val totalAmount = if (cart.totalAmount != null) "" + IxdaRoUtility.formatAmount(cart.totalAmount!!) else "0"
                val shippingCharges = if (cartData.shippingCharges != null) {
                    "" + IxdaRoUtility.formatAmount(cartData.shippingCharges!!)
                } else {
                    "0"
                }
                val cartTotal = mPrefs.getCartTotal(includeCodFee = false)
                // An empty applied coupon is sent as "NA".
                val couponCode = if (!TextUtils.isEmpty(cartData.appliedCouponCode)) cartData.appliedCouponCode else "NA"
                val orderNumber = order.data?.orderNumber ?: "NA"
                val totalDiscount = IxdaRoUtility.formatAmount(mPrefs.getTotalDiscount(true)).toString()
                // An order whose discount code is in the gamification list is tracked under the
                // gamification page name.
                val pageName = if (isGamificationDiscount(order.data?.discountCode ?: "")) {
                    AdobeAnalytics.pagePrefix + "|IxdaRoXOGamification|payment success"
                } else {
                    "and|order checkout|payment success"
                }
                AdobeAnalytics.trackPurchase(
                    pageName,
                    CheckoutCartProductsModel.buildCartProducts(cartData),
                    freeShipping,
                    "$userDiscount",
                    "${cart.productCount}",
                    subTotal,
                    totalAmount,
                    "$glammPoints",
                    shippingCharges,
                    "$appliedCoupon",
                    "$cartTotal",
                    "$couponCode",
                    mapPaymentModeToAdobe(paymentMethod),
                    orderNumber,
                    "no",
                    isGamificationDiscount(order.data?.discountCode ?: ""),
                    if (gamificationOrderPending == true) getRemoteConfig().getLong("orderSummaryVariantBountyMyReward").toInt() else -1,
                    orderCount,
                    paymentMethodLockingString,
                    totalDiscount
                )
            }
        }
    }

    /**
     * Order placed but payment still pending: the pending variant of the confirmation is chosen
     * and no purchase event is sent.
     */
    override fun showOrderPlaced(order: V2OrderResponse) {
        getLoyaltyWallet()
        checkForDiscountCode(order, true)
    }

    /**
     * Runs the Paytm SDK only when the order's payment mode for payModeEcom carries JSON meta with
     * logs.paytmObj; if any piece is missing nothing happens.
     */
    override fun payUsingWallet(order: V2OrderResponse) {
        val paymentInfo =
            payModeEcom?.let { payModeEcom ->
                PaymentHelper.getPaymentMode(
                    order.data?.paymentDetails?.paymentModes,
                    payModeEcom
                )
            }
        if (paymentInfo?.meta != null && paymentInfo.meta is JsonObject) {
            val meta = paymentInfo.meta as JsonObject
            if (meta.has("logs")) {
                val logs = meta.getAsJsonObject("logs")
                if (logs.has("paytmObj")) {
                    val paytmObj = logs.getAsJsonObject("paytmObj")
                    // paytmObj is read as a flat string map; order id, merchant id, amount and
                    // callback url come from it by key, the token from logs and empty when absent.
                    val paytmOrderMap: HashMap<String, String> = getGson().fromJson(
                        paytmObj,
                        object : TypeToken<HashMap<String, String>>() {}.type
                    )
                    val orderId = paytmOrderMap["ORDER_ID"]
                    val mid = paytmOrderMap["MID"]
                    val txnToken: String = if (logs.has("txnToken")) {
                        getGson().fromJson(logs.get("txnToken"), object : TypeToken<String>() {}.type)
                    } else {
                        ""
                    }
                    val amount = paytmOrderMap["TXN_AMOUNT"]
                    val callbackUrl = paytmOrderMap["CALLBACK_URL"]
                    val paytmOrder = PaytmOrder(orderId, mid, txnToken, amount, callbackUrl)
                    // Each failure callback goes through handlePaymentFailure with the Paytm mode,
                    // which toasts, tracks and refreshes the cart; success needs STATUS equal to
                    // TXN_SUCCESS, ignoring case.
                    val transactionManager = TransactionManager(paytmOrder, object : PaytmPaymentTransactionCallback {
                        override fun networkNotAvailable() {
                            handlePaymentFailure("Network not available", AdobeParams.PaymentMode.PAYTM.mode)
                        }

                        override fun onTransactionCancel(message: String?, extras: Bundle?) {
                            handlePaymentFailure(
                                getLangValue("transactionCancelled", R.string.transaction_cancelled),
                                AdobeParams.PaymentMode.PAYTM.mode
                            )
                        }

                        override fun onBackPressedCancelTransaction() {
                            handlePaymentFailure(
                                getLangValue("transactionCancelled", R.string.transaction_cancelled),
                                AdobeParams.PaymentMode.PAYTM.mode
                            )
                        }

                        override fun clientAuthenticationFailed(message: String?) {
                            handlePaymentFailure(message, AdobeParams.PaymentMode.PAYTM.mode)
                        }

                        override fun onErrorProceed(message: String?) {
                            handlePaymentFailure("Inside onErrorProceed", AdobeParams.PaymentMode.PAYTM.mode)
                        }

                        override fun onErrorLoadingWebPage(code: Int, message: String?, url: String?) {
                            handlePaymentFailure("$message $url", AdobeParams.PaymentMode.PAYTM.mode)
                        }

                        override fun onTransactionResponse(bundle: Bundle) {
                            Logger.d("Transaction response bundle : $bundle")
                            if ("TXN_SUCCESS".equals(bundle.getString("STATUS"), true)) {
                                proceedToPayment(order, "Pay by Paytm Wallet")
                            } else {
                                handlePaymentFailure(bundle.getString("RESPMSG"), AdobeParams.PaymentMode.PAYTM.mode)
                            }
                        }
                    })
                    if (!"prod".equals("prod", true)) {
                        transactionManager.setShowPaymentUrl("https://securegw-stage.paytm.in/theia/api/v1/showPaymentPage")
                    }
                    transactionManager.setAppInvokeEnabled(false)
                    // Request code 1001 is the one onActivityResult logs the SDK's reply for.
                    transactionManager.startTransaction(this, 1001)
                }
            }
        }
    }

    /**
     * A non-blank payment url opens the web view for every mode but UPI and CRED. UPI needs an
     * intent URI and an app package in the payload; CRED launches its intent or falls back to the
     * web view. Any other combination, such as UPI without a package, does nothing.
     */
    override fun payUsingPG(
        order: V2OrderResponse,
        pgMode: PGMode?,
        payModeEcom: Constants.PayModeEcom?
    ) {
        val paymentUrl = order.data?.paymentUrl
        if(!paymentUrl.isNullOrBlank() &&
            !(pgMode == PGMode.UPI ||
            pgMode == PGMode.CRED
            )) {
                addFragment(
                    IxdaRoWebViewFragment.newInstance(
                        "Juspay",
                        paymentUrl,
                        { openPendingScreen(order, pgMode, payModeEcom) }
                    ), true
                )
        }
        Logger.d("wosk upi intent uri : " + order.intentUri)
        // Both the intent URI and the payload's upi_app_package_name are needed; setPackage sends
        // the intent only to that app.
        if (pgMode == PGMode.UPI && order.intentUri.isNullOrBlank().not() && paymentPayload?.has("upi_app_package_name") == true) {
            val uri = Uri.parse(order.intentUri)
            val sendIntent = Intent("android.intent.action.VIEW")
            sendIntent.data = uri

            sendIntent.setPackage(paymentPayload!!.getString("upi_app_package_name"))

            // The web view is stacked after the UPI app starts. A missing app or missing url
            // throws inside the try and ends in showErrorMessage, which also refreshes the cart.
            try {
                startActivityForResult(sendIntent, 10090)
                addFragment(
                    IxdaRoWebViewFragment.newInstance(
                        "Juspay",
                        paymentUrl!!,
                        { openPendingScreen(order, pgMode, payModeEcom) }
                    ), true
                )
                return
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                Logger.d("upi exception : " + Unit)
                Logger.d("upi exception localizedMessage: " + e.localizedMessage)
                showErrorMessage(e.localizedMessage ?: "")
                return
            }
        }
        if (pgMode == PGMode.CRED) {
            if (order.intentUri.isNullOrBlank().not()) {
                val uri = Uri.parse(order.intentUri)
                val sendIntent = Intent("android.intent.action.VIEW")
                sendIntent.data = uri

                try {
                    // Reports success only when both modes are known, after popping the CRED
                    // screen.
                    val orderPlacedSuccessfullyCallback = { _: GetOrderStatusData? ->
                        getSafeFragmentManager()?.popBackStack()
                        if(pgMode != null && payModeEcom != null) {
                            onOrderPlacedSuccessfully(order, pgMode, payModeEcom)
                        }
                    }
                    startActivityForResult(sendIntent, 10090)
                    getSafeFragmentManager()?.let {
                        // The trailing lambda pops the CRED screen and opens the pending screen
                        // for this order.
                        val frag = CredIntentFragment.newInstance(
                            sendIntent,
                            credEffectiveAmount,
                            order,
                            orderPlacedSuccessfullyCallback,
                            showRetryScreen
                        ) {
                            getSafeFragmentManager()?.popBackStack()
                            openPendingScreen(order, pgMode, payModeEcom)
                        }
                        replaceFragment(frag)
                    }
                } catch (e: Exception) {
                    ExceptionLogger.logException(e)
                    Logger.d("cred exception : " + Unit)
                    Logger.d("cred exception localizedMessage: " + e.localizedMessage)
                    showErrorMessage(e.localizedMessage ?: "")
                }
            } else {
                // CRED without an intent URI falls back to the web view with the order's url.
                addFragment(
                    IxdaRoWebViewFragment.newInstance(
                        "Juspay",
                        paymentUrl!!,
                        { openPendingScreen(order, pgMode, payModeEcom) }
                    ), true
                )
            }
        }
    }

    override fun openPendingScreen(
        order: V2OrderResponse,
        pgMode: PGMode?,
        payModeEcom: Constants.PayModeEcom?
    ) {
        // The success callback only reports completion when both modes are known.
        val orderPlacedSuccessfullyCallback = { _: GetOrderStatusData? ->
            getSafeFragmentManager()?.popBackStack()
            if (pgMode != null && payModeEcom != null) {
                onOrderPlacedSuccessfully(order, pgMode, payModeEcom)
            }
        }
        // The pending screen gets callbacks for success, retry, the orders page and an order that
        // stays pending.
        val fragment = PendingOrderFragment.newInstance(
            order,
            orderPlacedSuccessfullyCallback,
            showRetryScreen,
            navigateToMyOrders,
            orderRemainedPendingCallback
        )
        // The screen is replaced only when a fragment manager is available.
        if (getSafeFragmentManager() != null) {
            Logger.d("plmk Opening PendingOrderfragment")
            replaceFragment(fragment)
        }
    }

    /**
     * India guests not signed in always get the gamification flow. Otherwise, with payment not
     * pending, the feature flag off, no first-order screen and no gamification code, the plain
     * confirmation shows; anyone not signed in also gets it. Signed-in users get the gamification
     * flow, after a cart refresh when payment is pending.
     */
    private fun checkForDiscountCode(order: V2OrderResponse, isOrderPlacedPaymentPending: Boolean = false) {
        val discountCode = order.data?.discountCode.orEmpty()

        val isGamificationDiscount = isGamificationDiscount(discountCode)
        if (isGuestCheckout && isIndia(mPrefs) && !mPrefs.isLoggedIn()) {
            handleGamificationOrder(order, isOrderPlacedPaymentPending)
        } else if (!isOrderPlacedPaymentPending && !mPrefs.isFeatureEnabled(Features.GAMIFICATION_ORDER_PLACED_SCREEN)
            && !shouldShowGamificationScreen() && !isGamificationDiscount
        ) {
            showOrderConfirmation(order)
        } else if (!mPrefs.isLoggedIn()) {
            showOrderConfirmation(order)
        } else {
            if(isOrderPlacedPaymentPending) {
                mPresenter.refreshCart(selectedAddress) {
                    hideLoading()
                    handleGamificationOrder(order, isOrderPlacedPaymentPending)
                }
            } else {
                handleGamificationOrder(order, isOrderPlacedPaymentPending)
            }
        }
    }

    private fun showRetryPayment() {
        // Only one-click checkout passes a finish callback to the dialog.
        val suggestedMethodCallback = {
            finish()
        }
        val fragment = PaymentFailedFragment.newInstance(if (suggestedPaymentMethod == null) null else suggestedMethodCallback)
        facebookAnalytics.logPaymentFailed()
        val transaction = getSafeFragmentManager()?.beginTransaction()
        val prev = getSafeFragmentManager()?.findFragmentByTag(PaymentFailedFragment::class.java.name)
        // Shown only when no dialog fragment with this tag exists; show throws
        // IllegalStateException after the state is saved, which is logged.
        if (prev == null || prev !is DialogFragment) {
            transaction?.let {
                try {
                    fragment.show(it, PaymentFailedFragment::class.java.name)
                } catch(e: IllegalStateException) {
                    ExceptionLogger.logException(e)
                }
            }
        }
    }

    /**
     * Runs on the UI thread: the toolbar total is refreshed before the retry dialog opens.
     */
    override fun updateCartAndShowRetry() {
        hideLoading()
        runOnUiThread {
            updateCartTotal(mPrefs.getCartTotal(includeCodFee = false, includeGiftCard = true))
            showRetryPayment()
        }
    }

    override fun showAddresses(addressResponses: List<AddressResponse>) {
        var givenAddress: AddressResponse? = null
        var defaultAddress: AddressResponse? = null
        if (addressResponses.isNotEmpty()) {
            // Prefer the address picked earlier, then the default one, then the last one
            for (address in addressResponses) {
                // A match with the address picked earlier becomes the given address.
                if (App.selectedAddress != null) {
                    if (address.id == App.selectedAddress?.id) {
                        givenAddress = address
                    }
                }
                // A later default overwrites an earlier one until both are found.
                if (address.defaultFlag.equals("true",true)) {
                    defaultAddress = address
                }
                // Stops once both a match and a default are known.
                if(givenAddress != null && defaultAddress != null){
                    break
                }
            }
            // Fallback order: default, then the last address. E.g. [A default, B, C] with C picked
            // earlier gives C; with none picked, A; with no default, C.
            if (givenAddress == null) {
                givenAddress = defaultAddress ?: addressResponses.last()
            }
            if (givenAddress != null) {
                // Country ids are compared as text with the app's country; a mismatch opens the
                // address picker instead of the checkout.
                if (givenAddress.countryId == mPrefs.getCountryId().toString()) {
                    handleAddressSelected(givenAddress)
                } else {
                    showProductVenueBottomFragment()
                }
            } else {
                openSaveAddress()
            }
        } else {
            // No saved addresses: the empty address form opens.
            openSaveAddress()
        }
    }

    fun isGuestCheckoutMode(): Boolean {
        return isGuestCheckout
    }

    /**
     * Adds the card token to the current payload and creates a credit order. payModeEcom and
     * selectedAddress are asserted non-null, so it must follow a path that set them, as
     * payUsingCard does.
     */
    override fun onTokenReceived(token: String) {
        paymentPayload?.put("JUSPAY_CARD_TOKEN", token)
        showLoading()
        mPresenter.createOrder(paymentPayload, payModeEcom!!, PGMode.CREDIT, selectedAddress!!)
    }

    override fun showOrderError(error: String) {
        showErrorToast(error)
    }

    override fun showThrowableError(throwable: Throwable?) {
        // The throwable is turned into a message by NetworkUtil and shown as a dialog.
        showErrorDialog(NetworkUtil.getErrorMessage(throwable))
    }

    override fun hideLoading() {
        hideProgress()
    }

    override fun showLoading() {
        showProgress()
    }

    override fun dismissSpinner() {
        hideSpinner()
    }

    fun updateExpectedDeliveryDate(expectedDeliveryDate: String) {
        mPresenter.setExpectedDeliveryDate(expectedDeliveryDate)
    }

    /**
     * The VPA was verified: the payment screen hears about it, the initiation event is sent, and a
     * gateway order is created with the VPA payload.
     */
    override fun onPaymentInitiated(jsonObject: JSONObject) {
        vpaErrorCallback?.onVpaVerified()
        cartProductsModel?.let { model ->
            AdobeAnalytics.trackPaymentInitiated(
                "upi-vpa".formatForAnalytics(),
                model,
                "",
                paymentMethodLockingString
            )
        }
        payModeEcom = Constants.PayModeEcom.PAYMENT_GATEWAY
        paymentPayload = jsonObject
        if (payModeEcom != null && selectedAddress != null) {
            showLoading()
            mPresenter.createOrder(paymentPayload, payModeEcom!!, PGMode.VPA, selectedAddress!!)
        }
    }

    override fun onVpaVerificationFailed(errorMessage: String) {
        vpaErrorCallback?.onVpaError(errorMessage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the Paytm request code with data is logged; every result then goes to super.
        if (requestCode == 1001 && data != null) {
            val message = data.getStringExtra("nativeSdkForMerchantMessage")
            val response = data.getStringExtra("response")
            Logger.d("nativeSdkForMerchange message = $message response : = $response")
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPaymentSuccess(jsonObject: JSONObject?) {
        // One-click continuation by the suggested method's type. A card without a token refreshes
        // the cart instead of paying; UPI flows other than intent or collect, and any other type,
        // do nothing.
        when (suggestedPaymentMethod?.type) {
            "WALLET" -> {
                payUsingWalletOption(jsonObject, true)
            }
            "NB" -> {
                payUsingNetBank(jsonObject, false)
            }
            "CARD" -> {
                if (suggestedPaymentMethod?.cardToken.isNullOrBlank().not()) {
                    val card = Card(
                        card_token = suggestedPaymentMethod?.cardToken
                    )
                    payUsingCard(jsonObject, false, card)
                } else {
                    mPresenter.refreshCart(selectedAddress, null)
                }
            }
            "UPI" -> {
                if (suggestedPaymentMethod?.upiFlow.equals("intent", true)) {
                    payUsingUpi(jsonObject, true)
                } else if (suggestedPaymentMethod?.upiFlow.equals("collect", true)) {
                    payUsingVpa(jsonObject, true, null)
                }
            }
            "CRED" -> onEffectiveAmountChanged(true, mPrefs.getCartTotal(includeCodFee = false, includeGiftCard = true))
        }
    }

    override fun payUsingPaytm() {
        cartProductsModel?.let { model ->
            AdobeAnalytics.trackPaymentInitiated(
                "paytm".formatForAnalytics(),
                model,
                "",
                paymentMethodLockingString
            )
        }
        // The payload is not replaced here; the order goes without a gateway mode.
        payModeEcom = Constants.PayModeEcom.PAY_TM
        payModeEcom?.let { Ecom ->
            selectedAddress?.let {
                showLoading()
                mPresenter.createOrder(paymentPayload, Ecom, null, it)
            }
        }
    }

    override fun verifyLorsalix(result: JSONObject) {
        // Hands this activity and the result to the Lorsalix SDK's checkout with an empty
        // callback.
        Checkout.getInstance().initiateCheckout(
            this, { },
            result,
            "prod".equals("prod", true)
        )
    }

    override fun payUsingNetBank(netbankingOption: JSONObject?, shouldSyncWhatsappUpdate: Boolean) {
        // postValue runs the WhatsApp observer later on the main thread, after the order request
        // below has started.
        whatsappCheckboxChecked.postValue(shouldSyncWhatsappUpdate)
        cartProductsModel?.let { model ->
            AdobeAnalytics.trackPaymentInitiated(
                "NetBanking".formatForAnalytics(),
                model,
                "",
                paymentMethodLockingString
            )
        }
        payModeEcom = Constants.PayModeEcom.PAYMENT_GATEWAY
        paymentPayload = netbankingOption
        // The order is created only when an address is selected; otherwise the call silently does
        // nothing.
        payModeEcom?.let { Ecom ->
            selectedAddress?.let {
                showLoading()
                mPresenter.createOrder(paymentPayload, Ecom, PGMode.NET_BANKING, it)
            }
        }
    }

    override fun payUsingWalletOption(walletName: JSONObject?, shouldSyncWhatsappUpdate: Boolean) {
        whatsappCheckboxChecked.postValue(shouldSyncWhatsappUpdate)
        cartProductsModel?.let { model ->
            AdobeAnalytics.trackPaymentInitiated(
                "wallet".formatForAnalytics(),
                model,
                "",
                paymentMethodLockingString
            )
        }
        payModeEcom = Constants.PayModeEcom.PAYMENT_GATEWAY
        paymentPayload = walletName
        // Wallet choice goes through the gateway with the wallet payload and mode WALLET.
        payModeEcom?.let { Ecom ->
            selectedAddress?.let {
                showLoading()
                mPresenter.createOrder(paymentPayload, Ecom, PGMode.WALLET, it)
            }
        }
    }

    override fun payUsingUpi(upiName: JSONObject?, shouldSyncWhatsappUpdate: Boolean) {
        whatsappCheckboxChecked.postValue(shouldSyncWhatsappUpdate)
        cartProductsModel?.let { model ->
            AdobeAnalytics.trackPaymentInitiated(
                "upi".formatForAnalytics(),
                model,
                "",
                paymentMethodLockingString
            )
        }
        payModeEcom = Constants.PayModeEcom.PAYMENT_GATEWAY
        paymentPayload = upiName
        // UPI intent order; payUsingPG later launches the chosen UPI app from the order's intent
        // URI.
        payModeEcom?.let { Ecom ->
            selectedAddress?.let {
                showLoading()
                mPresenter.createOrder(paymentPayload, Ecom, PGMode.UPI, it)
            }
        }
    }

    override fun payUsingVpa(upiName: JSONObject?, shouldSyncWhatsappUpdate: Boolean, vpaErrorCallback: PaymentMethodFragment.VPAErrorCallback?) {
        // The callback is kept for the answer, which comes back through onPaymentInitiated or
        // onVpaVerificationFailed; only a payload with a non-blank "vpa" is verified.
        showSpinner()
        whatsappCheckboxChecked.postValue(shouldSyncWhatsappUpdate)
        this.vpaErrorCallback = vpaErrorCallback
        upiName?.takeIf { it.has("vpa") && !it.getString("vpa").isBlank() }
            ?.apply {
                mPresenter.verifyVpa(getString("vpa"), upiName)
            }
    }

    override fun payUsingSimpl(simplToken: String?) {
        cartProductsModel?.let { model ->
            AdobeAnalytics.trackPaymentInitiated(
                "simpl".formatForAnalytics(),
                model,
                "",
                paymentMethodLockingString
            )
        }
        payModeEcom = Constants.PayModeEcom.SIMPL
        // The Simpl token is set on the SIMPL mode object itself before the order is created.
        payModeEcom?.setToken(simplToken)
        payModeEcom?.let { Ecom ->
            selectedAddress?.let {
                showLoading()
                mPresenter.createOrder(paymentPayload, Ecom, null, it)
            }
        }
    }

    override fun payUsingCard(
        cardInfo: JSONObject?,
        shouldSyncWhatsappStatusUpdate: Boolean,
        card: Card?
    ) {
        // Pays only with a selected address and a saved method name: a card token goes straight to
        // onTokenReceived, otherwise the presenter pays with the saved method. Without either the
        // cart is refreshed and nothing is paid.
        whatsappCheckboxChecked.postValue(shouldSyncWhatsappStatusUpdate)
        cartProductsModel?.let { model ->
            AdobeAnalytics.trackPaymentInitiated(
                resolveAdobePaymentMethod("card"),
                model,
                "",
                paymentMethodLockingString
            )
        }
        paymentPayload = cardInfo
        payModeEcom = Constants.PayModeEcom.PAYMENT_GATEWAY
        if (payModeEcom != null && selectedAddress != null) {
            if (!paymentMethodName.isNullOrBlank()) {
                if (!card?.card_token.isNullOrEmpty()) {
                    onTokenReceived(card?.card_token.toString())
                    return
                }
                showLoading()
                mPresenter.payWithSavedMethod(paymentPayload, paymentMethodName!!)
                return
            }
        }
        mPresenter.refreshCart(selectedAddress, null)
    }

    fun fetchSimplFingerprint(amountPayable : Double) {
        // Two passes: with no stored fingerprint it generates one and, on success, stores it and
        // calls itself again, which then takes the eligibility branch. A blank result or one
        // containing "wrong" skips Simpl and opens the payment screen.
        if(mPrefs.getSimplFingerPrint().isBlank()) {
            val mobile : String = if(mPrefs.isLoggedIn()) mPrefs.getUser()?.phone.toString() else selectedAddress?.phoneNumber.toString()
            val email : String = if(mPrefs.isLoggedIn()) mPrefs.getUser()?.email.orEmpty() else selectedAddress?.email.toString()
            SimplFingerprint.init(this, mobile, email)
            SimplFingerprint.getInstance().generateFingerprint {
                Logger.d("simplFingerprint : $it")
                if(it.isBlank() || it.contains("wrong")) {
                    goToPaymentScreen(amountPayable, cartProductsModel, null)
                } else {
                    mPrefs.setSimplFingerPrint(it)
                    if(mPrefs.getSimplFingerPrint().isBlank().not()) {
                        // The second pass runs in lifecycleScope, so it is cancelled with the
                        // activity.
                        lifecycleScope.launch {
                            fetchSimplFingerprint(amountPayable)
                        }
                    }
                }
            }
        } else {
            // Eligibility is asked for the amount with the stored fingerprint and the signed-in
            // user's mobile or, for guests, the address's.
            val request = SimplEligibilityRequest(
                amountPayable,
                mPrefs.getSimplFingerPrint(),
                if (mPrefs.isLoggedIn()) mPrefs.getUser()?.formattedMobile else selectedAddress?.formattedMobile
            )
            mPresenter.getSimplEligibility(request)
        }
    }

    /**
     * Cash order; the initiation event reports "Giftcard"-style naming only through
     * resolveAdobePaymentMethod, where an applied gift card wins.
     */
    fun payByCash() {
        cartProductsModel?.let { model ->
            AdobeAnalytics.trackPaymentInitiated(
                resolveAdobePaymentMethod("cash"),
                model,
                "",
                paymentMethodLockingString
            )
        }
        payModeEcom = Constants.PayModeEcom.CASH
        payModeEcom?.let { Ecom ->
            selectedAddress?.let {
                showLoading()
                mPresenter.createOrder(paymentPayload, Ecom, null, it)
            }
        }
    }

    override fun onCashSelected() {
        Logger.d("Inside payUsingCash")
        // A guest with a guest address and the COD verification feature must verify the mobile
        // first, through activityLauncher; a guest address without a phone does nothing. Everyone
        // else pays by cash at once.
        if (isGuestCheckout && mPresenter.getGuestAddress() != null
            && mPrefs.isFeatureEnabled(Features.VERIFY_MOBILE_NUMBER_FOR_COD_ORDERS)
        ) {
            mPresenter.getGuestAddress()?.phoneNumber?.let { mobile ->
                activityLauncher.launch(AuthenticationActivity.getVerifyMobileIntent(this, mobile))
            }
        } else {
            payByCash()
        }
    }

    private fun onCodVerificationFailed() {
        // Failed verification clears the cash choice on the checkout screen.
        if (getCurrentFragment() is VerticalCheckoutFragment) {
            (getCurrentFragment() as? VerticalCheckoutFragment)?.resetCodSelection()
        }
    }

    override fun handleSuccessCheckIsCodAvailable(isCod: IsCod?) {
        // The COD answer is stored for the payment screens before the payment check runs.
        isCodResponse = isCod
        proceedToPaymentCheck()
    }

    private fun proceedToPaymentCheck() {
        val amountPayable = getCurrentCartTotal()
        // Guests need the address's mobile verified: a matching stored mobile goes on through
        // hideLoader, otherwise the presenter verifies it. A guest address without a phone stops
        // here.
        if (isGuestCheckout) {
            selectedAddress?.phoneNumber?.let { mobile ->
                if (!mPrefs.getVerifiedGuestMobile().isNullOrBlank() && mPrefs.getVerifiedGuestMobile() == mobile) {
                    hideLoader()
                } else {
                    mPresenter.verifyGuestMobile(mobile)
                }
            }
        } else {
            // Written as not-greater-than-zero, so zero, negatives and NaN all count as nothing to
            // pay, unless a gift card is both enabled and applied.
            if (!(amountPayable > 0.0)) {
                if (!GiftCardViewModel.isGiftCardEnabled() || !GiftCardViewModel.isGiftCardApplied(mPrefs)) {
                    if (getCurrentFragment() is VerticalCheckoutFragment) {
                        (getCurrentFragment() as VerticalCheckoutFragment).placeZeroAmountOrder()
                    }
                    return
                }
            }
            // India asks Simpl eligibility first while the "showSimpl" pref is "true" (also the
            // default), or only CRED otherwise; other regions open the payment screen directly.
            if (isIndia(mPrefs)) {
                if (mPrefs.getStringOrDefault("showSimpl", "true").equals("true", true)) {
                    fetchSimplFingerprint(amountPayable)
                } else {
                    checkSimplEligibility()
                }
            } else {
                goToPaymentScreen(amountPayable, cartProductsModel, null)
            }
        }
    }

    override fun onOrderPlacedSuccessfully(order: V2OrderResponse, pgMode: PGMode, selectedPayModeEcom: Constants.PayModeEcom) {
        // Maps the gateway mode to a name mapPaymentModeToAdobe knows; VPA and UPI both become
        // "UPI", and "Cred" has no case there so its mode is sent empty. Other modes, and pay
        // modes other than gateway or Paytm, send nothing.
        if (selectedPayModeEcom == Constants.PayModeEcom.PAYMENT_GATEWAY) {
            when (pgMode) {
                PGMode.NET_BANKING -> proceedToPayment(order, "Net Banking")
                PGMode.CREDIT -> proceedToPayment(order, "Credit Card")
                PGMode.DEBIT -> proceedToPayment(order, "Debit Card")
                PGMode.WALLET -> proceedToPayment(order, "Wallet")
                PGMode.UPI -> proceedToPayment(order, "UPI")
                PGMode.VPA -> proceedToPayment(order, "UPI")
                PGMode.CRED -> proceedToPayment(order, "Cred")
                else -> {
                }
            }
        } else if (selectedPayModeEcom == Constants.PayModeEcom.PAY_TM) {
            proceedToPayment(order, "Pay by Paytm Wallet")
        }
    }

    override fun onNoOp() { }

    override fun onNoOpTwo() { }

    override fun onNoOpThree() { }

    /** The toolbar's back: as a back press (onBack decides). */
    private fun handleBackPress() = dispatchBackPressed()

    /**
     * Read by the payment web view under isActivityPaused.
     */
    fun isPaused() : Boolean{
        return isPaused
    }

    /** The payment web view reads the pause state under this name. */
    fun isActivityPaused(): Boolean = isPaused()

    /**
     * The payment web page is done (its success page, or it asked to close): the checkout leaves it. A screen the page's
     * callback already opened in its place (the pending order) stays, over the screen the page was opened from.
     */
    fun closePaymentScreen() {
        val manager = getSafeFragmentManager() ?: return
        // Queued transactions run first, so a screen the page's callback just queued is the
        // current one.
        manager.executePendingTransactions()
        // The current screen is kept only if it is not the web view.
        val opened = getCurrentFragment()?.takeUnless { it is IxdaRoWebViewFragment }
        // Pops every entry back to and including the newest one named after the web view's class.
        manager.popBackStackImmediate(IxdaRoWebViewFragment::class.java.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The kept screen goes back on top under its class name.
        opened?.let { manager.beginTransaction().replace(R.id.fragmentContainer, it).addToBackStack(it.javaClass.name).commit() }
    }

    // The contract's names for the screen's steps above (CheckoutScreenContract.View)

    override fun openPaymentGateway(orderResponse: V2OrderResponse, pgMode: PGMode, payModeEcom: Constants.PayModeEcom) =
        payUsingPG(orderResponse, pgMode, payModeEcom)

    /**
     * A retry opens the gateway exactly like a first attempt.
     */
    override fun openPaymentGatewayForRetry(order: V2OrderResponse, pgMode: PGMode, payModeEcom: Constants.PayModeEcom) =
        payUsingPG(order, pgMode, payModeEcom)

    /** A cash order needs no gateway: it is placed, as the presenter's cash path does. */
    override fun openPaymentGatewayForCod(order: V2OrderResponse, pgMode: PGMode, payModeEcom: Constants.PayModeEcom) =
        proceedToPayment(order, "Pay By Cash")

    /**
     * The COD answer from the presenter continues the payment check.
     */
    override fun isCodAvailableReceived(isCodAvailableResponse: IsCod) = handleSuccessCheckIsCodAvailable(isCodAvailableResponse)

    /**
     * Presenter results go to the one-click dispatch by suggested method type.
     */
    override fun onPaymentResult(result: JSONObject) = onPaymentSuccess(result)

    override fun showLoader() = showLoading()

    /**
     * A created order shows the payment-pending confirmation.
     */
    override fun onOrderCreated(order: V2OrderResponse) = showOrderPlaced(order)

    /** Simpl answered for the amount this checkout pays (the cart total fetchSimplFingerprint asked with). */
    override fun onSimplEligibility(simplEligibilityResponse: SimplEligibilityResponse?, mobileNumber: String?) =
        simplEligibilityReceived(simplEligibilityResponse, getCurrentCartTotal())

    /**
     * The orders page replaces the current screen.
     */
    override fun openOrderDetails(order: V2OrderResponse) = navigateToMyOrders()

    /** The free gift step is done: the checkout opens for the address. */
    override fun onGiftCardProcessed(address: AddressResponse?) {
        // The loader started for the gift step is hidden before the checkout opens.
        hideLoading()
        replaceFragment(VerticalCheckoutFragment.newInstance(this, isGuestCheckout, address, getCurrentCartTotal()))
    }

    override fun onPhase2GiftCardFetched(address: AddressResponse?) = onGiftCardProcessed(address)

    /**
     * Only the loader is hidden; the current screen stays.
     */
    override fun onGiftCardCheckCompleted() {
        hideLoading()
    }

    /** The payment list's cash row: the COD fee applies while it is chosen (the payable amounts add it). */
    override fun updateCodCharges(codCharges: Double) {
        // Stored app-wide, where the payable amounts read it.
        App.codCharges = codCharges
    }

    override fun onCodFee(codFee: Double) {
    }

    /**
     * Maps the names passed by proceedToPayment and handlePaymentFailure. Cash becomes "Giftcard"
     * when a gift card is applied; a card stays unformatted unless the cart reports no BIN series,
     * and a missing cart keeps it unformatted. Null and unknown names give an empty string.
     */
    fun mapPaymentModeToAdobe(paymentMethod: String?): String {
        paymentMethod ?: return ""
        return when (paymentMethod) {
            "Wallet" -> AdobeParams.PaymentMode.WALLET.mode.formatForAnalytics()
            "Pay By Cash" -> when {
                GiftCardViewModel.isGiftCardApplied(mPrefs) -> "Giftcard"
                else -> AdobeParams.PaymentMode.COD.mode.formatForAnalytics()
            }
            "Debit Card", "Credit Card" -> {
                val mode = AdobeParams.PaymentMode.CRED_OR_DEBIT_CARD.mode
                if (mPrefs.shoppingCartMaster?.getData()?.hasBinSeries() == false) mode.formatForAnalytics() else mode
            }
            "Pay by Paytm Wallet" -> AdobeParams.PaymentMode.PAYTM.mode.formatForAnalytics()
            "UPI" -> AdobeParams.PaymentMode.UPI.mode.formatForAnalytics()
            "simpl" -> AdobeParams.PaymentMode.SIMPL.mode.formatForAnalytics()
            "Net Banking" -> AdobeParams.PaymentMode.NETBANK.mode.formatForAnalytics()
            else -> ""
        }
    }

    /**
     * The pref holds a JSON array of codes. The match is exact and case-sensitive: with
     * ["GAME10","WIN5"], "WIN5" is true and "win5" false. An empty pref gives false, and a parse
     * error is logged and gives false unless a match came first.
     */
    fun isGamificationDiscount(discountCode: String) : Boolean{
        val gamificationCode = mPrefs.getStringOrDefault("gamificationDiscountCodes", "")
        Logger.d("$tag, gamificationDiscountCodes:$gamificationCode")
        var isContain = false
        try {
            if (gamificationCode.isNotEmpty()) {
                val arryGamificationDiscountCodes = JsonParser.parseString(gamificationCode).asJsonArray
                Logger.d("$tag, arryGamificationDiscountCodes:$arryGamificationDiscountCodes")
                run stop@{
                    arryGamificationDiscountCodes.forEach {
                        if (it.asString == discountCode) {
                            isContain = true
                            return@stop
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
        return isContain
    }

    /**
     * The profile is fetched again only when the utility says its status needs an update.
     */
    private fun getLoyaltyWallet() {
        if (IxdaRoUtility.shouldUpdateProfile(mPrefs.getUser()?.profileStatus ?: "", mPrefs)) {
            mPresenter.fetchUserProfile(true)
        }
    }

    private fun shouldShowGamificationScreen() : Boolean {
        // True only when the cached cart carries the flag and the first-order gamification feature
        // is enabled.
        if(mPrefs.shoppingCartMaster.hasCartFlag()) {
            if (mPrefs.isFeatureEnabled(Features.SHOW_GAMIFICATION_CONF_SCREEN_ON_FIRST_ORDER, true)) {
                return true
            }
        }
        return false
    }

    override fun showErrorMessage(errorMessage: String) {
        // Every error message ends as a payment failure on the UI thread: toast, failure event,
        // cart refresh.
        runOnUiThread {
            handlePaymentFailure(errorMessage, "NA")
        }
    }

    override fun showErrorCode(errorCode: String) {
        // Error codes are tracked with "simpl" as the payment mode.
        runOnUiThread {
            handlePaymentFailure(errorCode, "simpl")
        }
    }

    private fun handlePaymentFailure(message: String?, paymentMode: String?) {
        // Toasts only a non-empty message, tracks the failure only for a cart with products, and
        // always refreshes the cart for the selected address.
        if (message != null && message.isNotEmpty()) {
            showToast(message)
        }
        val cartData = mPrefs.shoppingCartMaster?.getData()
        val cart = cartData?.cart
        if (cartData != null && cart != null && (cart.productCount ?: 0) > 0) {
            val freeShipping = if (cartData.isFreeShippingApplied) "yes" else "no"
            val cartValue = AdobeAnalytics.getDiscountValue(cartData).toString()
            val productDiscount = AdobeAnalytics.getCartTotalValue(cart, mPrefs).toString()
            val offerDiscount = AdobeAnalytics.getPricetotal(cart).toString()
            val shippingCharges = if (cartData.shippingCharges != null) {
                "" + IxdaRoUtility.formatAmount(cartData.shippingCharges!!)
            } else {
                "0"
            }
            val adobeCouponCode = AdobeAnalytics.getCartTotalAmount(cartData).toString()
            val couponCode = if (!TextUtils.isEmpty(cartData.appliedCouponCode)) cartData.appliedCouponCode else "NA"
            AdobeAnalytics.trackPaymentFailure(
                "and|order checkout|payment failed",
                CheckoutCartProductsModel.buildCartProducts(cartData),
                freeShipping,
                cartValue,
                "${cart.productCount}",
                productDiscount,
                offerDiscount,
                "${mPrefs.glammPoints}",
                shippingCharges,
                "${mPrefs.getAppliedCouponCode()}",
                adobeCouponCode,
                "$couponCode",
                mapPaymentModeToAdobe(paymentMode),
                "NA",
                "no"
            )
        }
        mPresenter.refreshCart(selectedAddress, null)
    }

    override fun onProfileUpdateChanged(updateUserProfile: Boolean) {
        if(updateUserProfile) mPresenter.fetchUserProfile(true)
    }

    /**
     * The amount every checkout step uses: gift card counted, COD fee and shipping left out.
     */
    fun getCurrentCartTotal() = mPrefs.getCartTotal(includeCodFee = false, includeGiftCard = true, includeShipping = false)

    fun checkSimplEligibility(){
        // A one-entry request for CRED that carries whether the given package is installed on the
        // device.
        PaymentMethodEligibilityRequest(
            listOf(
                EligibilityRequestObject("CRED", EligibilityRequestMetaData(isAppInstalled("com.dreamplug.androidapp")))
            )
        ).apply {
            mPresenter.checkPaymentMethodEligibility(this)
        }
    }

    fun setWhatsappCheckboxChecked(checked: Boolean) {
        // postValue runs the WhatsApp observer on the main thread, so it can be called from any
        // thread.
        whatsappCheckboxChecked.postValue(checked)
    }

    /** The amount to pay (with the COD fee when cash is chosen) is the toolbar's total. */
    fun updatePayableAmount(payableAmount: Double) {
        updateCartTotal(payableAmount)
    }

    /** The amount to pay, at the end of the toolbar (shown on the payment screens). */
    private fun updateCartTotal(cartTotal: Double) {
        activityBinding.toolbarLayout.tvCartTotal.text = IxdaRoUtility.getFormattedAmount(cartTotal)
    }

    private fun showCartTotal() {
        activityBinding.toolbarLayout.tvCartTotal.visibility = View.VISIBLE
    }

    /**
     * Sent with every later initiation and purchase event.
     */
    fun setPaymentMethodLockingString(paymentMethodLockingString: String) {
        this@CheckoutActivity.paymentMethodLockingString = paymentMethodLockingString
    }

    override fun onEffectiveAmountChanged(shouldSyncWhatsappStatusUpdate: Boolean, effectiveAmount: Double) {
        // Starts a CRED order: the amount is kept for CredIntentFragment and the payload is
        // replaced with only is_cred_app_present.
        whatsappCheckboxChecked.postValue(shouldSyncWhatsappStatusUpdate)
        credEffectiveAmount = effectiveAmount
        payModeEcom = Constants.PayModeEcom.PAYMENT_GATEWAY
        val jsonObject = JSONObject()
        jsonObject.put("is_cred_app_present", isAppInstalled("com.dreamplug.androidapp"))
        paymentPayload = jsonObject
        payModeEcom?.let { Ecom ->
            selectedAddress?.let {
                showLoading()
                mPresenter.createOrder(paymentPayload, Ecom, PGMode.CRED, it)
            }
        }
    }

    fun popBackToPaymentScreen(){
        // Outside one-click, dispatches back presses with this callback disabled until the
        // expected screen is current, so each press goes to the default handling instead of
        // onBack's dialogs.
        if (suggestedPaymentMethod == null){
            while (isNotExpectedFragment(onlyShowPaymentItems)){
                Logger.d("onbackpressed inside while !PaymentMethodFragment")
                backPressedCallback.isEnabled = false
                dispatchBackPressed()
            }
            backPressedCallback.isEnabled = true
        }
    }

    override fun onSaveAddressDone(savedAddress: AddressResponse?) {
    }

    /**
     * Last step of the India path: the Simpl answer, if any, and the CRED answer reach the payment
     * screen together.
     */
    override fun credEligibilityReceived(credEligibilityResponse: PaymentLayoutData?) {
        // If no Simpl eligibility arrived first, the amount falls back to the cart total and the
        // Simpl response is null.
        goToPaymentScreen(simplAmountPayable ?: getCurrentCartTotal(), cartProductsModel, simplEligibility, credEligibilityResponse)
    }

    override fun simplEligibilityReceived(simplEligibilityResponse: SimplEligibilityResponse?, amountPayable: Double?) {
        // A null amount drops the answer; otherwise it is stored before CRED eligibility is asked,
        // so the payment screen opens only after both. E.g. 1499.0 is stored and later passed on
        // by credEligibilityReceived.
        amountPayable?.let { _ ->
            simplAmountPayable = amountPayable
            simplEligibility = simplEligibilityResponse
            checkSimplEligibility()
        }
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    }
}
