package com.ixdaro.ecommerce.product.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.address.ProductVenueBottomFragment
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodFragment
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodInteractor
import com.ixdaro.ecommerce.v2.product.models.IsCod
import com.ixdaro.ecommerce.v2.product.models.PaymentLayoutData
import com.ixdaro.ecommerce.v2.product.models.SimplEligibilityResponse
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

/**
 * The checkout on one page (CheckoutActivity opens it with the chosen address and the cart total): the delivery
 * address (its change opens the saved addresses, where one is added), and the payment methods below it, which the
 * checkout shows once it has the cart for the address (onCartLoaded).
 */
class VerticalCheckoutFragment : BaseFragmentCustomer() {

    private var interactor: PaymentMethodInteractor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectVerticalCheckoutFragment2(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_vertical_checkout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val address = arguments?.getParcelable<AddressResponse>(ADDRESS)
        view.findViewById<TextView>(R.id.tvShippingAddressHeader).text = mPrefs.getLocalizedString("shippingAddress", R.string.shipping_address)
        view.findViewById<TextView>(R.id.addressPersonName).text = address?.name.orEmpty()
        view.findViewById<TextView>(R.id.addressDetails).text = address?.formatAddress(mPrefs).orEmpty()
        view.findViewById<TextView>(R.id.addressPhone).text = address?.phone.orEmpty()
        view.findViewById<TextView>(R.id.btnChangeAddress).apply {
            text = mPrefs.getLocalizedString("changeAddress", R.string.change_address)
            setOnClickListener {
                addFragment(ProductVenueBottomFragment.newInstance(CheckoutActivity::class.java.name, address?.id, arguments?.getDouble(CART_TOTAL) ?: -1.0))
            }
        }
        (activity as? OnCheckoutCompleteListener)?.onCartLoaded(address, null)
    }

    /** The payment methods, as CheckoutActivity opens them on their own, shown under this page's address. */
    fun showPaymentMethods(
        amountPayable: Double,
        cartData: CheckoutCartProductsModel?,
        isCod: IsCod?,
        simplEligibility: SimplEligibilityResponse?,
        credEligibility: PaymentLayoutData?,
        addressId: String
    ) {
        val isGuestCheckout = arguments?.getBoolean(IS_GUEST_CHECKOUT) ?: false
        val fragment = PaymentMethodFragment.newInstance(
            amountPayable, cartData, isCod, simplEligibility, interactor ?: activity as? PaymentMethodInteractor, credEligibility, addressId, null, isGuestCheckout, true
        )
        childFragmentManager.beginTransaction()
            .replace(R.id.layoutPaymentMethods, fragment, PaymentMethodFragment::class.java.name)
            .commit()
    }

    /** Nothing is left to pay (gift cards or points cover it): the order is placed as it is, as cash with nothing to collect. */
    fun placeZeroAmountOrder() {
        (activity as? CheckoutActivity)?.payByCash()
    }

    /** After a failed cash verification the payment options are drawn again, cash no longer picked. */
    fun resetCodSelection() {
        (childFragmentManager.findFragmentByTag(PaymentMethodFragment::class.java.name) as? PaymentMethodFragment)
            ?.adapter?.notifyDataSetChanged()
    }

    /** The cart changed under the payment options (a gift added or taken off): their amounts are drawn again. */
    fun refreshPaymentMethods() {
        (childFragmentManager.findFragmentByTag(PaymentMethodFragment::class.java.name) as? PaymentMethodFragment)
            ?.adapter?.refreshPayableAmount()
    }

    companion object {
        private const val IS_GUEST_CHECKOUT = "IS_GUEST_CHECKOUT"
        private const val ADDRESS = "address"
        private const val CART_TOTAL = "cart_total"

        fun newInstance(
            interactor: PaymentMethodInteractor?,
            isGuestCheckout: Boolean,
            address: AddressResponse?,
            cartTotal: Double
        ) = VerticalCheckoutFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_GUEST_CHECKOUT, isGuestCheckout)
                putParcelable(ADDRESS, address)
                putDouble(CART_TOTAL, cartTotal)
            }
            // Like PaymentMethodFragment's, the interactor is a plain field, lost when the fragment is recreated;
            // showPaymentMethods then falls back to the activity.
            this.interactor = interactor
        }
    }
}
