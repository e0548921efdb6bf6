/*
 * Carries the chart data of the reward-points response: three nullable lists of SalesItem entries,
 * and two earnings values kept as strings just as the JSON delivers them. equals, hashCode and
 * toString all cover the same five properties, so instances compare, hash and print by content.
 */
package com.ixdaro.ecommerce.product.response.rewardpoint

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * The annotation string, not the Kotlin name, decides which JSON key fills a property;
 * circleEarning is read from "circleEarnings".
 */
@StabilityInferred(parameters = 0)
class GraphData(
    @field:SerializedName("circleSales")
    var circleSales: List<SalesItem?>? = null,

    @field:SerializedName("companySales")
    var companySales: List<SalesItem?>? = null,

    @field:SerializedName("personalSales")
    var personalSales: List<SalesItem?>? = null,

    @field:SerializedName("personalEarning")
    var personalEarning: String? = null,

    @field:SerializedName("circleEarnings")
    var circleEarning: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GraphData) return false

        if (circleSales != other.circleSales) return false
        if (companySales != other.companySales) return false
        if (personalSales != other.personalSales) return false
        if (personalEarning != other.personalEarning) return false
        if (circleEarning != other.circleEarning) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the first property's hash. For each later property it multiplies by 31 and
        // adds that property's hash, with null counting as 0. With only personalEarning set to a
        // string whose hash is h, the steps give 0, 0, 0, h and then 31·h.
        var result = circleSales?.hashCode() ?: 0
        result = 31 * result + (companySales?.hashCode() ?: 0)
        result = 31 * result + (personalSales?.hashCode() ?: 0)
        result = 31 * result + (personalEarning?.hashCode() ?: 0)
        result = 31 * result + (circleEarning?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GraphData(circleSales=" + circleSales +
                ", companySales=" + companySales +
                ", personalSales=" + personalSales +
                ", personalEarning=" + personalEarning +
                ", circleEarning=" + circleEarning + ")"
    }
}
