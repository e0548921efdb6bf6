package com.ixdaro.ecommerce.common.utility

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** The picture a content uri names, read whole (a question's image for upload); null when it can't be read. */
fun Uri.uriToBytes(context: Context): ByteArray? = try {
    context.contentResolver.openInputStream(this)?.use { it.readBytes() }
} catch (e: IOException) {
    ExceptionLogger.logException(e)
    null
}

/** The picture a content uri names, decoded; null when it can't be read. */
fun Uri.uriToBitmap(context: Context): Bitmap? = try {
    context.contentResolver.openInputStream(this)?.use { BitmapFactory.decodeStream(it) }
} catch (e: IOException) {
    ExceptionLogger.logException(e)
    null
}

/** The picture a content uri names (a poll option's image). */
fun getBitmapFromUri(uri: Uri, context: Context): Bitmap =
    MediaStore.Images.Media.getBitmap(context.contentResolver, uri)

/** The bitmap written as a JPEG to a new temporary file, to be uploaded from the screen's scope; null for no bitmap. */
@Suppress("UnusedReceiverParameter")
fun CoroutineScope.bitmapToFile(bitmap: Bitmap?): File? {
    bitmap ?: return null
    return try {
        File.createTempFile("upload_", ".jpg").also { file ->
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
    } catch (e: IOException) {
        ExceptionLogger.logException(e)
        null
    }
}

/** Removes an image file written for an upload. */
fun deleteImageFile(file: File) {
    if (file.exists()) file.delete()
}
