/*
 * Declares the contract between the product page and its presenter. View lists what the presenter
 * can ask a screen to show, and almost every method has an empty default, so a screen overrides
 * only what it displays. Four defaults forward to another View method: showProductTitle,
 * showProductImages, showShades and showPreOrderDetails. Overriding the target therefore also
 * covers the forwarder. Among the methods declared here, only showSuccessMessage, showErrorMessage
 * and getAdobeEventData have no body, so every implementing screen must supply them. Presenter
 * lists what a screen calls back: loading a product by slug, wishlist changes, adding to cart, the
 * delivery check and reading the data already loaded.
 */
package com.ixdaro.ecommerce.product.productdetails

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.home.HomeScreenContract
import com.ixdaro.ecommerce.common.response.product.AverageRatingOfProductResponse
import com.ixdaro.ecommerce.common.response.product.ProductReviewsResponse
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.v2.cart.models.CommissionResponse
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlShortnerResponse
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductMetaPreOrderDetailsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductMetaResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

/**
 * The product page (ProductDetailsFragment, PDPViewPagerFragment) and its presenter (ProductDetailsPresenter).
 * A screen overrides what it shows; the rest does nothing.
 */
interface ProductScreenContract {

    /**
     * BaseView is parameterised with the home screen's nullable presenter type, not with the
     * Presenter declared below. Whatever BaseView exposes for its presenter is typed that way.
     */
    interface View : BaseView<HomeScreenContract.Presenter?> {
        fun showProductDetails(product: ProductResponse) {}

        /**
         * showProductTitle's default lands here with the product tag as the name and drops
         * shortDescription. A screen that overrides only this method still gets a title.
         */
        fun showProductName(productName: String) {}

        /** The delivery check's answer: whether the shop delivers to the pincode asked. */
        fun showDeliveryStatus(isServiceable: Boolean) {}

        /** The page's title: its product family's name (the product tag the shades share), shown as the product's name. */
        fun showProductTitle(productTag: String, shortDescription: String) = showProductName(productTag)

        fun showSubtitle(subtitle: String) {}

        /** The product's images: the page's banner carousel, one banner an image (the page reads the images from the presenter). */
        fun showProductImages(images: ArrayList<GenericAssetResponse>) = showBannerItems(images.mapTo(ArrayList()) { PDPBanner() })

        fun onVideosLoaded(videos: ArrayList<String>) {}

        fun showProductContent(content: ContentDataResponse?) {}

        /** The product's shades (the product first, then its family's others): the page's shade list shows them. */
        fun showShades(shades: List<Product>?) = updateShades(shades)

        fun hideShades() {}

        fun hideVideos() {}

        fun hideReviews() {}

        fun hideRatings() {}

        fun showNotifyMeSuccess() {}

        fun openRoute(routeData: String?) {}

        fun onLabelChanged(label: String?) {}

        /** The product's pre-order and stock state, which the page's add-to-bag follows ([updateAddToBagState]). */
        fun showPreOrderDetails(isPreOrder: Boolean, preOrderDetails: ProductMetaPreOrderDetailsResponse?, isProductInStock: Boolean) =
            updateAddToBagState(isPreOrder, preOrderDetails, isProductInStock)

        fun onStockCheckStarted() {}

        fun trackProductViewed(product: ProductResponse, stock: Int?) {}

        fun showRemainingStock(remainingStock: Int) {}

        /** The product with its skin-concern flags ("<shown>|<hasConcerns>"). */
        fun trackProductView(product: ProductResponse, canTagsBeShown: String?) {}

        fun updateWishlistState(isCurrentProductWishlisted: Boolean) {}

        fun showGuestWishlist() {}

        fun onWishlistAdded() {}

        fun onWishlistRemoved() {}

        /**
         * offerText is nullable here but non-null in showFreeGiftBottomSheet. A caller passing the
         * same text on to the sheet must resolve null first, for example by using an empty string.
         */
        fun showFreeGift(freeProductId: List<String>?, freeProductType: FreeProductType, offerText: String?, overrideOfferData: OverrideOfferData?) {}

        fun hideOfferView() {}

        fun showFreeGiftBottomSheet(
            freeProductId: List<String>?,
            freeProductType: FreeProductType,
            offerText: String,
            hideAddToBag: Boolean,
            parentProductId: String?,
            imageUrl: String?,
            smallIconUrl: String?
        ) {}

        fun onCouponSelected(couponType: String, isShadeSelection: Boolean) {}

        fun onCouponsLoaded(responseList: List<Coupon>, product: Product, isShadeSelection: Boolean) {}

        fun applyCouponOffer(offerPrice: Double, price: Double) {}

        fun openReviews(productIdsRatings: ArrayList<String>, productIdsReviews: ArrayList<String>) {}

        fun addReviews(mProductReviewsResponses: List<Any>) {}

        fun loadTagImage(tagUrl: String) {}

        fun hideImageTag() {}

        fun showSearchTags(searchTags: List<String>) {}

        fun hideSearchTags() {}

        fun onCommissionLoaded(commissionDataResponse: CommissionResponse) {}

        fun onAddToCartInProgress() {}

        fun setAddToBagText(text: String) {}

        /**
         * product is nullable. An override must handle an add-to-cart result that arrives without
         * product data, while the three flags are always present.
         */
        fun onProductAddedToCart(
            product: ProductResponse?,
            source: String?,
            shouldRedirectToCart: Boolean,
            isShippingApplicable: Boolean,
            isFirstUser: Boolean
        ) {}

        fun onRoutineProductAdded(routineProduct: Product) {}

        fun showSuccessMessage(message: String)

        fun showErrorMessage(message: String)

        fun openCart() {}

        fun onBottomSheetDismissed() {}

        // What ProductDetailsFragment also shows and opens for its presenter and sheets.
        fun shareProduct() {}

        fun hideShareAndTryImages() {}

        fun navigateTo(routeData: String?) {}

        fun setToolbarTitle(title: String?) {}

        fun openCategoryTabs(productCategoryId: String) {}

        fun showPreOrderIntimation() {}

        /**
         * showProductImages' default calls this with one PDPBanner per image, all built with no
         * arguments. For example, three images give three identical banners, so only the count
         * carries over.
         */
        fun showBannerItems(bannerItems: ArrayList<PDPBanner>) {}

        fun setCategoryAndProductName(categoryName: String, productName: String) {}

        fun updateRatings(averageRatingOfProductResponse: AverageRatingOfProductResponse?) {}

        /**
         * showShades' default passes its list here unchanged, null included. An override of this
         * method therefore also receives the null case.
         */
        fun updateShades(shades: List<Product>?) {}

        fun showPostAddToBag(product: ProductResponse?, type: String) {}

        fun onProductDataEmpty() {}

        /** The page's Adobe event data (PDPViewPagerFragment's comes from its base, BaseInteractorFragment). */
        fun getAdobeEventData(): AdobeEventData?

        fun updateProductStockLabel(text: String) {}

        fun showGiftCardBottomSheet(product: ProductResponse?, isShippingApplicable: Boolean, isFirstUser: Boolean) {}

        /**
         * showPreOrderDetails' default forwards its three arguments here in the same order. The
         * add-to-bag state has one place to override for both calls.
         */
        fun updateAddToBagState(
            isPreOrder: Boolean,
            preOrderDetails: ProductMetaPreOrderDetailsResponse?,
            isProductInStock: Boolean
        ) {}

        fun setupClickListeners() {}

        fun hideColorSelector() {}

        fun onEmptyAction() {}

        fun openCollectionDetails(collectionSlug: String) {}

        // What the pager (PDPViewPagerFragment) declares it shows and hears; its pages show them.
        fun showShadeProducts(responseList: List<Product>, product: Product, isShadeSelection: Boolean) {}

        fun showText(text: String) {}

        fun showProductCategory(productCategoryId: String) {}

        fun showLoginPrompt() {}

        fun showBreadcrumb(categoryName: String, productName: String) {}

        fun showPostAddToBagSheet(product: ProductResponse?, type: String) {}

        fun showProductReviews(productReviewsResponses: List<ProductReviewsResponse>) {}

        fun showBanners(bannerItems: ArrayList<ProductResponse>) {}

        fun onCollectionSelected(collectionSlug: String) {}

        fun onShareRequested(shareUrl: String?, imageUrl: String?, label: String?, slug: String?, widgetType: String?) {}

        fun onRecommendationsCleared() {}

        fun shareWidget(shareUrl: String?, imageUrl: String?, label: String?, slug: String?, widgetType: String?) {}
    }

    /**
     * Screens call this side. The View side above carries the answers back, so most methods here
     * return nothing.
     */
    interface Presenter : BasePresenter {
        /**
         * Returns a non-null URL for the requested size. A caller cannot test for a missing image
         * with null and must check the string itself.
         */
        fun getProductImageUrl(size: ImageSize): String

        /**
         * vendorCode may be null while the two flags are required. isShadeSelection tells the load
         * apart from a plain page open, and the same flag comes back in the coupon and shade
         * callbacks.
         */
        fun getProductDetailsForSlugV2(slug: String, displaySiteWide: Boolean, isShadeSelection: Boolean, vendorCode: String?)

        fun addProductInWishlist()

        fun removeProductFromWishlist()

        fun getCategoryName(type: CategoryType): String

        /**
         * The map allows null values. A key present with a null value is still passed to the
         * presenter, unlike an absent key.
         */
        fun addToCart(childProductsHashmap: HashMap<String, Any?>)

        fun checkDelivery(pincode: String)

        /**
         * Nullable, so callers must handle the case where no id is held.
         */
        fun getCurrentId(): String?

        fun getContentData(): ContentDataResponse?

        fun getProductMeta(): ProductMetaResponse?

        fun getShareUrl(): String

        /**
         * Unlike getShareUrl, which is non-null, this may return null. Share code should fall back
         * to getShareUrl when no shortened response is held.
         */
        fun getUrlShortner(): GenericUrlShortnerResponse?

        fun getGoodPointsToBeEarned(price: Int)
    }
}
