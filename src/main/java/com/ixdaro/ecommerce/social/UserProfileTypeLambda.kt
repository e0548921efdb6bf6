package com.ixdaro.ecommerce.social

import com.ixdaro.ecommerce.social.profile.model.InfluencerData

/**
 * One profile-type lookup of a social user: the view model it runs on, the user, and the callback
 * that gets the user's influencer data (null when the user has none).
 */
class UserProfileTypeLambda(
    val viewModel: SocialViewModel,
    val socialUserId: String,
    val callback: (InfluencerData?) -> Unit
)
