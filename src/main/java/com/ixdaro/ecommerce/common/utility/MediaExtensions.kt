package com.ixdaro.ecommerce.common.utility

import android.app.DatePickerDialog
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// Files, images, videos, notifications and text layout the community screens share.

private val YOUTUBE_ID = Regex("(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|shorts/|embed/|v/)|youtu\\.be/)([\\w-]{11})")

/** Whether the link is a YouTube video. */
fun String?.isYoutubeVideo(): Boolean = this != null && YOUTUBE_ID.containsMatchIn(this)

/** The id of the YouTube video the link opens, or null. */
fun String?.extractYoutubeId(): String? = this?.let { YOUTUBE_ID.find(it)?.groupValues?.get(1) }

/** The whole content behind [uri]. */
fun getBytesFromUri(uri: Uri, context: Context): ByteArray =
    context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)

/** Deletes [file]; false when it was not there or could not be removed. */
fun deleteFile(file: File): Boolean = file.exists() && file.delete()

/** Writes [bitmap] as a JPEG into a new temporary file and gives its path (null when the write fails). */
fun saveBitmapToFile(bitmap: Bitmap?): String? {
    if (bitmap == null) return null
    return runCatching {
        val file = File.createTempFile("image_", ".jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        file.absolutePath
    }.onFailure { ExceptionLogger.logException(it) }.getOrNull()
}

fun getNotificationManager(context: Context): NotificationManager =
    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/** Shows notification [id] on channel [channelId] (made when missing) with [title], [text] and [bigText]. */
fun NotificationManager.sendNotification(
    channelId: String,
    channelName: String,
    title: String,
    id: Int,
    context: Context,
    text: String,
    bigText: String,
    icon: Int
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getNotificationChannel(channelId) == null) {
        createNotificationChannel(NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT))
    }
    val notification = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(icon)
        .setContentTitle(title)
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
        .setAutoCancel(true)
        .build()
    notify(id, notification)
}

/**
 * Cuts the text to the lines the view shows (its maxLines), ending the last one with "…". Call it once the view
 * is laid out.
 */
fun TextView.ellipsize() {
    val layout = layout ?: return
    if (maxLines <= 0 || layout.lineCount <= maxLines) return
    val end = layout.getLineEnd(maxLines - 1)
    val cut = (end - 1).coerceAtLeast(0)
    text = SpannableStringBuilder(text.subSequence(0, cut).trimEnd()).append("…")
}

/** Shows the text's HTML markup as formatting, then cuts it to the shown lines like [ellipsize]. */
fun TextView.applyFormatting() {
    text = HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    ellipsize()
}

/**
 * Opens a date picker starting at [calendar], limited to [minimumDate]..[maximumDate] (millis); the chosen day
 * is written into this view as dd/MM/yyyy and [listener] runs.
 */
fun TextView.showDatePicker(
    calendar: Calendar,
    themeResId: Int,
    maximumDate: Long? = null,
    minimumDate: Long? = null,
    listener: () -> Unit
) {
    val dialog = DatePickerDialog(context, themeResId, { _, year, month, day ->
        val chosen = Calendar.getInstance().apply { set(year, month, day) }
        text = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(chosen.time)
        listener()
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    maximumDate?.let { dialog.datePicker.maxDate = it }
    minimumDate?.let { dialog.datePicker.minDate = it }
    dialog.show()
}

/** Whether the content behind [uri] is a video (by its type). */
fun isVideoFile(uri: Uri, context: Context?): Boolean = context?.contentResolver?.getType(uri)?.startsWith("video/") == true

/** Whether the content behind [uri] is a picture (by its type). */
fun isImageFile(uri: Uri, context: Context?): Boolean = context?.contentResolver?.getType(uri)?.startsWith("image/") == true

/** Plays the video at [uri] in this view's player. */
fun com.google.android.exoplayer2.ui.PlayerView.showVideo(uri: Uri) {
    player?.apply {
        setMediaItem(com.google.android.exoplayer2.MediaItem.fromUri(uri))
        prepare()
    }
}

/** Shows the view's buffering wheel. */
fun com.google.android.exoplayer2.ui.PlayerView.showLoader() = setShowBuffering(com.google.android.exoplayer2.ui.PlayerView.SHOW_BUFFERING_ALWAYS)

fun com.google.android.exoplayer2.ui.PlayerView.hideLoader() = setShowBuffering(com.google.android.exoplayer2.ui.PlayerView.SHOW_BUFFERING_NEVER)

/**
 * Opens the camera for a photo written to a new file in the cache; the photo comes back through
 * [launcher] when given, else to onActivityResult under [requestCode]. Returns the file's uri.
 */
fun Fragment.openCamera(requestCode: Int, launcher: ActivityResultLauncher<Intent>? = null): Uri {
    val file = File(requireContext().cacheDir, "camera_${System.currentTimeMillis()}.jpg")
    val uri = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.provider", file)
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, uri)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    if (launcher != null) launcher.launch(intent) else startActivityForResult(intent, requestCode)
    return uri
}
