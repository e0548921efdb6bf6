package com.g3.community_ui.screen.feed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The feed's tabs as pages, each its tab's screen. */
class G3FeedViewPagerAdapter(fragment: Fragment, private val tabs: List<TabItem>) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment = tabs[position].fragment
}
