/*
 * Produces click listeners for the follow listings. Invoking the factory with a following flag
 * delegates to createFollowClickListener, which wraps this factory and the flag in a
 * FollowListingClickListener so the listener can reach the fragment when clicked.
 */
package com.ixdaro.ecommerce.social.profile

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixdaro.ecommerce.social.UserProfileProperties

class FollowClickListenerFactory(
    val userProfileProperties: UserProfileProperties,
    val fragment: CommunityInfluencerProfileFragment,
    val tvName: TextView,
    val itemSocialProfileProps: View,
    val ivProfile: ImageView,
    val btnUserFollow: TextView,
    val tvShareProfile: TextView,
    val flBorderProfile: FrameLayout,
    val ivInfluencerTag: ImageView
) : (Boolean) -> View.OnClickListener {
    /**
     * Being a (Boolean) -> View.OnClickListener lets callers pass the factory wherever such a
     * function is expected.
     */
    override fun invoke(following: Boolean): View.OnClickListener =
        createFollowClickListener(following)

    fun createFollowClickListener(following: Boolean): View.OnClickListener =
        FollowListingClickListener(factory = this, following = following)
}
