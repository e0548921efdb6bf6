package com.ixdaro.ecommerce.social.profile.adapter

import com.ixdaro.ecommerce.v2.community.models.InfluencersListItem

/**
 * Told which influencer's "view profile" the user tapped in an InfluencerListingAdapter.
 */
interface InfluencerListingInteractor {
    fun onViewProfileClicked(item: InfluencersListItem)
}
