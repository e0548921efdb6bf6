/*
 * Holds the point-history block of a reward-points response as Gson fills it. It has three lists
 * of LifetimeItem entries for week, month and lifetime, each of which may also contain null
 * elements, plus a Double total for each of those periods. equals and hashCode both compare by
 * value over all six properties.
 */
package com.ixdaro.ecommerce.product.response.rewardpoint

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor. A
 * key missing from the JSON therefore leaves its property null.
 */
@StabilityInferred(parameters = 0)
class GlammpointHistory(

    @field:SerializedName("week")
    var week: List<LifetimeItem?>? = null,

    @field:SerializedName("month")
    var month: List<LifetimeItem?>? = null,

    @field:SerializedName("lifetime")
    var lifetime: List<LifetimeItem?>? = null,

    @field:SerializedName("monthlyTotalPoints")
    var monthlyTotalPoints: Double? = null,

    @field:SerializedName("weeklyTotalPoints")
    var weeklyTotalPoints: Double? = null,

    @field:SerializedName("lifeTimeTotalPoints")
    var lifeTimeTotalPoints: Double? = null
) {
    override fun toString(): String {
        return "GlammpointHistory{" +
                ",lifetime = '" + lifetime + '\'' +
                "}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlammpointHistory) return false

        // List equality compares entries pairwise in order through LifetimeItem.equals, so the
        // same entries in a different order make two histories unequal.
        if (week != other.week) return false
        if (month != other.month) return false
        if (lifetime != other.lifetime) return false
        if (monthlyTotalPoints != other.monthlyTotalPoints) return false
        if (weeklyTotalPoints != other.weeklyTotalPoints) return false
        if (lifeTimeTotalPoints != other.lifeTimeTotalPoints) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the properties in the same order equals checks them, and a null property adds 0,
        // so an all-null history hashes to 0.
        var result = week?.hashCode() ?: 0
        result = 31 * result + (month?.hashCode() ?: 0)
        result = 31 * result + (lifetime?.hashCode() ?: 0)
        result = 31 * result + (monthlyTotalPoints?.hashCode() ?: 0)
        result = 31 * result + (weeklyTotalPoints?.hashCode() ?: 0)
        result = 31 * result + (lifeTimeTotalPoints?.hashCode() ?: 0)
        return result
    }
}
