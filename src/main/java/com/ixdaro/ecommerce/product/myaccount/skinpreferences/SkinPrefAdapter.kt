/*
 * Pager adapter whose page count comes from the skin preferences view model that the activity
 * shares with its pages. The page at each position is a new SkinPreferenceFragment that holds only
 * that position.
 */
package com.ixdaro.ecommerce.product.myaccount.skinpreferences

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.common.data.BaseViewModelFactory
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager

/** The skin preferences' pager: one [SkinPreferenceFragment] per question of the activity's shared view model. */
class SkinPrefAdapter(
    fragmentManager: FragmentManager,
    activity: FragmentActivity,
    private val mPrefs: SharedPreferencesManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The view model is taken from the activity's store, so each page gets this same instance; the
     * factory runs only when none exists yet.
     */
    private val viewModel: SkinPreferencesViewModel =
        ViewModelProvider(activity, BaseViewModelFactory { SkinPreferencesViewModel() })[SkinPreferencesViewModel::class.java]

    /**
     * The count is read on each call and is 0 until the questions have loaded.
     */
    override fun getCount(): Int = viewModel.getPageCount()

    override fun getItem(position: Int): Fragment = SkinPreferenceFragment.newInstance(position)
}
