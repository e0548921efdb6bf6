/*
 * Hosts a two-tab pager with the refer page at index 0 and the referral dashboard at index 1. The
 * tabs and swiping are available only to a logged-in user. onStart builds the adapter once, then
 * rewires the pager each time. Selecting a page records it and notifies that page's fragment. A
 * back press first returns to page 0 and only pops the fragment from page 0.
 */
package com.ixdaro.ecommerce.product.referearn

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseToolBarViewModel
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.SectionsPagerAdapter
import com.ixdaro.ecommerce.databinding.FragmentReferEarnUpdatedHostBinding
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardFragment

class ReferEarnUpdateHostFragment : BaseFragmentCustomer() {
    /**
     * Assigned in onAttach, so removeCallbackAndPop relies on attach having already run.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback
    /**
     * Starts from the arguments, and onPageSelected then sets it to position == 1, so the next
     * onStart reopens on whichever page was last chosen.
     */
    private var showReferralDashboard = false
    /**
     * Read only by getCurrentFragment.
     */
    private var selectedPosition: Int = 0;
    companion object {
        fun newInstance(): ReferEarnUpdateHostFragment {
            val args = Bundle()
            val fragment = ReferEarnUpdateHostFragment()
            fragment.arguments = args
            return fragment
        }

        private const val showReferralDashboardKey = "SHOW_REFERRAL_DASHBOARD"
        /**
         * Unlike the no-argument factory, this one always writes the key, so onCreate overrides
         * the false default.
         */
        fun newInstance(showReferralDashboard: Boolean): ReferEarnUpdateHostFragment {
            val args = Bundle()
            val fragment = ReferEarnUpdateHostFragment()
            args.putBoolean(showReferralDashboardKey, showReferralDashboard)
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: FragmentReferEarnUpdatedHostBinding? = null
    var pagerAdapter: SectionsPagerAdapter? = null
        private set

    /**
     * Without login or a stored user, the tab strip is hidden and swiping is off.
     */
    private fun updateTabsVisibility() {
        binding?.let { binding ->
            if (getPreferenceManager().isLoggedIn() && getPreferenceManager().getUser() != null) {
                binding.tabLayout.visibility = View.VISIBLE
                binding.viewPager.setSwipeable(true)
            } else {
                binding.tabLayout.visibility = View.GONE
                binding.viewPager.setSwipeable(false)
            }
        }
    }

    private fun registerBackCallback() {
        // Created enabled and tied to this fragment's lifecycle through addCallback(this, ...).
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // If the view is gone, null == 0 is false and the else branch does nothing through
                // the null-safe calls.
                if (binding?.viewPager?.currentItem == 0) {
                    removeCallbackAndPop()
                } else {
                    binding?.viewPager?.setCurrentItem(0, true)
                }
            }
        }
        activity?.let {
            it.onBackPressedDispatcher.addCallback(this, backPressedCallback)
        }
    }

    private fun removeCallbackAndPop() {
        // Removed before popping so that this callback no longer intercepts back presses.
        backPressedCallback.remove()
        popBackStack()
    }

    private fun setupViewPager() {
        binding?.let { binding ->
            binding.viewPager.offscreenPageLimit = 2
            binding.viewPager.adapter = pagerAdapter
            binding.viewPager.clearOnPageChangeListeners()
            binding.tabLayout.setupWithViewPager(binding.viewPager)

            val onPageChangeCallBackListener = object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectedPosition = position
                    // Being on page 1 means the dashboard was chosen, and setupViewPager restores
                    // it after a restart.
                    showReferralDashboard = position == 1
                    val fragment: Fragment? = pagerAdapter?.getItem(position)
                    if (fragment != null) {
                        if (fragment is ReferEarnUpdateFragment)
                            fragment.trackPageView() else if (fragment is ReferralDashboardFragment)
                            fragment.onTabSelected(true)
                    }
                }
            }
            binding.viewPager.addOnPageChangeListener(onPageChangeCallBackListener)

            // If the pager is already on page 1, ViewPager.setCurrentItem does not dispatch
            // onPageSelected for the unchanged item, so the listener is called by hand.
            if(showReferralDashboard) {
                val alreadyOnDashboard = binding.viewPager.currentItem == 1
                binding.viewPager.setCurrentItem(1, true)
                if (alreadyOnDashboard) onPageChangeCallBackListener.onPageSelected(1)
            }
            else {
                binding.viewPager.setCurrentItem(0)
                // Called directly so that page 0's trackPageView also runs when the pager was
                // already on page 0.
                onPageChangeCallBackListener.onPageSelected(0)
            }
        }
    }

    fun getCurrentFragment(): Fragment? {
        // Returns null until onStart has created the adapter.
        return pagerAdapter?.getItem(selectedPosition)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered at attach time so that back handling exists before any view is created.
        registerBackCallback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
        // Without the key, as with the no-argument factory, the flag stays false.
        if (requireArguments().containsKey(showReferralDashboardKey)) {
            showReferralDashboard = requireArguments().getBoolean(showReferralDashboardKey)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = FragmentReferEarnUpdatedHostBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The later binding?. calls do nothing once this is null.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        updateToolBar(BaseToolBarViewModel.ToolBarInfo(true, true, false, false))
    }

    override fun onStart() {
        super.onStart()
        updateTabsVisibility()
        // The adapter belongs to this fragment instance and survives view recreation, so its two
        // child pages are added only once.
        if (pagerAdapter == null) {
            pagerAdapter = SectionsPagerAdapter(childFragmentManager)
            pagerAdapter?.addFragment(ReferEarnUpdateFragment.newInstance(), getStringPref("refer", R.string.refer))
            pagerAdapter?.addFragment(ReferralDashboardFragment.newInstance(), getStringPref("dashboard", R.string.dashboard))
        }
        // Runs on every onStart; earlier page-change listeners are cleared before adding a new one.
        setupViewPager()
    }
}
