package com.ixdaro.ecommerce.common.constants

import android.util.Patterns
import com.ixdaro.ecommerce.R
import org.json.JSONObject

/** Keys, codes and closed sets of values that the app's screens and its backend share. */
object Constants {

    const val POST_ID = "post_id"
    const val PRODUCT_NAME = "product_name"
    const val VENDOR_CODE = "vendorCode"
    const val XO_WALL_SLUG = "xo_wall_slug"
    const val AR_URL_KEY = "ar_url"
    const val AR_SKU = "ar_sku"
    const val AR_PRODUCT = "ar_product"
    const val slugKey = "slug"
    const val finishActivityParam = "finishActivity"
    private const val SHARE_URL = "https://www.ixdaro.com"

    /** The app's own address for sharing it. */
    fun shareUrl(): String = SHARE_URL

    fun isValidUrl(url: String?): Boolean = !url.isNullOrBlank() && Patterns.WEB_URL.matcher(url).matches()

    /** A widget whose custom parameter says another party renders it ({"thirdParty": true}). */
    fun isThirdPartyWidget(customParameter: String?): Boolean = readFlag(customParameter, "thirdParty")

    /** A widget whose custom parameter carries its own analytics fields ({"adobe": {...}}). */
    fun isAdobeWidgetParameter(customParameter: String?): Boolean =
        runCatching { JSONObject(customParameter.orEmpty()).has("adobe") }.getOrDefault(false)

    private fun readFlag(json: String?, key: String): Boolean =
        runCatching { JSONObject(json.orEmpty()).optBoolean(key, false) }.getOrDefault(false)

    enum class ORDER_STATUS(val code: Int, private val labelRes: Int) {
        PENDING(1, R.string.order_status_pending), PROCESSING(2, R.string.order_status_processing),
        CONFIRMED(3, R.string.order_status_confirmed), READY_TO_SHIP(4, R.string.order_status_ready_to_ship),
        IN_TRANSIT(5, R.string.order_status_in_transit), OUT_FOR_DELIVERY(6, R.string.order_status_out_for_delivery),
        COMPLETED(7, R.string.order_status_completed), CANCELLED(8, R.string.order_status_cancelled),
        FAILED(9, R.string.order_status_failed), EXPIRED(10, R.string.order_status_expired),
        RETURN_INITIATED(11, R.string.order_status_return_initiated), RETURN_COMPLETED(12, R.string.order_status_return_completed),
        RETURN_TO_ORIGIN(13, R.string.order_status_return_to_origin), REPLACED(14, R.string.order_status_replaced),
        PENDING_APPROVAL(15, R.string.order_status_pending_approval), PRE_ORDER(16, R.string.pre_order);

        /** The status's localized-string key and its fallback string. */
        fun label(): Pair<String, Int> = Pair("orderStatus_${name.lowercase()}", labelRes)
    }

    enum class GoodPointsModule(val value: String) { PRODUCTS("products"), EARN("earn") }

    enum class GoodPointsPlatform(val value: String) { WISHLIST("wishlist"), VIRTUAL_TRY_ON("virtualTryOn") }

    enum class PLATFORM_COMMUNITY_GLAMMPOINTS(val value: String) {
        CREATE_COMMUNITY_POST("createPost"), COMMENT_COMMUNITY_POST("commentPost"), LIKE_POST("likePost"),
        CREATE_POLL("createPoll"), VOTE_POLL("votePoll"), CREATE_QUESTION("createQuestion"),
        ANSWER_QUESTION("answerQuestion")
    }

    enum class DS_WIDGET_TYPE(val type: String) {
        DEFAULT("default"), DYNAMIC("dynamic"), NONE("none");

        /** The type's name, as the widget analytics read it. */
        val value: String get() = type
    }

    enum class MSGType(val type: String) { PAYMENT("payment"), LORSALIX("lorsalix") }

    enum class PaymentExperimentVariant(val value: String) { ENABLED("enabled"), DISABLED("disabled") }

    enum class PayModeEcom {
        PAYMENT_GATEWAY, CASH, PAY_TM, SIMPL;

        /** Simpl's charge token, which the order's Simpl payment carries (set on the shared constant). */
        var value: String? = null

        fun setToken(token: String?) {
            value = token
        }
    }

    enum class PDP_ACTIONS { SHOW, ADD, ADD_TO_CART, SHARE, RATING, SCROLL_TO_VIDEO, NAVIGATE_TO_WRITE_REVIEW }

    @kotlinx.parcelize.Parcelize
    enum class ViewSimilarBottomsheet : android.os.Parcelable { PDP_SIMILAR, FOR_OOS, SURPRISE_GIFT_ON_CART, PAYMENT_UPSELL }
}
