/*
 * Shows onboarding as swipeable pages in a ViewPager2 backed by a page list that starts with a
 * single lifestage page. addFragment appends a page and moves forward; the back callback removes
 * the current page and steps back until the first page, then hands back handling to the activity.
 * The adapter reads the shared list directly, so each list change is paired with a notify call.
 * The binding exists only between onCreateView and onDestroyView, so pager updates are skipped
 * outside that window.
 */
package com.ixdaro.ecommerce.bbc.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.utility.intOrZero
import com.ixdaro.ecommerce.databinding.FragmentBabyOnboardingContainerBinding

class BabyOnboardingContainerFragment : BaseFragmentCustomer() {
    companion object {
        fun newInstance() = BabyOnboardingContainerFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Only the list changes while the binding is null, because the notify and scroll calls are
     * null-safe.
     */
    private val fragments = mutableListOf<Fragment>(ParentingLifestageFragment.newInstance())

    private var binding: FragmentBabyOnboardingContainerBinding? = null

    private fun registerBackCallback() {
        activity?.run {
            // Registered with this fragment as lifecycle owner, so the dispatcher drops the
            // callback when the fragment is destroyed.
            onBackPressedDispatcher.addCallback(
                this@BabyOnboardingContainerFragment,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Step back through the onboarding pages before leaving the screen
                        var currentPosition = binding?.viewPager?.currentItem.intOrZero()
                        // Example: with three pages on position 2, page 2 is removed and the pager
                        // moves to position 1.
                        if (currentPosition > 0) {
                            fragments.removeAt(currentPosition)
                            binding?.viewPager?.adapter?.notifyItemRemoved(currentPosition)
                            binding?.viewPager?.currentItem = --currentPosition
                        } else {
                            // Disabling first keeps the forwarded back press from landing in this
                            // callback again.
                            isEnabled = false
                            activity?.onBackPressed()
                        }
                    }
                }
            )
        }
    }

    private fun setupViews() {
        setupAdapter()
    }

    private fun setupAdapter() {
        val containerPagerAdapter = BabyOnboardingContainerPagerAdapter()
        binding?.viewPager?.adapter = containerPagerAdapter
    }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
        // The new page is always appended last; moving one step forward shows it when the user was
        // on the last page, e.g. two pages at position 1 become three at position 2.
        binding?.viewPager?.adapter?.notifyItemInserted(fragments.size.minus(1))
        binding?.viewPager?.setCurrentItem(binding?.viewPager?.currentItem.intOrZero() + 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerBackCallback()

        arguments?.let {
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBabyOnboardingContainerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private inner class BabyOnboardingContainerPagerAdapter :
        FragmentStateAdapter(this@BabyOnboardingContainerFragment) {
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }
}
