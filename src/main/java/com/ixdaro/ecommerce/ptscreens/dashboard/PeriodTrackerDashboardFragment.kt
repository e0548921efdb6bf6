package com.ixdaro.ecommerce.ptscreens.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentPeriodTrackerDashboardBinding

/**
 * The period tracker's home: the current cycle day and the days to the next period, fertile window
 * and ovulation.
 */
class PeriodTrackerDashboardFragment : BaseFragmentCustomer() {

    companion object {
        @JvmStatic
        fun newInstance() = PeriodTrackerDashboardFragment()
    }

    private lateinit var binding: FragmentPeriodTrackerDashboardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_period_tracker_dashboard, container, false)
        return binding.root
    }
}
