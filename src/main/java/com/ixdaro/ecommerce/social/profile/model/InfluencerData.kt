package com.ixdaro.ecommerce.social.profile.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a member's profile says about them as an influencer, passed to the profile screen in its
 * arguments.
 */
@Parcelize
data class InfluencerData(
    val isInfluencer: Boolean,
    val level: String?,
    val tag: String?,
    val influencerId: String?,
    val description: String?,
    val username: String?
) : Parcelable
