package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** The member's dashboard (reward level, network, reward points), opened at the page given. */
class DashboardFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectDashboardFragment(this)
    }

    companion object {
        fun newInstance(dashboardChild: DashboardContract.DashboardChild) = DashboardFragment().apply {
            arguments = bundleOf("dashboard_child" to dashboardChild)
        }
    }
}
