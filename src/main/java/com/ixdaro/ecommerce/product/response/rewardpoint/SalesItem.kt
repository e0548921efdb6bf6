/*
 * Pairs a month label with one sales amount that Gson reads from the month and sales keys, and is
 * parcelable for Android bundles.
 */
package com.ixdaro.ecommerce.product.response.rewardpoint

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The sales amount starts at 0f and the month label starts as null.
 */
@Parcelize
@StabilityInferred(parameters = 0)
data class SalesItem(
	@SerializedName("month") var month : String? = null,
	@SerializedName("sales") var sales : Float? = 0f
): Parcelable {
	override fun toString() : String {
		return "SalesItem{month = '$month',sales = '$sales'}"
	}
}
