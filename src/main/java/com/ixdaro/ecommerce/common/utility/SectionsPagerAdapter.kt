package com.ixdaro.ecommerce.common.utility

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** A ViewPager adapter over pages added one by one, each a fragment with its tab title. */
class SectionsPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
        notifyDataSetChanged()
    }

    /** Drops every page (the search screen empties its tabs before adding a new query's). */
    fun clearFragments() {
        fragments.clear()
        titles.clear()
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getItemPosition(obj: Any): Int =
        fragments.indexOf(obj).takeIf { it >= 0 } ?: POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
