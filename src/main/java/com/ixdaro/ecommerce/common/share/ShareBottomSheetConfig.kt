package com.ixdaro.ecommerce.common.share

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * Parcelled to pass between screens; the bitmap travels inside the parcel, so a large one adds to
 * its size.
 */
@Parcelize
                                    data class ShareBottomSheetConfig(
    var shareTitle: String? = null,
                                    var shareMessage: String? = null,
                                    var shareName: String? = null,
                                    var shareUrl: String? = null,
                                    var slug: String? = null,
                                    var imageUrlToLoad: String? = null,
                                    var showDialogImageUrl: Boolean = true,
                                    var shareDialogImageUrl: String? = null,
                                    var shareDialogBackgroundImageUrl: String? = null,
                                    var screenName: String? = null,
                                    var designType: DesignType? = DesignType.RIGHT_ALIGNMENT,
                                    var bitmap: Bitmap? = null,
                                    val topic : String = "",
                                    val from : String = "",
                                    val socialPlatform : String = "",
                                    val contestantFirstName : String = "",
                                    val contestantLastName : String = "",
                                    val contestantPosition:Int? = null,
                                    val appliedCouponCode :String? = null,
                                    val shareMsgData: List<Serializable>? = null,
                                    var isLuxeTheme : Boolean = false,
                                    val productUrl: String? = null,
                                    val productName: String? = null,
                                    val bannerUrl: String? = null,
                                    val analyticsScreen: String? = null,
                                    /** The id the share is tracked by in the share reports. */
                                    val trackingId: String? = null
                                    ) : Parcelable {
    /**
     * A referral share: its message ([referralString]; the share type's own message when null), the [referralLink],
     * its title, the name shown with it ([categoryTitle]) and where it was tapped ([clickSource]).
     */
    constructor(
        referralString: String?,
        referralLink: String,
        referralTitle: String,
        categoryTitle: String,
        clickSource: String
    ) : this(
        shareTitle = referralTitle,
        shareMessage = referralString,
        shareName = categoryTitle,
        shareUrl = referralLink,
        from = clickSource
    )
    /** The picture the share dialog shows, read when no picture to load is set (the gamification's share). */
    val imageUrl: String?
        get() = shareDialogImageUrl

    /** The text that goes with a shared picture (the share message). */
    val description: String?
        get() = shareMessage

    init {
        // A product's or video's link and name are what the sheet shares when no share link/name is set.
        if (shareUrl == null) shareUrl = productUrl
        if (shareName == null) shareName = productName
        // The screen the share is reported from, as the dashboard names it.
        if (screenName == null) screenName = analyticsScreen
    }

    companion object {
        /**
         * The product page's share (ProductDetailsFragment): its [title], its link (the short one when there is one),
         * its picture and where it was tapped ([source]).
         */
        @JvmName("invokeWithShortUrl")
        operator fun invoke(title: String?, shareUrl: String?, shortUrl: String, imageUrl: String?, source: String?) =
            ShareBottomSheetConfig(
                shareTitle = title,
                shareName = title,
                shareUrl = shortUrl.takeIf { it.isNotBlank() } ?: shareUrl,
                imageUrlToLoad = imageUrl,
                shareDialogImageUrl = imageUrl,
                from = source.orEmpty(),
                analyticsScreen = source
            )

        /**
         * The product page's named form: the picture, link and text to share, the widget's place (the sheet shows no
         * place), the screen it is reported from and whether the page is luxe.
         */
        operator fun invoke(
            imageUrl: String?,
            shareUrl: String?,
            shareText: String?,
            position: Int?,
            eventScreen: String?,
            isFirstLoad: Boolean
        ): ShareBottomSheetConfig = ShareBottomSheetConfig(
            shareMessage = shareText,
            shareUrl = shareUrl,
            imageUrlToLoad = imageUrl,
            screenName = eventScreen,
            isLuxeTheme = isFirstLoad
        )

        /**
         * The collection page's form: the collection's id (what the share is tracked by), its first product's picture,
         * the link, the short link's thumbnail (the sheet's picture), the help text (its title) and whether the page is luxe.
         */
        operator fun invoke(
            collectionId: String?,
            productImageURL: String?,
            shareUrl: String?,
            thumbnailImageUrl: String?,
            extraHelpText: String?,
            isPersonaliseEnabled: Boolean
        ): ShareBottomSheetConfig = ShareBottomSheetConfig(
            shareTitle = extraHelpText,
            shareUrl = shareUrl,
            imageUrlToLoad = productImageURL,
            shareDialogImageUrl = thumbnailImageUrl,
            isLuxeTheme = isPersonaliseEnabled,
            trackingId = collectionId
        )

        /**
         * The look page's form (LookBookDetailsActivity): the title, the link to share ([videoUrl]: a video's link, or
         * the look's link with the referral; else [shareUrl], the plain link), the picture and the screen.
         */
        @JvmName("lookShareConfig")
        operator fun invoke(
            title: String? = null,
            videoUrl: String? = null,
            shareUrl: String? = null,
            image_url: String? = null,
            screenName: String
        ): ShareBottomSheetConfig = ShareBottomSheetConfig(
            shareTitle = title,
            shareUrl = videoUrl ?: shareUrl,
            imageUrlToLoad = image_url,
            screenName = screenName,
            productUrl = shareUrl
        )

        /** The blog page's form (BlogWebViewParentFragment): a picture, the title, the WhatsApp text, the link and the screen. */
        operator fun invoke(
            bitmap: Bitmap?,
            title: String?,
            whatsappMsg: String?,
            link: String?,
            source: String?
        ): ShareBottomSheetConfig = ShareBottomSheetConfig(
            shareTitle = title,
            shareMessage = whatsappMsg,
            shareUrl = link,
            screenName = source,
            bitmap = bitmap
        )

        /** The blog activity's form (BlogWebViewActivity): the share's kind ("Blog"), its title, text and link. */
        operator fun invoke(
            shareType: String?,
            shareTitle: String?,
            shareDescription: String?,
            shareUri: String?
        ): ShareBottomSheetConfig = ShareBottomSheetConfig(
            shareTitle = shareTitle,
            shareMessage = shareDescription,
            shareUrl = shareUri,
            screenName = shareType
        )

        /** The party page's form (PartyCollectionFragment): the party's name, its link, slug, theme picture and the screen. */
        @JvmName("partyShareConfig")
        operator fun invoke(
            title: String,
            deepLinkUrl: String?,
            slug: String?,
            themeImage: String?,
            screenType: String
        ): ShareBottomSheetConfig = ShareBottomSheetConfig(
            shareTitle = title,
            shareUrl = deepLinkUrl,
            slug = slug,
            imageUrlToLoad = themeImage,
            screenName = screenType
        )

        /** The product page's widgets' form: the title, the screen it is shared from, the link, its text and picture. */
        operator fun invoke(
            title: String?,
            source: String?,
            shareUrl: String?,
            description: String?,
            imageURL: String?
        ): ShareBottomSheetConfig = ShareBottomSheetConfig(
            shareTitle = title,
            shareMessage = description,
            shareUrl = shareUrl,
            imageUrlToLoad = imageURL,
            screenName = source
        )
    }
}
