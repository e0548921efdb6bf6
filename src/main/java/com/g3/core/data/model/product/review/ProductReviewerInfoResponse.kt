/*
 * Reviewer contact details from a review response; firstName must be supplied, while the other
 * fields are mutable and default to null.
 */
package com.g3.core.data.model.product.review

import com.g3.core.util.config.Config
import com.g3.core.util.usersegment.isMissingValue
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ProductReviewerInfoResponse(
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("email") var email: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("mobile") var mobile: String? = null,
    @SerializedName("countryCode") var countryCode: String? = null,
    @SerializedName("id") var id: String? = null
) {
    /**
     * If isMissingValue(firstName) holds, the configured default user name is returned; otherwise
     * firstName is returned, and the empty string is used only if isMissingValue lets a null
     * through.
     */
    fun getFirstNameOrDefault(): String {
        return if (isMissingValue(firstName)) Config.getUserDefaultName() else firstName ?: ""
    }
}
