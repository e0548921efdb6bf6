package com.ixdaro.ecommerce.social.profile.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.community.models.GetSocialUserId
import com.ixdaro.ecommerce.v2.community.models.InfluencersListItem
import com.ixdaro.ecommerce.v2.community.models.PhotoslurpTagResponse
import io.reactivex.Single
import javax.inject.Inject

/** The influencer listing's data: pages of influencers, a member's profile type and their community (social) id. */
class InfluencerListingRepo @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore) {

    /** [limit] influencers from [skip] on whose names match [search] (all of them for a blank search), in the order [sortBy]. */
    @Suppress("UNCHECKED_CAST")
    fun getInfluencers(limit: Int, skip: Int, search: String?, sortBy: String? = null): Single<List<InfluencersListItem>> =
        v2RemoteDataStore.searchProducts(limit, skip, search, sortBy)
            .map { (it as ApiResponseProduct<ApiResponseProduct<List<InfluencersListItem>>>).data.data }

    /** The profile type of the member [userId]: influencer or not, tags, bio and socials. */
    fun getUserProfile(userId: String): Single<PhotoslurpTagResponse> = v2RemoteDataStore.getPhotoslurpTag(userId)

    /** The community id of the member [authorId] (their profile's socialId). */
    fun getSocialUserId(authorId: String): Single<GetSocialUserId> =
        v2RemoteDataStore.getMemberProfile(authorId).map { GetSocialUserId(it.data.socialId) }
}
