/*
 * Holds one coupon read from JSON, with field names given for Gson and the class marked for
 * kotlinx.serialization, and turns its raw fields into display values. getOfferType maps the
 * free-text offer type to a CouponOfferType. getEndDateLabel turns endDate into an expiry label,
 * using texts and a day limit read from Config.
 */
package com.g3.core.data.model.product.coupon

import com.g3.core.shared.convert
import com.g3.core.util.config.Config
import com.google.gson.annotations.SerializedName
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable

/**
 * Every field is optional. couponType has no JSON name of its own and defaults to
 * AVAILABLE_COUPON.
 */
@Serializable
data class CouponResponse(
    @SerializedName(value = "couponCode", alternate = [])
    var couponCode: String? = null,
    @SerializedName(value = "couponName", alternate = [])
    var couponName: String? = null,
    @SerializedName(value = "couponDescription", alternate = [])
    var couponDescription: String? = null,
    @SerializedName(value = "message", alternate = [])
    var message: String? = null,
    @SerializedName(value = "couponOfferType", alternate = [])
    var couponOfferType: String? = null,
    @SerializedName(value = "payableAmount", alternate = [])
    var payableAmount: Double? = null,
    @SerializedName(value = "discountAmount", alternate = [])
    var discountAmount: Double? = null,
    @SerializedName(value = "endDate", alternate = [])
    val endDate: String? = null,
    @SerializedName(value = "offerText", alternate = [])
    var offerText: String? = null,
    @SerializedName(value = "rewardDetails", alternate = [])
    var rewardDetails: RewardDetailsResponse? = null,
    @SerializedName(value = "offerFrom", alternate = [])
    var offerFrom: String? = null,
    @SerializedName(value = "productId", alternate = [])
    var productId: String? = null,
    var productTag: String? = null,
    var couponType: CouponType = CouponType.AVAILABLE_COUPON,
) {

    fun getOfferType(): CouponOfferType {
        // Matching ignores case, so "price discount" also counts; a null or any other value yields
        // PRODUCT_DISCOUNT.
        return if (couponOfferType.equals("Price Discount", true)) {
            CouponOfferType.PRICE_DISCOUNT
        } else
            CouponOfferType.PRODUCT_DISCOUNT
    }

    fun getEndDateLabel(): String {
        // Result of comparing the current time with endDate, or -1 when there is no end date
        val dateDifference = endDate.takeIf { !it.isNullOrBlank() }?.let {
            // The current time is taken in the device's default time zone and passed to convert as
            // a string, together with endDate and the two patterns.
            convert(
                Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).toString(),
                it, "yyyy-MM-dd'T'HH:mm:ss.SSS", "uuuu-MM-dd'T'HH:mm:ss.SSSXXX"
            )
        } ?: -1


        // Differences of 0 and 1 both give the expiring-soon text. For example, with a Config
        // limit of 7, a difference of 3 gives the days text for 3. A difference of 8, or the -1
        // for a missing date, gives an empty label.
        return when (dateDifference) {
            0 -> {
                Config.couponExpiringSoonText()
            }

            1 -> {
                Config.couponExpiringSoonText()
            }

            else -> {
                if (dateDifference in 2..Config.maxCouponExpiryDays()) Config.couponExpiresInDaysText(
                    dateDifference
                ) else ""
            }
        }
    }

}
