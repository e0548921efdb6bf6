package com.ixdaro.ecommerce.social.communityxo.askquestion

import android.graphics.Bitmap

import com.ixdaro.ecommerce.common.utility.deleteFile
import com.ixdaro.ecommerce.common.utility.saveBitmapToFile

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Saves the bitmap off the main thread; resumes with the saved file, or null when saving failed.
suspend fun getFileRequestBody(
    scope: CoroutineScope,
    bitmapImage: Bitmap
): File? {

    // Resumes exactly once on each path; the launched coroutine runs in the given scope, so
    // cancelling that scope leaves this call suspended.
    return suspendCoroutine { cont ->
        scope.launch {
            val filePath = withContext(Dispatchers.IO) {
                saveBitmapToFile(bitmapImage)
            }
            if (!filePath.isNullOrBlank()) {
                val imgFile = File(filePath)
                cont.resume(imgFile)
            } else {
                // A null path becomes an empty-string file, so deletion runs on a blank path too.
                deleteFile(File(filePath ?: ""))
                cont.resume(null)
            }
        }
    }
}
