/*
 * Lists profile actions to route on; @Keep stops shrinkers renaming or removing them.
 */
package com.ixdaro.ecommerce.social.profile

import androidx.annotation.Keep

@Keep
enum class ProfileRouting {
    OnFollowClicked,
    OnUnfollowClicked,
    OnFollowersListingClicked,
    OnFollowingListingClicked,
    EditProfile,
    OnShareProfileClicked,
}
