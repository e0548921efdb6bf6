/*
 * Shows the checkout's payment options and sends the customer's choice on to the host activity.
 * onCreate reads the launch arguments and starts fetching the payment methods. onViewCreated then
 * watches the view model's method list and builds a PaymentMethodAdapter for it, in one of two
 * forms: a preferred-modes form or a full form with gift cards. Several further results are
 * observed and pushed into that adapter: bank offers, saved cards, card BIN lookups, card offers,
 * fingerprints and gift cards. Every taps on a method ends in a PaymentMethodSelectedListener call
 * on the host. The payable amount is recomputed from mPrefs and the gift card state, then written
 * back to CheckoutActivity.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseActivity
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.model.PaymentMode
import com.ixdaro.ecommerce.common.payment.PaymentMethod
import com.ixdaro.ecommerce.common.payment.PaymentMethodInterface
import com.ixdaro.ecommerce.common.payment.PaymentMethodStatus
import com.ixdaro.ecommerce.common.payment.paymentmethod.card.CardPaymentInteractor
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.AppliedGiftCardListener
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardBottomsheetFragment
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardBottomsheetInteractor
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardData
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel
import com.ixdaro.ecommerce.common.payment.paymentmethod.netbanking.NetBankingAdapter
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.capitalizeWords
import com.ixdaro.ecommerce.common.utility.getDefaultSpacing
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.databinding.FragmentPaymentMethodBinding
import com.ixdaro.ecommerce.product.cart2.CartViewModel
import com.ixdaro.ecommerce.product.cart2.calculatePayableAmount
import com.ixdaro.ecommerce.product.cart2.getPaymentMethodLockingVariant
import com.ixdaro.ecommerce.product.checkout.CheckoutActivity
import com.ixdaro.ecommerce.v2.cart.models.BankOfferItem
import com.ixdaro.ecommerce.v2.cart.models.BankOfferResponse
import com.ixdaro.ecommerce.v2.cart.models.BestOffer
import com.ixdaro.ecommerce.v2.cart.models.Card
import com.ixdaro.ecommerce.v2.cart.models.JusPayCardOffersResponse
import com.ixdaro.ecommerce.v2.cart.models.SavedCardsResponse
import com.ixdaro.ecommerce.v2.cart.models.toBankOfferItems
import com.ixdaro.ecommerce.v2.product.models.CardBinResponse
import com.ixdaro.ecommerce.v2.product.models.FingerprintResponse
import com.ixdaro.ecommerce.v2.product.models.IsCod
import com.ixdaro.ecommerce.v2.product.models.PaymentLayoutData
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodResponse
import com.ixdaro.ecommerce.v2.product.models.SimplEligibilityResponse
import com.orhanobut.logger.Logger
import org.json.JSONException
import org.json.JSONObject
import org.parceler.Parcels
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as its own listener for adapter item clicks, net banking rows, the gift card sheet and
 * card-number entry, which is why `this` is passed to the adapter several times.
 */
class PaymentMethodFragment : BaseFragmentViewModel(), PaymentMethodAdapter.ItemClickListener,
    NetBankingAdapter.OnItemClickListener, GiftCardBottomsheetInteractor,
    AppliedGiftCardListener, CardPaymentInteractor {

    private var title: String? = null
    /** The injected remote config (the base's firebaseRC) under the name this screen reads it. */
    private val firebaseRemoteConfig get() = firebaseRC
    /** The screen's rx work, cleared with its view, and its progress while it waits (the gift card steps). */
    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()
    private fun showLoader() = showProgressDialog()
    private fun hideLoader() = hideProgressDialog()
    private var paymentFragmentManager: FragmentManager? = null
    var adapter: PaymentMethodAdapter? = null
        private set
    private var colorPrimary: Int = 0
    private var colorPrimaryDark: Int = 0
    private var spacing: Int = 0
    private var colorGreen: Int = 0
    private var colorRedError: Int = 0
    private var freeGiftIcon: Drawable? = null
    private var binding: FragmentPaymentMethodBinding? = null
    /**
     * Filled only by the payment-methods observer in onViewCreated; both adapter builders return
     * early while this or selectedListener is still null.
     */
    private var paymentMethods: MutableList<PaymentMethodInterface>? = null
    private var netBankingOptions: ArrayList<PaymentMode.ChildPaymentMethod>? = null
    /**
     * The host activity, set in onAttach and cleared in onDetach; every payment choice leaves the
     * fragment through it.
     */
    private var selectedListener: PaymentMethodSelectedListener? = null
    private var grandTotal: Double = 0.0
    /**
     * Supplied by newInstance; callAdobeOnLoadEvent skips tracking only when this returns true, so
     * a null lambda means the event is sent on every call.
     */
    private var adobeOnLoadEventCalled: (() -> Boolean)? = null
    private var cartDataModel: CheckoutCartProductsModel? = null
    lateinit var cartViewModel:CartViewModel
    private var addressId:String? = null
    /**
     * True when the launch IsCod carried a non-blank note; passed to the view model's pincode
     * serviceability check for analytics.
     */
    private var isPincodeNoteReceived:Boolean = false
    /**
     * Defaults to true when the argument is absent; when false the adapter gets no selection
     * listener and the click, cash and gift card handlers below do nothing.
     */
    private var isAddressShippable:Boolean = true

    @Inject
    lateinit var appRepository: AppRepository

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var gson: Gson

    /**
     * Guest checkouts skip saved-card loading and the offer reload after a gift card change.
     */
    private var isGuestCheckout:Boolean = false
    /**
     * Set by newInstance straight onto the field, not into the arguments; used to show or hide the
     * zero-payable state and handed to the adapter.
     */
    private var interactor:PaymentMethodInteractor? = null

    private var simplEligibility: SimplEligibilityResponse? = null
    private var credEligibility: PaymentLayoutData? = null
    private var codAvailability: IsCod? = null
    /**
     * Copied from the launch IsCod's isCod (false when absent); isCodAvailableForPincode returns
     * it and analytics reports it.
     */
    private var isCodAvailable = false
    /**
     * Handed to the adapter so it can report a COD fee; each report recomputes the payable amount
     * with that fee added.
     */
    private val addCodFeeInPayable: (Double) -> Unit = {
        updatePayableWithCodFee(it)
    }

    /**
     * Built on first use and cached for the fragment's life, so every show reuses one dialog and
     * its inflated view; showExitDialog fills in the texts and buttons each time.
     */
    private val exitDialog: AlertDialog? by lazy {
        context?.let {
            AlertDialog.Builder(it)
                .setView(exitAlertView)
                .setCancelable(false)
                .create()
        }
    }

    val exitAlertView: View by lazy {
        layoutInflater.inflate(R.layout.dialog_custom_alert, null)
    }

    /**
     * Scoped to this fragment, and also returned as the base view model by getBaseViewModel.
     */
    private val paymentMethodsViewModel: PaymentMethodViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(PaymentMethodViewModel::class.java)
    }

    private val removeGiftCardDialog: AlertDialog? by lazy {
        context?.let {
            AlertDialog.Builder(it)
                .setView(removeGiftCardDialogView)
                .setCancelable(false)
                .create()
        }
    }

    private val removeGiftCardDialogView: View by lazy {
        layoutInflater.inflate(R.layout.dialog_custom_alert, null)
    }

    /**
     * Scoped to the CheckoutActivity, so its gift card state is shared with anything else that
     * asks that activity for it; the cast throws if the fragment sits in any other activity.
     */
    private val giftCardViewModel: GiftCardViewModel by lazy {
        ViewModelProvider(
            activity as CheckoutActivity,
            viewModelFactory
        ).get(GiftCardViewModel::class.java)
    }

    /**
     * Hides the progress dialog; called when offer results and cart updates arrive.
     */
    override fun onScreenRefresh() {
        hideProgressDialog()
    }

    /**
     * Shows the progress dialog; onScreenRefresh is the matching call that hides it again.
     */
    override fun onScreenReset() {
        showProgressDialog()
    }

    override fun onGiftCardRemoveRequested(data: GiftCardData) {
        showRemoveGiftCardDialog(data)
    }

    /**
     * Compares the gift card remaining amount to exactly 0.0: a remaining 0.0 puts the adapter in
     * zero mode and tells the interactor, while any other value, such as 0.01, leaves normal mode.
     */
    private fun updateZeroAmountVisibility() {
        if (giftCardViewModel.getRemainingAmount() == 0.0) {
            adapter?.setZeroRsMode(true)
            // The else branch does not make tvOther visible again; updateGiftCardPaymentVisibility
            // is what shows it.
            binding?.tvOther?.visibility = View.GONE
            interactor?.showZeroPayable()
        } else {
            adapter?.setZeroRsMode(false)
            Logger.d("MIGP setting zero visibility = gone")
            interactor?.hideZeroPayable()
        }
    }

    private fun refreshAdapter() {
        adapter?.refreshGiftCardItem()
    }

    private fun observePayAmount() {
        cartViewModel.getPayableAmountText().observe(viewLifecycleOwner) {
            updatePayAmountText(it)
        }
    }

    /**
     * Fills the pay button text from a localized template, with the cart's payable text put in as
     * "total".
     */
    private fun updatePayAmountText(it: String) {
        binding?.tvPayAmount?.text = mPrefs.getFormattedString(
            "payAmount",
            R.string.pay_amount,
            Pair("total", it)
        )
    }

    /**
     * Loads offers for specified [cards].
     *
     * @param cards: The list of [Card] objects to load the offers for.
     * */
    private fun loadOffersForCards(cards: List<Card>? = null) {
        // Nothing is left to pay, so offers are cleared instead of fetched.
        if (giftCardViewModel.getRemainingAmount() == 0.0) {
            hideBankOffers()
        } else {
            // The request sends the payment method name that loadPaymentMethods stored on the
            // activity, plus the given saved cards (null when there are none).
            paymentMethodsViewModel.getBankOffers(
                (activity as CheckoutActivity).paymentMethodName,
                cards
            ).observe(this) { result ->
                when (result.status) {
                    Result.Status.SUCCESS -> {
                        onScreenRefresh()
                        Logger.d("oyo offers are ${(result.data as List<BankOfferResponse>?).toBankOfferItems()}")
                        val bankOffers =
                            (result.data as List<BankOfferResponse>?).toBankOfferItems()
                        // An empty converted list clears the offers, the same as a zero remaining
                        // amount.
                        if (bankOffers.isNotEmpty()) {
                            paymentMethodsViewModel.setBankOffers(
                                bankOffers
                            )
                            // With payment-method locking on, the offers are still stored and
                            // applied to the rows, but the top banner stays hidden.
                            if (!paymentMethodsViewModel.isPaymentMethodLockingEnabled()) {
                                showAvailableOffersBanner(bankOffers.first())
                            }

                            // Card offers are collected by card code rather than by method, so
                            // each saved card row can show its own saving.
                            val newCardsData = HashMap<String, BestOffer>()
                            (result.data as List<BankOfferResponse>?)?.forEach { offer ->
                                val paymentMethod = when (offer.paymentMethodType) {
                                    "WALLET" -> {
                                        // A wallet offer counts only when its type and code are
                                        // both "WALLET"; an offer for one named wallet maps to
                                        // null and is skipped.
                                        when {
                                            offer.paymentMethodType == offer.paymentMethodCode -> PaymentMethod.WALLET
                                            else -> null
                                        }
                                    }
                                    "CARD" -> {

                                        // Only applicable card offers are kept. The formatted
                                        // discount falls back to 0.0 if formatting throws. A null
                                        // code is stored under the empty key.
                                        if (offer.isApplicable) {
                                            val amount = try {
                                                IxdaRoUtility.formatPrice(
                                                    offer.bestOffer?.discountAmount ?: 0.0
                                                )
                                            } catch (e: Exception) {
                                                0.0
                                            }
                                            // For example, an applicable CARD offer with code
                                            // "abc" and discount 50 becomes newCardsData["abc"],
                                            // holding the formatted save text and the offer's code
                                            // and description.
                                            newCardsData[offer.paymentMethodCode ?: ""] =
                                                BestOffer(
                                                    mPrefs.getFormattedString(
                                                        "saveAmount",
                                                        R.string.save_amount,
                                                        Pair("amount", amount)
                                                    ), true, offer.bestOffer?.offerCode, offer.bestOffer?.offerDescription
                                                )
                                        }
                                        // Cards never update the method-level best offer; they are
                                        // handled only through newCardsData.
                                        null
                                    }
                                    "NB" -> PaymentMethod.NETBANKING
                                    "UPI" -> PaymentMethod.UPI
                                    else -> null
                                }
                                // A mapped method still needs isApplicable; for instance, an NB
                                // offer that is not applicable leaves the net banking row
                                // unchanged.
                                if (paymentMethod != null && offer.isApplicable) {
                                    adapter?.updateBestOffer(offer.offers?.bestOffer, paymentMethod)
                                }
                            }
                            if (newCardsData.isNotEmpty()) {
                                adapter?.updateSavedCardOffers(newCardsData)
                            }
                        } else {
                            hideBankOffers()
                        }
                    }
                    // Hides the progress and shows the message, or an empty string when there is
                    // none.
                    Result.Status.ERROR -> {
                        onScreenRefresh()

                        showError(result.message.orEmpty())
                    }
                    Result.Status.LOADING -> {
                        onScreenRefresh()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * COD needs the pincode flag. Guests must also have a cart total strictly above the localized
     * minimum. For example, with a minimum of 500, a guest total of 500 gives false and 501 gives
     * the pincode flag. Signed-in users get the pincode flag alone.
     */
    private fun isCodEligible(): Boolean {
        val shoppingCartMaster = mPrefs.shoppingCartMaster
        val cartDataResponse = shoppingCartMaster?.getData()
        // With no cart data the total is 0.0, which can only pass the guest check if the minimum
        // is negative.
        val totalTwoAmount = if(cartDataResponse != null)
            AdobeAnalytics.getCartTotalAmount(cartDataResponse) else null
        val totalAmount = totalTwoAmount ?: 0.0
        // If the localized value is not an integer, the packaged resource is parsed instead; an
        // unparsable resource would throw here.
        val codMinValue = try {
            Integer.parseInt(mPrefs.getLocalizedString("codAmountForGuestUser", R.string.cod_min_value))
        } catch (e: Exception) {
            Integer.parseInt(getString(R.string.cod_min_value))
        }
        return if ((activity is CheckoutActivity) && (activity as CheckoutActivity).isGuestCheckoutMode()) {
            if (totalAmount > codMinValue) {
                isCodAvailableForPincode()
            } else {
                false
            }
        } else {
            isCodAvailableForPincode()
        }
    }

    /**
     * Whole minutes from dateTime2 to dateTime1, cut toward zero: 179,999 ms gives 2, and a past
     * dateTime1 gives a negative count.
     */
    private fun minutesBetween(dateTime1: Long, dateTime2: Long): Int {
        return ((dateTime1 - dateTime2) / 1000 / 60).toInt()
    }

    /**
     * Returns the child banks of the first NETBANKING entry in paymentMethods, or null when that
     * list is missing, has no such entry, or has no children.
     */
    private fun getNetBankingMethods(): ArrayList<PaymentMode.ChildPaymentMethod>? {
        var netBankingPaymentMethod: ArrayList<PaymentMode.ChildPaymentMethod>? = null
        paymentMethods?.let {
            try {
                val filteredPaymentMethods = ArrayList<PaymentMethodInterface>()
                it.forEach {
                    if (it == PaymentMethod.NETBANKING) {
                        filteredPaymentMethods.add(it)
                    }
                }

                // The first match is cast to PaymentMethod to reach childPaymentMethods; an empty
                // child list is treated the same as a null one.
                if(filteredPaymentMethods.isNotEmpty() && (filteredPaymentMethods.first() as PaymentMethod).childPaymentMethods != null &&
                    (filteredPaymentMethods.first() as PaymentMethod).childPaymentMethods?.isNotEmpty() == true
                )  {
                    netBankingPaymentMethod = (filteredPaymentMethods.first() as PaymentMethod).childPaymentMethods
                }
            } catch (e: JsonParseException) {
                ExceptionLogger.logException(e)
            }
        }

        return netBankingPaymentMethod
    }

    /**
     * Started from onCreate, before the view exists, so the view updates go through the nullable
     * binding; the observer is tied to the fragment, not to its view.
     */
    private fun loadPaymentMethods() {
        paymentMethodsViewModel.fetchPaymentMethods().observe(this) { result ->
            when (result.status) {
                Result.Status.SUCCESS -> {
                    binding?.apply {
                        loader.cancelAnimation()
                        loader.visibility = View.GONE
                        layoutPaymentContent.visibility = View.VISIBLE
                    }
                    Logger.d("xoos Payment methods response is ${result.data}")
                    // The method name saved on the activity is reused later by the offer,
                    // fingerprint and card BIN requests.
                    if (activity is CheckoutActivity) {
                        (activity as CheckoutActivity).paymentMethodName =
                            (result.data as Result<PaymentMethodResponse>?)?.data?.paymentMethodName
                    }
                    // The mapped methods, Simpl eligibility, CRED layout and package manager are
                    // handed over together; the resulting list reaches the screen through the
                    // getPaymentMethods observer in onViewCreated.
                    paymentMethodsViewModel.setupPaymentMethods(
                        paymentMethodsViewModel.mapPaymentMethods(
                            (result.data as Result<PaymentMethodResponse>?)?.data?.paymentMethods
                        ), isSimplEligible(),
                        credEligibility,
                        context?.packageManager!!
                    )

                    // Signed-in users outside preferred mode either load saved cards, whose
                    // observer then loads offers, or load offers straight away with no cards.
                    if (!isGuestCheckout && !paymentMethodsViewModel.isPreferredPaymentModes()) {
                        if (paymentMethodsViewModel.shouldLoadSavedCards()) {
                            paymentMethodsViewModel.loadSavedCards()
                        } else {
                            loadOffersForCards()
                        }
                    }
                    callAdobeOnLoadEvent()
                }
                // The fallback setup with a null method list, and the analytics event, run only
                // while the view binding exists.
                Result.Status.ERROR -> {
                    binding?.let {
                        it.loader.visibility = View.GONE
                        it.layoutPaymentContent.visibility = View.VISIBLE
                        it.loader.cancelAnimation()
                        paymentMethodsViewModel.setupPaymentMethods(
                            null, isSimplEligible(),
                            credEligibility,
                            context?.packageManager!!
                        )
                        callAdobeOnLoadEvent()
                    }
                    Logger.d("xoos Payment method error is ${result.message}")
                }
                // While loading, the animation plays in place of the content.
                Result.Status.LOADING -> {
                    binding?.let {
                        it.loader.visibility = View.VISIBLE
                        it.layoutPaymentContent.visibility = View.GONE
                        it.loader.playAnimation()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Clears the stored offers as well as the banner, so the banner's "view all" has nothing left
     * to show.
     */
    private fun hideBankOffers() {
        paymentMethodsViewModel.setBankOffers(null)
        binding?.layoutAvailableOffers?.root?.visibility = View.GONE
    }

    /**
     * An applied gift card always removes COD; otherwise isCodEligible decides.
     */
    private fun updateCodAvailability() {
        if (GiftCardViewModel.isGiftCardApplied()) {
            adapter?.setCodAvailable(false)
        } else {
            adapter?.setCodAvailable(isCodEligible())
        }
    }

    /**
     * A blank offer text hides the banner. Otherwise the banner shows that offer, and "view all"
     * opens every stored offer as read at click time.
     */
    private fun showAvailableOffersBanner(offerItem: BankOfferItem) {
        if (offerItem.offerText.isNullOrBlank()) {
            binding?.layoutAvailableOffers?.root?.visibility = View.GONE
            return
        }
        binding?.layoutAvailableOffers?.let {
            it.tvAvailableOffers.text = getStringPref("availableOffers", R.string.available_offers)
            it.tvViewAll.text = getStringPref("viewAll", R.string.view_all_blog).capitalizeWords()
            it.tvOfferText.text = offerItem.offerText

            binding?.layoutAvailableOffers?.root?.visibility = View.VISIBLE
            it.tvViewAll.setOnClickListener(object : Debounce() {
                override fun click(view: View) {
                    showAllOffersSheet(paymentMethodsViewModel.getAllBankOffers())
                }
            })
        }
    }

    /**
     * Builds the preferred-modes adapter. The payable visibility is settled before the adapter
     * exists, and COD starts as false.
     */
    private fun setupPaymentAdapter() {
        val paymentMethods = paymentMethods
        val selectedListener = selectedListener
        if (paymentMethods == null || selectedListener == null) {
            return
        }
        updateGiftCardPaymentVisibility()
        // The listener is passed only for a shippable address, so the adapter cannot start a
        // payment otherwise.
        adapter =
            PaymentMethodAdapter(
                paymentMethods,
                this,
                false,
                if (isAddressShippable) selectedListener else null,
                imageLoaderGlide,
                activity as BaseActivity,
                this,
                mPrefs,
                simplEligibility,
                isWhatsappOptedOut(),
                getNetBankingMethods(),
                this,
                this,
                this,
                isGuestCheckout,
                codAvailability,
                addCodFeeInPayable,
                interactor
            )
        binding?.let {
            it.rvPaymentMethods.adapter = adapter
            it.rvPaymentMethods.isNestedScrollingEnabled = false
            it.tvOtherPaymentMode.text = mPrefs.getLocalizedString("otherPaymentMode", R.string.other_payment_mode)
            it.tvOtherPaymentMode.visibility = View.VISIBLE
            it.tvPayUsingOtherModes.text = mPrefs.getLocalizedString("payUsingOtherModes", R.string.pay_using_other_modes)
            it.layoutOtherModes.visibility = View.VISIBLE
            // The coupon warning is filled only when a coupon is applied; otherwise the view keeps
            // whatever text its layout gives it.
            if (!mPrefs.getAppliedCouponCode().isNullOrBlank()) {
                it.tvOtherModesError.text = mPrefs.getFormattedString(
                    "otherModesErrorMsg",
                    R.string.other_modes_error_msg,
                    Pair("coupon", mPrefs.getAppliedCouponCode() ?: "")
                )
            }
        }

        // Pay-button updates start only once the adapter exists, and they are bound to the view's
        // lifecycle.
        observePayAmount()

        // Shows progress and re-applies the promo code with an empty code. The cart-updates
        // subscription added in preferred mode calls onScreenRefresh on each update or error,
        // which hides the progress again.
        binding?.layoutOtherModes?.setOnClickListener(object : Debounce() {
            override fun click(view: View) {
                onScreenReset()
                cartViewModel.applyPromoCode("", false)
            }
        })
    }


    /**
     * Every observer here is tied to the view's lifecycle, so its results stop arriving after
     * onDestroyView and start again with a new view.
     */
    private fun observeLiveData() {
        giftCardViewModel.getGiftCardResult().observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Result.Status.SUCCESS -> {
                    hideLoader()
                    // A success without data only rechecks COD. With data, the payable amount is
                    // reset with no COD fee and the rows are refreshed. Offers are reloaded using
                    // the saved cards currently held in the saved-cards LiveData.
                    if ((result.data as GiftCardData?) != null) {
                        updatePayableWithCodFee(0.0)
                        adapter?.refreshPayableAmount()
                        updateZeroAmountVisibility()
                        if (!isGuestCheckout) {
                            loadOffersForCards(
                                (paymentMethodsViewModel.getSavedCards().value?.data as SavedCardsResponse?)?.cards
                            )
                        }
                        refreshAdapter()
                    }
                    // Runs on every success, so an added or removed gift card switches COD off or
                    // back on.
                    updateCodAvailability()
                }
                Result.Status.ERROR -> {
                    hideLoader()
                    showError(result.message.orEmpty())
                }
                Result.Status.LOADING -> {
                    showLoader()
                }
                else -> {
                }
            }
        }

        paymentMethodsViewModel.getFingerprint().observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Result.Status.SUCCESS -> {
                    // When the fingerprint result has none, one is created for the stored payment
                    // method name.
                    if ((result.data as FingerprintResponse?)?.fingerprint == null) {
                        paymentMethodsViewModel.createFingerprint((activity as CheckoutActivity).paymentMethodName.toString())
                    }
                }
                else -> {
                }
            }
        }

        paymentMethodsViewModel.getCardBinInfo().observe(viewLifecycleOwner) { result ->
            when (result.status) {
                // The brand image comes from the BIN response's card brand, sent as a string (a
                // null brand becomes "null").
                Result.Status.SUCCESS -> {
                    adapter?.setCardBrandImage(
                        IxdaRoUtility.getCardBrandImage(
                            mPrefs,
                            (result.data as CardBinResponse?)?.cardBrand.toString()
                        )
                    )
                    adapter?.setCardOfferEligibility((result.data as CardBinResponse?)?.isOfferEligible)
                }
                // A failed lookup marks the card as not offer-eligible rather than leaving the
                // last value.
                Result.Status.ERROR -> {
                    adapter?.setCardOfferEligibility(false)
                }
                else -> {
                }
            }
        }

        paymentMethodsViewModel.getCardOffers().observe(viewLifecycleOwner) { result ->
            when (result.status){
                Result.Status.SUCCESS -> {
                    // A card offer is shown on the debit card row only when it has a description.
                    if (!(result.data as JusPayCardOffersResponse?)?.getOfferDescription().isNullOrEmpty()) {
                        adapter?.updateBestOffer(
                            BestOffer(
                                (result.data as JusPayCardOffersResponse?)?.getOfferTitle(), true,
                                (result.data as JusPayCardOffersResponse?)?.getOfferCode(),
                                (result.data as JusPayCardOffersResponse?)?.getOfferDescription()
                            ), PaymentMethod.DEBIT_CARD
                        )
                    }
                }
                else -> {
                }
            }
        }

        paymentMethodsViewModel.getSavedCards().observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Result.Status.SUCCESS -> {
                    // Offers are requested even when the card list is empty or null. The cards are
                    // stored, and the user token refreshed, only when at least one card exists.
                    loadOffersForCards((result.data as SavedCardsResponse?)?.cards)
                    if (!(result.data as SavedCardsResponse?)?.cards.isNullOrEmpty()) {
                        paymentMethodsViewModel.setSavedCards((result.data as SavedCardsResponse?)?.cards)
                        paymentMethodsViewModel.refreshUserToken()
                    }
                }
                // A failed saved-card load still loads offers, without cards.
                Result.Status.ERROR -> {
                    loadOffersForCards(null)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Builds the full adapter used outside preferred mode. The other-modes section is hidden, and
     * COD is decided by isCodEligible at build time.
     */
    private fun rebuildPaymentAdapter() {
        val paymentMethods = paymentMethods
        val selectedListener = selectedListener
        if (paymentMethods == null || selectedListener == null)
            return
        binding?.let {
            it.tvOtherPaymentMode.visibility = View.GONE
            it.layoutOtherModes.visibility = View.GONE
        }
        val codEligible = isCodEligible()
        adapter = PaymentMethodAdapter(
            paymentMethods,
            this,
            codEligible,
            if (isAddressShippable) selectedListener else null,
            imageLoaderGlide,
            activity as BaseActivity,
            this,
            mPrefs,
            simplEligibility,
            isWhatsappOptedOut(),
            getNetBankingMethods(),
            this,
            this,
            this,
            isGuestCheckout,
            codAvailability,
            addCodFeeInPayable,
            interactor
        )
        binding?.let {
            it.rvPaymentMethods.adapter = adapter
            it.rvPaymentMethods.isNestedScrollingEnabled = false
        }
        // Unlike setupPaymentAdapter, the visibility is applied after the new adapter is attached.
        updateGiftCardPaymentVisibility()
        paymentFragmentManager = childFragmentManager
    }

    /**
     * False when the user or their preferences are missing; true only when the preferences say
     * whatsapp is off.
     */
    private fun isWhatsappOptedOut(): Boolean {
        var isWhatsappOptedOut = false
        mPrefs.getUser()?.communicationPreferenceResponse?.let {
            isWhatsappOptedOut = !it.whatsapp
        }
        return isWhatsappOptedOut
    }

    /**
     * Does nothing for a null list or when the fragment has no fragmentManager.
     */
    private fun showAllOffersSheet(allOffers: List<BankOfferItem>?) {
        allOffers?.let {
            Logger.d("oyo all offers sent to bottomsheet are $it")
            val bottomSheet = AllBankOffersBottomSheet.newInstance(it)
            fragmentManager?.let { manager ->
                bottomSheet.show(manager, "AvailableOffers")
            }
        }
    }

    /**
     * This function gets called on click of the payment method in the Payment Methods List.
     */
    override fun onPaymentMethodClicked(paymentMethod: PaymentMethod?, isWhatsappCheckboxChecked: Boolean) {
        // Clicks count only for a shippable address, matching the null listener given to the
        // adapter.
        if (isAddressShippable) {
            onPaymentMethodSelected(paymentMethod, isWhatsappCheckboxChecked)
        }
    }

    /**
     * Specifies which [paymentMethod] was selected for payment.
     * Calls the appropriate onClick methods depending on the selected [paymentMethod].
     */
    fun onPaymentMethodSelected(
        paymentMethod: PaymentMethod?,
        isWhatsappCheckboxChecked: Boolean
    ) {
        // The whatsapp choice is stored on the checkout before any payment call, so it applies
        // whichever method follows.
        if (activity is CheckoutActivity) {
            val checkoutActivity = activity as CheckoutActivity
            checkoutActivity.setWhatsappCheckboxChecked(isWhatsappCheckboxChecked)
        }
        when (paymentMethod) {
            PaymentMethod.CASH -> {
                selectedListener?.onCashSelected()
            }
            PaymentMethod.PAYTM -> {
                selectedListener?.onPaytmSelected()
            }
            // A non-blank token pays directly. Otherwise a non-blank redirect URL opens in a web
            // view with a success/failure callback payload appended. Without either, an error is
            // shown. A null eligibility does nothing.
            PaymentMethod.SIMPL -> {
                if (simplEligibility != null) {
                    val token = simplEligibility!!.token
                    if (token != null && token.isNotBlank()) {
                        selectedListener?.onSimplTokenReceived(token)
                    } else {
                        val url = simplEligibility!!.redirectUrl
                        if (url != null && !url.isBlank()) {
                            // Both the success and the failed callback point to the same
                            // simplCallback path under the app's base URL.
                            val callback = "&merchant_payload={\"deviceType\":\"android\"," +
                                    "\"redirectURL\":{\"success\":\"${App.instance?.getBaseUrl()}payment-ms/simplCallback\",\"failed\":" +
                                    "\"${App.instance?.getBaseUrl()}payment-ms/simplCallback\"}}"
                            addFragment(IxdaRoWebViewFragment.newInstanceWithCallback("Simpl", url + callback))
                        } else {
                            showError("Something went wrong")
                        }
                    }
                }
            }
            else -> { }
        }
    }

    /**
     * The gift card state is reset before each new sheet, so the sheet starts empty; nothing opens
     * for an address that cannot be shipped to.
     */
    override fun openGiftCardBottomSheet() {
        if (isAddressShippable) {
            fragmentManager?.let { manager ->
                giftCardViewModel.resetState()
                val giftCard = GiftCardBottomsheetFragment.newInstance(this)
                giftCard.show(manager, "ApplyGiftCard")
            }
        }
    }

    /**
     * Sends the Adobe on-load event for the payment page, unless it was already sent.
     */
    fun callAdobeOnLoadEvent() {
        // Nothing here records that the event was sent, so repeat calls (both the success and
        // error paths call this) send again unless the supplied lambda begins returning true.
        if (adobeOnLoadEventCalled?.invoke() == true) return
        val cartMaster = mPrefs.shoppingCartMaster
        val cartData = cartMaster?.getData()
        val cart = cartData?.cart
        // No event is sent for a missing cart or one with no items.
        if (cartData == null || cart == null || cart.getTotalItemCount() <= 0) return
        val hasCoupon = if (cartData.hasDiscounts) "yes" else "no"
        var glamPointDiscount: Double = 0.0
        // The glamm point discount is counted only when points are applied; otherwise it is
        // reported as 0.0.
        if (cartData.appliedGlammPoints != null) {
            glamPointDiscount = cartData.userSpecificDiscount?.getUserDiscountAmount() ?: 0.0
        }
        val beforeDiscount: String =
            if (cart.grossAmount != null) {
                "" + IxdaRoUtility.roundOffAmount(cart.grossAmount!!)
            } else {
                "0"
            }
        val totalAmount: String =
            if (cart.netAmount != null) {
                "" + IxdaRoUtility.roundOffAmount(cart.netAmount!!)
            } else {
                "0"
            }
        var shippingCharges: String = "0"
        if (cartData.shippingCharges != null) {
            shippingCharges = "" + IxdaRoUtility.roundOffAmount(cartData.shippingCharges!!)
        }
        // Uses the payable amount without the COD fee, unlike updatePayableWithCodFee.
        val payableAmount = calculatePayableAmount(mPrefs, null, false, false, false).toString()
        val freeProductID =
            if (cartData.freeProductTag.isNullOrEmpty()) "NA" else cartData.freeProductTag

        // UPI status of the loaded payment methods; DOWN when it cannot be read
        val upiStatus = try {
            (paymentMethodsViewModel.getPaymentMethods().value?.firstOrNull { it == PaymentMethod.UPI } as PaymentMethod)
                .downTime?.status ?: PaymentMethodStatus.UP
        } catch (e: Exception) {
            // Also reached when UPI is not in the list or the list is not loaded, because casting
            // the null lookup result throws.
            PaymentMethodStatus.DOWN
        }
        val isPincodeServicable = paymentMethodsViewModel.getPincodeServiceability(isPincodeNoteReceived)
        // As a side effect, the locking variant is also stored on the checkout activity before
        // tracking.
        val paymentMethodLockingVariant =
            getPaymentMethodLockingVariant(firebaseRemoteConfig, paymentMethodsViewModel.isPaymentMethodLockingEnabled())
        (activity as CheckoutActivity).setPaymentMethodLockingString(paymentMethodLockingVariant)

        val productInCartList = CheckoutCartProductsModel
            .buildCartProducts(cartData)

        // The COD fee variant is sent as "no-variant" when letIfNotBlank gives null for the remote
        // config value.
        AdobeAnalytics.trackPaymentOptions(
            "and|order checkout|select payment method",
            productInCartList, hasCoupon, glamPointDiscount.toString(),
            cart.getTotalItemCount().toString(), beforeDiscount, totalAmount,
            mPrefs.appliedGlammpoints.toString(), shippingCharges,
            mPrefs.getAppliedCouponCode().toString(), payableAmount, freeProductID, upiStatus,
            firebaseRemoteConfig.getBoolean("convertCODToPrepaid"), firebaseRemoteConfig.getString(
                "rtoRiskVariant"
            ), isCodAvailable, isPincodeServicable,
            paymentMethodLockingVariant,
            (firebaseRemoteConfig.getString("codFeeOnPaymentVariant")
                .letIfNotBlank { it }) ?: "no-variant"
        )
    }

    /**
     * Safe to call when the dialog was never built or is already closed; it dismisses only a
     * showing dialog.
     */
    fun dismissExitDialog() {
        exitDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Turns COD off in the current adapter only; a later rebuild or gift card change can turn it
     * back on.
     */
    fun hideCodOption() {
        adapter?.setCodAvailable(false)
    }

    /**
     * Each change of the typed number asks for card offers, which arrive through the getCardOffers
     * observer.
     */
    override fun onCardNumberChanged(cardNumber: String) {
        paymentMethodsViewModel.fetchCardOffers(cardNumber)
    }

    /**
     * A BIN shorter than 9 characters makes no request. Only a changed BIN goes to the network; an
     * unchanged one reuses the cached lookup's eligibility without a new call.
     */
    override fun onCardNumberEntered(cardNumber: String) {
        val cardBin = IxdaRoUtility.getCardBin(cardNumber)
        if (cardBin.length >= 9) {
            val isCardBinUnchanged = cardBin == paymentMethodsViewModel.getLastCardBin()
            if (isCardBinUnchanged) {
                adapter?.setCardOfferEligibility(
                    (paymentMethodsViewModel.getCardBinInfo().value?.data as CardBinResponse?)?.isOfferEligible
                )
            } else {
                // The old brand image is cleared at once, so it is not shown next to a new BIN
                // while the lookup runs.
                adapter?.setCardBrandImage(null)
                paymentMethodsViewModel.fetchCardBinInfo(
                    (activity as CheckoutActivity).paymentMethodName.toString(),
                    cardBin
                )
            }
        }
    }

    /**
     * Refreshes when there is no token, when the expiry cannot be parsed, or when it is two
     * minutes away or less. For example, expiry in 90 s gives 1 minute and refreshes, while 239 s
     * gives 3 and does not.
     */
    override fun checkUserTokenValidity() {
        if (paymentMethodsViewModel.getUserToken() != null) {
            try {
                val expiry = paymentMethodsViewModel.getUserToken()?.userToken?.expiry.toString()
                val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).parse(expiry)
                // Refresh when the token expires within two minutes
                if (minutesBetween(date!!.time, Date().time) <= 2) {
                    paymentMethodsViewModel.refreshUserToken()
                }
            } catch (e: Exception) {
                paymentMethodsViewModel.refreshUserToken()
            }
        } else {
            paymentMethodsViewModel.refreshUserToken()
        }
    }

    private fun isCodAvailableForPincode(): Boolean {
        return isCodAvailable
    }

    /**
     * Never actually returns null; the result is false when the dialog was never built.
     */
    fun isExitDialogShowing(): Boolean? {
        return exitDialog?.isShowing == true
    }

    /**
     * Clears the debit card offer once the typed number is no longer complete.
     */
    override fun onCardInputIncomplete() {
        adapter?.updateBestOffer(null, PaymentMethod.DEBIT_CARD)
    }

    override fun getBaseViewModel(): BaseViewModel {
        return paymentMethodsViewModel
    }

    /**
     * The payable amount with the COD fee switch on, plus the given fee rounded by roundOffAmount,
     * is sent to the checkout. Callers here pass 0.0 whenever the amount is reset after gift card
     * or cart changes.
     */
    fun updatePayableWithCodFee(codFee: Double) {
        if (activity is CheckoutActivity) {
            (activity as CheckoutActivity).updatePayableAmount(
                calculatePayableAmount(
                    mPrefs,
                    null,
                    false,
                    false,
                    false,
                    addCodFee = true
                ) + IxdaRoUtility.roundOffAmount(codFee)
            )
        }

    }

    companion object {

        /**
         * Writes the serializable values into the arguments. Optional ones are written only when
         * non-null, so onCreate keeps its defaults for them.
         */
        fun newInstance(
            grandTotal: Double,
            cartDataModel: CheckoutCartProductsModel?,
            isCodAvailableForPincode: IsCod?,
            simplEligibility: SimplEligibilityResponse?,
            interactor:PaymentMethodInteractor?,
            credEligibility: PaymentLayoutData?,
            addressId:String,
            isAdobeOnLoadEventCalled: (() -> Boolean)?,
            isGuestCheckout: Boolean?,
            isAddressShippable:Boolean?
        ): PaymentMethodFragment {
            return PaymentMethodFragment().apply {
                val bundle = Bundle()
                bundle.apply {
                    putDouble("grand_total", grandTotal)
                    isCodAvailableForPincode?.let {
                        putParcelable("IS_COD_AVAILABLE_FOR_PINCODE", Parcels.wrap(it))
                    }
                    cartDataModel?.let {
                        putSerializable("cart_data", cartDataModel)
                    }
                    // Simpl and CRED are written even when null, so their keys exist; onCreate's
                    // safe casts then give null.
                    putSerializable("SIMPLE_ELIGIBILITY_RESPONSE", simplEligibility)
                    putSerializable("CRED_ELIGIBILITY_RESPONSE", credEligibility)
                    putString("ADDRESS_ID", addressId)
                    isGuestCheckout?.let {
                        putBoolean("IS_GUEST_CHECKOUT", it)
                    }
                    isAddressShippable?.let {
                        putBoolean("is_address_shippable", it)
                    }

                    // Written only when the IsCod has a note; a blank note stores false.
                    isCodAvailableForPincode?.note?.let {
                        putBoolean("is_pincode_note_received", !it.isBlank())
                    }
                }
                arguments = bundle
                // Unlike the bundle values, the interactor and the analytics lambda live only in
                // fields.
                this.interactor = interactor
                adobeOnLoadEventCalled = isAdobeOnLoadEventCalled
            }
        }
    }

    /**
     * The host context must implement PaymentMethodSelectedListener; any other host makes
     * attaching throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PaymentMethodSelectedListener) {
            selectedListener = context
        } else {
            throw IllegalStateException("${context.javaClass.name} must implement ${PaymentMethodSelectedListener::class.java.name}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the arguments are read and before loadPaymentMethods needs the
        // repository and factory.
        App.appComponent().inject(this)
        arguments?.let {
            grandTotal = it.getDouble("grand_total")
            // The COD flag is set only with the IsCod present; without it COD stays false.
            if (it.containsKey("IS_COD_AVAILABLE_FOR_PINCODE")) {
                codAvailability =  Parcels.unwrap<IsCod>(it.getParcelable("IS_COD_AVAILABLE_FOR_PINCODE"))
                isCodAvailable =  codAvailability?.isCod ?: false
            }

            if (it.containsKey("cart_data")) {
                // A hard cast, so a cart_data value of another type would throw here.
                cartDataModel = it.getSerializable("cart_data") as CheckoutCartProductsModel
            }
            if (it.containsKey("SIMPLE_ELIGIBILITY_RESPONSE")) {
                simplEligibility =
                    it.getSerializable("SIMPLE_ELIGIBILITY_RESPONSE") as? SimplEligibilityResponse
            }
            if (it.containsKey("CRED_ELIGIBILITY_RESPONSE")) {
                credEligibility =
                    it.getSerializable("CRED_ELIGIBILITY_RESPONSE") as? PaymentLayoutData
            }

            if(it.containsKey("ADDRESS_ID")){
                addressId = it.getString("ADDRESS_ID")
            }
            if(it.containsKey("IS_GUEST_CHECKOUT")){
                isGuestCheckout =  it.getBoolean("IS_GUEST_CHECKOUT")
            }

            if(it.containsKey("is_address_shippable")){
                isAddressShippable = it.getBoolean("is_address_shippable")
            }

            if(it.containsKey("is_pincode_note_received")){
                isPincodeNoteReceived = it.getBoolean("is_pincode_note_received")
            }

            // Arguments are kept after being read, so a recreated fragment reads the same
            // values into the fields above.
        }

        // The title depends on whether the view model is in preferred-modes mode.
        context?.let { context ->
            title = if (paymentMethodsViewModel.isPreferredPaymentModes()) {
                mPrefs.getLocalizedString("preferredPaymentModes", R.string.preferred_payment_modes)
            } else {
                mPrefs.getLocalizedString("choosePaymentMethods", R.string.choose_payment_methods)
            }
            colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary)
            colorPrimaryDark = ContextCompat.getColor(context, R.color.colorPrimaryDark)
            spacing = getDefaultSpacing(context)
            colorGreen = ContextCompat.getColor(context, R.color.green)
            colorRedError = ContextCompat.getColor(context, R.color.red_error)
            freeGiftIcon = ContextCompat.getDrawable(context, R.drawable.ic_free_gift_2)
        }
        // The fetch starts here, not in onViewCreated, so it runs once per fragment instance
        // rather than once per view.
        loadPaymentMethods()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPaymentMethodBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The binding is dropped and the rx subscriptions are cleared, so cart updates stop touching a
     * destroyed view.
     */
    override fun onDestroyView() {
        if (adapter != null) {
            // Detach the adapter so it does not outlive the view
            binding?.rvPaymentMethods?.adapter = null
        }
        binding = null
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        selectedListener = null
    }

    override fun onResume() {
        super.onResume()
        firebase.trackScreenView("Payment Page")
    }

    /**
     * Nothing is saved here, so after recreation the fragment relies on the values kept in its
     * arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onStart() {
        super.onStart()
        WebEngageAnalytics.trackScreenNavigated("Payment Page")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvPaymentMethods?.setLayoutManager(LinearLayoutManager(requireContext()))
        // The address is given to the view model before the observers below start making requests.
        paymentMethodsViewModel.setAddressId(addressId)

        // Each emission replaces paymentMethods and rebuilds the adapter in the mode the view
        // model reports.
        paymentMethodsViewModel.getPaymentMethods().observe(viewLifecycleOwner) { methods ->
            paymentMethods = methods!!.toMutableList()
            if (paymentMethodsViewModel.isPreferredPaymentModes()) {
                setupPaymentAdapter()
                // Every cart update hides the progress, resets the payable amount without a COD
                // fee and refreshes the rows; an error only hides the progress.
                compositeDisposable.add(cartViewModel.getCartUpdates().subscribe({
                    onScreenRefresh()
                    updatePayableWithCodFee(0.0)
                    adapter?.refreshPayableAmount()
                }, {
                    onScreenRefresh()
                }))
            } else {
                // The shared gift card state is synced from preferences before the applied cards
                // are fetched, so the rebuilt adapter sees it.
                if (GiftCardViewModel.isGiftCardApplied()) {
                    GiftCardViewModel.syncGiftCardState(mPrefs)
                }
                giftCardViewModel.fetchAppliedGiftCards()
                rebuildPaymentAdapter()
                updatePayableWithCodFee(0.0)
                if (GiftCardViewModel.isGiftCardApplied()) {
                    updateCodAvailability()
                }
                // Zero mode is entered only when a gift card covers everything; otherwise the
                // adapter starts in its normal state.
                if (GiftCardViewModel.isGiftCardApplied() && giftCardViewModel.getRemainingAmount() == 0.0) {
                    updateZeroAmountVisibility()
                }
            }
        }
        // Also synced here, before any emission, so observeLiveData starts from the stored gift
        // card state.
        if (!paymentMethodsViewModel.isPreferredPaymentModes()) {
            GiftCardViewModel.syncGiftCardState(mPrefs)
        }
        observeLiveData()
    }

    /**
     * Sends {"method":"netbanking","bank":code} for the tapped row through payUsingNetBank, with
     * the whatsapp flag left at its default false.
     */
    override fun onItemClick(view: View, position: Int) {
        if (selectedListener != null) {
            try {
                val data = JSONObject()
                data.put("method", "netbanking")
                // netBankingOptions is never filled here, so the bank list given to the adapter is
                // used when it is not set elsewhere.
                val bankCode = (netBankingOptions ?: getNetBankingMethods())?.get(position)?.code
                data.put("bank", bankCode)
                selectedListener!!.payUsingNetBank(data)
            } catch (e: JSONException) {
                ExceptionLogger.logException(e)
            }
        }
    }

    override fun onItemClicked(itemClicked: String?) {}

    /**
     * Eligible only when the response exists and its isEligible is exactly true.
     */
    fun isSimplEligible(): Boolean {
        return simplEligibility != null && simplEligibility!!.isEligible == true
    }

    /**
     * Goes through onPaymentMethodSelected, with the whatsapp box unchecked.
     */
    override fun onCashOptionSelected() {
        if (isAddressShippable) {
            onPaymentMethodSelected(PaymentMethod.CASH, false)
        }
    }

    /**
     * The same reset as a gift card success, but without reloading offers or refreshing the gift
     * card row.
     */
    override fun onGiftCardRefresh() {
        updatePayableWithCodFee(0.0)
        adapter?.refreshPayableAmount()
        updateCodAvailability()
        if (GiftCardViewModel.isGiftCardApplied() && giftCardViewModel.getRemainingAmount() == 0.0) {
            updateZeroAmountVisibility()
        }
    }

    /**
     * Button texts and listeners are set again on each show. "Yes" leaves the screen only while
     * the dialog is showing, so a late tap after dismissal is ignored.
     */
    fun showExitDialog() {
        context?.let {
            exitDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            exitAlertView.findViewById<TextView>(R.id.tvAlertTitle).text =
                getStringPref("paymentExitAlertTitle", R.string.exit_payment)
            exitAlertView.findViewById<TextView>(R.id.tvAlertMessage).text =
                getStringPref("paymentExitAlertMessage", R.string.sure_exit_payment)
            exitAlertView.findViewById<TextView>(R.id.btnNo).text = getStringPref("no", R.string.no)
            exitAlertView.findViewById<TextView>(R.id.btnYes).text = getStringPref("yes", R.string.yes)
            exitAlertView.findViewById<TextView>(R.id.btnNo).setOnClickListener(object : Debounce() {
                override fun click(view: View) {
                    if (exitDialog?.isShowing == true) {
                        exitDialog?.dismiss()
                    }
                }
            })
            exitAlertView.findViewById<TextView>(R.id.btnYes).setOnClickListener(object : Debounce() {
                override fun click(view: View) {
                    if (exitDialog?.isShowing == true) {
                        goBack()
                    }
                }
            })
            exitDialog?.show()
        }
    }

    /**
     * Listeners are replaced on each show, so "Yes" always removes the card from the latest
     * request before closing the dialog.
     */
    private fun showRemoveGiftCardDialog(data: GiftCardData) {
        context?.let {
            removeGiftCardDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            removeGiftCardDialogView.findViewById<TextView>(R.id.tvAlertTitle).text =
                getStringPref(
                    "removeGiftCardAlertTitle",
                    R.string.remove_gift_card_alert_title
                )
            removeGiftCardDialogView.findViewById<TextView>(R.id.tvAlertMessage).text =
                getStringPref(
                    "removeGiftCardAlertMessage",
                    R.string.remove_gift_card_alert_message
                )
            removeGiftCardDialogView.findViewById<TextView>(R.id.btnNo).text = getStringPref("no", R.string.no)
            removeGiftCardDialogView.findViewById<TextView>(R.id.btnYes).text = getStringPref("yes", R.string.yes)
            removeGiftCardDialogView.findViewById<TextView>(R.id.btnNo).setOnClickListener(object : Debounce() {
                override fun click(view: View) {
                    if (removeGiftCardDialog?.isShowing == true) {
                        removeGiftCardDialog?.dismiss()
                    }
                }
            })
            removeGiftCardDialogView.findViewById<TextView>(R.id.btnYes).setOnClickListener(object : Debounce() {
                override fun click(view: View) {
                    giftCardViewModel.removeGiftCard(data)
                    if (removeGiftCardDialog?.isShowing == true) {
                        removeGiftCardDialog?.dismiss()
                    }
                }
            })
            removeGiftCardDialog?.show()
        }
    }

    /**
     * An exact 0.0 payable hides the method list and shows the gift card note instead. Any other
     * amount shows the list again. Hosts other than CheckoutActivity are left unchanged.
     */
    private fun updateGiftCardPaymentVisibility() {
        if (activity is CheckoutActivity) {
            if (calculatePayableAmount(mPrefs, null, false, false, false) == 0.0) {
                binding?.apply {
                    rvPaymentMethods.visibility = View.GONE
                    tvOther.visibility = View.VISIBLE
                    tvOther.text = getStringPref("usingGiftCard", R.string.using_gift_card)
                }
            } else {
                binding?.rvPaymentMethods?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Implemented by the host activity, as onAttach requires. Defaulted members forward to others:
     * payUsingWallet, onPaytmSelected, onPaymentError, onSimplTokenReceived, payUsingCardDetails,
     * notifyPaymentMethodSelected, onTokenReceived and onTokenError. An implementer therefore
     * provides only the abstract targets.
     */
    interface PaymentMethodSelectedListener {
        /**
         * Make sure to pass a [savedCard] from your end in case of payment done with Saved Card.
         */
        fun payUsingCard(
            jsonObject: JSONObject?,
            shouldSendWhatsappStatusUpdate: Boolean,
            savedCard: Card? = null
        )

        /** A card typed in (not a saved one), as payUsingCard. */
        fun payUsingCardDetails(jsonObject: JSONObject?, shouldSendWhatsappStatusUpdate: Boolean) =
            payUsingCard(jsonObject, shouldSendWhatsappStatusUpdate, null)

        fun payUsingUpi(jsonObject: JSONObject?, shouldSyncWhatsappUpdate: Boolean)

        /**
         * Forwards the wallet choice unchanged to payUsingWalletOption.
         */
        fun payUsingWallet(walletJSON: JSONObject?, shouldSyncWhatsappStatusUpdate: Boolean) =
            payUsingWalletOption(walletJSON, shouldSyncWhatsappStatusUpdate)

        /** The wallet picked (the checkout names it so; the list calls payUsingWallet). */
        fun payUsingWalletOption(walletName: JSONObject?, shouldSyncWhatsappUpdate: Boolean)

        /**
         * Called for the PAYTM choice in onPaymentMethodSelected and forwarded to payUsingPaytm.
         */
        fun onPaytmSelected() = payUsingPaytm()

        /** Paytm picked (the checkout names it so). */
        fun payUsingPaytm()

        /**
         * Forwards to showErrorCode; onTokenError reaches it through this.
         */
        fun onPaymentError(errorCode: String) = showErrorCode(errorCode)

        /** A payment page's error code (the checkout names it so). */
        fun showErrorCode(errorCode: String)

        /**
         * The defaulted whatsapp flag is false, which both onItemClick and
         * notifyPaymentMethodSelected rely on.
         */
        fun payUsingNetBank(netbankingOption: JSONObject?, shouldSyncWhatsappUpdate: Boolean = false)

        fun onCashSelected()

        fun onEffectiveAmountChanged(
            shouldSyncWhatsappStatusUpdate: Boolean,
            effectiveAmount: Double
        )

        fun payUsingVpa(
            jsonObject: JSONObject?,
            shouldSyncWhatsappUpdate: Boolean,
            vpaErrorCallback: VPAErrorCallback?
        )

        /**
         * Called with a non-blank Simpl token from onPaymentMethodSelected, and through
         * onTokenReceived; it ends in payUsingSimpl.
         */
        fun onSimplTokenReceived(token: String) = payUsingSimpl(token)

        /** Simpl's token: pay with Simpl (the checkout names it so). */
        fun payUsingSimpl(simplToken: String?)

        /** A bank picked on the net banking screen, paid as payUsingNetBank. */
        fun notifyPaymentMethodSelected(netbankingOption: JSONObject) = payUsingNetBank(netbankingOption)

        /** The pay-later (Simpl) token from the payment web page, as onSimplTokenReceived. */
        fun onTokenReceived(token: String) = onSimplTokenReceived(token)

        /** The pay-later web page's failure, as onPaymentError. */
        fun onTokenError(errorCode: String) = onPaymentError(errorCode)
    }

    /**
     * Passed along with payUsingVpa. onVpaError and onVpaVerified forward to the two abstract
     * members, so implementers supply only those.
     */
    interface VPAErrorCallback {
        fun onVpaValidationFailed(errorMessage: String)
        fun onVpaErrorDismissed()

        /** The checkout's names: the VPA was refused (its message shown), or verified (no error left). */
        fun onVpaError(errorMessage: String) = onVpaValidationFailed(errorMessage)

        fun onVpaVerified() = onVpaErrorDismissed()
    }

}
