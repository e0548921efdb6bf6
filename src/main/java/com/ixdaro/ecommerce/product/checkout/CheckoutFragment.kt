/*
 * Runs the checkout screen, showing cart items, a payment summary, the total price and a shipping
 * address, or for guests an inline address form with linked terms. The presenter drives it:
 * onViewCreated attaches this view and calls loadCheckout, and the presenter then calls back the
 * show methods, the loading hooks and onCheckoutComplete. Guest mode and forced address are read
 * from arguments in onCreate, so they are set before the view asks for data. Completion goes to
 * the host through a listener captured in onAttach and cleared in onDetach. onDestroyView
 * unsubscribes the presenter and detaches both RecyclerView adapters.
 */
package com.ixdaro.ecommerce.product.checkout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.address.MiddleEastSaveAddressFragment
import com.ixdaro.ecommerce.common.address.ProductVenueBottomFragment
import com.ixdaro.ecommerce.common.address.SaveAddressFragment
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.payment.PaymentItem
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentSummaryAdapter
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.ViewUtils
import com.ixdaro.ecommerce.common.utility.isIndianUser
import com.ixdaro.ecommerce.common.utility.setVisibleIf
import com.ixdaro.ecommerce.databinding.FragmentCheckoutBinding
import com.ixdaro.ecommerce.product.cart2.CartAdapter
import com.ixdaro.ecommerce.product.cart2.CartItemNew
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.fragment_checkout.*
import javax.inject.Inject

class CheckoutFragment : BaseFragmentCustomer(),
    CheckoutFragmentContract.View,
    ProductVenueBottomFragment.AddressSelectedContinueListener, AddressInteractor {

    /**
     * Injected in onCreate and kept across view recreations; onViewCreated sets its colours and
     * labels, and showCartItems refills it and wraps it for the expandable list.
     */
    @Inject
    lateinit var mAdapter: CartAdapter

    /**
     * Created on the first showPaymentSummary and then reused, so rows and promo code persist when
     * the view is rebuilt; onDestroyView only detaches it from rvAmount.
     */
    private var paymentSummaryAdapter: PaymentSummaryAdapter? = null

    /**
     * Set only when the host context implements the listener; while null, every completion call is
     * dropped by the safe calls.
     */
    private var checkoutCompleteListener: OnCheckoutCompleteListener? = null

    /**
     * Set in onCreate and cleared by the first onViewCreated.
     */
    private var firstLaunch = false

    @Inject
    lateinit var mPresenter: CheckoutFragmentPresenter

    /**
     * Taken from the "force_address" argument and passed to loadCheckout on each view creation.
     */
    private var forceAddress = false

    /**
     * Expandable wrapper around mAdapter that is currently on rvProducts; it must be released
     * before a new one replaces it and when the view is destroyed.
     */
    private var wrappedAdapter: RecyclerView.Adapter<*>? = null

    /**
     * When true, proceedToPayment completes from the guest form's address instead of asking the
     * presenter to place an order.
     */
    private var guestCheckout = false

    /**
     * Only one of these two forms is created, chosen by isIndianUser in showGuestCheckoutViews;
     * proceedToPayment uses the same check to read the address back from the matching form.
     */
    private var saveAddressFragment: SaveAddressFragment? = null
    private var middleEastSaveAddressFragment: MiddleEastSaveAddressFragment? = null

    /**
     * Span for the terms link in the guest terms text; the page URL comes from the
     * "termsConditionUrl" preference, with a built-in default when it is unset.
     */
    private val tcClickSpannable = object : ClickableSpan() {
        override fun onClick(widget: View) {
            Logger.d("clicked terms and conditions")
            // context is null once the fragment is detached, and then a click does nothing.
            context?.let { context ->
                IxdaRoUtility.openWebPage(
                    context,
                    mPrefs.getString(
                        "termsConditionUrl",
                        "https://files.example/docs/terms-and-conditions.html"
                    ),
                    "Terms & Conditions",
                    "",
                    "",
                    "",
                    false
                )
            }
        }

        // Keeps the link black and not underlined; the bold look comes from the separate StyleSpan
        // set over the same range.
        override fun updateDrawState(ds: TextPaint) {
            // set the color here
            ds.color = Color.BLACK
            ds.isUnderlineText = false
        }
    }

    /**
     * Span for the privacy link; its URL comes from the "privacyPolicyUrl" preference and opens in
     * the same web page helper as the terms link.
     */
    private val privacyClickSpannable = object : ClickableSpan() {
        override fun onClick(widget: View) {
            Logger.d("clicked privacy policy")
            context?.let { context ->
                IxdaRoUtility.openWebPage(
                    context,
                    mPrefs.getString("privacyPolicyUrl", ""),
                    "Privacy Policy",
                    "",
                    "",
                    "",
                    false
                )
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            // set the color here
            ds.color = Color.BLACK
            ds.isUnderlineText = false
        }
    }

    /**
     * Asks the presenter for the address list, passing 0 and a label string exactly as given.
     */
    private fun openChangeAddress() {
        mPresenter.openAddressList(0, "change address")
    }

    /**
     * These three handlers are bound as function references in onViewCreated; the clicked view is
     * not used.
     */
    private fun onOrderSummaryClick(view: View) {
        toggleOrderSummary()
    }

    private fun onPayNowClick(view: View) {
        proceedToPayment()
    }

    private fun onChangeAddressClick(view: View) {
        openChangeAddress()
    }

    /**
     * Fills the address card. A name or phone missing from the address falls back to the signed-in
     * user's profile, and the default tag shows only when defaultFlag equals "true" ignoring case.
     * A null addressResponse throws at the name check.
     */
    override fun showAddress(addressResponse: AddressResponse?) {
        // Nothing is updated while the fragment has no activity.
        activity?.let {
            if (!"prod".equals("brazil", true)) {
                btnPayNow!!.visibility = View.VISIBLE
            }
            tvDefaultAddress.setVisibleIf(
                addressResponse?.defaultFlag.equals("true", true)
            )

            tvTotalPrice!!.visibility = View.VISIBLE
            llPayNow!!.visibility = View.VISIBLE

            if (!addressResponse!!.name.isNullOrEmpty()) {
                addressPersonName!!.text = addressResponse.name
            } else {
                addressPersonName.text = mPrefs.getUser()?.name.orEmpty()
            }
            if (!addressResponse.phone.isNullOrEmpty()) {
                addressPhone!!.text = addressResponse.phone
            } else {
                addressPhone!!.text = mPrefs.getUser()?.phone.orEmpty()
            }
            addressResponse.normalize()
            addressDetails!!.text = addressResponse.formatAddress(mPrefs)
        }
    }

    /**
     * Forwards the presenter's completion, with address and cart items, to the host listener.
     */
    override fun onCheckoutComplete(addressResponse: AddressResponse?, cartItems: List<CartItemNew>?) {
        checkoutCompleteListener?.onCheckoutComplete(addressResponse, cartItems)
    }

    /**
     * Switches to guest layout: hides the signed-in address views and the points line, shows the
     * address frame and terms text, then embeds a save-address form prefilled from
     * CheckoutActivity's address when hosted there, otherwise null.
     */
    override fun showGuestCheckoutViews() {
        normalCheckoutViews.visibility = View.GONE
        addressFrame.visibility = View.VISIBLE
        txtGuestOrderTerms.visibility = View.VISIBLE
        btnPayNow.visibility = View.VISIBLE
        tvTotalPrice!!.visibility = View.VISIBLE
        llPayNow.visibility = View.VISIBLE
        txtGlammpointsToBeEarned.visibility = View.GONE
        txtGuestOrderTerms.movementMethod =
            LinkMovementMethod.getInstance() // without LinkMovementMethod, link can not click
        val addressResponse = (activity as? CheckoutActivity)?.getAddressResponse()

        activity?.let {
            val ss = SpannableString(it.resources.getString(R.string.guest_order_terms))

            val termsClick: ClickableSpan = tcClickSpannable

            // The terms span starts at the first case-insensitive "Terms" and spans 18 characters,
            // so the localized string must contain that word with 18 characters from it, as
            // setSpan rejects ranges outside the text.
            val indexTerms = ss.indexOf("Terms", ignoreCase = true)
            Logger.d("start index terms $indexTerms")
            ss.setSpan(termsClick, indexTerms, indexTerms + 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Flag 0 is passed for the bold span; only the clickable span gets
            // SPAN_EXCLUSIVE_EXCLUSIVE.
            ss.setSpan(StyleSpan(Typeface.BOLD), indexTerms, indexTerms + 18, 0)

            // Same rule for privacy: the first case-insensitive "privacy" must be followed by
            // enough text for a 14-character span.
            val indexPrivacy = ss.indexOf("privacy", ignoreCase = true)
            Logger.d("start index privacy $indexPrivacy")
            val privacyClick: ClickableSpan = privacyClickSpannable
            ss.setSpan(privacyClick, indexPrivacy, indexPrivacy + 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(StyleSpan(Typeface.BOLD), indexPrivacy, indexPrivacy + 14, 0)

            txtGuestOrderTerms.text = ss
        }

        // The form goes into addressFrame through the child fragment manager with replace, so a
        // repeated call swaps the form rather than stacking another; this fragment is passed to it
        // as its AddressInteractor.
        if (isIndianUser(mPrefs)) {
            saveAddressFragment = SaveAddressFragment.newInstance(addressResponse, guestCheckout, this, isFromCheckout = true)
            saveAddressFragment?.let {
                val ft = childFragmentManager.beginTransaction()
                ft.replace(R.id.addressFrame, it)
                ft.commit()
            }
        } else {
            middleEastSaveAddressFragment = MiddleEastSaveAddressFragment.newInstance(addressResponse, guestCheckout, this, isFromCheckout = true)
            middleEastSaveAddressFragment?.let {
                val ft = childFragmentManager.beginTransaction()
                ft.replace(R.id.addressFrame, it)
                ft.commit()
            }
        }


    }

    /**
     * Reuses one adapter. Items are replaced only for a non-empty list, so null or empty keeps the
     * previous rows, while the promo code is set every time. The adapter is assigned to rvAmount
     * on each call because the view may have been recreated since.
     */
    override fun showPaymentSummary(paymentItems: List<PaymentItem>?, appliedPromoCode: String) {
        if (paymentSummaryAdapter == null) {
            paymentSummaryAdapter = PaymentSummaryAdapter(mPrefs)
            // The white background is only applied while a context is attached.
            val ctx = context
            if (ctx != null) {
                paymentSummaryAdapter?.setBackgroundColor(ContextCompat.getColor(ctx, R.color.white))
            }
        }
        paymentItems?.let {
            if (it.isNotEmpty()) {
                paymentSummaryAdapter!!.setPaymentItems(it)
            }
        }
        paymentSummaryAdapter?.setPromoCode(appliedPromoCode)
        rvAmount!!.adapter = paymentSummaryAdapter
    }

    /**
     * Shows the checkout layout, sets the header from the preference cart count, loads the items
     * and rebuilds the expandable list.
     */
    override fun showCartItems(cartItems: List<CartItemNew>?) {
        activity?.let {
            checkout_layout.visibility = View.VISIBLE

            // The count comes from preferences, not from cartItems: 3 uses the plural key with
            // productCount 3, while 1 or 0 uses the singular key.
            tvYourOrder!!.text = if (mPrefs.numberOfItemsInCart > 1)
                mPrefs.getFormattedString(
                    "reviewProductsInCart",
                    R.string.review_products_in_shopping_bag,
                    Pair("productCount", mPrefs.numberOfItemsInCart)
                )
            else
                mPrefs.getFormattedString(
                    "reviewProductInCart",
                    R.string.review_product_in_shopping_bag,
                    Pair("productCount", mPrefs.numberOfItemsInCart)
                )
            // Write cart items
            cartItems?.let {
                // A null list leaves the adapter's previous items in place.
                mAdapter.setItems(it)
            }
            // A fresh expandable manager and wrapped adapter are built on every cart update; the
            // previous wrapper is released first so it no longer observes the cart adapter.
            wrappedAdapter?.let { WrapperAdapterUtils.releaseAll(it) }
            // No saved state is passed, so each rebuild starts with groups expanded by the default
            // set next.
            val expandableManager =
                RecyclerViewExpandableItemManager(null)
            expandableManager.setDefaultGroupsExpandedState(true)

            wrappedAdapter = expandableManager.createWrappedAdapter(mAdapter)
            rvProducts!!.adapter = wrappedAdapter
            // The manager is attached after the wrapped adapter is set on the same RecyclerView.
            expandableManager.attachRecyclerView(rvProducts!!)

            // Without "product_ids", each call removes at most one of "coupon_code" or
            // "gift_card", coupon first; with both present, a second call removes the gift card.
            // Arguments must be non-null here.
            if (!arguments!!.containsKey("product_ids")) {
                if (arguments!!.containsKey("coupon_code")) {
                    arguments!!.remove("coupon_code")
                } else if (arguments!!.containsKey("gift_card")) {
                    arguments!!.remove("gift_card")
                }
            }
        }
    }

    /**
     * Re-fetches the cart through the presenter.
     */
    override fun refreshCart() {
        mPresenter.fetchCart()
    }

    /**
     * Shows the delivery row; nothing here hides it again.
     */
    override fun showExpectedDeliveryDate(formattedDate: String) {
        layout_expected_delivery_date.visibility = View.VISIBLE
        tv_expected_delivery_date_.text = formattedDate
    }

    /**
     * Only a positive count updates and shows the label; zero or less leaves it as it was, and
     * showGuestCheckoutViews hides it.
     */
    override fun showGlammPointsEarned(pointsEarned: Int) {
        if (pointsEarned > 0) {
            val txtYouWillEarnGP = mPrefs.getMLPlaceHolderSpannableString(
                "willEarnGlammPoints", R.string.will_earn_glammpoints,
                "currencySymbol" to Pair(IxdaRoUtility.getCurrency(), true),
                "glammPoints" to Pair(pointsEarned, true)
            )
            txtGlammpointsToBeEarned.text = txtYouWillEarnGP
            txtGlammpointsToBeEarned.visibility = View.VISIBLE
        }
    }

    /**
     * Pay button action. Signed-in users hand off to the presenter; guests complete locally from
     * the form.
     */
    fun proceedToPayment() {
        if (guestCheckout) {
            // Guest checkout completes once the region's save-address form yields an address;
            // with no address or no cart items the tap does nothing.
            (if (isIndianUser(mPrefs)) saveAddressFragment?.address else middleEastSaveAddressFragment?.address)?.let { addressResponse ->
                val cartItems = mPresenter.getCartItems()
                // The same address and list are passed on; a null cart stops the hand-off.
                cartItems?.let { checkoutCompleteListener?.onCheckoutComplete(addressResponse, cartItems) }
            }
        } else {
            // Order placement and its result are left to the presenter.
            mPresenter.placeOrder()
        }
    }

    /**
     * Collapses or expands the product list with an animation and flips the header arrow to match;
     * a list that is INVISIBLE is left unchanged.
     */
    fun toggleOrderSummary() {
        if (rvProducts!!.visibility == View.VISIBLE) {
            tvYourOrder!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_expand_more,
                0
            )
            ViewUtils.collapse(rvProducts)
        } else if (rvProducts!!.visibility == View.GONE) {
            tvYourOrder!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_expand_less,
                0
            )
            ViewUtils.expand(rvProducts)
        }
    }

    /**
     * The loading hooks map to the base class's blocking progress dialog.
     */
    override fun hideLoading() {
        hideProgressDialogBlocking()
    }

    /** The blocking progress dialog (BaseFragment's). */
    private fun showProgressDialogBlocking() = showProgressDialog()

    private fun hideProgressDialogBlocking() = hideProgressDialog()

    /**
     * A total of exactly 0.0 changes the button to the "placeOrder" text, e.g. a fully discounted
     * cart; any other value uses "payNow". The price is formatted the same way in both cases.
     */
    override fun showTotalPrice(totalPrice: Double) {
        activity?.let {
            if (totalPrice == 0.0) {
                tvTotalPrice!!.text = IxdaRoUtility.formatPrice(totalPrice)
                btnPayNow!!.text = mPrefs.getLocalizedString("placeOrder", R.string.place_order)
            } else {
                tvTotalPrice!!.text = IxdaRoUtility.formatPrice(totalPrice)
                btnPayNow!!.text = mPrefs.getLocalizedString("payNow", R.string.pay_now)
            }
        }
    }

    /**
     * An "IS_GUEST_CHECKOUT" argument read in onCreate overrides a value set earlier, and only the
     * value present at onViewCreated reaches loadCheckout.
     */
    fun setGuestCheckout(guestCheckout: Boolean) {
        this.guestCheckout = guestCheckout
    }

    /**
     * The host is captured only when it implements OnCheckoutCompleteListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCheckoutCompleteListener) {
            checkoutCompleteListener = context
        }
    }

    /**
     * Injection must come before start, since the presenter and adapter are lateinit and unusable
     * until injected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        mPresenter.start()
        firstLaunch = true
        arguments?.let {
            if (it.containsKey("force_address")) {
                forceAddress = it.getBoolean("force_address")
            }
            if (it.containsKey("IS_GUEST_CHECKOUT")) {
                setGuestCheckout(it.getBoolean("IS_GUEST_CHECKOUT"))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is not kept; views are then reached through the synthetic properties.
        val binding: FragmentCheckoutBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_checkout,
            container,
            false
        )
        return binding.root
    }

    companion object {}

    /**
     * Unsubscribes the presenter, then releases the wrapper and clears both adapters so the
     * RecyclerViews stop referencing them; paymentSummaryAdapter itself stays for reuse.
     */
    override fun onDestroyView() {
        mPresenter.unsubscribe()

        wrappedAdapter?.let {
            WrapperAdapterUtils.releaseAll(it)
            wrappedAdapter = null
        }
        if (rvProducts != null) {
            rvProducts?.adapter = null
        }
        if (paymentSummaryAdapter != null) {
            if (rvAmount != null) {
                rvAmount?.adapter = null
            }
        }
        super.onDestroyView()
    }

    /**
     * Dropping the host avoids calling an activity that no longer owns this fragment.
     */
    override fun onDetach() {
        super.onDetach()
        checkoutCompleteListener = null
    }

    /**
     * The screen is tracked on every start, including returns from the background.
     */
    override fun onStart() {
        super.onStart()
        WebEngageAnalytics.trackScreen("Checkout")
    }

    /**
     * Prepares the included address card and lists, attaches this view to the presenter before
     * loadCheckout so its callbacks reach a live view, then binds clicks and localized labels.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        include.findViewById<TextView>(R.id.deleteAddress).visibility = View.GONE
        include.findViewById<TextView>(R.id.tvDefaultAddress).text = mPrefs.getLocalizedString("defaultAddress", R.string.default_address)
        mPresenter.attachView(this)
        // Nested scrolling is off so both lists scroll with the enclosing layout.
        rvAmount.isNestedScrollingEnabled = false
        rvProducts.isNestedScrollingEnabled = false
        rvProducts.setHasFixedSize(true)
        rvProducts.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        // Items are shown as non-selectable, with colours applied only while a context exists.
        mAdapter.setSelectable(false)
        context?.let {
            mAdapter.setTitleColor(ContextCompat.getColor(it, R.color.black))
            mAdapter.setSubtitleColor(ContextCompat.getColor(it, R.color.cool_grey))
            mAdapter.setBorderColor(ContextCompat.getColor(it, R.color.white_four))
            mAdapter.setBackgroundColor(ContextCompat.getColor(it, R.color.white))
        }

        mAdapter.setOutOfStockMessage(mPrefs.getLocalizedString("outOfStock", R.string.out_of_stock_response))

        editAddressImageButton?.visibility = View.GONE

        // loadCheckout runs on every view creation with the flags read in onCreate.
        if (firstLaunch) {
            firstLaunch = false
            mPresenter.loadCheckout(forceAddress, guestCheckout)
        } else {
            mPresenter.loadCheckout(forceAddress, guestCheckout)
        }

        tvYourOrder.setOnClickListener(::onOrderSummaryClick)
        btnPayNow.setOnClickListener(::onPayNowClick)
        btnChangeAddress.setOnClickListener(::onChangeAddressClick)

        btnChangeAddress.text = mPrefs.getLocalizedString("editChangeAddress", R.string.edit_change_address)
        tvShippingAddressHeader.text = mPrefs.getLocalizedString("shippingAddress", R.string.shipping_address)
        txtOrderSummary.text = mPrefs.getLocalizedString("orderSummary", R.string.order_summary)
        tv_inclusive.text = mPrefs.getLocalizedString("inclusiveTaxes", R.string.incl_of_all_taxes_in_bracket)
        tv_expected_delivery_date.text = mPrefs.getLocalizedString("expectedDeliveryDate", R.string.expected_delivery_date)
    }

    override fun setPresenter(mPresenter: CheckoutFragmentContract.Presenter) {
        // The presenter is injected, so nothing is assigned here
    }

    /**
     * Records the address choice in analytics, then hands it to the presenter.
     */
    override fun onAddressSelectedContinue(addressResponse: AddressResponse) {

        /*
        * Adobe Change address complete
        * */
        AdobeAnalytics.trackAddressSelected()
        mPresenter.selectAddress(addressResponse)
    }

    override fun showLoading() {
        showProgressDialogBlocking()
    }

    /**
     * Clears the whole back stack of the parent fragment manager, then shows the region's
     * save-address form with no prefilled address and true as its flag.
     */
    override fun navigateToAddAddress() {
        requireFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        if (isIndianUser(mPrefs)) {
            replaceFragment(
                SaveAddressFragment.newInstanceDefault(
                    null,
                    true
                )
            )
        } else {
            replaceFragment(
                MiddleEastSaveAddressFragment.newInstanceDefault(
                    null,
                    true
                )
            )
        }

    }

}
