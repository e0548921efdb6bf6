/*
 * Groups week, month and lifetime sales figures that Gson reads from the matching JSON keys, and
 * is parcelable so the group can travel in Android bundles.
 */
package com.ixdaro.ecommerce.product.response.rewardpoint

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
@StabilityInferred(parameters = 0)
data class Sales(
	@SerializedName("week") var week : SalesInterval? = null,
	@SerializedName("month") var month : SalesInterval? = null,
	@SerializedName("lifetime") var lifetime : SalesInterval? = null
): Parcelable {
	/**
	 * Each interval prints through its own toString, and a missing interval prints as null.
	 */
	override fun toString() : String {
		return "Sales{week = '$week',month = '$month',lifetime = '$lifetime'}"
	}
}
