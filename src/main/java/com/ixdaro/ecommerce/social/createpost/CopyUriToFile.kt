package com.ixdaro.ecommerce.social.createpost

import android.content.Context
import android.net.Uri
import com.ixdaro.ecommerce.common.utility.getBytesFromUri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CreatePostFragment.copyUriToFile(fileName: String, uri: String) {
    // File and URI I/O runs off the main thread.
    withContext(Dispatchers.IO) {
        File.createTempFile(fileName, ".mp4", context?.cacheDir).delete()
        // openFileOutput writes under the app's files directory, not the cache temp file created
        // and removed above; both depend on a non-null context.
        val outputStream = context?.openFileOutput(fileName, Context.MODE_PRIVATE)
        outputStream?.use {
            // The whole URI content is read into memory before writing.
            val data = getBytesFromUri(Uri.parse(uri), context!!)
            it.write(data)
        }
    }
}
