/*
 * Shows a payment-approval screen for an order: it shows the amount, opens an external app through
 * a stored Intent, and runs a ten-minute countdown while the view model reports the order's
 * status. newInstance sets the intent, amount, order data and three callbacks before the fragment
 * is attached. onCreate observes status results and a timer-finished flag, and onViewCreated binds
 * the text, sets the timer, wires the button and hands the order data to the view model. Status 21
 * goes to the success callback, other status data or an error message goes to the retry callback,
 * and the timer running out goes to the pending callback.
 */
package com.ixdaro.ecommerce.product.checkout

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.FragmentCredIntentBinding
import com.ixdaro.ecommerce.v2.cart.models.GetOrderStatusData
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import com.orhanobut.logger.Logger

class CredIntentFragment : BaseFragmentCustomer() {

    private var orderData: V2OrderResponse? = null
    var amount: Double? = null
    var binding: FragmentCredIntentBinding? = null
        private set
    var credIntent: Intent? = null
    val viewModel: CredIntentViewModel by viewModels()
    /**
     * Carries the timer's finish from the tick listener to the observer in onCreate. It starts
     * false, so the first emission is ignored, and it is only ever set to true.
     */
    private val timerFinished = MutableLiveData(false)
    /**
     * Set only by newInstance. A fragment built any other way, such as a system re-creation
     * through the no-arg constructor, reaches these unset, and status and timer events are then
     * not passed on.
     */
    private lateinit var orderPlacedSuccessfullyCallback: (orderData: GetOrderStatusData?) -> Unit
    private lateinit var showRetryScreen: (data: GetOrderStatusData?, errorMessage: String?) -> Unit
    private lateinit var showPendingScreen: () -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner here, not its view, so results can arrive
        // while binding is null. The binding?. calls then skip stopping the timer, but the
        // callbacks still run.
        viewModel.orderStatus().observe(this) {
            when (it.status) {
                Result.Status.SUCCESS -> {
                    when (it.data?.orderStatus) {
                        // Only status 21 counts as placed and stops the timer before the success
                        // callback. Any other status with non-null data stops the timer and calls
                        // retry with that data and a null message.
                        21 -> {
                            Logger.d("order is placed")
                            binding?.timer?.stop()
                            if (::orderPlacedSuccessfullyCallback.isInitialized) orderPlacedSuccessfullyCallback(it.data)
                        }
                        else -> {
                            // If a success result carries null data, nothing happens and the timer
                            // keeps running.
                            it.data?.let { data ->
                                binding?.timer?.stop()
                                if (::showRetryScreen.isInitialized) showRetryScreen(data, null)
                                Logger.d("order is failed")
                            }
                        }
                    }
                }
                Result.Status.ERROR -> {
                    binding?.timer?.stop()
                    // An error with a null message stops the timer but calls no callback, so the
                    // screen stays where it is.
                    it.message?.let { errorMessage ->
                        if (::showRetryScreen.isInitialized) showRetryScreen(null, errorMessage)
                    }
                }
                else -> {
                }
            }
        }
        this.timerFinished.observe(this) {
            if (it) {
                Logger.d("Timer is over, take user to pending order screen")
                if (::showPendingScreen.isInitialized) showPendingScreen()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCredIntentBinding.inflate(inflater, container, false)
        return this.binding?.root
    }

    override fun onDestroyView() {
        // Cleared on view destruction, so later status or click handling that goes through
        // binding?. does nothing until a new view is inflated.
        this.binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so that the view model is told when the screen leaves and returns
        // to the foreground.
        viewModel.setScreenVisible(false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.setScreenVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            bindStrings(binding)
            setupTimer(binding)
            setupOpenAppListener()
            // Visibility is set before the order data is passed, so the view model already has it
            // as true when it receives the order.
            viewModel.setScreenVisible(true)
            viewModel.setOrderData(this.orderData)
        }
    }

    private fun setupOpenAppListener() {
        this.binding?.openCredPayButton?.setOnClickListener(object : Debounce() {
            override fun click(v: View) {
                // With no stored intent the click does nothing. If startActivity throws, for
                // example because no app can handle the intent, the error is logged and the user
                // stays on this screen.
                this@CredIntentFragment.credIntent?.let { intent ->
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        Logger.d(e.localizedMessage)
                    }
                }
            }
        })
    }

    private fun bindStrings(binding: FragmentCredIntentBinding) {
        binding.title = stringsProvider().getString("approveCredPayment", R.string.approveCredPayment)
        // A missing amount is shown as 0.00 rather than left blank.
        binding.amountText.text = IxdaRoUtility.formatPrice(this.amount ?: 0.00)
        binding.timerText = stringsProvider().getStringWithArgs("approveWithinTimer", R.string.approveWithinTimer, Pair("timePlaceholder", R.string.time))
        binding.appNotLaunched = stringsProvider().getString("appNotLaunched", R.string.appNotLaunched)
        binding.openCredPay = stringsProvider().getString("openCredPay", R.string.openCredPay)
        binding.securePayment = stringsProvider().getString("securePayment", R.string.securePayment)
        binding.paymentPage = stringsProvider().getString("paymentPage", R.string.payment_page)
    }

    private fun setupTimer(binding: FragmentCredIntentBinding) {
        // 10 minutes
        binding.timer.setTimer(600000L)
        // Ticks before the finishing one are ignored. Only a finished tick raises the flag, which
        // in turn leads to the pending screen.
        binding.timer.setOnTickListener { _, isFinished ->
            if (isFinished) {
                this.timerFinished.value = true
            }
        }
    }

    companion object {
        /**
         * The fields are assigned in apply on the new instance before it is attached, so onCreate
         * and onViewCreated already see them. The Double passed as amountString is stored
         * unchanged in amount.
         */
        fun newInstance(
            credIntent: Intent,
            amountString: Double,
            orderData: V2OrderResponse?,
            orderPlacedSuccessfullyCallback: (orderData: GetOrderStatusData?) -> Unit,
            showRetryScreen: (data: GetOrderStatusData?, errorMessage: String?) -> Unit,
            showPendingScreen: () -> Unit
        ) = CredIntentFragment().apply {
            this.credIntent = credIntent
            this.amount = amountString
            this.orderData = orderData
            this.orderPlacedSuccessfullyCallback = orderPlacedSuccessfullyCallback
            this.showRetryScreen = showRetryScreen
            this.showPendingScreen = showPendingScreen
        }
    }
}
