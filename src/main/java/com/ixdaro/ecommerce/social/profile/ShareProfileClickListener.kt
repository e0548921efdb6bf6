/*
 * Handles a tap on the share-profile control by forwarding ProfileRouting.OnShareProfileClicked to
 * the fragment's handleOnClickOfProfile. The tapped view is not inspected, so every click on any
 * view it is attached to triggers the same share routing.
 */
package com.ixdaro.ecommerce.social.profile

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixdaro.ecommerce.social.UserProfileProperties

class ShareProfileClickListener(
    properties: UserProfileProperties,
    private val fragment: CommunityInfluencerProfileFragment,
    private val tvName: TextView,
    private val itemSocialProfileProps: View,
    private val ivProfile: ImageView,
    private val btnUserFollow: TextView,
    private val tvShareProfile: TextView,
    private val flBorderProfile: FrameLayout,
    private val ivInfluencerTag: ImageView
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.handleOnClickOfProfile(ProfileRouting.OnShareProfileClicked)
    }
}
