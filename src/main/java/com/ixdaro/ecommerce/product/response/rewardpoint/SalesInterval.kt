/*
 * Holds six nullable sales and commission amounts for one period, which Gson maps from JSON keys
 * of the same names, and is parcelable for Android bundles.
 */
package com.ixdaro.ecommerce.product.response.rewardpoint

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every amount starts at 0.0, so an instance built with no arguments reads as all zeros until set,
 * though each type still accepts null.
 */
@Parcelize
@StabilityInferred(parameters = 0)
data class SalesInterval(
	@SerializedName("circleSales") var circleSales : Double? = 0.0,
	@SerializedName("companySales") var companySales : Double? = 0.0,
	@SerializedName("personalCommission") var personalCommission : Double? = 0.0,
	@SerializedName("circleCommission") var circleCommission : Double? = 0.0,
	@SerializedName("extendedSales") var extendedSales : Double? = 0.0,
	@SerializedName("personalSales") var personalSales : Double? = 0.0
): Parcelable {
	override fun toString() : String {
		// The two commission amounts are not part of this string.
		return "SalesInterval{circleSales = '$circleSales',companySales = '$companySales',extendedSales = '$extendedSales',personalSales = '$personalSales'}"
	}
}
