/*
 * Hosts two pages in a ViewPager2 whose tabs are kept in step by a TabLayoutMediator. The tabs
 * list fixes both the page count and which page sits at each position, and the tab labels come
 * from config keys.
 */
package com.ixdaro.ecommerce.product.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.databinding.FragmentMyActivityHostBinding
import com.ixdaro.ecommerce.social.communityxo.CommunityXoFragment
import com.ixdaro.ecommerce.social.communityxo.QuestionOrPollType

/**
 * The member's own community activity (the container's "My Activity" screen): a tab of the questions and one of
 * the polls they posted, each the community list in its own-activity mode.
 */
class MyActivityHostFragment : BaseFragmentCustomer() {

    private var binding: FragmentMyActivityHostBinding? = null
    /**
     * Order here is page order: position 0 is questions and 1 is polls, and both the adapter and
     * the mediator index this list.
     */
    private val tabs = listOf(QuestionOrPollType.QUESTION_TYPE, QuestionOrPollType.POLL_TYPE)

    companion object {
        fun newInstance(): MyActivityHostFragment = MyActivityHostFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMyActivityHostBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // A FragmentStateAdapter built on this fragment keeps its pages in the child fragment
        // manager, so they follow this fragment's lifecycle.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size
            override fun createFragment(position: Int) = CommunityXoFragment.newInstance(tabs[position], true, null)
        }
        // The when has no else, so every QuestionOrPollType value must have a label here for the
        // code to compile; attach() has to run after the adapter is set, or it throws.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (tabs[position]) {
                QuestionOrPollType.QUESTION_TYPE -> getStringPref("myActivityQuestions", R.string.my_activity_questions)
                QuestionOrPollType.POLL_TYPE -> getStringPref("myActivityPolls", R.string.my_activity_polls)
            }
        }.attach()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
