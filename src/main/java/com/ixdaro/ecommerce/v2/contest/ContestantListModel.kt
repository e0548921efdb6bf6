/*
 * Describes one contestant as Gson reads it from JSON, and can be passed inside an Android Parcel.
 */
package com.ixdaro.ecommerce.v2.contest

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

 /**
  * Gson matches fields by their SerializedName keys, so the JSON key percentage fills votePercent,
  * and voteCount and votePercent stay strings as received. Every parameter has a default, so keys
  * missing from the JSON stay null, or false for the three flags. An explicit JSON null still sets
  * a flag to null.
  */
 @Parcelize
 data class ContestantListModel(
     @SerializedName("id")
     var id: String? = null,
     @SerializedName("vendorCode")
     var vendorCode: String? = null,
     @SerializedName("country")
     var country: String? = null,
     @SerializedName("firstName")
     var firstName: String? = null,
     @SerializedName("lastName")
     var lastName: String? = null,
     @SerializedName("thumbnail")
     var thumbnail: String? = null,
     @SerializedName("sequence")
     var sequence: Int? = null,
     @SerializedName("slug")
     var slug: String? = null,
     @SerializedName("voteCount")
     var voteCount: String? = null,
     @SerializedName("percentage")
     var votePercent: String? = null,
     @SerializedName("position")
     var position: Int? = null,
     @SerializedName("shareUrl")
     var shareUrl: String? = null,
     @SerializedName("contestantId")
     var contestantId: String? = null,
     @SerializedName("profile")
     var profile: ContestantProfileModel? = null,
     @SerializedName("isSelected")
     var isSelected: Boolean? = false,
     @SerializedName("hasUserVoted")
     var hasUserVoted: Boolean? = false,
     @SerializedName("isEliminated")
     var isEliminated: Boolean? = false
 ): Parcelable {
     /** A contestant known only by the slug a link or route names. */
     constructor(contestantSlug: String?) : this(slug = contestantSlug)
 }
