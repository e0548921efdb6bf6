/*
 * Loads the member's orders into a widget list and routes each row's actions to other screens.
 * onViewCreated builds the adapter with this fragment as its order listener. It also registers for
 * the exchange sheet's result and then loads. loadOrders keeps the raw responses in orders so that
 * onDetails can look an order up by its number. The network calls for loading and for reorder run
 * on the io scheduler, report back on the main thread and are held in disposables. onDestroyView
 * clears those calls along with the binding.
 */
package com.ixdaro.ecommerce.product.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentOrdersBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetPageAdapter
import com.ixdaro.ecommerce.newwidget.utility.toOrderWidget
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * My orders: the member's orders, newest first, each with the actions its status allows (a split order
 * lists its parts). An order opens in the order summary; reorder puts its products back in the bag; track order and
 * exchange open their sheets (the list loads again once an exchange is placed).
 */
class OrdersFragment : BaseInteractorFragment(), V2OrderAdapterInterface {

    /**
     * Set by the injection in onCreate and used by onReorder to put products back in the bag.
     */
    @Inject
    lateinit var addV2ProductToCartUsecase: AddV2ProductToCartUsecase

    /**
     * Non-null between onCreateView and onDestroyView. The safe calls turn any access outside that
     * window into a no-op.
     */
    private var binding: FragmentOrdersBinding? = null
    private var adapter: NewWidgetPageAdapter? = null
    /**
     * Cleared rather than disposed in onDestroyView, so it still accepts new subscriptions when
     * the view is created again.
     */
    private val disposables = CompositeDisposable()
    /**
     * The last loaded list with null entries dropped. It stays empty until the first load
     * succeeds, and until then onDetails finds nothing.
     */
    private var orders = emptyList<OrderListingDataResponse>()

    /**
     * Returns null because this screen keeps no view model. It loads through the host activity's
     * data store instead.
     */
    override fun getBaseViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onReorder can be used, or reading the lateinit use case throws.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOrdersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = NewWidgetPageAdapter(
            imageLoader, mPrefs, mSessionManager, gson, null, 0, null,
            firebaseRC = firebaseRC, videoPlayerInteractor = null, feedInteractor = null,
            orderListener = this, firebase = firebase
        )
        binding?.rvOrders?.layoutManager = LinearLayoutManager(context)
        binding?.rvOrders?.adapter = adapter
        // Registered on childFragmentManager because onExchange shows the sheet there. Being bound
        // to the view's lifecycle, the listener is dropped with the view. Any result reloads the
        // whole list.
        childFragmentManager.setFragmentResultListener(ExchangeProductFragment.EXCHANGED, viewLifecycleOwner) { _, _ -> loadOrders() }
        loadOrders()
    }

    private fun loadOrders() {
        // Without a BaseActivityCustomer host, the load silently does nothing.
        val dataStore = (activity as? BaseActivityCustomer)?.v2RemoteDataStore ?: return
        // Requests a single page: the first PAGE_SIZE (20) orders from offset 0 of tab 0. A
        // missing consumer id is sent as an empty string.
        disposables.add(
            dataStore.getMyOrders(mPrefs.consumerId.orEmpty(), PAGE_SIZE, 0, ALL_ORDERS_TAB)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    orders = response.data.orEmpty().filterNotNull()
                    // A null data field becomes an empty list, which clears all rows.
                    adapter?.submitList(orders.map { it.toOrderWidget() })
                }, { showError(it.message.orEmpty()) })
        )
    }

    override fun onDestroyView() {
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    /**
     * Each product map is copied into a HashMap for the use case. On success the cart screen
     * replaces this one; on failure the error message is shown, or empty text if it has none.
     */
    override fun onReorder(products: List<Map<String, Any?>>, orderId: String?) {
        disposables.add(
            addV2ProductToCartUsecase.addProductListToCart(products.map { HashMap(it) }, false, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ replaceFragment(CartFragment.createWithVendorCode()) }, { showError(it.message.orEmpty()) })
        )
    }

    // The row's retry-payment action: the order summary offers the retry.
    override fun onNeedHelp(orderId: String?) {
        // A null id opens nothing.
        orderId?.let { replaceFragment(OrderSummaryFragment.newInstanceWithOrderId(it)) }
    }

    override fun onDetails(orderNumber: String?) {
        // Searches only the last loaded list. A null number matches the first order whose number
        // is also null; with no match, nothing opens.
        orders.firstOrNull { it.orderNumber == orderNumber }?.let { replaceFragment(OrderSummaryFragment.newInstance(it)) }
    }

    override fun onTrackOrder(order: OrderListingDataResponse, trackingStatusId: Int) {
        // An order without an id opens no tracking sheet. The sheet's tag is its class name.
        order.id?.let { OrderTrackingFragment.newInstance(it).show(childFragmentManager, OrderTrackingFragment::class.java.simpleName) }
    }

    // The row's view-details action.
    override fun onRetryPayment(order: OrderListingDataResponse) {
        replaceFragment(OrderSummaryFragment.newInstance(order))
    }

    override fun onExchange(order: OrderListingDataResponse) {
        ExchangeProductFragment.newInstance(order).show(childFragmentManager, ExchangeProductFragment::class.java.simpleName)
    }

    companion object {
        /**
         * Orders beyond the twentieth never appear, because loadOrders asks for only this one
         * page.
         */
        private const val PAGE_SIZE = 20
        private const val ALL_ORDERS_TAB = 0

        fun newInstance() = OrdersFragment()
    }
}
