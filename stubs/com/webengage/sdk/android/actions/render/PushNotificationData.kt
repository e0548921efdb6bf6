// Stand-in for the WebEngage SDK's PushNotificationData (not served by any registry): a received push,
// its call-to-action buttons, its style data (big picture, carousel, rating) and its custom key/value data.
package com.webengage.sdk.android.actions.render

import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.webengage.sdk.android.utils.WebEngageConstant
import org.json.JSONObject

class PushNotificationData(
    val title: String? = null,
    val contentText: String? = null,
    val callToActions: List<CallToAction> = emptyList(),
    val customData: Bundle = Bundle(),
    val variationId: String = "",
    val style: WebEngageConstant.STYLE? = null,
    val bigPictureStyleData: BigPictureStyleData = BigPictureStyleData(),
    val carouselV1Data: CarouselV1Data = CarouselV1Data(),
    val ratingV1: RatingV1 = RatingV1(),
    val backgroundColor: Int = 0,
    val priority: Int = NotificationCompat.PRIORITY_DEFAULT,
    val isSticky: Boolean = false,
    val pushPayloadJSON: JSONObject = JSONObject()
) {
    /** A push as its payload JSON carries it (the SDK's own form): title, message, id, style, buttons and custom data. */
    constructor(pushPayloadJSON: JSONObject, context: Context) : this(
        title = pushPayloadJSON.optString("title").ifEmpty { null },
        contentText = pushPayloadJSON.optString("message").ifEmpty { null },
        callToActions = pushPayloadJSON.optJSONArray("callToActions")?.let { array ->
            (0 until array.length()).map { i ->
                array.getJSONObject(i).let { CallToAction(it.optString("id"), it.optString("text"), it.optString("action")) }
            }
        }.orEmpty(),
        customData = Bundle().apply {
            pushPayloadJSON.optJSONObject("custom")?.let { custom -> custom.keys().forEach { putString(it, custom.optString(it)) } }
        },
        variationId = pushPayloadJSON.optString("identifier"),
        style = kotlin.runCatching { WebEngageConstant.STYLE.valueOf(pushPayloadJSON.optString("style")) }.getOrNull(),
        backgroundColor = pushPayloadJSON.optInt("backgroundColor"),
        isSticky = pushPayloadJSON.optBoolean("sticky"),
        pushPayloadJSON = pushPayloadJSON
    )

    /** The body's call to action (the first button), what a tap on the notification does. */
    val primeCallToAction: CallToAction
        get() = callToActions.firstOrNull() ?: CallToAction(id = "")

    /** The buttons after the body's call to action. */
    val actions: List<CallToAction>?
        get() = callToActions.drop(1).ifEmpty { null }

    class BigPictureStyleData(
        val bigContentTitle: String? = null,
        val message: String? = null,
        val bigPictureUrl: String? = null
    )

    class CarouselV1Data(
        val mode: String? = null,
        val callToActions: List<CarouselV1CallToAction> = emptyList(),
        val bigContentTitle: String? = null,
        val message: String? = null
    )

    class RatingV1(
        val bigContentTitle: String? = null,
        val message: String? = null,
        val imageUrl: String? = null,
        val contentBackgroundColor: Int = 0,
        val contentTitle: String? = null,
        val contentMessage: String? = null
    )

    override fun toString(): String = "PushNotificationData(title=$title, callToActions=${callToActions.size}, customData=$customData)"
}
