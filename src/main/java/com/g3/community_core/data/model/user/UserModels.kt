package com.g3.community_core.data.model.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** Extra data of a user: the member tags shown beside the name. */
@Parcelize
data class Meta(
    @SerializedName("memberTags") val memberTags: List<MemberTag>? = null
) : Parcelable

@Parcelize
data class MemberTag(
    @SerializedName("name") val name: String? = null,
    @SerializedName("color") val color: String? = null
) : Parcelable

/** Registers the signed-in shopper as a community user. */
data class CreateUserRequest(
    @SerializedName("identifier") val identifier: String?,
    @SerializedName("firstname") val firstname: String?,
    @SerializedName("lastname") val lastname: String?,
    @SerializedName("email") val email: String?
)
