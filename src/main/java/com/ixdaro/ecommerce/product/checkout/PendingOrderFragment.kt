/*
 * Shows a payment-verification screen for an order and reacts to the status that the view model
 * reports. newInstance stores the order and four callbacks on a new fragment. onViewCreated starts
 * a status check with that order and shows the verifying state, and onResume may check again. The
 * observer set up in onCreate routes each result: a paid code goes to the success callback,
 * pending codes go to the pending callback and switch the layout to the pending state, and other
 * data or an error message goes to the retry callback. The check is cancelled in onDestroy.
 */
package com.ixdaro.ecommerce.product.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieDrawable
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.databinding.FragmentPendingOrderBinding
import com.ixdaro.ecommerce.v2.cart.models.GetOrderStatusData
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse

class PendingOrderFragment : BaseFragmentCustomer() {

    /**
     * Set only by newInstance, so a fragment recreated by the system checks status with null.
     */
    private var orderData: V2OrderResponse? = null
    /**
     * These callbacks are set only through newInstance; a fragment recreated by the system without
     * them does not pass status results or the button tap on.
     */
    private lateinit var orderPlacedSuccessfullyCallback: (GetOrderStatusData?) -> Unit
    private lateinit var showRetryScreen: (data: GetOrderStatusData?, message: String?) -> Unit
    private lateinit var navigateToMyOrders: () -> Unit
    private lateinit var orderRemainedPendingCallback: () -> Unit

    /**
     * Non-null only between onCreateView and onDestroyView. The show methods use binding?. so a
     * status delivered while no view exists changes nothing on screen.
     */
    private var binding: FragmentPendingOrderBinding? = null

    val viewModel: PendingOrderViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the fragment's lifecycle rather than the view's, and is
        // registered once per instance, so recreating the view does not add duplicate observers.
        viewModel.orderStatus.observe(this, Observer {
            when (it.status) {
                Result.Status.SUCCESS -> {
                    val orderStatusData = it.data
                    // 21: paid, 28 / 23: payment still pending
                    when (orderStatusData?.orderStatus) {
                        21 -> {
                            if (::orderPlacedSuccessfullyCallback.isInitialized) orderPlacedSuccessfullyCallback.invoke(it.data)
                        }
                        28, 23 -> {
                            if (::orderRemainedPendingCallback.isInitialized) orderRemainedPendingCallback.invoke()
                            // show payment remained state
                            showPaymentPendingState()
                        }
                        else -> it.data?.let { data ->
                            if (::showRetryScreen.isInitialized) showRetryScreen.invoke(data, null)
                        }
                    }
                }
                Result.Status.ERROR -> {
                    // An error that has no message is dropped without calling any callback.
                    it.message?.let { message ->
                        if (::showRetryScreen.isInitialized) showRetryScreen.invoke(null, message)
                    }
                }
                else -> {
                    // do nothing
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPendingOrderBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here rather than in onDestroyView lets a running check outlive view
        // recreation.
        viewModel.cancelStatusCheck()
    }

    override fun onResume() {
        // Whether this repeats the check started in onViewCreated is decided by
        // shouldCheckStatusOnResume.
        if (viewModel.shouldCheckStatusOnResume()) {
            viewModel.checkOrderStatus(orderData)
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.checkOrderStatus(orderData)
        // The fragment is not yet started here, so LiveData holds back any result until later, and
        // the pending state cannot be overwritten by this call.
        showVerifyingState()
    }

    fun showVerifyingState() {
        binding?.apply {
            // The animation loops for as long as verification lasts. The pending state resets the
            // repeat count to 0 so its clock animation plays once.
            pendingAnimation.setRepeatCount(LottieDrawable.INFINITE)
            title.text = mPrefs.getLocalizedString("holdOn", R.string.hold_on)
            msg1.text = mPrefs.getLocalizedString("orderPendingMsg1", R.string.verifying_payment_status)
            msg2.text = mPrefs.getLocalizedString("orderPendingMsg2", R.string.do_not_close)
        }
    }

    fun showPaymentPendingState() {
        binding?.apply {
            pendingAnimation.setRepeatCount(0)
            pendingAnimation.setAnimation(R.raw.timeout_clock)
            pendingAnimation.playAnimation()
            title.text = mPrefs.getLocalizedString("paymentPending", R.string.payment_pending)

            msg1.text = mPrefs.getLocalizedString("paymentPendingMsg1", R.string.longer_than_usual)
            // The pending layout keeps msg1, hides msg2, and shows msg3 and the button through
            // myOrdersGroup below.
            msg1.setVisibility(View.VISIBLE)
            msg2.setVisibility(View.GONE)
            msg3.text = mPrefs.getLocalizedString("paymentPendingMsg2", R.string.my_orders_desc)

            viewMyOrders.text = mPrefs.getLocalizedString("viewMyOrders", R.string.view_my_orders)
            viewMyOrders.setOnClickListener(object : Debounce() {
                override fun click(v: View) {
                    if (::navigateToMyOrders.isInitialized) navigateToMyOrders.invoke()
                }
            })
            myOrdersGroup.setVisibility(View.VISIBLE)
        }
    }

    companion object{

        fun newInstance(
            orderData: V2OrderResponse?,
            orderPlacedSuccessfullyCallback: Function1<GetOrderStatusData?, Unit>,
            showRetryScreen: Function2<GetOrderStatusData?, String?, Unit>,
            navigateToMyOrders: Function0<Unit>,
            orderRemainedPendingCallback: Function0<Unit>
        ): PendingOrderFragment {
            // The values are assigned as plain properties, not through the arguments Bundle, so
            // they exist only on this object.
            return PendingOrderFragment().apply {
                this.orderData = orderData
                this.orderPlacedSuccessfullyCallback = orderPlacedSuccessfullyCallback
                this.showRetryScreen = showRetryScreen
                this.navigateToMyOrders = navigateToMyOrders
                this.orderRemainedPendingCallback = orderRemainedPendingCallback
            }
        }
    }
}
