/*
 * Draws custom WebEngage push notifications with RemoteViews: onRender handles the first display,
 * and onRerender rebuilds the same notification after a carousel arrow or rating star is tapped.
 * Both methods read an optional JSON object under mg_custom_payload with Gson and use it to choose
 * the channel, text styling and group. They then branch on the push style to fill a one-line
 * collapsed view and a style-specific expanded view. Every branch posts under
 * variationId.hashCode(), so a re-render replaces the notification already shown instead of adding
 * a second one. Carousel and rating intents carry the current slide or star and the first render's
 * timestamp, and onRerender reads these back from its bundle.
 */
package com.ixdaro.ecommerce.richpn

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat

import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.notificationColor
import com.ixdaro.ecommerce.webenagetimer.NotificationConfigurator
import com.ixdaro.ecommerce.webenagetimer.NotificationService
import com.ixdaro.ecommerce.webenagetimer.TimerStyleData
import com.orhanobut.logger.Logger
import com.webengage.sdk.android.PendingIntentFactory
import com.webengage.sdk.android.WebEngage
import com.webengage.sdk.android.actions.render.CallToAction
import com.webengage.sdk.android.actions.render.CarouselV1CallToAction
import com.webengage.sdk.android.actions.render.PushNotificationData
import com.webengage.sdk.android.callbacks.CustomPushRender
import com.webengage.sdk.android.callbacks.CustomPushRerender
import com.webengage.sdk.android.utils.WebEngageConstant

/**
 * Implements both WebEngage render callbacks in one class with no fields. Each call creates its
 * own Gson, NotificationConfigurator and view objects. Nothing passes between onRender and
 * onRerender except what travels in the pending-intent extras and the push data itself.
 */
class WebEngagePushRenderer : CustomPushRender, CustomPushRerender {

    // Generate basic views based on data and render the notification
    override fun onRender(context: Context, pushNotificationData: PushNotificationData ): Boolean {

        // Returns true once a notification has been posted or handed to NotificationService.
        // Returns false for an expired timer, an unknown carousel mode or an unsupported style,
        // and posts nothing from this renderer in those cases.
        Logger.d("In onRender. PushNotificationData: $pushNotificationData")

        // Captured once, so the timer builder and the progress-bar service receive the same
        // timestamp.
        val whenTime = System.currentTimeMillis()

        // Handle Timer Notifications
        if(pushNotificationData.customData.containsKey("template_type")){

            // TimerStyleData is built for any push whose custom data has a template_type key, even
            // when the type is neither timer nor bar. Such pushes pass the end-time check and then
            // fall through to the normal style rendering below.
            val mTimerStyleData = TimerStyleData(pushNotificationData)
            // Expired timer: an end time of 1000 ms read against a clock of 1500 ms returns false
            // before anything is built or posted.
            if(mTimerStyleData.timerEndTime() < System.currentTimeMillis()){
                // Timer has already ended
                return false
            }else if(pushNotificationData.customData.getString("template_type").equals("timer")){
                // buildTimerNotification receives whenTime and a false flag and returns a builder.
                // The notification is built, flagged and posted here rather than inside the
                // configurator.
                var mBuilder = NotificationConfigurator().buildTimerNotification(context, mTimerStyleData, pushNotificationData, whenTime, false)
                val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)
                val notification = mBuilder.build()
                // FLAG_AUTO_CANCEL removes the notification when it is tapped.
                // FLAG_ONLY_ALERT_ONCE keeps later posts under the same ID from sounding or
                // vibrating again.
                notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL or Notification.FLAG_ONLY_ALERT_ONCE
                // The ID is the hash of the variation id held by TimerStyleData, so a later post
                // for the same variation replaces this one.
                manager.notify(mTimerStyleData.pushData().variationId.hashCode(), notification)
                return true
            }else if(pushNotificationData.customData.getString("template_type").equals("bar")){
                // start service to handle progress bar rendering
                val mBuilder = Intent(context, NotificationService::class.java)
                // The progress bar is not drawn here. NotificationService receives the raw push
                // JSON as a string plus whenTime and is started through WebEngage.startService.
                // True is returned without waiting for the service.
                mBuilder.action = "com.webengage.push.PROGRESS_BAR"
                mBuilder.putExtra("payload", pushNotificationData.pushPayloadJSON.toString())
                mBuilder.putExtra("whenTime", whenTime)
                WebEngage.startService(mBuilder, context)
                return true
            }

        }

        val bundleData = pushNotificationData.customData
        Logger.d("PushNotificationData Custom Data: $bundleData")

        // Optional app-specific payload. A missing key and text that fails isValidJson both give a
        // null mgCustomPayload, which every later helper accepts.
        val ixdaRoCustomPayloadStr = bundleData.getString("mg_custom_payload")

        val mgCustomPayload = if (ixdaRoCustomPayloadStr != null && ixdaRoCustomPayloadStr.isValidJson()) {
            Gson().fromJson(ixdaRoCustomPayloadStr, IxdaRoRichPNCustomData::class.java)
        } else null

        // Resolved once per render and shared by every style branch. A null payload is passed
        // through unchanged.
        val channelId = NotificationConfigurator().resolveChannelId(context, mgCustomPayload)

        // The delete and main-click intents are built before the style check, so they are created
        // even for pushes that end in return false.
        val pendingIntentToDeleteEvent = PendingIntentFactory.constructPushDeletePendingIntent(context, pushNotificationData)
        // A tap on the notification body uses the prime call to action. The per-button intents
        // below are built separately, one from each CallToAction.
        val pendingIntentToClickEvent = PendingIntentFactory.constructPushClickPendingIntent(context, pushNotificationData, pushNotificationData.primeCallToAction, true)
        // Big text uses the push_collapsed layout for both views. Only the body line limit
        // differs: 1 when collapsed, 10 when expanded.
        if (pushNotificationData.style == WebEngageConstant.STYLE.BIG_TEXT) {

            // Collapsed View
            val collapsedView = RemoteViews(context.packageName, R.layout.push_collapsed)
            // A null title or text becomes an empty string before HTML parsing, so fromHtml never
            // receives null. Compact mode turns the tags into styled text.
            collapsedView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            collapsedView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.contentText ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            // configureViews runs after the texts are set, handing this view and the possibly null
            // payload to NotificationConfigurator.applyTextStyle.
            configureViews(context, collapsedView, mgCustomPayload)
            // RemoteViews.setInt calls setMaxLines on the TextView by name, limiting the collapsed
            // body to one line.
            collapsedView.setInt(R.id.notificationText, "setMaxLines", 1)

            // Expanded View
            val largeView = RemoteViews(context.packageName, R.layout.push_collapsed)
            largeView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            largeView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.contentText ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            configureViews(context, largeView, mgCustomPayload)
            // The expanded copy of the same layout allows up to 10 lines of body text instead of
            // 1.
            largeView.setInt(R.id.notificationText, "setMaxLines", 10)

            // DecoratedCustomViewStyle wraps the custom views in the system header, which uses the
            // small icon and accent color set on this builder.
            val mBuilder = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_launcher_notification)
                    .setColor(App.appInstance().notificationColor())
                    .setCustomContentView(collapsedView)
                    .setCustomBigContentView(largeView)
                    .setContentIntent(pendingIntentToClickEvent)
                    .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    .setDeleteIntent(pendingIntentToDeleteEvent)

            // A group is set only when the payload exists and groupKey() returns a non-null key.
            mgCustomPayload?.groupKey()?.let { mBuilder.setGroup(it) }

            val actions = pushNotificationData.actions
            if (actions != null) {
                // Every action becomes a standard notification button with icon resource 0. Each
                // button has its own click intent built from that CallToAction.
                for (callToAction: CallToAction in actions) {
                    val pendingIntentToActionClickEvent = PendingIntentFactory.constructPushClickPendingIntent(context, pushNotificationData, callToAction, true)
                    mBuilder.addAction(0, callToAction.text, pendingIntentToActionClickEvent)
                }
            }

            val notification = mBuilder.build()
            val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)
            // Posting under the variation id hash replaces any notification already shown for the
            // same variation.
            manager.notify(pushNotificationData.variationId.hashCode(), notification)
            Logger.d("Big Text notification rendered successfully.")

        } else if (pushNotificationData.style == WebEngageConstant.STYLE.BIG_PICTURE) {

            // Collapsed View
            val collapsedView = RemoteViews(context.packageName, R.layout.push_collapsed)
            collapsedView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            collapsedView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.contentText ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            configureViews(context, collapsedView, mgCustomPayload)
            collapsedView.setInt(R.id.notificationText, "setMaxLines", 1)

            // Expanded View
            val largeView = RemoteViews(context.packageName, R.layout.push_big_picture)
            // The expanded view uses push_big_picture. Its title and message come from
            // bigPictureStyleData instead of the top-level title and content text.
            largeView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.bigPictureStyleData.bigContentTitle ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            largeView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.bigPictureStyleData.message ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            configureViews(context, largeView, mgCustomPayload)

            // A single fetch with the false flag. Unlike the carousel branches, there is no second
            // attempt and no bundled fallback image, so a null result hides the image view.
            val bitmap = DownloadManager.getBitmapFromURL(pushNotificationData.bigPictureStyleData.bigPictureUrl,                            false)
            if (bitmap != null) {
                // Big Picture Exists
                largeView.setViewVisibility(R.id.big_picture_imageview, View.VISIBLE)
                largeView.setImageViewBitmap(R.id.big_picture_imageview, bitmap)
            } else {
                // Big Picture does not exist. Hide it.
                largeView.setViewVisibility(R.id.big_picture_imageview, View.GONE)
            }

            val actions = pushNotificationData.actions
            // Buttons live in the expanded layout. Indices 0, 1 and 2 map to action1, action2 and
            // action3, and any later index maps to -1 and is skipped. For example, five actions
            // show three buttons.
            if (actions != null && actions.size > 0) {
                largeView.setViewVisibility(R.id.push_actions, View.VISIBLE)
                var i = 0
                val size = actions.size
                while (i < size) {
                    val callToAction    :CallToAction   = actions[i]
                    // An intent is built for every action, including actions past the third that
                    // get no button.
                    val pendingIntent   :PendingIntent  = PendingIntentFactory.constructPushClickPendingIntent(context, pushNotificationData, callToAction, true)
                    val button_id       :Int            =   when (i) {
                        0 -> R.id.action1
                        1 -> R.id.action2
                        2 -> R.id.action3
                        else -> -1
                    }

                    if (button_id != -1) {
                        largeView.setViewVisibility(button_id, View.VISIBLE)
                        largeView.setTextViewText(button_id, callToAction.text)
                        largeView.setOnClickPendingIntent(button_id, pendingIntent)
                    }
                    i++
                }
            } else {
                Logger.d("No actions received.")
                // With a null or empty action list, the whole button row is hidden.
                largeView.setViewVisibility(R.id.push_actions, View.GONE)
            }

            val mBuilder = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_launcher_notification)
                    .setColor(App.appInstance().notificationColor())
                    .setCustomContentView(collapsedView)
                    .setCustomBigContentView(largeView)
                    .setContentIntent(pendingIntentToClickEvent)
                    .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    .setDeleteIntent(pendingIntentToDeleteEvent)

            mgCustomPayload?.groupKey()?.let { mBuilder.setGroup(it) }

            val notification = mBuilder.build()
            val manager = NotificationManagerCompat.from(context)
            manager.notify(pushNotificationData.variationId.hashCode(), notification)
            Logger.d("Big Picture notification rendered successfully.")

        } else if (pushNotificationData.style == WebEngageConstant.STYLE.CAROUSEL_V1) {

            // Carousel layout is chosen by the exact mode string. Any other mode reaches return
            // false before anything is posted.
            if ("landscape" == pushNotificationData.carouselV1Data.mode) {

                // Timestamp
                val when1 = System.currentTimeMillis()

                // Left, Right PendingIntents

                val extra = Bundle()
                // This timestamp travels in the arrow intents' extras, and onRerender reads it
                // back as when.
                extra.putLong("when", when1)
                // Both arrows are built for position 0 and differ only by their direction and name
                // strings. They share the same extras bundle.
                val pendingIntentToLeftButtonClickEvent = PendingIntentFactory.constructCarouselBrowsePendingIntent(context, pushNotificationData, 0, "left", "carousel_left", extra)
                val pendingIntentToRightButtonClickEvent = PendingIntentFactory.constructCarouselBrowsePendingIntent(context, pushNotificationData, 0, "right", "carousel_right", extra)
                val callToActions = pushNotificationData.carouselV1Data.callToActions
                for (callToAction: CarouselV1CallToAction in callToActions) {

                    // Every slide's image URL is passed to DownloadManager.cacheImage before the
                    // first slide is drawn.
                    DownloadManager.cacheImage(callToAction.imageURL)
                }

                // Collapsed View
                val collapsedView = RemoteViews(context.packageName, R.layout.push_collapsed)
                collapsedView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                collapsedView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.contentText ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                configureViews(context, collapsedView, mgCustomPayload)
                collapsedView.setInt(R.id.notificationText, "setMaxLines", 1)

                // Expanded View
                val count = 0
                // Landscape shows one slide at a time, starting with the first call to action.
                val callToActionData = callToActions[count]
                val pendingIntentToImageClickEvent = PendingIntentFactory.constructPushClickPendingIntent(context, pushNotificationData, callToActionData, true)

                // The image lookup has three steps: getBitmapFromURL with true, then with false,
                // then the bundled banner_android drawable. A URL that fails both fetches still
                // leaves an image in the view.
                var mBitmap = DownloadManager.getBitmapFromURL(callToActionData.imageURL, true)
                if (mBitmap == null) {
                    mBitmap = DownloadManager.getBitmapFromURL(callToActionData.imageURL, false)
                    if (mBitmap == null) {
                        mBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.banner_android)
                    }
                }


                val largeView = RemoteViews(context.packageName, R.layout.push_carousel_landscape)
                largeView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.carouselV1Data.bigContentTitle ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                largeView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.carouselV1Data.message ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                configureViews(context, largeView, mgCustomPayload)

                largeView.setImageViewBitmap(R.id.carousel_landscape_image, mBitmap)
                // Tapping the image opens that slide's own call to action, while the rest of the
                // notification keeps the prime click intent.
                largeView.setOnClickPendingIntent(R.id.carousel_landscape_image, pendingIntentToImageClickEvent)

                // Arrow taps fire the browse intents. onRerender below reads current, navigation
                // and when from their bundle to draw the next slide.
                largeView.setOnClickPendingIntent(R.id.left, pendingIntentToLeftButtonClickEvent)
                largeView.setOnClickPendingIntent(R.id.right, pendingIntentToRightButtonClickEvent)

                val mBuilder = NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_notification)
                        .setColor(App.appInstance().notificationColor())
                        .setCustomContentView(collapsedView)
                        .setCustomBigContentView(largeView)
                        .setContentIntent(pendingIntentToClickEvent)
                        .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        .setDeleteIntent(pendingIntentToDeleteEvent)

                mgCustomPayload?.groupKey()?.let { mBuilder.setGroup(it) }

                val notification = mBuilder.build()
                val manager:NotificationManagerCompat = NotificationManagerCompat.from(context)
                manager.notify(pushNotificationData.variationId.hashCode(), notification)
                Logger.d("Carousel landscape notification rendered successfully.")


            } else if ("portrait" == pushNotificationData.carouselV1Data.mode) {

                // Timestamp
                val when1 = System.currentTimeMillis()

                // Left, Right PendingIntents
                val extra = Bundle()
                extra.putLong("when", when1)
                val pendingIntentToLeftButtonClickEvent = PendingIntentFactory.constructCarouselBrowsePendingIntent(context, pushNotificationData, 0, "left", "carousel_left", extra)
                val pendingIntentToRightButtonClickEvent = PendingIntentFactory.constructCarouselBrowsePendingIntent(context, pushNotificationData, 0, "right", "carousel_right", extra)
                val callToActions = pushNotificationData.carouselV1Data.callToActions
                for (callToAction: CarouselV1CallToAction in callToActions) {

                    DownloadManager.cacheImage(callToAction.imageURL)
                }

                // Collapsed View
                val collapsedView = RemoteViews(context.packageName, R.layout.push_collapsed)
                collapsedView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                collapsedView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.contentText ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                configureViews(context, collapsedView, mgCustomPayload)
                collapsedView.setInt(R.id.notificationText, "setMaxLines", 1)

                // Expanded View
                val mCurrent = 0
                // Portrait shows three slides, previous, current and next, wrapping around the
                // list. With 4 slides and current 0, next is (0+1)%4 = 1 and previous is (0-1+4)%4
                // = 3. With a single slide, all three are index 0.
                val mNext = (mCurrent + 1) % callToActions.size
                val mPrevious = (mCurrent - 1 + callToActions.size) % callToActions.size

                val mCallToActionCurr = callToActions[mCurrent]
                val mCallToActionPrevious = callToActions[mPrevious]
                val mCallToActionNext = callToActions[mNext]

                // Each of the three images uses the same fallback as landscape: fetch with true,
                // then with false, then banner_android.
                var mBitmapLeft = DownloadManager.getBitmapFromURL(mCallToActionPrevious.imageURL, true)
                if (mBitmapLeft == null) {
                    mBitmapLeft = DownloadManager.getBitmapFromURL(mCallToActionPrevious.imageURL, false)
                    if (mBitmapLeft == null) {
                        mBitmapLeft = BitmapFactory.decodeResource(context.resources, R.drawable.banner_android)
                    }
                }

                var mBitmapRight = DownloadManager.getBitmapFromURL(mCallToActionNext.imageURL, true)
                if (mBitmapRight == null) {
                    mBitmapRight = DownloadManager.getBitmapFromURL(mCallToActionNext.imageURL, false)
                    if (mBitmapRight == null) {
                        mBitmapRight = BitmapFactory.decodeResource(context.resources, R.drawable.banner_android)
                    }
                }

                var mBitmapCurrent = DownloadManager.getBitmapFromURL(mCallToActionCurr.imageURL, true)
                if (mBitmapCurrent == null) {
                    mBitmapCurrent = DownloadManager.getBitmapFromURL(mCallToActionCurr.imageURL, false)
                    if (mBitmapCurrent == null) {
                        mBitmapCurrent = BitmapFactory.decodeResource(context.resources, R.drawable.banner_android)
                    }
                }


                // Only the centre image gets a click intent. The side images are set without one.
                val pendingIntentToCurrImageClickEvent = PendingIntentFactory.constructPushClickPendingIntent(context, pushNotificationData, mCallToActionCurr, true)

                val largeView = RemoteViews(context.packageName, R.layout.push_carousel_portrait)
                largeView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.carouselV1Data.bigContentTitle ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                largeView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.carouselV1Data.message ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                configureViews(context, largeView, mgCustomPayload)

                largeView.setImageViewBitmap(R.id.carousel_curr_image, mBitmapCurrent)
                largeView.setOnClickPendingIntent(R.id.carousel_curr_image, pendingIntentToCurrImageClickEvent)
                largeView.setImageViewBitmap(R.id.carousel_left_image, mBitmapLeft)
                largeView.setImageViewBitmap(R.id.carousel_right_image, mBitmapRight)

                largeView.setOnClickPendingIntent(R.id.left, pendingIntentToLeftButtonClickEvent)
                largeView.setOnClickPendingIntent(R.id.right, pendingIntentToRightButtonClickEvent)

                val mBuilder = NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_notification)
                        .setColor(App.appInstance().notificationColor())
                        .setCustomContentView(collapsedView)
                        .setCustomBigContentView(largeView)
                        .setContentIntent(pendingIntentToClickEvent)
                        .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        .setDeleteIntent(pendingIntentToDeleteEvent)

                mgCustomPayload?.groupKey()?.let { mBuilder.setGroup(it) }

                val notification = mBuilder.build()
                val manager = NotificationManagerCompat.from(context)
                manager.notify(pushNotificationData.variationId.hashCode(), notification)
                Logger.d("Carousel portrait notification rendered successfully.")
            } else {
                // Unknown carousel mode: nothing is posted.
                return false
            }

        } else if (pushNotificationData.style == WebEngageConstant.STYLE.RATING_V1) {

            // Timetstamp
            val when1 = System.currentTimeMillis()

            // Collapsed View
            val collapsedView = RemoteViews(context.packageName, R.layout.push_collapsed)
            collapsedView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            collapsedView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.contentText ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            configureViews(context, collapsedView, mgCustomPayload)
            collapsedView.setInt(R.id.notificationText, "setMaxLines", 1)

            // Expanded View
            val largeView = RemoteViews(context.packageName, R.layout.push_rating)
            // The rating layout takes its headings from ratingV1. The frame, image, title and
            // message inside it are shown only by the checks below.
            largeView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.ratingV1.bigContentTitle ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            largeView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.ratingV1.message ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            configureViews(context, largeView, mgCustomPayload)

            // rate_frame is made visible as soon as an image URL exists. If the download returns
            // null, the frame gets ratingV1.contentBackgroundColor instead of an image.
            if (pushNotificationData.ratingV1.imageUrl != null) {

                val imageUrl = pushNotificationData.ratingV1.imageUrl
                val rateImageUrl = imageUrl
                val mBitmap = DownloadManager.getBitmapFromURL(rateImageUrl, false)
                largeView.setViewVisibility(R.id.rate_frame, View.VISIBLE)
                if (mBitmap != null) {

                    largeView.setViewVisibility(R.id.rate_image, View.VISIBLE)
                    largeView.setImageViewBitmap(R.id.rate_image, mBitmap)
                } else {
                    largeView.setInt(R.id.rate_frame, "setBackgroundColor", pushNotificationData.ratingV1.contentBackgroundColor)
                }
            }

            // Both spans are built even when their source is null. Each is set only when its
            // source field is non-null, and each of those cases also forces rate_frame visible.
            val contentTitle = HtmlCompat.fromHtml(pushNotificationData.ratingV1.contentTitle ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            val contentText = HtmlCompat.fromHtml(pushNotificationData.ratingV1.contentMessage ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)

            if (pushNotificationData.ratingV1.contentTitle != null) {
                largeView.setViewVisibility(R.id.rate_frame, View.VISIBLE)
                largeView.setViewVisibility(R.id.rate_title, View.VISIBLE)
                largeView.setTextViewText(R.id.rate_title, contentTitle)
            }

            if (pushNotificationData.ratingV1.contentMessage != null) {
                largeView.setViewVisibility(R.id.rate_frame, View.VISIBLE)
                largeView.setViewVisibility(R.id.rate_message, View.VISIBLE)
                largeView.setTextViewText(R.id.rate_message, contentText)
            }

            // Stars 1 to 5 are found by the names rate_1 to rate_5. Each tap fires a re-render
            // intent named rate_click_i whose extras carry that star number as current and the
            // shared when timestamp.
            for (i in 1..5) {
                val extra = Bundle()
                extra.putInt("current", i)
                extra.putLong("when", when1)
                val pendingIntentToRatingClickEvent = PendingIntentFactory.constructRerenderPendingIntent(context, pushNotificationData, "rate_click_$i", extra)
                // getIdentifier resolves each id by name at runtime, so the layout has to define
                // views with exactly these names.
                val viewID = context.resources.getIdentifier("rate_$i", "id", context.packageName)
                largeView.setOnClickPendingIntent(viewID, pendingIntentToRatingClickEvent)
            }



            // No submit intent is bound on the first render. rate_submit is bound only in
            // onRerender, after a star has been tapped.
            val mBuilder = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_launcher_notification)
                    .setColor(App.appInstance().notificationColor())
                    .setCustomContentView(collapsedView)
                    .setCustomBigContentView(largeView)
                    .setContentIntent(pendingIntentToClickEvent)
                    .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    .setDeleteIntent(pendingIntentToDeleteEvent)

            mgCustomPayload?.groupKey()?.let { mBuilder.setGroup(it) }

            val notification = mBuilder.build()
            val manager = NotificationManagerCompat.from(context)
            manager.notify(pushNotificationData.variationId.hashCode(), notification)
            Logger.d("Ratings notification rendered successfully.")
        } else {
            // Any other style is reported back with false.
            return false
        }

        // Reached only after one of the branches above has posted its notification.
        return true
    }

    // Extract information from re-render Bundle and update the notification accordingly
    override fun onRerender(context: Context, pushNotificationData: PushNotificationData , bundle: Bundle ): Boolean {
        // Handles only the two interactive styles, carousel and rating; any other style returns
        // false. Each path rebuilds the full collapsed and expanded views and reposts under the
        // same variationId hash. It also adds auto-cancel and alert-once flags, so the update
        // replaces the visible notification without alerting again.
        Logger.d("In onRerender. PushNotificationData: $pushNotificationData")
        Logger.d("In onRerender. Bundle Data: $bundle")

        val bundleData = pushNotificationData.customData
        Logger.d("PushNotificationData Custom Data: $bundleData")

        val ixdaRoCustomPayloadStr = bundleData.getString("mg_custom_payload")

        val mgCustomPayload = if (ixdaRoCustomPayloadStr != null && ixdaRoCustomPayloadStr.isValidJson()) {
            Gson().fromJson(ixdaRoCustomPayloadStr, IxdaRoRichPNCustomData::class.java)
        } else null

        // The payload, channel, delete intent and click intent are resolved the same way as in
        // onRender.
        var channelId : String = NotificationConfigurator().resolveChannelId(context, mgCustomPayload)
        val pendingIntentToDeleteEvent = PendingIntentFactory.constructPushDeletePendingIntent(context, pushNotificationData)
        val pendingIntentToClickEvent = PendingIntentFactory.constructPushClickPendingIntent(context, pushNotificationData, pushNotificationData.primeCallToAction, true)
        if (pushNotificationData.style == WebEngageConstant.STYLE.CAROUSEL_V1) {

            if ("landscape" == pushNotificationData.carouselV1Data.mode) {
                val callToActions = pushNotificationData.carouselV1Data.callToActions
                val max = callToActions.size
                // navigation defaults to right when the key is missing. current and when read as 0
                // when absent, through getInt and getLong.
                val navigation = bundle.getString("navigation", "right")
                val curr = bundle.getInt("current")
                val when1 = bundle.getLong("when")
                val mCurrent: Int
                // Steps with wraparound. With 3 slides, right from 2 gives (2+1)%3 = 0, and left
                // from 0 gives (0-1+3)%3 = 2. Any navigation value other than right is treated as
                // left.
                if (navigation == "right") {
                    mCurrent = (curr + 1) % max
                } else { // Default left navigation
                    mCurrent = (curr - 1 + max) % max
                }

                // Left, Right, ImageClick PendingIntents
                val extra = Bundle()
                extra.putLong("when", when1)
                // The new arrow intents carry the updated position and the original timestamp, so
                // the next tap steps from the slide now shown.
                val pendingIntentToLeftButtonClickEvent = PendingIntentFactory.constructCarouselBrowsePendingIntent(context, pushNotificationData, mCurrent, "left", "carousel_left", extra)
                val pendingIntentToRightButtonClickEvent = PendingIntentFactory.constructCarouselBrowsePendingIntent(context, pushNotificationData, mCurrent, "right", "carousel_right", extra)
                val callToActionData = callToActions[mCurrent]
                // The image click opens the newly current slide's call to action.
                val pendingIntentToImageClickEvent = PendingIntentFactory.constructPushClickPendingIntent(context, pushNotificationData, callToActionData, true)

                var bitmap = DownloadManager.getBitmapFromURL(callToActionData.imageURL, true)
                if (bitmap == null) {
                    bitmap = DownloadManager.getBitmapFromURL(callToActionData.imageURL, false)
                    if (bitmap == null) {
                        // Same three-step fallback as in onRender, ending at banner_android.
                        bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.banner_android)
                    }
                }


                // Collapsed View
                val collapsedView = RemoteViews(context.packageName, R.layout.push_collapsed)
                collapsedView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                collapsedView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.contentText ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                configureViews(context, collapsedView, mgCustomPayload)
                collapsedView.setInt(R.id.notificationText, "setMaxLines", 1)

                // Expanded View
                val largeView = RemoteViews(context.packageName, R.layout.push_carousel_landscape)
                largeView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.carouselV1Data.bigContentTitle ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                largeView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.carouselV1Data.message ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                configureViews(context, largeView, mgCustomPayload)

                largeView.setImageViewBitmap(R.id.carousel_landscape_image, bitmap)
                largeView.setOnClickPendingIntent(R.id.carousel_landscape_image, pendingIntentToImageClickEvent)

                largeView.setOnClickPendingIntent(R.id.left, pendingIntentToLeftButtonClickEvent)
                largeView.setOnClickPendingIntent(R.id.right, pendingIntentToRightButtonClickEvent)

                // setWhen(when1) keeps the first render's timestamp on the rebuilt landscape
                // notification.
                val mBuilder = NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_notification)
                        .setColor(App.appInstance().notificationColor())
                        .setCustomContentView(collapsedView)
                        .setCustomBigContentView(largeView)
                        .setContentIntent(pendingIntentToClickEvent)
                        .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        .setDeleteIntent(pendingIntentToDeleteEvent)
                        .setWhen(when1)

                mgCustomPayload?.groupKey()?.let { mBuilder.setGroup(it) }


                val notification = mBuilder.build()
                // FLAG_ONLY_ALERT_ONCE keeps each arrow tap from alerting again. The unchanged ID
                // makes this post replace the current notification.
                notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL or Notification.FLAG_ONLY_ALERT_ONCE
                val manager = NotificationManagerCompat.from(context)
                manager.notify(pushNotificationData.variationId.hashCode(), notification)
                Logger.d("Carousel landscape notification re-rendered successfully.")


            } else if ("portrait" == pushNotificationData.carouselV1Data.mode) {

                val callToActions = pushNotificationData.carouselV1Data.callToActions
                for (callToAction: CarouselV1CallToAction in callToActions) {

                    // The portrait re-render passes every image URL to cacheImage again on each
                    // navigation; the landscape path does not.
                    DownloadManager.cacheImage(callToAction.imageURL)
                }

                val when1        = bundle.getLong("when")
                val curr         = bundle.getInt("current")
                val navigation   = bundle.getString("navigation", "right")
                val max          = callToActions.size

                // Same wraparound rule as landscape, followed by neighbours around the new centre.
                // With 5 slides, right from 4 gives current 0, next 1 and previous 4.
                val mCurrent     = if (navigation == "right") (curr+1) % max  else (curr-1+max) % max
                val mNext        = (mCurrent+1) % max
                val mPrevious    = (mCurrent-1+max) % max


                // Left, Right PendingIntents
                val extra = Bundle()
                extra.putLong("when", when1)
                val pendingIntentToLeftButtonClickEvent  = PendingIntentFactory.constructCarouselBrowsePendingIntent(context, pushNotificationData, mCurrent, "left", "carousel_left", extra)
                val pendingIntentToRightButtonClickEvent = PendingIntentFactory.constructCarouselBrowsePendingIntent(context, pushNotificationData, mCurrent, "right", "carousel_right", extra)



                // Collapsed View
                val collapsedView = RemoteViews(context.packageName, R.layout.push_collapsed)
                collapsedView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                collapsedView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.contentText ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                configureViews(context, collapsedView, mgCustomPayload)
                collapsedView.setInt(R.id.notificationText, "setMaxLines", 1)

                // Expanded View
                val callToActionData       = callToActions[mCurrent]
                val callToActionPrevious   = callToActions[mPrevious]
                val callToActionNext       = callToActions[mNext]

                // The side and centre images each go through the fetch-with-true,
                // fetch-with-false, banner_android fallback.
                var mBitmapPrevious = DownloadManager.getBitmapFromURL(callToActionPrevious.imageURL, true)
                if (mBitmapPrevious == null) {
                    mBitmapPrevious = DownloadManager.getBitmapFromURL(callToActionPrevious.imageURL, false)
                    if (mBitmapPrevious == null) {
                        mBitmapPrevious = BitmapFactory.decodeResource(context.resources, R.drawable.banner_android)
                    }
                }

                var mBitmapNext = DownloadManager.getBitmapFromURL(callToActionNext.imageURL, true)
                if (mBitmapNext == null) {
                    mBitmapNext = DownloadManager.getBitmapFromURL(callToActionNext.imageURL, false)
                    if (mBitmapNext == null) {
                        mBitmapNext = BitmapFactory.decodeResource(context.resources, R.drawable.banner_android)
                    }
                }

                var mBitmapCurrent = DownloadManager.getBitmapFromURL(callToActionData.imageURL, true)
                if (mBitmapCurrent == null) {
                    mBitmapCurrent = DownloadManager.getBitmapFromURL(callToActionData.imageURL, false)
                    if (mBitmapCurrent == null) {
                        mBitmapCurrent = BitmapFactory.decodeResource(context.resources, R.drawable.banner_android)
                    }
                }

                // Only the centre slide gets a click intent, pointing at the newly current call to
                // action.
                val pendingIntentToCurrImageClickEvent      = PendingIntentFactory.constructPushClickPendingIntent(context, pushNotificationData, callToActionData, true)

                val largeView = RemoteViews(context.packageName, R.layout.push_carousel_portrait)
                largeView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.carouselV1Data.bigContentTitle ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                largeView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.carouselV1Data.message ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
                configureViews(context, largeView, mgCustomPayload)
                largeView.setImageViewBitmap(R.id.carousel_curr_image, mBitmapCurrent)
                largeView.setOnClickPendingIntent(R.id.carousel_curr_image, pendingIntentToCurrImageClickEvent)

                largeView.setImageViewBitmap(R.id.carousel_left_image, mBitmapPrevious)
                largeView.setImageViewBitmap(R.id.carousel_right_image, mBitmapNext)

                largeView.setOnClickPendingIntent(R.id.left, pendingIntentToLeftButtonClickEvent)
                largeView.setOnClickPendingIntent(R.id.right, pendingIntentToRightButtonClickEvent)

                val mBuilder = NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_notification)
                        .setColor(App.appInstance().notificationColor())
                        .setCustomContentView(collapsedView)
                        .setCustomBigContentView(largeView)
                        .setContentIntent(pendingIntentToClickEvent)
                        .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        .setDeleteIntent(pendingIntentToDeleteEvent)

                mgCustomPayload?.groupKey()?.let { mBuilder.setGroup(it) }

                val notification = mBuilder.build()
                notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL or Notification.FLAG_ONLY_ALERT_ONCE
                val manager = NotificationManagerCompat.from(context)
                manager.notify(pushNotificationData.variationId.hashCode(), notification)
                Logger.d("Carousel portrait notification re-rendered successfully.")

            } else {
                return false
            }

        } else if (pushNotificationData.style == WebEngageConstant.STYLE.RATING_V1) {

            // extract present rating
            val rating = bundle.getInt("current")
            // extract timestamp of first notification
            val when1 = bundle.getLong("when")

            // rating is the star number placed in the extras by the star intents, from 1 to 5. A
            // missing key reads as 0, which leaves every star unselected.
            val collapsedView = RemoteViews(context.packageName, R.layout.push_collapsed)
            collapsedView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            collapsedView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.contentText ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            configureViews(context, collapsedView, mgCustomPayload)
            collapsedView.setInt(R.id.notificationText, "setMaxLines", 1)

            // Expanded View
            val largeView = RemoteViews(context.packageName, R.layout.push_rating)
            largeView.setTextViewText(R.id.notificationTitle, HtmlCompat.fromHtml(pushNotificationData.ratingV1.bigContentTitle ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            largeView.setTextViewText(R.id.notificationText, HtmlCompat.fromHtml(pushNotificationData.ratingV1.message ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            configureViews(context, largeView, mgCustomPayload)

            // The image frame, title and message are rebuilt exactly as in onRender, because the
            // whole expanded view is replaced.
            if (pushNotificationData.ratingV1.imageUrl != null) {

                val imageUrl = pushNotificationData.ratingV1.imageUrl
                val rateImageUrl = imageUrl
                val mBitmap = DownloadManager.getBitmapFromURL(rateImageUrl, false)
                largeView.setViewVisibility(R.id.rate_frame, View.VISIBLE)
                if (mBitmap != null) {

                    largeView.setViewVisibility(R.id.rate_image, View.VISIBLE)
                    largeView.setImageViewBitmap(R.id.rate_image, mBitmap)
                } else {
                    largeView.setInt(R.id.rate_frame, "setBackgroundColor", pushNotificationData.ratingV1.contentBackgroundColor)
                }
            }


            val contentTitle = HtmlCompat.fromHtml(pushNotificationData.ratingV1.contentTitle ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            val contentText = HtmlCompat.fromHtml(pushNotificationData.ratingV1.contentMessage ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)

            if (pushNotificationData.ratingV1.contentTitle != null) {
                largeView.setViewVisibility(R.id.rate_frame, View.VISIBLE)
                largeView.setViewVisibility(R.id.rate_title, View.VISIBLE)
                largeView.setTextViewText(R.id.rate_title, contentTitle)
            }

            if (pushNotificationData.ratingV1.contentMessage != null) {
                largeView.setViewVisibility(R.id.rate_frame, View.VISIBLE)
                largeView.setViewVisibility(R.id.rate_message, View.VISIBLE)
                largeView.setTextViewText(R.id.rate_message, contentText)
            }

            for (i in 1..5) {
                val extra = Bundle()
                extra.putInt("current", i)
                extra.putLong("when", when1)
                val pendingIntentToRatingClickEvent = PendingIntentFactory.constructRerenderPendingIntent(context, pushNotificationData, "rate_click_$i", extra)
                val viewID = context.resources.getIdentifier("rate_$i", "id", context.packageName)
                largeView.setOnClickPendingIntent(viewID, pendingIntentToRatingClickEvent)
                // Stars up to the chosen rating show star_selected and the rest show
                // star_unselected. For example, rating 3 fills stars 1 to 3 and empties 4 and 5.
                // Every star keeps its re-render intent, so the choice can still change.
                if (i <= rating) {
                    largeView.setImageViewResource(viewID, R.drawable.star_selected)
                } else {
                    largeView.setImageViewResource(viewID, R.drawable.star_unselected)
                }
            }


            // Submit is bound only here and carries the rating now on screen. A new star tap
            // rebuilds this intent with the new value.
            val pendingIntentForSubmitClick = PendingIntentFactory.constructPushRatingSubmitPendingIntent(context, pushNotificationData, rating)
            largeView.setOnClickPendingIntent(R.id.rate_submit, pendingIntentForSubmitClick)

            val mBuilder = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_launcher_notification)
                    .setColor(App.appInstance().notificationColor())
                    .setCustomContentView(collapsedView)
                    .setCustomBigContentView(largeView)
                    .setContentIntent(pendingIntentToClickEvent)
                    .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    .setDeleteIntent(pendingIntentToDeleteEvent)


            mgCustomPayload?.groupKey()?.let { mBuilder.setGroup(it) }

            val notification = mBuilder.build()
            // The same flags as the carousel re-renders: dismiss on tap, and no repeat alert when
            // a star tap replaces the notification.
            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL or Notification.FLAG_ONLY_ALERT_ONCE
            val manager = NotificationManagerCompat.from(context)
            manager.notify(pushNotificationData.variationId.hashCode(), notification)
            Logger.d("Rating notification re-rendered successfully.")
        } else {
            // Styles without interactive state are not re-rendered here.
            return false
        }

        return true
    }

    /**
     * Shared by every view built in this class. Styling is delegated to
     * NotificationConfigurator.applyTextStyle with the possibly null payload, using a new
     * configurator on each call.
     */
    private fun configureViews(context: Context,remoteViews: RemoteViews, mgCustomPayload: IxdaRoRichPNCustomData?) = NotificationConfigurator().applyTextStyle(context, remoteViews, mgCustomPayload)

    companion object

}
