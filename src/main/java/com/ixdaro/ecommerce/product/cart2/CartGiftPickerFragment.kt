/*
 * Shows a dialog listing free products for one offer and lets the user pick some of them. onCreate
 * reads the offer id, party id, coupon code and selection limit from the arguments. onCreateView
 * injects the view model and adapter before inflating the layout. onViewCreated then wires the
 * adapter, subscribes to the view model's state stream and requests the products, and each emitted
 * state hands its list to the adapter. Taps come back through the adapter listener, and what they
 * do depends on which fragment is the target.
 */
package com.ixdaro.ecommerce.product.cart2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.GridDividerItemDecoration
import com.ixdaro.ecommerce.product.checkout.CheckoutFragment

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_cart_gift_picker.*

class CartGiftPickerFragment : BaseDialogFragment(), CartGiftPickerAdapter.ShadePickerListener {

    @Inject
    lateinit var cartGiftPickerViewModel: CartGiftPickerViewModel

    @Inject
    lateinit var cartGiftPickerAdapter: CartGiftPickerAdapter

    private val disposables: CompositeDisposable = CompositeDisposable()

    // Stays 0 when the arguments bundle is absent.
    private var offerId: Long = 0L

    private var partyId: Long? = null

    private var couponCode: String? = null

    private var maxProductsAllowed = 1

    // Offer ids toggled in onProductSelected; its size is pushed to the adapter after every
    // toggle.
    private var selectedOfferIds: ArrayList<Long> = arrayListOf()

    private fun renderState(state: CartGiftPickerViewModel.ViewState) {
        cartGiftPickerAdapter.setProducts(state.products)
    }

    private fun handleViewState(state: CartGiftPickerViewModel.ViewState) {
        renderState(state)
    }

    private fun onCloseClicked() {
        // Every branch falls through to the dismiss below, so the dialog closes whatever the
        // target fragment is.
        when (this.targetFragment) {
            is CartFragment -> {
            }
            is CheckoutFragment -> {
                this.dismiss()
            }
        }
        this.dismiss()
    }

    private fun onAddClicked() {
        // Only acts when at least one gift is selected; the dialog is dismissed either way.
        if (selectedOfferIds.size > 0) {
            when (this.targetFragment) {
                is CartFragment -> {
                }
            }
        }
        dismiss()
    }

    override fun onProductSelected(id: Long) {
        // With CartFragment as target, a tap toggles membership: tapping id 5 twice adds it and
        // then removes it, leaving a count of 0. With CheckoutFragment as target, any tap closes
        // the dialog, and other targets ignore the tap.
        when (this.targetFragment) {
            is CartFragment -> {
                if (selectedOfferIds.contains(id)) {
                    selectedOfferIds.remove(id)
                } else {
                    selectedOfferIds.add(id)
                }
                cartGiftPickerAdapter.setSelectedCount(selectedOfferIds.size)
            }
            is CheckoutFragment -> {
                dismiss()
            }
        }
    }

    // Error text reported by the adapter is shown as a snackbar through the base dialog helper.
    override fun onSelectionError(text: String) {
        this.showSnackbarBase(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            offerId = arguments?.getLong(OFFER_ID_KEY) ?: 0L
            // A missing key yields -1, which maps to null, so a stored 42 stays 42 while an absent
            // value becomes null; a stored -1 also becomes null.
            partyId = arguments?.getLong(PARTY_ID_KEY, -1)?.let {
                if (it == -1L) {
                    null
                } else {
                    it
                }
            }
            val isCheckoutAction = arguments?.getBoolean(CHECKOUT_KEY, false)
            // Falls back to 1 when the key or the bundle is missing.
            maxProductsAllowed = arguments?.getInt(MAX_PRODUCTS_ALLOWED_KEY, 1) ?: 1
            // The coupon code is only read when its key is present, so otherwise it stays null.
            if (arguments?.containsKey(COUPON_CODE_KEY) == true) {
                couponCode = arguments?.getString(COUPON_CODE_KEY)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.apply {
            // The window feature is requested before the inflated view is returned, because
            // Android requires features to be set before content is added.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        // Injection runs before onViewCreated, which is the first code to touch the lateinit view
        // model and adapter.
        App.Companion.appComponent().inject(this)
        return inflater.inflate(R.layout.fragment_cart_gift_picker, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the view model's pending load when the view goes away.
        cartGiftPickerViewModel.clearDisposables()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists: full width, with height fitting the
        // content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    @SuppressLint("RxSubscribeOnError")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvShadePicker.addItemDecoration(
            GridDividerItemDecoration(
                this.context!!,
                2
            )
        )
        cartGiftPickerAdapter.setListener(this)
        cartGiftPickerAdapter.setMaxSelection(maxProductsAllowed)

        // The title is formatted with the same limit handed to the adapter, so a limit of 2 shows
        // 2 in the text.
        tvColorShade.text =
            getString(R.string.choose_free_product, maxProductsAllowed)

        btnAdd1.visibility = View.VISIBLE
        // Label comes from preferences under the "ADD" key, with the localized add string passed
        // as the second argument.
        btnAdd1.text = preferences().getStringOrDefault("ADD", getString(R.string.add))
        rvShadePicker.adapter = cartGiftPickerAdapter
        tvSelectOption.visibility = View.GONE

        // Subscribes before the load is requested, and the view model's behavior relay also
        // replays its latest state to a new subscriber.
        disposables.add(cartGiftPickerViewModel.observeState().subscribe {
            handleViewState(it)
        })

        cartGiftPickerViewModel.loadProducts(offerId)

        iBtnCross.setOnClickListener {
            onCloseClicked()
        }

        btnAdd1.setOnClickListener {
            onAddClicked()
        }
    }

    companion object {
        private const val OFFER_ID_KEY = "offer_id"
        private const val PARTY_ID_KEY = "party_id"
        private const val CHECKOUT_KEY = "checkout"
        private const val COUPON_CODE_KEY = "coupon_code"
        private const val MAX_PRODUCTS_ALLOWED_KEY = "max_products_allowed"
    }
}
