package com.ixdaro.ecommerce.common.share

import com.ixdaro.ecommerce.product.response.ShareData

/**
 * One thing to share: what it is, its data (link, image) and the share sheet's config.
 */
data class ShareObject(
    val type: ShareType,
    val data: ShareData? = null,
    val config: ShareBottomSheetConfig = ShareBottomSheetConfig()
)
