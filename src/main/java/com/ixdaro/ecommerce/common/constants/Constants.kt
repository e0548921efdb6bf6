package com.ixdaro.ecommerce.common.constants

import android.util.Patterns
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

    enum class ORDER_STATUS(val code: Int) {
        PENDING(1), PROCESSING(2), CONFIRMED(3), READY_TO_SHIP(4), IN_TRANSIT(5), OUT_FOR_DELIVERY(6),
        COMPLETED(7), CANCELLED(8), FAILED(9), EXPIRED(10), RETURN_INITIATED(11), RETURN_COMPLETED(12),
        RETURN_TO_ORIGIN(13), REPLACED(14), PENDING_APPROVAL(15), PRE_ORDER(16)
    }

    enum class GoodPointsModule(val value: String) { PRODUCTS("products"), EARN("earn") }

    enum class GoodPointsPlatform(val value: String) { WISHLIST("wishlist"), VIRTUAL_TRY_ON("virtualTryOn") }

    enum class PLATFORM_COMMUNITY_GLAMMPOINTS(val value: String) {
        CREATE_COMMUNITY_POST("createPost"), COMMENT_COMMUNITY_POST("commentPost"), LIKE_POST("likePost"),
        CREATE_POLL("createPoll"), VOTE_POLL("votePoll"), CREATE_QUESTION("createQuestion"),
        ANSWER_QUESTION("answerQuestion")
    }

    enum class DS_WIDGET_TYPE(val type: String) { DEFAULT("default"), DYNAMIC("dynamic"), NONE("none") }

    enum class MSGType(val type: String) { PAYMENT("payment"), LORSALIX("lorsalix") }

    enum class PaymentExperimentVariant(val value: String) { ENABLED("enabled"), DISABLED("disabled") }

    enum class PayModeEcom { PAYMENT_GATEWAY, CASH, PAY_TM, SIMPL }

    enum class PDP_ACTIONS { SHOW, ADD, ADD_TO_CART, SHARE, RATING, SCROLL_TO_VIDEO, NAVIGATE_TO_WRITE_REVIEW }

    enum class ViewSimilarBottomsheet { PDP_SIMILAR, FOR_OOS, SURPRISE_GIFT_ON_CART, PAYMENT_UPSELL }
}
