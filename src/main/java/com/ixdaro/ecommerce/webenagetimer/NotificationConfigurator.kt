/*
 * Builds custom timer and progress-bar push notifications from a WebEngage PushNotificationData
 * and its TimerStyleData. buildTimerNotification reads the optional "mg_custom_payload" JSON and
 * gets a channel id from resolveChannelId. It fills a collapsed and an expanded RemoteViews from
 * the same layout and styles their text with applyTextStyle. It then adds buttons through
 * addActionButtons and, for the progress variant, a bar through updateProgressBar, and returns a
 * NotificationCompat.Builder that the caller posts. createClickIntent and createDismissIntent
 * build the tap targets: an activity on Android 12 and later, a broadcast receiver below that.
 */
package com.ixdaro.ecommerce.webenagetimer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat

import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.resolveColor
import com.ixdaro.ecommerce.richpn.DownloadManager
import com.ixdaro.ecommerce.richpn.IxdaRoRichPNCustomData
import com.orhanobut.logger.Logger
import com.webengage.sdk.android.PendingIntentFactory
import com.webengage.sdk.android.actions.render.PushNotificationData
import com.webengage.sdk.android.utils.WebEngageConstant

/**
 * Holds no fields, so each method depends only on its arguments, the clock and system services,
 * and one instance can serve any number of notifications.
 */
class NotificationConfigurator {

    // Replaces every hex digit with its complement (0 <-> F, 1 <-> E, ...)
    private fun invertColor(color: String): String {
        // Copies into a StringBuilder so characters can be swapped in place; a leading '#' or any
        // non-hex character falls to the else branch unchanged, so "#1A2B3C" becomes "#E5D4C3".
        val hexColor = StringBuilder(color)
        Logger.d("Original color: $hexColor")
        try {
            // Matching ignores case but the replacements are uppercase, so "#ff00aa" comes back as
            // "#00FF55".
            for (j in 0 until hexColor.length) {
                hexColor[j] =
                    when {
                        hexColor[j].equals('0', ignoreCase = true) -> 'F'
                        hexColor[j].equals('1', ignoreCase = true) -> 'E'
                        hexColor[j].equals('2', ignoreCase = true) -> 'D'
                        hexColor[j].equals('3', ignoreCase = true) -> 'C'
                        hexColor[j].equals('4', ignoreCase = true) -> 'B'
                        hexColor[j].equals('5', ignoreCase = true) -> 'A'
                        hexColor[j].equals('6', ignoreCase = true) -> '9'
                        hexColor[j].equals('7', ignoreCase = true) -> '8'
                        hexColor[j].equals('8', ignoreCase = true) -> '7'
                        hexColor[j].equals('9', ignoreCase = true) -> '6'
                        hexColor[j].equals('A', ignoreCase = true) -> '5'
                        hexColor[j].equals('B', ignoreCase = true) -> '4'
                        hexColor[j].equals('C', ignoreCase = true) -> '3'
                        hexColor[j].equals('D', ignoreCase = true) -> '2'
                        hexColor[j].equals('E', ignoreCase = true) -> '1'
                        hexColor[j].equals('F', ignoreCase = true) -> '0'
                        else -> hexColor[j]
                    }
            }
        } catch (e: Exception) {
            // On an exception, whatever characters were already swapped stay swapped, and that
            // string is still returned below.
            Logger.d("Failed to invert color.")
        }
        Logger.d("Inverted color: $hexColor")
        return hexColor.toString()
    }

    /**
     * Changes the given RemoteViews in place and returns that same instance; a null payload leaves
     * it untouched, and each null colour or size field is skipped on its own.
     */
    fun applyTextStyle(context: Context, remoteViews: RemoteViews, mgCustomPayload: IxdaRoRichPNCustomData?): RemoteViews {
        if (mgCustomPayload != null) {
            try {
                // In dark mode each colour is inverted before parsing, so a payload's dark text
                // such as "#222222" is shown as "#DDDDDD".
                val isDarkMode = App.isDarkMode()

                mgCustomPayload.titleColor?.let { titleColor ->
                    val parsedTitleColor = if (isDarkMode) invertColor(titleColor) else titleColor
                    // Color.parseColor throws on a string it cannot read; the catch below then
                    // skips every later step, so a bad title colour also leaves the text colour
                    // and both sizes unset.
                    remoteViews.setTextColor(R.id.notificationTitle, Color.parseColor(parsedTitleColor))
                }
                mgCustomPayload.textColor?.let { textColor ->
                    val parsedTextColor = if (isDarkMode) invertColor(textColor) else textColor
                    remoteViews.setTextColor(R.id.notificationText, Color.parseColor(parsedTextColor))
                }

                mgCustomPayload.titleSize?.let {
                    // Sizes are applied in sp, so they scale with the user's font-size setting.
                    remoteViews.setTextViewTextSize(R.id.notificationTitle, TypedValue.COMPLEX_UNIT_SP, it.toFloat())
                }
                mgCustomPayload.textSize?.let {
                    remoteViews.setTextViewTextSize(R.id.notificationText, TypedValue.COMPLEX_UNIT_SP, it.toFloat())
                }

            } catch (e: Exception) {
                Logger.d("Failed to apply style.")
            }
        }

        return remoteViews
    }

    /**
     * Below Android O there are no channels, so this always returns "IxdaRo" and creates nothing.
     * An unknown or null sound also falls back to "IxdaRo" with the default notification sound.
     */
    fun resolveChannelId(context: Context, mgCustomPayload: IxdaRoRichPNCustomData?): String {
        // Default notification sound, kept when the payload names none of the four bundled sounds.
        var sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        var channelId = "IxdaRo"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each bundled sound gets its own channel of the same name, because a channel's sound
            // cannot be changed by the app once the channel exists.
            mgCustomPayload?.sound?.let {
                when (it) {
                    "IxdaRo_Sound1" -> {
                        sound = Uri.parse("android.resource://${context.packageName}/${R.raw.notification_sound_1}")
                        channelId = "IxdaRo_Sound1"
                    }

                    "IxdaRo_Sound2" -> {
                        sound = Uri.parse("android.resource://${context.packageName}/${R.raw.notification_sound_2}")
                        channelId = "IxdaRo_Sound2"
                    }

                    "IxdaRo_Sound3" -> {
                        sound = Uri.parse("android.resource://${context.packageName}/${R.raw.notification_sound_3}")
                        channelId = "IxdaRo_Sound3"
                    }

                    "IxdaRo_Sound4" -> {
                        sound = Uri.parse("android.resource://${context.packageName}/${R.raw.notification_sound_4}")
                        channelId = "IxdaRo_Sound4"
                    }
                }
            }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // getNotificationChannel returns null when no such channel exists, so a channel is
            // created only on first use and later calls keep its existing settings.
            val channel = notificationManager.getNotificationChannel(channelId)

            if (channel == null) {
                // The id doubles as the channel name the user sees in system settings.
                val newChannel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
                newChannel.setSound(sound, audioAttributes)
                notificationManager.createNotificationChannel(newChannel)
                Logger.d("Notification channel $channelId created.")
            } else {
                Logger.d("Notification channel $channelId already exists.")
            }
        }

        return channelId
    }

    /**
     * Builds the PendingIntent fired when the user taps a given call-to-action, carrying the full
     * push payload so the receiving component can act on it.
     */
    fun createClickIntent(context: Context, pushData: PushNotificationData, ctaID: String): PendingIntent {
        // From Android 12 a notification tap has to start an activity directly rather than through
        // a receiver, so S and later target a transparent activity and older versions a broadcast
        // receiver.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent(context, PushTransparentActivity::class.java)
        } else {
            Intent(context, PushIntentListener::class.java)
        }
        // This action tells a click apart from the "com.webengage.push.delete" action set in
        // createDismissIntent.
        intent.action = "com.webengage.push.click"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Intent.identifier (API 29) takes part in intent matching, so each variation/CTA pair
            // yields its own PendingIntent instead of reusing another button's.
            intent.identifier = pushData.variationId + "_" + ctaID
        }
        intent.addCategory(context.packageName)
        intent.putExtra("payload", pushData.pushPayloadJSON.toString())
        intent.putExtra("ctaID", ctaID)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request code is the hash of the same key, e.g. variationId "v1" and ctaID "buy"
            // give "v1_buy".hashCode(); FLAG_UPDATE_CURRENT refreshes the extras of a matching
            // intent, and FLAG_IMMUTABLE is required when targeting Android 12.
            PendingIntent.getActivity(
                context,
                (pushData.variationId + "_" + ctaID).hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                context,
                (pushData.variationId + "_" + ctaID).hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    /**
     * Mirrors createClickIntent for the dismiss action, keyed on the variation and the logDismiss
     * flag instead of a CTA id.
     */
    fun createDismissIntent(
        context: Context,
        pushData: PushNotificationData,
        logDismiss: Boolean
    ): PendingIntent {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent(context, PushTransparentActivity::class.java)
        } else {
            Intent(context, PushIntentListener::class.java)
        }
        intent.action = "com.webengage.push.delete"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // With logDismiss true the key is, for example, "v1_true", which is distinct from any
            // "v1_<ctaID>" click key unless a CTA id is literally "true".
            intent.identifier = pushData.variationId + "_" + logDismiss
        }
        intent.addCategory(context.packageName)
        intent.putExtra("payload", pushData.pushPayloadJSON.toString())
        intent.putExtra("logDismiss", logDismiss)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                (pushData.variationId + "_" + logDismiss).hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                context,
                (pushData.variationId + "_" + logDismiss).hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    /**
     * pushData drives the collapsed view, the progress bar and the timeout, while the expanded
     * view builds its own TimerStyleData from pushNotificationData; whenTime is the start time
     * used for both the bar and setWhen.
     */
    fun buildTimerNotification(
        context: Context,
        pushData: TimerStyleData,
        pushNotificationData: PushNotificationData,
        whenTime: Long,
        isProgressBar: Boolean
    ): NotificationCompat.Builder {
        val mgCustomData = pushNotificationData.customData
        Logger.d("PushNotificationData Custom Data: $mgCustomData")

        // The payload is parsed only when it is valid JSON; otherwise it is null, and every later
        // step treats null as no custom style, sound or group.
        val mgCustomPayload: IxdaRoRichPNCustomData? = mgCustomData.getString("mg_custom_payload")?.let {
            if (isValidJson(it)) {
                Gson().fromJson(it, IxdaRoRichPNCustomData::class.java)
            } else {
                null
            }
        }

        // Resolved before the builder is created, because on Android O and later the channel must
        // exist for the notification to be posted.
        val channelID = resolveChannelId(context, mgCustomPayload)

        // These SDK-built intents handle deletion and the tap on the timer-only variant.
        val deleteIntent = PendingIntentFactory.constructPushDeletePendingIntent(context, pushNotificationData)
        val primaryIntent = PendingIntentFactory.constructPushClickPendingIntent(context, pushNotificationData, pushNotificationData.primeCallToAction, true)

        val layoutId = if (isProgressBar) {
            R.layout.layout_progressbar_template
        } else {
            R.layout.layout_timer_template
        }

        // Collapsed view, shown when the notification is not expanded.
        val rView = RemoteViews(context.packageName, layoutId).apply {
            setInt(
                R.id.we_notification_container,
                "setBackgroundColor",
                pushNotificationData.backgroundColor
            )
            // A null title or body becomes an empty string, so the HTML parse never sees null.
            val title = HtmlCompat.fromHtml(pushNotificationData.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            val body = HtmlCompat.fromHtml(pushNotificationData.contentText ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            // An explicit timer colour wins; otherwise the timer is forced to black only on a
            // non-transparent background, leaving the layout's own colour on a transparent one.
            if (pushData.textColor != null) {
                setInt(R.id.we_notification_timer, "setTextColor", pushData.textColor)
            } else {
                if (pushNotificationData.backgroundColor != context.getColor(R.color.transparent)) {
                    setInt(R.id.we_notification_timer, "setTextColor", context.getColor(R.color.we_hard_black))
                }
            }

            // Chronometer bases use the elapsedRealtime clock, so the wall-clock end is turned
            // into "remaining ms + elapsedRealtime"; an end 60,000 ms from now gives a base of
            // elapsedRealtime + 60,000. The final true starts it ticking at once.
            setChronometer(
                R.id.we_notification_timer,
                (pushData.endTime - System.currentTimeMillis()) + SystemClock.elapsedRealtime(),
                pushData.chronometerFormat,
                true
            )
            setTextViewText(R.id.notificationTitle, title)
            setTextViewText(R.id.notificationText, body)
            // Styling runs after the text is set, so the payload's colours and sizes apply to the
            // final content.
            applyTextStyle(context, this, mgCustomPayload)
        }

        // Expanded view from the same layout, which additionally gets the big picture and the
        // action buttons.
        val rViewExpanded = RemoteViews(context.packageName, layoutId).apply {
            setInt(
                R.id.we_notification_container,
                "setBackgroundColor",
                pushNotificationData.backgroundColor
            )
            val title = HtmlCompat.fromHtml(pushNotificationData.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            val body = HtmlCompat.fromHtml(pushNotificationData.contentText ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            setInt(
                R.id.we_notification_container,
                "setBackgroundColor",
                pushNotificationData.backgroundColor
            )
            // Built from pushNotificationData, unlike the collapsed view, which uses the pushData
            // argument.
            val timerData = TimerStyleData(pushNotificationData)

            if (timerData.textColor != null) {
                setInt(R.id.we_notification_timer, "setTextColor", timerData.textColor)
            } else {
                if (pushNotificationData.backgroundColor != context.getColor(R.color.transparent)) {
                    setInt(R.id.we_notification_timer, "setTextColor", context.getColor(R.color.we_hard_black))
                }
            }

            setChronometer(
                R.id.we_notification_timer,
                (timerData.endTime - System.currentTimeMillis()) + SystemClock.elapsedRealtime(),
                timerData.chronometerFormat,
                true
            )
            setTextViewText(R.id.notificationTitle, title)
            setTextViewText(R.id.notificationText, body)
            applyTextStyle(context, this, mgCustomPayload)

            // The image is touched only for BIG_PICTURE pushes with a non-empty URL; if the bitmap
            // cannot be loaded, the image view is hidden.
            if (pushNotificationData.style == WebEngageConstant.STYLE.BIG_PICTURE) {
                if (!pushNotificationData.bigPictureStyleData.bigPictureUrl.isNullOrEmpty()) {
                    DownloadManager.loadBitmap(pushNotificationData.bigPictureStyleData.bigPictureUrl, false)?.let { bigPicture ->
                        setViewVisibility(R.id.we_notification_image, View.VISIBLE)
                        setImageViewBitmap(R.id.we_notification_image, bigPicture)
                    } ?: setViewVisibility(R.id.we_notification_image, View.GONE)
                }
            }
            // Buttons go only in the expanded view.
            addActionButtons(context, this, pushNotificationData, timerData.showDismiss)
        }

        // Falls back to an empty id when the primary call-to-action has none, giving a click key
        // such as "v1_".
        val ctaId = pushNotificationData.primeCallToAction.id ?: ""
        val intent = createClickIntent(context, pushNotificationData, ctaId)

        // The progress variant uses the app's own click intent, while the timer variant keeps the
        // SDK's primary intent; the same choice is repeated for setContentIntent below.
        if (isProgressBar) {
            updateProgressBar(rView, pushData, whenTime)
            updateProgressBar(rViewExpanded, pushData, whenTime)
            rView.setOnClickPendingIntent(R.id.we_notification_container, intent)
            rViewExpanded.setOnClickPendingIntent(R.id.we_notification_container, intent)
        } else {
            rView.setOnClickPendingIntent(R.id.we_notification_container, primaryIntent)
            rViewExpanded.setOnClickPendingIntent(R.id.we_notification_container, primaryIntent)
        }

        // setTimeoutAfter takes the remaining time, so an end 300,000 ms away removes the
        // notification after five minutes; DecoratedCustomViewStyle puts the system header around
        // both custom views.
        val notifBuilder = NotificationCompat.Builder(context, channelID)
            .setPriority(pushNotificationData.priority)
            .setAutoCancel(true)
            .setOngoing(pushNotificationData.isSticky)
            .setSmallIcon(R.drawable.ic_launcher_notification)
            .setColor(resolveColor(App.brandColor))
            .setCustomContentView(rView)
            .setCustomBigContentView(rViewExpanded)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setDeleteIntent(deleteIntent)
            .setWhen(whenTime)
            .setTimeoutAfter(pushData.endTime - System.currentTimeMillis())

        if (isProgressBar) {
            notifBuilder.setContentIntent(intent)
        } else {
            notifBuilder.setContentIntent(primaryIntent)
        }

        // Grouping is applied only when the custom payload names a group.
        mgCustomPayload?.group?.let { notifBuilder.setGroup(it) }

        return notifBuilder
    }

    /**
     * Index 0 of callToActions is the primary action behind the container tap, so buttons start at
     * index 1 in up to three slots. With 3 CTAs, action1 and action2 get CTAs 1 and 2, and Dismiss
     * takes action3. With 4 CTAs all slots are filled and no Dismiss is added. With 1 CTA, Dismiss
     * alone goes in action1.
     */
    fun addActionButtons(
        context: Context,
        remoteViews: RemoteViews,
        pushData: PushNotificationData,
        showDismiss: Boolean
    ) {
        val actionIds = listOf<Int>(R.id.action1, R.id.action2, R.id.action3)
        if (pushData.callToActions.size > 1) {
            remoteViews.setViewVisibility(R.id.actions_container, View.VISIBLE)
            for (i in 1 until pushData.callToActions.size) {
                val id = actionIds[i - 1]
                remoteViews.setViewVisibility(id, View.VISIBLE)
                val ctaItem = pushData.callToActions[i]
                val pendingIntent = createClickIntent(context, pushData, ctaItem.id)
                remoteViews.setTextViewText(id, ctaItem.text)
                remoteViews.setOnClickPendingIntent(id, pendingIntent)
            }
        }
        // Dismiss is added only when a slot is left after the extra CTAs and the timer data asks
        // for it.
        if (pushData.callToActions.size - 1 < actionIds.size && showDismiss) {
            remoteViews.setViewVisibility(R.id.actions_container, View.VISIBLE)
            val dismissId = actionIds[pushData.callToActions.size - 1]
            // Passes true so the dismiss tap carries logDismiss=true.
            val dismissPendingIntent = createDismissIntent(context, pushData, true)
            remoteViews.setViewVisibility(dismissId, View.VISIBLE)
            remoteViews.setTextViewText(dismissId, "Dismiss")
            remoteViews.setOnClickPendingIntent(dismissId, dismissPendingIntent)
        }
    }

    /**
     * Max and progress are milliseconds since whenTime. With an end at whenTime + 600,000 and now
     * at whenTime + 150,000, the bar is 150,000 of 600,000, or 25% full. Both values are narrowed
     * to Int, which holds spans up to about 24.8 days.
     */
    fun updateProgressBar(
        remoteViews: RemoteViews,
        pushData: TimerStyleData,
        whenTime: Long
    ) {
        remoteViews.setProgressBar(
            R.id.we_notification_progressBar,
            (pushData.endTime - whenTime).toInt(),
            (System.currentTimeMillis() - whenTime).toInt(),
            false
        )
        val progressBackgroundTint = pushData.progressTint
        val progressTint = pushData.progressBackgroundTint

        // RemoteViews.setColorStateList exists only from API 31, so older devices keep the
        // layout's default bar colours; a null tint likewise leaves that part at its default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (progressBackgroundTint != null) {
                remoteViews.setColorStateList(
                    R.id.we_notification_progressBar,
                    "setProgressTintList",
                    ColorStateList.valueOf(progressBackgroundTint)
                )
            }
            if (progressTint != null) {
                remoteViews.setColorStateList(
                    R.id.we_notification_progressBar,
                    "setProgressBackgroundTintList",
                    ColorStateList.valueOf(progressTint)
                )
            }
        }
    }
}
