package com.ixdaro.ecommerce.product.checkout

import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.address.ProductVenueBottomFragment
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.payment.PaymentItem
import com.ixdaro.ecommerce.common.payment.Type
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.cart2.CartItemNew
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The checkout page's review step: loads the member's addresses (the default one, else the first, is shipped to; none opens
 * the address form) or, for a guest, the guest's address form; loads the bag for the address and hands the view its lines,
 * payment summary, total, delivery date and the points the order earns. Placing the order hands the address and the bag
 * to the page's host.
 */
class CheckoutFragmentPresenter @Inject constructor(
    private val mPrefs: SharedPreferencesManager,
    private val remoteDataStore: V2RemoteDataStore,
    private val getCartUseCase: GetCartUseCase
) : CheckoutFragmentContract.Presenter {

    private var view: CheckoutFragmentContract.View? = null
    private val disposables = CompositeDisposable()
    private var addresses: List<AddressResponse> = emptyList()
    private var selectedAddress: AddressResponse? = null
    private var cartItems: List<CartItemNew>? = null
    private var payableAmount = 0.0

    /** A fresh start: nothing chosen or loaded yet. */
    override fun start() {
        disposables.clear()
        selectedAddress = null
        cartItems = null
    }

    override fun attachView(view: CheckoutFragmentContract.View) {
        this.view = view
        view.setPresenter(this)
    }

    override fun unsubscribe() {
        disposables.clear()
        view = null
    }

    override fun loadCheckout(forceAddress: Boolean, guestCheckout: Boolean) {
        when {
            guestCheckout -> {
                view?.showGuestCheckoutViews()
                fetchCart()
            }
            forceAddress || selectedAddress == null -> loadAddresses()
            else -> {
                view?.showAddress(selectedAddress)
                fetchCart()
            }
        }
    }

    private fun loadAddresses() {
        view?.showLoading()
        disposables.add(
            remoteDataStore.getAddresses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    addresses = response.addresses.orEmpty()
                    val address = addresses.firstOrNull { it.isDefaultFlagTrue } ?: addresses.firstOrNull()
                    if (address == null) {
                        view?.hideLoading()
                        view?.navigateToAddAddress()
                    } else {
                        selectAddress(address)
                    }
                }, { error ->
                    Logger.e(error, "addresses not loaded")
                    view?.hideLoading()
                })
        )
    }

    override fun fetchCart() {
        view?.showLoading()
        disposables.add(
            getCartUseCase.getCart(mPrefs.getAppliedCouponCode(), true, true, selectedAddress?.zipcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cartMaster ->
                    view?.hideLoading()
                    showCart(cartMaster)
                }, { error ->
                    Logger.e(error, "cart not loaded")
                    view?.hideLoading()
                })
        )
    }

    private fun showCart(cartMaster: CartMasterResponse) {
        val data = cartMaster.getData()
        val cart = data?.cart
        cartItems = getCartUseCase.getCartItems(cartMaster)
        payableAmount = cart?.payableAmount ?: 0.0
        view?.showCartItems(cartItems)
        view?.showPaymentSummary(
            listOf(
                PaymentItem(Type.BAG_TOTAL_VALUE, cart?.grossAmount ?: 0.0),
                PaymentItem(Type.DISCOUNT_ON_BAG, (data?.discount ?: 0.0) + (data?.userDiscount ?: 0.0)),
                PaymentItem(Type.DELIVERY, data?.shippingCharges ?: 0.0),
                PaymentItem(Type.TOTAL_AMOUNT, payableAmount)
            ),
            mPrefs.getAppliedCouponCode()
        )
        view?.showTotalPrice(payableAmount)
        data?.getFormattedDeliveryDate(mPrefs)?.let { view?.showExpectedDeliveryDate(it) }
        view?.showGlammPointsEarned((data?.commissionEarned ?: 0.0).toInt())
    }

    override fun getCartItems(): List<CartItemNew>? = cartItems

    /** Ships to [addressResponse]: the view shows it and the bag is loaded anew for it (its delivery and charges). */
    override fun selectAddress(addressResponse: AddressResponse) {
        selectedAddress = addressResponse
        view?.showAddress(addressResponse)
        fetchCart()
    }

    /** Opens the member's addresses to choose another one (the [position]th is marked when none is chosen yet). */
    override fun openAddressList(position: Int, source: String) {
        Logger.d("address list opened: $source")
        val marked = selectedAddress ?: addresses.getOrNull(position)
        (view as? BaseFragmentCustomer)?.addFragment(
            ProductVenueBottomFragment.newInstance(CheckoutFragment::class.java.name, marked?.id, payableAmount)
        )
    }

    /** The order goes on to payment with the chosen address and the bag; without an address the member adds one first. */
    override fun placeOrder() {
        val address = selectedAddress
        if (address == null) view?.navigateToAddAddress() else view?.onCheckoutComplete(address, cartItems)
    }
}
