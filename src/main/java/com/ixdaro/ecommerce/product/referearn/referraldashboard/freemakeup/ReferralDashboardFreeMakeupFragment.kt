package com.ixdaro.ecommerce.product.referearn.referraldashboard.freemakeup

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardViewModel
import javax.inject.Inject

/** The free make-up a member earns by referring, a page of the referrals dashboard. */
class ReferralDashboardFreeMakeupFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var viewModel: ReferralDashboardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectReferralDashboardFreeMakeupFragment(this)
    }
}
