/*
 * Shows one of three dashboard pages in a child container under a tab strip built from the
 * DashboardChild values. Selecting a tab replaces the container's fragment. The network page is
 * the exception: it first fetches the member's reward history and is placed only if its tab is
 * still selected when the answer arrives. The request in flight is held so it can be dropped when
 * a new one starts or the view goes away.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.databinding.FragmentDashboardBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The member's dashboard (reward level, network, reward points), a tab each, opened at the page given. */
class DashboardFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    private var binding: FragmentDashboardBinding? = null

    private var pointsRequest: Disposable? = null

    /**
     * Tab positions and ordinals line up because the tabs are added in this order.
     */
    private val pages = DashboardContract.DashboardChild.values()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectDashboardFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = binding?.tabLayout ?: return
        // Tabs are added unselected and the listener is attached before the start tab is selected.
        // Selecting that tab therefore fires onTabSelected, and the first page is shown even when
        // it is tab 0.
        pages.forEach { tabs.addTab(tabs.newTab().setText(title(it)), false) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(pages[tab.position])
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // A missing or wrongly typed argument falls back to the reward level page.
        val start = arguments?.getSerializable("dashboard_child") as? DashboardContract.DashboardChild
            ?: DashboardContract.DashboardChild.REWARD_LEVEL
        tabs.getTabAt(start.ordinal)?.select()
    }

    private fun title(page: DashboardContract.DashboardChild) = when (page) {
        DashboardContract.DashboardChild.REWARD_LEVEL -> getStringPref("rewardLevel", R.string.reward_level)
        DashboardContract.DashboardChild.MY_NETWORK -> getStringPref("myNetwork", R.string.my_network)
        DashboardContract.DashboardChild.REWARD_POINTS -> getStringPref("rewardPoints", R.string.reward_points)
    }

    private fun showPage(page: DashboardContract.DashboardChild) {
        val fragment = when (page) {
            DashboardContract.DashboardChild.REWARD_LEVEL -> NewRewardLevelFragment()
            // The network page returns here instead, so the replace below never runs for it; the
            // page is placed once its data comes back.
            DashboardContract.DashboardChild.MY_NETWORK -> return showNetwork()
            DashboardContract.DashboardChild.REWARD_POINTS -> NewRewardPointsFragment.newInstance()
        }
        childFragmentManager.beginTransaction().replace(R.id.dashboardContainer, fragment).commit()
    }

    /** The network page, handed the member's reward points (their referral counts) once fetched; without them on failure. */
    private fun showNetwork() {
        // Disposing the earlier request first leaves only one answer to wait for, even when the
        // network tab is chosen twice; a missing consumer id is sent as an empty string.
        pointsRequest?.dispose()
        pointsRequest = v2RemoteDataStore.fetchMemberRewardHistory(0, 10, 2, getPrefs().consumerId.orEmpty())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ NewMyNetworkFragment.newInstanceWithPoints(it).let(::showNetworkPage) }, { showNetworkPage(NewMyNetworkFragment.newInstance()) })
    }

    private fun showNetworkPage(fragment: NewMyNetworkFragment) {
        // If the member has moved to another tab in the meantime, the late page is dropped so it
        // does not cover the page now shown.
        if (binding?.tabLayout?.selectedTabPosition == DashboardContract.DashboardChild.MY_NETWORK.ordinal) {
            childFragmentManager.beginTransaction().replace(R.id.dashboardContainer, fragment).commit()
        }
    }

    override fun onDestroyView() {
        // Disposed before the binding is cleared, so no answer reaches showNetworkPage once the
        // view is gone.
        pointsRequest?.dispose()
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(dashboardChild: DashboardContract.DashboardChild) = DashboardFragment().apply {
            arguments = bundleOf("dashboard_child" to dashboardChild)
        }
    }
}
