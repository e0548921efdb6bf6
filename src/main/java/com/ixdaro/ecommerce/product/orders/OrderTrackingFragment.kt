/*
 * The sheet injects itself in onCreate and sets its title. It then observes trackingSteps and
 * starts the fetch for the order id from its arguments. Each emission rebuilds the list with one
 * row per step, and a row is enabled only for a completed step.
 */
package com.ixdaro.ecommerce.product.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentOrderTrackingBinding
import com.ixdaro.ecommerce.databinding.ItemOrderTrackingBinding

/**
 * An order's tracking sheet (an order row's track order): the order's steps, those reached enabled.
 */
class OrderTrackingFragment : BaseBottomSheetDialogFragment() {

    /**
     * lazy keeps viewModelFactory from being read before the injection in onCreate.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[OrderTrackingViewModel::class.java] }

    private lateinit var binding: FragmentOrderTrackingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOrderTrackingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = mPrefs.getLocalizedString("trackOrderNormal", R.string._track_order)
        viewModel.trackingSteps.observe(viewLifecycleOwner) { steps ->
            binding.llTracking.removeAllViews()
            steps.forEach { step ->
                ItemOrderTrackingBinding.inflate(layoutInflater, binding.llTracking, true).tvStatus.apply {
                    text = step.status
                    // Steps not yet completed are shown disabled.
                    isEnabled = step.completed
                }
            }
        }
        // Runs on every view creation, so a recreated view fetches again; a missing argument sends
        // "".
        viewModel.fetchTracking(requireArguments().getString(ORDER_ID).orEmpty())
    }

    companion object {
        private const val ORDER_ID = "orderId"

        fun newInstance(orderId: String) = OrderTrackingFragment().apply {
            arguments = Bundle().apply { putString(ORDER_ID, orderId) }
        }
    }
}
