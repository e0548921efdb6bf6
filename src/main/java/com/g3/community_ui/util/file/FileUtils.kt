/*
 * Helpers that read image metadata through the content resolver, decode and resize bitmaps, and
 * save them as JPEG files. To save publicly, saveToExternalStorage decodes the Uri with
 * loadBitmap. It writes the image through the legacy or the scoped MediaStore path, chosen by API
 * level, and then resolves the new entry back to a File. To save privately, saveToInternalStorage
 * picks a JPEG quality with getCompressQuality, which compares the file size with a remote-config
 * limit, and writes to the app's files directory. Both name files with buildFileName, so names
 * depend on getTimestamp.
 */
package com.g3.community_ui.util.file

import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.MediaStore.Images
import android.provider.OpenableColumns
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.util.remoteconfig.RemoteConfig
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun Long.millisToSeconds(): Float {
    return this / 1000f
}

/**
 * The result is truncated, so at density 2.75 the value 10 gives 27 rather than 27.5.
 */
fun Int.dpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * Divides the provider's SIZE column (bytes) by 1000, so 2,500,000 bytes gives 2500. A null Uri,
 * null context or null cursor yields 0.
 */
fun Uri?.getFileSizeKb(context: Context?): Float {
    var fileMilliSeconds = 0f
    if (this != null) {
        context?.contentResolver?.query(this, null, null, null, null)
            ?.use { cursor ->
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                cursor.moveToFirst()
                fileMilliSeconds = cursor.getLong(sizeIndex).millisToSeconds()
            }
    }
    return fileMilliSeconds
}

/**
 * Reads the legacy DATA column of the entry. If the query returns no cursor, or the column is
 * missing (which is logged), the result is File("").
 */
fun getFilePathFromUri(selectedPhotoUri: Uri, context: Context): File {
    var filePath = ""
    context.contentResolver.query(
        selectedPhotoUri,
        arrayOf(MediaStore.Images.Media.DATA),
        null,
        null,
        null
    )
        ?.use { cursor ->
            try {
                val columnIndexOfData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                filePath = cursor.getString(columnIndexOfData)
                cursor.close()
            } catch (e: IllegalArgumentException) {
                G3CommunityCore.getInstance().getLogger().logError(
                    "",
                    e
                )
            }
        }
    return File(filePath)
}

private fun buildFileName(fileExtension: String = "jpg"): String {
    return "G3${getTimestamp()}.$fileExtension"
}

/**
 * Quality drops by the percentage the size exceeds the limit. With size 8000 and limit 5000,
 * (5000-8000)/8000*100 = -37.5, truncated to -37, so the quality is 63. At or under the limit the
 * quality is 100.
 */
fun getCompressQuality(
    context: Context,
    fileUri: Uri
): Int {
    val fileSizeMb: Float = fileUri.getFileSizeKb(context)
    val maxSize: Float = RemoteConfig.getValue(
        RemoteConfig.getKeys().getMaxImageSizeKey(),
        5000
    ).toFloat()
    if (fileSizeMb > maxSize) {
        val percentageOfMaxSize =
            ((maxSize.minus(fileSizeMb).div(fileSizeMb)).times(100)).toInt()
        return 100 - abs(percentageOfMaxSize)
    }
    return 100
}

suspend fun insertImageToMediaStore(
    inContext: Context,
    imageBitmap: Bitmap,
    filename: String
): Uri {
    val bytes = ByteArrayOutputStream()
    // This legacy insert is used by saveToExternalStorage only below API 29.
    val path: String = Images.Media.insertImage(
        inContext.contentResolver,
        imageBitmap,
        filename,
        null
    )
    return Uri.parse(path)
}

suspend fun saveImageScoped(
    context: Context,
    bitmap: Bitmap,
    filename: String
): Uri? {
    // RELATIVE_PATH and IS_PENDING are honoured from API 29, which is why saveToExternalStorage
    // calls this only there.
    val contentValues = ContentValues().apply {
        put(Images.Media.DISPLAY_NAME, filename)
        put(Images.Media.MIME_TYPE, "image/jpeg")
        put(
            Images.Media.RELATIVE_PATH,
            Environment.DIRECTORY_PICTURES
        )
        // IS_PENDING 1 keeps the entry hidden from other apps while the bytes are written.
        put(Images.Media.IS_PENDING, 1)
    }
    val contentResolver = context.contentResolver
    val uri =
        contentResolver?.insert(
            Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )
    uri?.let { contentResolver.openOutputStream(it) }?.use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
    }
    // Only IS_PENDING is sent in the update, so the other columns set at insert stay as they were.
    contentValues.clear()
    uri?.let {
        contentValues.put(Images.Media.IS_PENDING, 0)
        contentResolver?.update(it, contentValues, null, null)
    }
    return uri
}

fun getTimestamp(): String {
    val c = Calendar.getInstance()
    // The hour uses the 12-hour "hh" field, and removing the spaces leaves 14 digits.
    val df = SimpleDateFormat("yyyy MM dd hh mm ss", Locale.US)
    return df.format(c.time)
        .replace(" ", "")
}

suspend fun Context.saveToExternalStorage(
    uri: Uri
): File {
    val appContext = applicationContext
    val bitmap = loadBitmap(uri)
    uri.let {
        val filename = buildFileName()
        val publicUri =
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                    insertImageToMediaStore(
                        appContext,
                        bitmap,
                        filename
                    )
                }
                else -> {
                    saveImageScoped(
                        appContext,
                        bitmap,
                        filename
                    )
                }
            }
        // A null Uri comes only from the scoped path when the insert fails.
        if (publicUri != null) {
            return getFilePathFromUri(
                publicUri,
                appContext
            )
        } else {
            return File("")
        }
    }
}

suspend fun Context.saveToInternalStorage(
    uri: Uri
): String {
    // Get the directory
    val directory = File(
        "${filesDir}/images"
    )

    // Check if directory exists
    if (!directory.exists()) {
        directory.mkdir()
    }

    // Create image file
    val name = buildFileName()
    // directory.parent is filesDir, so this path points at the same file that openFileOutput(name)
    // writes below.
    val file = File(directory.parent, name)

    // Compress file
    val compressionRate = getCompressQuality(this, uri)
    openFileOutput(name, Context.MODE_PRIVATE).use {
        val bitmap = loadBitmap(uri)
        bitmap.compress(
            Bitmap.CompressFormat.JPEG,
            compressionRate,
            it
        )
    }

    return file.absolutePath
}

suspend fun Context.loadBitmap(
    selectedPhotoUri: Uri
): Bitmap {
    // ImageDecoder exists from API 28, so older devices use the MediaStore helper.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        Images.Media.getBitmap(
            contentResolver,
            selectedPhotoUri
        )
    } else {
        val source = ImageDecoder
            .createSource(
                contentResolver,
                selectedPhotoUri
            )
        ImageDecoder.decodeBitmap(source)
    }
}

// Scales the longer side down to [pixels], keeping the aspect ratio
suspend fun resizeBitmap(
    bitmap: Bitmap,
    pixels: Int
): Bitmap = withContext(Dispatchers.IO) {
    var resized = bitmap
    // The sides are compared in bitmap pixels, so with pixels 1000 a 1200x800 bitmap becomes
    // 1000x666.
    val height = bitmap.height
    val width = bitmap.width
    // A portrait bitmap returns here, so 800x1200 with pixels 1000 becomes 666x1000. If the taller
    // side is within pixels, the input comes back unchanged.
    if (height > width && height > pixels) {
        val newWidth = width.toFloat() / height * pixels
        return@withContext Bitmap.createScaledBitmap(bitmap, newWidth.toInt(), pixels, false)
    }
    // A square bitmap is handled by this branch.
    if (width >= height && width > pixels) {
        val newHeight = height.toFloat() / width * pixels
        resized = Bitmap.createScaledBitmap(bitmap, pixels, newHeight.toInt(), false)
    }
    resized
}
