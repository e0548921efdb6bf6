/*
 * Builds the share sheet's config for a share type from the caller's config and two message
 * payloads looked up with the preferences manager: a "default" one and one keyed by the type.
 * getShareConfig forwards to buildConfig. buildConfig first builds a full config from the default
 * payload and the caller's data. It then overlays the type payload's non-empty fields when that
 * payload exists. Without a type payload, only bite-size shares change the default-built result.
 */
package com.ixdaro.ecommerce.common.share

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import javax.inject.Singleton

@Singleton
class BaseShareRepository(
    private val mPrefs: SharedPreferencesManager
) {
    /**
     * Gives the same result as buildConfig and adds no work of its own.
     */
    fun getShareConfig(shareType: ShareType, dataValue: ShareBottomSheetConfig): ShareBottomSheetConfig? =
        buildConfig(shareType, dataValue)

    fun buildConfig(shareType: ShareType, dataValue: ShareBottomSheetConfig): ShareBottomSheetConfig? {
        val defaultMessage = IxdaRoUtility.getShareDataPayload("default", mPrefs)
        // Keyed by the type's configValue and also given the caller's applied coupon code; when
        // this is null, the default payload alone decides the fields.
        val shareMessageType = IxdaRoUtility.getShareDataPayload(shareType.configValue, mPrefs, dataValue.appliedCouponCode)

        // The message builder gets the caller's link unless it is null or empty, and otherwise the
        // signed-in user's shareUrlValue; for example, shareUrl "" with a user link "u" passes
        // "u". With neither, null is passed here, while the type-specific call below passes "".
        val defaultShareMessage = IxdaRoUtility.buildShareImageUrl(
            defaultMessage?.message ?: "",
            dataValue.shareName ?: "",
            dataValue.shareUrl.takeUnless { it.isNullOrEmpty() }
                ?: mPrefs.getUser()?.shareUrlValue,
            mPrefs,
            dataValue.contestantFirstName,
            dataValue.contestantLastName,
            dataValue.contestantPosition,
            dataValue.shareMsgData
        ) ?: ""
        // The config's own shareUrl keeps the caller's raw value, so the user's link only reaches
        // the message text; with no default payload, the title and dialog pictures are empty and
        // showDialogImageUrl is false.
        var shareConfig = ShareBottomSheetConfig(
            shareTitle = defaultMessage?.title ?: "",
            shareMessage = defaultShareMessage,
            shareName = dataValue.shareName ?: "",
            shareUrl = dataValue.shareUrl ?: "",
            slug = dataValue.slug,
            imageUrlToLoad = dataValue.imageUrlToLoad ?: "",
            showDialogImageUrl = defaultMessage?.showDialogImageUrl ?: false,
            shareDialogImageUrl = defaultMessage?.dialogImageUrl ?: "",
            screenName = dataValue.screenName ?: "",
            designType = if (defaultMessage?.designType == "center-design") {
                DesignType.CENTER_ALIGNMENT
            } else if (defaultMessage?.designType == "right-design") {
                DesignType.RIGHT_ALIGNMENT
            } else {
                // Any other design string, or a missing payload, also gives right alignment.
                DesignType.RIGHT_ALIGNMENT
            },
            shareDialogBackgroundImageUrl = defaultMessage?.dialogBackgroundImageUrl ?: "",
            bitmap = dataValue.bitmap,
            topic = dataValue.topic,
            from = dataValue.from,
            socialPlatform = dataValue.socialPlatform,
            appliedCouponCode = dataValue.appliedCouponCode,
            shareMsgData = dataValue.shareMsgData,
            isLuxeTheme = dataValue.isLuxeTheme
        )
        if (shareMessageType != null) {
            // Type-specific values win; empty ones fall back to the default payload
            val shareMessage = IxdaRoUtility.buildShareImageUrl(
                if (shareMessageType.message.isNullOrEmpty()) {
                    defaultMessage?.message ?: ""
                } else {
                    shareMessageType.message ?: ""
                },
                dataValue.shareName ?: "",
                shareUrl = dataValue.shareUrl.takeUnless { it.isNullOrEmpty() }
                    ?: mPrefs.getUser()?.shareUrlValue ?: "",
                mPrefs,
                dataValue.contestantFirstName,
                dataValue.contestantLastName,
                dataValue.contestantPosition,
                dataValue.shareMsgData
            ) ?: ""
            // Only these five fields change; showDialogImageUrl, the link, the name and the rest
            // stay as built from the default payload and the caller's data.
            shareConfig = shareConfig.copy(
                shareTitle = if (shareMessageType.title.isNullOrEmpty()) {
                    defaultMessage?.title ?: ""
                } else {
                    shareMessageType.title ?: ""
                },
                shareMessage = shareMessage,
                shareDialogImageUrl = if (shareMessageType.dialogImageUrl.isNullOrEmpty()) {
                    defaultMessage?.dialogImageUrl ?: ""
                } else {
                    shareMessageType.dialogImageUrl
                },
                shareDialogBackgroundImageUrl = if (shareMessageType.dialogBackgroundImageUrl.isNullOrEmpty()) {
                    defaultMessage?.dialogBackgroundImageUrl ?: ""
                } else {
                    shareMessageType.dialogBackgroundImageUrl ?: ""
                },
                designType = if (shareMessageType.designType == "center-design") {
                    DesignType.CENTER_ALIGNMENT
                } else if (shareMessageType.designType == "right-design") {
                    DesignType.RIGHT_ALIGNMENT
                } else {
                    DesignType.RIGHT_ALIGNMENT
                }
            )
        } else {
            // Bite-size shares keep the caller's own message
            if (shareType == ShareType.BITE_SIZE) {
                // Any other type without its own payload keeps the default-built message; the
                // caller's message may be null here.
                shareConfig = shareConfig.copy(shareMessage = dataValue.shareMessage )
            }

        }
        // This is always a non-null config, despite the nullable return type.
        return shareConfig
    }
}
