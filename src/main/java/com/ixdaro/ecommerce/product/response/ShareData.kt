package com.ixdaro.ecommerce.product.response

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a share carries for its analytics: the category (or the text) and the product string of
 * what is shared, the flow it is shared from, and for a widget share the widget's type and title,
 * plus the shared link and the shared text when the caller has them.
 */
@Parcelize
data class ShareData(
    val category: String? = null,
    val productString: String? = null,
    val analytics: ANALYTICS? = null,
    val widgetType: String? = null,
    val widgetTitle: String? = null,
    val shareUrl: String? = null,
    val shareText: String? = null,
    val imageUrl: String? = null,
    val thumbnailUrl: String? = null,
    /** The picture to share when the caller already has it (else it is loaded from [imageUrl] or [thumbnailUrl]). */
    val bitmap: Bitmap? = null
) : Parcelable
