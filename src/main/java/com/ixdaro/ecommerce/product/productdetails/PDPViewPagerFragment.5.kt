package com.ixdaro.ecommerce.product.productdetails

import android.content.Intent
import com.g3.core.data.model.generic.AssetResponse
import com.g3.core.data.model.product.coupon.CouponListResponse
import com.g3.core.data.model.product.coupon.CouponResponse
import com.g3.core.data.model.product.coupon.CouponType
import com.g3.core.data.model.product.meta.ProductMetaResponse
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.databinding.FragmentPDPViewPagerBinding
import com.ixdaro.ecommerce.newwidget.utility.EventsData
import com.ixdaro.ecommerce.product.productdetails.models.PDPSwipeRecommendationRequest
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.CouponList
import com.ixdaro.ecommerce.v2.cart.models.RewardDetailsResponse
import com.ixdaro.ecommerce.v2.cart.models.ThumbnailResponse
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.ImageUrlResponse
import com.ixdaro.ecommerce.v2.product.models.ProductAssetPropertiesResponse
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import com.orhanobut.logger.Logger

// Swipeable product detail pages; the companion maps core models to the app's own models.
class PDPViewPagerFragment : BaseInteractorFragment(), ProductScreenContract.View,
    NotifyMeDialogFragment.NotifyMeDialogListener, FreeGiftBottomSheetInteractor {
    private var binding: FragmentPDPViewPagerBinding? = null
    private var intent: Intent? = null
    private var addToCart = false
    private val slugs = mutableListOf<String>()

    fun getRecommandedSlugs(sku: String, productSlug: String?) {
        Logger.c("getRecommandedSlugs:sku:$sku, productSlug:${productSlug}")
        // Only the product the screen was opened with may ask for swipe recommendations; slugs
        // from later pages fail this match and are ignored. Both sides go through normalizeSlug,
        // so format differences in the slug do not matter.
        if (normalizeSlug(intent?.getStringExtra("slug")) == normalizeSlug(productSlug)) {
            val previousScreen = AdobeSingleton.getPreviousScreen()
            val pdpSwipeRecommRequest = PDPSwipeRecommendationRequest()
            pdpSwipeRecommRequest.source = previousScreen
            // The sample id depends on where the user came from: the search keyword for search,
            // the source slug for collection or listing pages, and the product sku for anything
            // else.
            if (previousScreen == Screen.SEARCH.pageName) {
                if (intent?.hasExtra("search_keyword") == true) {
                    pdpSwipeRecommRequest.sampleId =
                        intent?.getStringExtra("search_keyword") ?: ""
                }
            } else if (previousScreen == Screen.COLLECTION.pageName || previousScreen == Screen.PLP.pageName) {
                val sourceSlug =
                    if (intent?.hasExtra("source_slug") == true) {
                        intent?.getStringExtra("source_slug") ?: ""
                    } else {
                        ""
                    }
                // This check is on the previous screen name, not on sourceSlug, so an empty source
                // slug is still sent as the sample id.
                if (previousScreen.isNotEmpty()) {
                    pdpSwipeRecommRequest.sampleId = sourceSlug
                }
            } else {
                // Without a DS tag extra the previous screen stays the source
                val dsTagValue = if (intent?.hasExtra("dsTagValue") == true) {
                    intent?.getStringExtra("dsTagValue") ?: ""
                } else {
                    previousScreen
                }
                // A blank tag blanks the product id as well, so the check below leaves the request
                // with the previous screen as source and no sample id.
                val productId = if (dsTagValue.isBlank()) {
                    ""
                } else {
                    sku
                }
                if (dsTagValue.isNotBlank() && productId.isNotBlank()) {
                    pdpSwipeRecommRequest.source = dsTagValue
                    pdpSwipeRecommRequest.sampleId = productId
                }
            }
            Logger.c("getRecommendedSlugs: pdpSwipeRecommRequest: $pdpSwipeRecommRequest")
            // Recommendations are requested only while the pager holds at most one slug, so they
            // are fetched once, for the opening product; later pages added to the list stop
            // further requests.
            if (slugs.size <= 1)
                viewModel.getRecommandedProducts(sku, pdpSwipeRecommRequest)
        }
    }

    override fun onNotifyMeDismissed() {

    }

    override fun onEmailSubmitted(dialog: BaseDialogFragment, emailAddress: String) {
        showMessage("Great!!! You will get notified by Email when it is listed again!")
    }

    fun isCurrentPageSlug(slug: String): Boolean {
        // A null binding gives index -1, and getOrNull returns null for any index outside the
        // list, so before the view exists or on an empty list this compares against a normalized
        // null instead of throwing.
        val isCurrent = normalizeSlug(slug) == normalizeSlug(slugs.getOrNull(binding?.pdpViewPager?.currentItem ?: -1))
        Logger.c("Checking Slug ---> ${normalizeSlug(slug)}  ${normalizeSlug(slugs.getOrNull(binding?.pdpViewPager?.currentItem ?: -1))}  $isCurrent")
        return isCurrent
    }

    companion object {
        /**
         * Missing core data still yields an object: isTrial, isGiftCard, isGCPWP and
         * isGlammClubDiscount default to false and memberTypeLevel to an empty list, while every
         * other field stays null.
         */
        private fun toV2ProductMeta(coreData: ProductMetaResponse?): com.ixdaro.ecommerce.v2.product.models.ProductMetaResponse {
            return com.ixdaro.ecommerce.v2.product.models.ProductMetaResponse(
                    isPreOrder = coreData?.isPreOrder,
                    maxAllowedQuantityInCart = coreData?.maxAllowedQuantityInCart,
                    displaySiteWide = coreData?.displaySiteWide,
                    inStock = coreData?.inStock,
                    isTrial = coreData?.isTrial ?: false,
                    isFreeProduct = coreData?.isFreeProduct,
                    isPreProduct = coreData?.isPreProduct,
                    shadeCount = coreData?.shadeCount,
                    allowShadeSelection = coreData?.allowShadeSelection,
                    memberTypeLevel = coreData?.memberTypeLevel ?: listOf(),
                    dynamicLabel = coreData?.dynamicLabel,
                    isOfferAvailable = coreData?.isOfferAvailable,
                    subscriptionText = coreData?.subscriptionText,
                    giftCardSku = coreData?.giftCardSku,
                    isGiftCard = coreData?.isGiftCard ?: false,
                    isGCPWP = coreData?.isGCPWP ?: false,
                    isGlammClubDiscount = coreData?.isGlammClubDiscount ?: false,
                    glammClubDiscountType = coreData?.glammClubDiscountType?.let { type ->
                        com.ixdaro.ecommerce.v2.product.models.DiscountType.values().find { it.type == type.type }
                    },
                glammClubGlammStarDiscount = coreData?.glammClubGlammStarDiscount,
                glammClubGlammVIPDiscount = coreData?.glammClubGlammVIPDiscount,
                glammClubGlammLegendDiscount = coreData?.glammClubGlammLegendDiscount,
                glammClubGlammStarPrice = coreData?.glammClubGlammStarPrice,
                glammClubGlammVIPPrice = coreData?.glammClubGlammVIPPrice,
                glammClubGlammLegendPrice = coreData?.glammClubGlammLegendPrice
            )
        }

        /**
         * A null rewardDetails still produces a nested reward object whose fields are all null,
         * never a null reward.
         */
        fun toCouponResponse(coupon: Coupon): CouponResponse {
            return CouponResponse(
                coupon.couponCode,
                coupon.couponName,
                coupon.couponDescription,
                coupon.message,
                coupon.couponOfferType,
                coupon.payableAmount,
                coupon.discountAmount,
                coupon.endDate,
                coupon.offerText,
                com.g3.core.data.model.product.coupon.RewardDetailsResponse(
                    coupon.rewardDetails?.burnConfigType,
                    coupon.rewardDetails?.redeemablePoints,
                    coupon.rewardDetails?.expireAt,
                    coupon.rewardDetails?.percievedPrice,
                    coupon.rewardDetails?.subTitle,
                    coupon.rewardDetails?.discountCode,
                    coupon.rewardDetails?.name,
                    com.g3.core.data.model.generic.ThumbnailResponse(
                        coupon.rewardDetails?.thumbnailImage?.couponImage
                    ),
                    coupon.rewardDetails?.id
                ),
                coupon.offerFrom,
                coupon.productId,
                coupon.productTag,
                CouponType.values()[coupon.couponType.ordinal]
            )
        }

        /**
         * Each list stays null when its source list is null, and an empty list stays empty.
         */
        fun toCouponListResponse(coupon: CouponList): CouponListResponse {
            return CouponListResponse(
                coupon.availableCouponList?.map {
                    toCouponResponse(it)
                },
                coupon.unavailableCouponList?.map {
                    toCouponResponse(it)
                },
                coupon.couponList?.map {
                    toCouponResponse(it)
                },
                coupon.finalPriceCoupon
            )
        }

        /**
         * Mirror of toCouponResponse; any field added to one mapping has to be added to the other
         * so a round trip keeps the coupon.
         */
        fun toCartCoupon(coupon: CouponResponse): Coupon {
            return Coupon(
                coupon.couponCode,
                coupon.couponName,
                coupon.couponDescription,
                coupon.message,
                coupon.couponOfferType,
                coupon.payableAmount,
                coupon.discountAmount,
                coupon.endDate,
                coupon.offerText,
                RewardDetailsResponse(
                    coupon.rewardDetails?.burnConfigType,
                    coupon.rewardDetails?.redeemablePoints,
                    coupon.rewardDetails?.expireAt,
                    coupon.rewardDetails?.percievedPrice,
                    coupon.rewardDetails?.subTitle,
                    coupon.rewardDetails?.discountCode,
                    coupon.rewardDetails?.name,
                    ThumbnailResponse(
                        coupon.rewardDetails?.thumbnailImage?.couponImage
                    ),
                    coupon.rewardDetails?.id
                ),
                coupon.offerFrom,
                coupon.productId,
                coupon.productTag,
                com.ixdaro.ecommerce.v2.cart.models.CouponType.values()[coupon.couponType.ordinal]
            )
        }

        /**
         * A null event or a null type falls back to DEFAULT.
         */
        fun toEventsData(data: com.g3.core.util.widget.EventsData?): EventsData {
            return EventsData(
                    data?.type?.name?.let {
                        // valueOf matches on the name and throws IllegalArgumentException when the
                        // core type name has no DS_WIDGET_TYPE constant of the same name.
                        Constants.DS_WIDGET_TYPE.valueOf(it)
                    } ?: Constants.DS_WIDGET_TYPE.DEFAULT,
                    title = data?.title,
                    adobeEventData = toAdobeEventData(data?.adobeEventData),
                    description = data?.description,
                    image = data?.image,
                    link = data?.link,
                    isEnabled = data?.isEnabled
            )
        }

        /**
         * A null list gives null, not an empty list; callers have to handle both.
         */
        fun toGenericAssets(coreData: List<AssetResponse>?): List<GenericAssetResponse>? {
            return coreData?.map {
                // A null imageUrl still produces an ImageUrlResponse whose sizes are all null.
                GenericAssetResponse(it.imageUrl.let { imageUrlResponse ->
                    toImageUrlResponse(imageUrlResponse)
                }, it.name, it.description, it.link, ProductAssetPropertiesResponse(
                        it.assetProperties?.autoAdvanceDuration,
                        it.assetProperties?.timerPosition?.let { timerPosition ->
                            com.ixdaro.ecommerce.newwidget.viewholder.mulitmediasinglebanner.TimerPosition.values()[timerPosition.ordinal]
                        }
                ))
            }
        }

        fun toImageUrlResponse(coreData: com.g3.core.data.model.generic.ImageUrlResponse?): ImageUrlResponse {
            return ImageUrlResponse(coreData?._1200x1200,
                    coreData?._200x200,
                    coreData?._400x400,
                    coreData?.large,
                    coreData?._600x600,
                    coreData?._1920x1920,
                    coreData?._1278x119,
                    coreData?._768x432,
                    coreData?.photoSlurpImageUrl,
                    coreData?.width,
                    coreData?.height)
        }

        /**
         * Returns null for null input, unlike the other mappers that build an all-null object; the
         * arguments are positional, so their order must match the AdobeEventData constructor.
         */
        fun toAdobeEventData(adobeEventData: com.g3.core.data.model.analytics.AdobeEventData?): AdobeEventData? {
            return adobeEventData?.run {
                AdobeEventData(
                        pageName,
                        ctaName,
                        newPageName,
                        newAssetType,
                        subSection,
                        linkName,
                        newComponentName,
                        assetType,
                        componentName,
                        linkPageName
                )
            }
        }

    }

    override fun onFreeProductsAvailable(freeProductId: List<String>?, freeProductType: FreeProductType, offerText: String?, overrideOfferData: OverrideOfferData?) {
    }

    override fun onCollectionSelected(collectionSlug: String) {
    }

    override fun onShareRequested(shareUrl: String?, imageUrl: String?, label: String?, slug: String?, widgetType: String?) {
    }

    override fun onRecommendationsCleared() {

    }

}
