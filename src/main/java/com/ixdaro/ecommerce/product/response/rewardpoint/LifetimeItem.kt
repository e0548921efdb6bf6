/*
 * Describes one entry of a point history: a date string, a running balance, a remark, a point
 * amount and a transaction text. Equality and hashing cover all five properties.
 */
package com.ixdaro.ecommerce.product.response.rewardpoint

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * balance and points default to 0.0 instead of null, so an entry whose JSON lacks those keys reads
 * as zero; the text fields default to null.
 */
@StabilityInferred(parameters = 0)
class LifetimeItem(

    @field:SerializedName("date")
    var date: String? = null,

    @field:SerializedName("balance")
    var balance: Double? = 0.0,

    @field:SerializedName("remark")
    var remark: String? = null,

    @field:SerializedName("points")
    var points: Double? = 0.0,

    @field:SerializedName("transactionText")
    var transactionText: String? = null


) {
    override fun toString(): String {
        return "LifetimeItem{" +
                "date = '" + date + '\'' +
                ",balance = '" + balance + '\'' +
                ",remark = '" + remark + '\'' +
                ",points = '" + points + '\'' +
                "}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LifetimeItem) return false

        // The date is compared as a raw string, so the same day written in two formats makes the
        // entries unequal.
        if (date != other.date) return false
        if (balance != other.balance) return false
        if (remark != other.remark) return false
        if (points != other.points) return false
        if (transactionText != other.transactionText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = date?.hashCode() ?: 0
        result = 31 * result + (balance?.hashCode() ?: 0)
        result = 31 * result + (remark?.hashCode() ?: 0)
        result = 31 * result + (points?.hashCode() ?: 0)
        result = 31 * result + (transactionText?.hashCode() ?: 0)
        return result
    }


}
