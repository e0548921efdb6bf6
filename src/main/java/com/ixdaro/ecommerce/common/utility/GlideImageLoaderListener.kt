/*
 * Turns the end of a bitmap load into the share sheet. Whichever of Glide's two callbacks fires
 * opens one ShareToAppsBottomSheet, tagged with its class name, holding the bitmap or null.
 */
package com.ixdaro.ecommerce.common.utility

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixdaro.ecommerce.common.ShareToAppsBottomSheet
import com.ixdaro.ecommerce.common.share.ShareObject

/** Shows the share sheet of [shareObject] in [fragmentManager] once its picture has loaded; a failed load shows it without a picture. */
class GlideImageLoaderListener(
    private val fragmentManager: FragmentManager,
    private val shareObject: ShareObject
) : RequestListener<Bitmap> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        // Glide may call back off the main thread, as a submit() load does, so showing the sheet
        // is posted to the main looper, where fragment transactions run.
        Handler(Looper.getMainLooper()).post {
            ShareToAppsBottomSheet.newInstance(null, shareObject).show(fragmentManager, ShareToAppsBottomSheet::class.java.name)
        }
        // Returning false lets Glide go on to notify the target as it normally would.
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        Handler(Looper.getMainLooper()).post {
            ShareToAppsBottomSheet.newInstance(resource, shareObject).show(fragmentManager, ShareToAppsBottomSheet::class.java.name)
        }
        return false
    }
}
