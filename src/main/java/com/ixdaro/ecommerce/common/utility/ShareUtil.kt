package com.ixdaro.ecommerce.common.utility

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.widget.Toast
import java.io.File

/** Copying codes and sharing text or images through the system share sheet or one app. */
object ShareUtil {

    /** Writes [bitmap] as a JPEG into [file] (its folder made when missing); false when the write fails. */
    @JvmStatic
    fun saveBitmapToFile(context: Context, bitmap: Bitmap?, file: File): Boolean {
        if (bitmap == null) return false
        return runCatching {
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
            true
        }.onFailure { ExceptionLogger.logException(it) }.getOrDefault(false)
    }

    /** Puts [text] on the clipboard; with [showToast] tells the shopper so ([message], else "Copied"). */
    @JvmStatic
    @JvmOverloads
    fun copyToClipboard(context: Context, text: String?, showToast: Boolean = true, message: String? = null) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("code", text.orEmpty()))
        if (showToast) Toast.makeText(context, message ?: "Copied", Toast.LENGTH_SHORT).show()
    }

    /** Shares [text] through the share sheet ([withChooser]) or the default app for plain text. */
    @JvmStatic
    @JvmOverloads
    fun shareText(context: Context, text: String?, withChooser: Boolean = true) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.orEmpty())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(if (withChooser) Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) else intent)
    }

    /** Opens the messaging app with [text] as the message. */
    @JvmStatic
    fun shareViaMessage(context: Context, text: String?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text.orEmpty())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Shares [description] and, when given, the image [imageBytes] (written to the app's cache) with the app
     * [packageName]; when that app is missing, through the share sheet.
     */
    @JvmStatic
    fun shareImageToApp(context: Context, imageBytes: ByteArray?, description: String?, packageName: String) {
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, description.orEmpty())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (imageBytes != null) {
            val file = File(context.cacheDir, "share_${System.currentTimeMillis()}.jpg").apply { writeBytes(imageBytes) }
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        } else {
            intent.setType("text/plain")
        }
        val installed = runCatching { context.packageManager.getPackageInfo(packageName, 0) }.isSuccess
        context.startActivity(if (installed) intent.setPackage(packageName) else Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
