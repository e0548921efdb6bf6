/*
 * Routes a tap on a follow count to the fragment, choosing the routing event by a flag fixed at
 * construction.
 */
package com.ixdaro.ecommerce.social.profile

import android.view.View

class FollowListingClickListener(
    private val factory: FollowClickListenerFactory,
    private val following: Boolean
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // True opens the following listing and false the followers listing.
        if (following) factory.fragment.handleOnClickOfProfile(ProfileRouting.OnFollowingListingClicked)
        else factory.fragment.handleOnClickOfProfile(ProfileRouting.OnFollowersListingClicked)
    }
}
