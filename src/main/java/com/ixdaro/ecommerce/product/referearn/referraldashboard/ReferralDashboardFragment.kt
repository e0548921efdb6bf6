package com.ixdaro.ecommerce.product.referearn.referraldashboard

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/**
 * The member's referrals dashboard, a tab of the refer-and-earn host or a screen alone (isFromGamification).
 */
class ReferralDashboardFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var appRepository: AppRepository

    @Inject
    lateinit var viewModel: ReferralDashboardViewModel

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    private var isTabSelected = false

    /** The host's pager tells the dashboard when its tab is chosen. */
    fun onTabSelected(selected: Boolean) {
        isTabSelected = selected
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectReferralDashboardFragment2(this)
    }

    companion object {
        fun newInstance(isFromGamification: Boolean = false) = ReferralDashboardFragment().apply {
            arguments = bundleOf("isFromGamification" to isFromGamification)
        }
    }
}
