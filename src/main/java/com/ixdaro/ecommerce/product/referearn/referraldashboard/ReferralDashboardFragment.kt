/*
 * Injects its dependencies in onCreate. Once the view exists, it subscribes to the view model's
 * state stream and asks it to load referrals. Each state with showLayout set swaps a fresh
 * registered-only page into flRegistered, passing the registered consumers, a localized heading
 * and the gamification flag. Destroying the view disposes the subscription and drops the binding,
 * so no later state reaches a dead view.
 */
package com.ixdaro.ecommerce.product.referearn.referraldashboard

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentReferralDashboardBinding
import com.ixdaro.ecommerce.product.referearn.referraldashboard.onlyregistered.ReferralDashboardRegisteredFragment
import io.reactivex.disposables.Disposable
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

    private var binding: FragmentReferralDashboardBinding? = null
    private var referrals: Disposable? = null

    /**
     * False when no arguments were set or the key is absent, so a fragment built without
     * newInstance takes the non-gamification path.
     */
    private val isFromGamification get() = arguments?.getBoolean("isFromGamification") ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view is created, so the injected view model exists by onViewCreated.
        App.appComponent().injectReferralDashboardFragment2(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentReferralDashboardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /** Fetches the member's referrals; those who registered are listed by the registered-only page, placed below. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribed before the fetch below, so the states the fetch emits reach this subscriber.
        referrals = viewModel.viewStateObservable().subscribe { state ->
            if (!state.showLayout || binding == null) return@subscribe
            // Uses replace rather than add, so a repeated state leaves one registered page instead
            // of a stack. commitAllowingStateLoss keeps the commit from throwing if state was
            // already saved.
            childFragmentManager.beginTransaction().replace(
                R.id.flRegistered,
                ReferralDashboardRegisteredFragment.newInstance(
                    ArrayList<Parcelable>(state.onlyRegisteredConsumers.orEmpty()),
                    getStringPref("referralDashboardRegisteredText", R.string.referral_dashboard_registered_text),
                    isFromGamification
                )
            ).commitAllowingStateLoss()
        }
        viewModel.getV2Referrals(isFromGamification)
    }

    override fun onDestroyView() {
        // Disposed with the view that created it, so each recreated view holds exactly one
        // subscription.
        referrals?.dispose()
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(isFromGamification: Boolean = false) = ReferralDashboardFragment().apply {
            arguments = bundleOf("isFromGamification" to isFromGamification)
        }
    }
}
