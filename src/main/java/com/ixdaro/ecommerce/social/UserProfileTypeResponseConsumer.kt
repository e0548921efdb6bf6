/*
 * Turns a member tag response into InfluencerData and passes it to the owning lambda's callback,
 * serializing the nested tag and social surfing data to JSON and replacing missing text fields
 * with empty strings.
 */
package com.ixdaro.ecommerce.social

import com.google.gson.Gson
import com.ixdaro.android.shared.utility.Utility
import com.ixdaro.ecommerce.social.profile.model.InfluencerData
import com.ixdaro.ecommerce.v2.community.models.PhotoslurpTagResponse
import io.reactivex.functions.Consumer

class UserProfileTypeResponseConsumer(private val outer: UserProfileTypeLambda) :
    Consumer<PhotoslurpTagResponse> {

    override fun accept(response: PhotoslurpTagResponse) {
        // The match ignores case, so "Influencer" also counts; a null type gives false.
        val isInfluencer =
            response.data?.memberType?.type.equals("influencer", true)
        val tags = if (response.data?.tags != null)
            Gson().toJson(response.data?.tags)
        else
            ""

        // Empty or missing social surfing data becomes an empty string below, not a serialized
        // empty value.
        val temp =
            if (response.data?.socialSurfing != null && response.data?.socialSurfing.isNullOrEmpty().not()) {
                response.data?.socialSurfing
            } else {
                null
            }
        val socialSurfing =
            if (temp != null)
                Utility.convertToJsonString(Gson(), temp)
            else
                ""

        // Instagram is the one field left nullable instead of defaulting to an empty string.
        val instagram = response.data?.memberType?.instagram
        val tier = response.data?.bio?.tier ?: ""
        val number = response.data?.socialMedia?.number ?: ""
        outer.callback(
            InfluencerData(
                isInfluencer,
                tags,
                socialSurfing,
                instagram,
                tier,
                number
            )
        )
    }
}
