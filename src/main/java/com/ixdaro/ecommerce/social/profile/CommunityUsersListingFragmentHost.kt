/*
 * Hosts a two-tab pager of a social user's followers and followed users, and titles the activity
 * with the user's display name. onCreate reads the user id and the starting tab from the
 * arguments, asks the activity-scoped SocialViewModel for the profile and observes the result. A
 * successful result sets the title and builds the tabs. The profile is cleared when the view is
 * destroyed and requested again when a new view is created, so the same observer rebuilds the
 * pager on the new view.
 */
package com.ixdaro.ecommerce.social.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseToolBarViewModel
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.SectionsPagerAdapter
import com.ixdaro.ecommerce.social.SocialViewModel
import kotlinx.android.synthetic.main.fragment_community_users_listing_host.*
import java.util.Locale

class CommunityUsersListingFragmentHost : BaseFragmentCustomer() {

    private var pagerAdapter: SectionsPagerAdapter? = null
    /**
     * When true, the pager opens on the second tab, which lists followed users.
     */
    private var isForFollowing = false
    private var socialUserId: String? = null
    /**
     * Set once a view has been destroyed, so onViewCreated can tell a recreated view from the
     * first one.
     */
    private var isViewRecreated = false

    lateinit var socialViewModel: SocialViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isForFollowing = it.getBoolean(IS_FOR_FOLLOWING, false)
            socialUserId = it.getString(SOCIAL_USER_ID, null)
        }
        // The view model belongs to the activity, so its profile data, and the clearing of that
        // data, are shared by everything using this activity's SocialViewModel.
        activity?.let {
            socialViewModel = ViewModelProvider(it).get(SocialViewModel::class.java)
            socialViewModel.getUserPropertiesData(socialUserId.orEmpty())
        }

        // With no activity at this point, the view model stays uninitialized and nothing is
        // requested or observed.
        if (::socialViewModel.isInitialized) {
            // The observer follows the fragment's lifecycle, not the view's, so it is registered
            // once and outlives view recreation. States other than loading and success are
            // ignored.
            socialViewModel.getUserProfileLive().observe(this, Observer {
                when (it?.status) {
                    Status.LOADING -> {
                        showProgressDialog()
                    }

                    Status.SUCCESS -> {
                        hideProgressDialog()
                        it.data?.let { userData ->
                            setActivityTitle(userData.publicUser?.displayName ?: "")
                            setupPagers(
                                "${userData.followerUsers}",
                                "${userData.followingUsers}",
                                userData.publicUser?.id ?: ""
                            )
                        }
                    }
                    else -> {
                    }
                }
            })
        }
    }


    private fun setupViewPager() {
        // With two pages, a limit of 2 keeps both tabs' pages alive while the user swipes between
        // them.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
        if (isForFollowing) {
            viewPager.setCurrentItem(1, true)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_community_users_listing_host, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The profile was cleared with the previous view, so it is loaded again for this one.
        if (isViewRecreated && ::socialViewModel.isInitialized) {
            socialViewModel.getUserPropertiesData(socialUserId.orEmpty())
        }
    }

    override fun onDestroyView() {
        // Clearing the profile before the view goes away lets the reload in onViewCreated produce
        // a fresh SUCCESS for the new view.
        if (::socialViewModel.isInitialized) socialViewModel.clearUserProfile()
        isViewRecreated = true
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (activity as? ContainerActivity)?.setFragmentCallback(this)
        setToolBarInfo(
            BaseToolBarViewModel.ToolBarInfo(
                showToolBar = false,
                hideBackBtn = false,
                hideSearch = false,
                hideCart = false
            )
        )
    }

    /**
     * Only ContainerActivity and DrawerActivity receive the title; any other activity is left
     * unchanged.
     */
    private fun setActivityTitle(title: String) {
        activity?.let {
            when (it) {
                is ContainerActivity -> {
                    it.setTitle(title)
                    it.setFragmentCallback(this)
                }
                is DrawerActivity -> {
                    it.setTitle(title)
                    it.setActiveFragment(this)
                }
            }
        }
    }

    private fun setupPagers(
        followers: String,
        following: String,
        userId: String
    ) {
        // The adapter is built only on the first success and is then reused. Later results, such
        // as the one after view recreation, keep the first tab titles and only reattach the
        // adapter. Tab 0 lists followers and tab 1 lists followed users, which matches
        // isForFollowing. For example, with 12 followers the first title is the followers string
        // formatted with "12".
        if (pagerAdapter == null) {
            pagerAdapter = SectionsPagerAdapter(childFragmentManager)
            pagerAdapter?.addFragment(
                CommunityUsersListingFragment.newInstance(userId, false),
                String.format(Locale.getDefault(), resources.getString(R.string.no_users_followers), followers)
            )
            pagerAdapter?.addFragment(
                CommunityUsersListingFragment.newInstance(userId, true),
                String.format(Locale.getDefault(), resources.getString(R.string.no_users_following), following)
            )
        }
        setupViewPager()
    }

    companion object {

        const val IS_FOR_FOLLOWING = "IS_FOR_FOLLOWING"
        const val SOCIAL_USER_ID = "SOCIAL_USER_ID"

        /**
         * onCreate reads both arguments back under these same keys.
         */
        @JvmStatic
        fun newInstance(isForFollowing: Boolean, socialUserId: String) = CommunityUsersListingFragmentHost().apply {
            arguments = Bundle().apply {
                putString(SOCIAL_USER_ID, socialUserId)
                putBoolean(IS_FOR_FOLLOWING, isForFollowing)
            }
        }
    }

}
