/*
 * Builds a try-on share request for an image URI and hands it to the activity's share view model.
 * It builds the share URL from a preference value, the refer query and a campaign parameter. It
 * then reads the image as a bitmap and wraps both in a share bottom-sheet config together with the
 * luxe flag.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import java.io.IOException

internal class ShareHandler(private val activity: MakeupCamActivity) {
    operator fun invoke(it: Uri) {
        val shareData = ShareData(null, null, ANALYTICS.TRYON_FLOW)
        // Missing preferences fall back to empty strings, and the campaign value is appended after
        // an ampersand to whatever the refer step returns.
        val imageUrl = IxdaRoUtility.appendReferQuery(
            activity.mPrefs.getStringOrDefault("tryOnShareUrl", ""),
            activity.mPrefs,
            activity.mPrefs.getStringOrDefault("deepLinkReferQuery", "")
        ) + "&utm_campaign=" + AdobeAnalytics.getUtmCampaignValue()
        var bitmap: Bitmap? = null
        // An IOException while reading the image is logged and the share goes ahead with a null
        // bitmap. Other exceptions are not caught here.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(activity.contentResolver, it)
        } catch (e: IOException) {
            ExceptionLogger.logException(e)
        }
        val shareType = ShareType.TRY_ON
        activity.baseShareViewModel.prepareShare(
            shareType, ShareObject(
                type = shareType,
                data = shareData,
                config = ShareBottomSheetConfig(
                    bitmap = bitmap,
                    shareTitle = "Try On",
                    shareUrl = imageUrl,
                    isLuxeTheme = activity.isProductLuxe
                )
            )
        )
    }
}
