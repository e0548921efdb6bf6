/*
 * Lets the user type a promo code or pick a recommended coupon, logs an analytics event for each
 * attempt and passes the code to a presenter that applies it. onCreate injects dependencies and
 * starts loading recommended coupons, and onViewCreated later attaches the view to the presenter
 * and observes that list to switch between the list and an empty state. A successful result is
 * forwarded to the host through the interactor, and then the fragment pops itself off the back
 * stack. The binding and the presenter's view link both last only from onViewCreated to
 * onDestroyView.
 */
package com.ixdaro.ecommerce.product.cart2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.g3.buyMoreSaveMore.DiscountConfig
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.getThemeColor
import com.ixdaro.ecommerce.databinding.FragmentPromoCodeBinding
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.cart2.adapter.PromoCodeAdapter
import com.ixdaro.ecommerce.product.cart2.viewmodel.PromoCodeViewModel
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.UserSpecificDiscountResponse

import javax.inject.Inject

class PromoCodeFragment: BaseFragmentViewModel(), PromoCodeScreenContract.View, PromoCodeAdapter.RecommendedCodeInteractor {

    /**
     * Created on first access with the base class's viewModelFactory; getBaseViewModel returns
     * this same instance.
     */
    private val promoCodeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PromoCodeViewModel::class.java)
    }


    /**
     * Gets this fragment as its interactor, so taps in the recommended list call back into the
     * fragment.
     */
    private val promoCodeAdapter: PromoCodeAdapter by lazy {
        PromoCodeAdapter(getPreferenceManager(), this)
    }

    override fun getBaseViewModel(): BaseViewModel {
        return promoCodeViewModel
    }

    private var cartFragment: Fragment? = null


    companion object {
        fun newInstance() = PromoCodeFragment()
    }

    @Inject
    lateinit var cartUseCase: GetCartUseCase
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide
    @Inject
    lateinit var promoCodePresenter: PromoCodePresenter

    /**
     * Stays null until setInteractor is called; with no interactor, a successful result is not
     * forwarded, but the screen still pops.
     */
    private var interactor: PromoCodeFragmentInteractor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any @Inject field is touched; lateinit fields throw if they are read
        // before injection.
        App.component.inject(this)
        // Starts loading before the view exists; LiveData replays its latest value to the observer
        // that setupVMObservers adds later.
        promoCodeViewModel.loadRecommendedCoupons(getPreferenceManager())
        captureTargetFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through binding?., so a
     * late call does nothing.
     */
    private var binding: FragmentPromoCodeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentPromoCodeBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        // Pairs with setView in onViewCreated, so the presenter does not keep a destroyed view.
        promoCodePresenter.detachView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached again each time a view is created, because onDestroyView detaches it.
        promoCodePresenter.setView(this)
        binding?.run {
            updateCouponWarning()
            etCoupon.hint = getStringPref("promoCode", R.string.promo_code)
            etCoupon.placeholderText = getStringPref("enterPromoCode", R.string.enter_promo_code)
            btnApply.text = getStringPref("apply", R.string.apply)
            tvNoPromoTitle.text = getStringPref("noPromoAvailable", R.string.no_promo_available)
            imageLoaderGlide.loadImage(getPreferenceManager().getImageUrl("nsPromoCode"), ivNoPromocodeAvailable)
            promoCodeEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.run {
                        // The colour follows the latest edit, not the total length: typing one
                        // character gives count 1 and the theme colour, while a deletion gives
                        // count 0 and the disabled colour.
                        if (count > 0)
                            context?.let { btnApply.setTextColor(it.getThemeColor()) }
                        else {
                            context?.run {
                                btnApply.setTextColor(ContextCompat.getColor(this, R.color.apply_promo_disabled))
                            }
                        }
                    }

                }

                override fun afterTextChanged(s: Editable?) {

                }

            })
            btnApply.text = getStringPref("apply", R.string.apply)
            // Passes this binding so onApplyClicked reads the current field without rechecking for
            // null.
            btnApply.setOnClickListener { onApplyClicked(this) }
            setupRecycler()
            setupVMObservers()
        }
    }

    private fun setupRecycler() {
        binding?.run {
            recyclerViewRecommended.adapter = promoCodeAdapter
        }
    }

    private fun setupVMObservers() {

        // Tied to viewLifecycleOwner, so the observer stops at onDestroyView. A null list changes
        // nothing, an empty list shows the empty state and a non-empty list replaces the adapter's
        // items.
        promoCodeViewModel.couponsLiveData.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                if (list.isNotEmpty()) {
                    promoCodeAdapter.updateList(list)
                    setRecyclerVisible()
                } else {
                    setEmptyVisible()
                }
            }
        }

    }

    // Warns that applying a promo code may drop the currently active offer
    private fun updateCouponWarning() {
        binding?.run {
            // The branch is chosen once, when the view is created, so a later change in the
            // discount state does not refresh this warning.
            if (DiscountConfig.isBmgmDiscountApplied()) {
                with(tvCouponResult) {
                    text = getStringPref("loseBmgmDiscount", R.string.might_lose_bmgm_discount)
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.lose_bmgm_discount_i, 0, 0, 0)
                    setTextColor(ContextCompat.getColor(context, R.color.red_alert))
                }
                // Either branch passes the theme through null-safe calls, and getDrawable accepts
                // a null theme.
                container.background = ResourcesCompat.getDrawable(this@PromoCodeFragment.resources, R.drawable.lose_bmgm_red_bg, this@PromoCodeFragment.binding?.root?.context?.theme)
                container.gravity = Gravity.CENTER
            } else {
                with(tvCouponResult) {
                    text = getStringPref("looseFreeMakeup", R.string.might_lose_free_makeup)
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_warning, 0, 0, 0)
                    setTextColor(ContextCompat.getColor(root.context, R.color.black))
                }
                container.background = ResourcesCompat.getDrawable(this@PromoCodeFragment.resources, R.drawable.rounded_corner_light_yellow, this@PromoCodeFragment.binding?.root?.context?.theme)
                container.gravity = Gravity.START
            }
        }
    }

    /**
     * This and setEmptyVisible are exact opposites: each shows one state and hides the other.
     */
    private fun setRecyclerVisible() {

        binding?.run {
            ivNoPromocodeAvailable.visibility = View.GONE
            tvNoPromoTitle.visibility = View.GONE
            recyclerViewRecommended.visibility = View.VISIBLE
        }
    }


    private fun setEmptyVisible() {
        binding?.run {
            ivNoPromocodeAvailable.visibility = View.VISIBLE
            tvNoPromoTitle.visibility = View.VISIBLE
            recyclerViewRecommended.visibility = View.GONE
        }
    }

    /** A code that failed but matches a listed coupon: that coupon is offered (its sheet, whose apply applies it). */
    override fun showCoupon(coupon: Coupon) = openRedeemCouponDialog(coupon)

    override fun openRedeemCouponDialog(coupon: Coupon) {
        // Choosing apply in the sheet goes back through couponApplied, so the chosen coupon takes
        // the same analytics and presenter path as a typed code.
        val couponBottomSheet = RedeemGoodPointsBottomSheet.newInstance(coupon) {
            couponApplied(it)
        }

        fragmentManager?.beginTransaction()?.run {
            add(couponBottomSheet, "RedeemGoodPointsBottomSheet")
            // Does not throw if the state is already saved, but in that case the sheet may be
            // lost.
            commitAllowingStateLoss()
        }
    }

    private fun onApplyClicked(binding: FragmentPromoCodeBinding) {
        with(binding) {
            hideKeyboard()
            // Only a truly empty field is rejected, so text made only of spaces still goes on to
            // applyCoupon.
            if (promoCodeEdit.text?.isEmpty() == true) {
                showMessage(getStringPref("plsEnterPromoCode", R.string.pls_enter_promo_code))
            } else {
                applyCoupon(promoCodeEdit.text.toString())
            }
        }
    }

    private fun applyCoupon(couponCode: String) {
        // Reads the cached cart. If it is missing, every analytics value falls back: "" for the
        // category, 0 for the item count, "0" for the money and order fields, and true for soft
        // login.
        val response = getPreferenceManager().shoppingCartMaster
        val categoryName =
            response?.getData()?.let {
                CheckoutCartProductsModel.getCategoryName(it, getPreferenceManager().getFreeProduct())
            } ?: ""

        val isFreeProductExists = response?.getData()?.isFreeProductDiscountAllowed
        var cartItemCount = response?.getData()?.cart?.getTotalItemCount() ?: 0
        // A stored free product counts as one more item; for example, 3 cart items plus a free
        // product are reported as "4".
        if (getPreferenceManager().getFreeProduct() != null) {
            cartItemCount += 1
        }
        val discount = response?.getData()?.cart?.let {
            "${AdobeAnalytics.getDiscount(it, getPreferenceManager())}"
        } ?: "0"
        val coupons = response?.getData()?.cart?.let {
            "${AdobeAnalytics.getCouponDiscount(it)}"
        } ?: "0"
        val deliveryCharges = response?.getData()?.let {
            "${AdobeAnalytics.getDeliveryCharges(it)}"
        } ?: "0"
        val orderIdWithPrefix = response?.getData()?.let {
            "${AdobeAnalytics.getOrderIdWithPrefix(it)}"
        } ?: "0"
        val isSoftLogin = response?.getData()?.cart?.let {
            AdobeAnalytics.isSoftLoginUser(it)
        }
        val adobeParams = CheckoutCartProductsModel(
                categoryName = categoryName,
                couponCode = binding?.promoCodeEdit?.text.toString().trim(),
                deliveryCharges = deliveryCharges,
                isFreeProductExists = "$isFreeProductExists",
                orderIdWithPrefix = orderIdWithPrefix,
                cartItemCount = "$cartItemCount",
                discount = discount,
                coupon = coupons,
                tabEntryPoint = "${getPreferenceManager().getTabEntryPoint()}",
                isSoftLoginUser = isSoftLogin ?: true
        )

        AdobeAnalytics.trackApplyPromoCode(adobeParams)
        // Sends the view model's current coupon list along with the code.
        promoCodePresenter.applyPromoCode(couponCode, promoCodeViewModel.coupons)
    }

    override fun couponApplied(coupon: Coupon) {
        // A coupon without a code is sent as an empty string.
        applyCoupon(coupon.couponCode ?: "")
    }

    override fun promoCodeApplied(
        success: Boolean,
        cartItems: List<CartItemNew>?,
        error: Throwable?,
        discountData: UserSpecificDiscountResponse?
    ) {
        // Only a success that also carries cart items is acted on; failures and the error argument
        // are ignored here.
        if (success && cartItems != null) {
            interactor?.promoCodeResponse(cartItems, promoCodeDiscountData = discountData)
            // popBackStack throws IllegalStateException after onSaveInstanceState, so the pop is
            // skipped and the screen stays open.
            if (fragmentManager?.isStateSaved != true) {
                fragmentManager?.popBackStack()
            }
        }
    }

    fun setInteractor(interactor: PromoCodeFragmentInteractor) {
        this.interactor = interactor
    }

    private fun captureTargetFragment() {
        // Any other target, or none, leaves cartFragment null.
        if (targetFragment is CartFragment) {
            cartFragment = targetFragment
        }
    }
}
