package com.ixdaro.ecommerce.common.share

import com.ixdaro.ecommerce.product.response.ShareData

/**
 * One thing to share: what it is, its data (link, image) and the share sheet's config.
 */
data class ShareObject(
    val type: ShareType,
    val data: ShareData? = null,
    val config: ShareBottomSheetConfig = ShareBottomSheetConfig()
) {
    /** What the share handler reads the type under. */
    val shareType: ShareType
        get() = type

    companion object {
        /**
         * The named forms the screens write: the try-on image share (shareType, shareData, configData) and the
         * product page (shareType, addToCartData — the product's add-to-bag data — and config).
         */
        operator fun invoke(
            shareType: ShareType,
            shareData: ShareData? = null,
            configData: ShareBottomSheetConfig? = null,
            addToCartData: ShareData? = null,
            config: ShareBottomSheetConfig? = null
        ): ShareObject = ShareObject(shareType, shareData ?: addToCartData, configData ?: config ?: ShareBottomSheetConfig())

        /** The gamification's named form: the share [type], its data and the sheet's config. */
        operator fun invoke(
            type: ShareType,
            shareData: ShareData?,
            config: ShareBottomSheetConfig
        ): ShareObject = ShareObject(type, shareData, config)

        /** The product page's named form: what is shared ([product], or [type]: its type), its data and the sheet's config. */
        operator fun invoke(
            product: ShareType? = null,
            type: ShareType? = null,
            data: ShareData?,
            shareBottomSheetConfig: ShareBottomSheetConfig
        ): ShareObject = ShareObject(requireNotNull(product ?: type), data, shareBottomSheetConfig)
    }
}
