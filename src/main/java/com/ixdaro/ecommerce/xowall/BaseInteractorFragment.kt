/*
 * Routes the taps and requests of widget pages and community feed rows to page code in three
 * layers. Each PersonalizedPageInteractor, FeedInteractor or BucketProductsInteractor method
 * forwards to an open page callback. Several page callbacks forward again to wall-named methods,
 * and most of these end empty, so a page acts only where it overrides. The work done in this class
 * itself is the card-tap router onWidgetItemClicked, the bucket product mini page, and protected
 * helpers for photo-widget paging, wishlist toggling, trial links and snackbars. Four protected
 * fields hold per-page launch options that are read at the moment of each tap, so a page sets them
 * before its widgets can be tapped.
 */
package com.ixdaro.ecommerce.xowall

import android.net.Uri
import android.view.View
import com.g3.community_ui.screen.feed.FeedInteractor
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.router.Router
import com.google.gson.Gson
import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.topic.TopicResponse
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.IcidData
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.newwidget.NewWidgetViewModel
import com.ixdaro.ecommerce.newwidget.PersonalizedPageInteractor
import com.ixdaro.ecommerce.newwidget.photoslurpcarousel.PhotoslurpCarouselAdapter
import com.ixdaro.ecommerce.newwidget.photoslurpgridtwo.PhotoSlurpGridTwoChildAdapter
import com.ixdaro.ecommerce.newwidget.utility.ClickListenerData
import com.ixdaro.ecommerce.newwidget.utility.ClickListenerDestination
import com.ixdaro.ecommerce.newwidget.utility.EventsData
import com.ixdaro.ecommerce.newwidget.viewholder.redeemedRewards.RedeemedRewardsBottomSheet
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDataResponse
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDataSource
import com.ixdaro.ecommerce.product.cart2.AddSpecialUpsellProductSource
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.superMaria.models.OrderStreakBottomSheetData
import com.ixdaro.ecommerce.superMaria.models.SuperMariaThankYou
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.v2.product.models.DailyTipResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.DialogFragment
import com.g3.community_ui.screen.profile.ProfileFragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.openWithAppChooser
import com.ixdaro.ecommerce.common.utility.runIfNotBlank
import com.ixdaro.ecommerce.common.utility.toScreenName
import com.ixdaro.ecommerce.contest.ContestantDetailsFragment
import com.ixdaro.ecommerce.product.cart2.BucketProductsInteractor
import com.ixdaro.ecommerce.product.collection.CollectionDetailsActivity
import com.ixdaro.ecommerce.product.glammstudio.BlogBottomSheetDialogFragment
import com.ixdaro.ecommerce.product.glammstudio.BlogWebViewActivity
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.v2.community.models.InfluencersListItem
import javax.inject.Inject
import org.json.JSONObject

/**
 * Base of the screens that show widget pages and answer their view holders' callbacks (the wall,
 * the widget pages, the cart, the product pages): it holds what the component injects for them, and
 * the widget callbacks, which, but for a card's tap, do nothing unless the page overrides them. It is the pages' widget
 * interactor: each PersonalizedPageInteractor call its view holders make reaches the page callback
 * of the same shape under the name the pages override.
 */
abstract class BaseInteractorFragment : BaseFragmentViewModel(), PersonalizedPageInteractor, FeedInteractor, BucketProductsInteractor {

    /** A page whose view model is not of the base kind (the feed's SocialViewModel) has none for the base to observe. */
    override fun getBaseViewModel(): BaseViewModel? = null

    /**
     * All three injected fields are filled by member injection from the page's component. They are
     * lateinit, so reading one before injection throws UninitializedPropertyAccessException. None
     * of them is read in this class itself.
     */
    @Inject
    lateinit var facebookAnalytics: FacebookAnalytics

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    /** What a page's card taps open with (a widget page's arguments set them): above a fresh home, without the bag after an add, the add's callback. */
    protected var clearStackBeforeRouting: Boolean = false
    protected var skipCartNavigation: Boolean = false
    /**
     * Only the bucket mini page in onBucketProductClick forwards this callback. The card-tap mini
     * page in onWidgetItemClicked receives skipCartNavigation but not this callback.
     */
    protected var onAddToCartSuccess: ((Boolean) -> Unit)? = null

    // The widgets' callbacks: a page answers those its widgets use; the others do nothing.

    /** A widget card's tap opens what it shows (a product's page or mini page, a blog, a look, a collection) on every widget page. */
    open fun onWidgetItemClicked(
        clickListenerDestination: ClickListenerDestination,
        clickListenerData: ClickListenerData,
        actualItem: Any?,
        showMiniPDP: Boolean,
        widgetTitle: String,
        dsKeyValue: Pair<String, String>?,
        tagKey: String?,
        offerPrice: Double?,
        isFree: Boolean,
        calledFrom: MiniPDPCalledFrom?,
        isTrialProduct: Boolean,
        icid: IcidData?
    ) {
        // Every destination below needs a non-blank deep link, except the vendor check, which runs
        // first.
        val deepLinkValue: String? = clickListenerData.deepLink
        val cartItemVendorValue: String? = clickListenerData.vendorCode

        // Products of another vendor open through the trial product flow
        if (!cartItemVendorValue.isNullOrBlank() && cartItemVendorValue != mPrefs.vendorCode) {
            // A vendor code that is set and differs from mPrefs.vendorCode wins over the
            // destination. For example, a card of vendor A tapped while vendor B is current opens
            // the trial link even when the card has no deep link. An item that is not a Product
            // passes null, and the icid string is null when icid is null.
            openTrialProduct(cartItemVendorValue, actualItem as? Product, icid?.getICIDString())
            return
        }

        if (deepLinkValue.isNullOrBlank()) return
        // When clearStackBeforeRouting is set, the target is opened above a fresh DrawerActivity
        // task, so back returns to the drawer instead of the current screen.
        val stackBuilder = if (clearStackBeforeRouting) {
            // requireActivity throws when the fragment is detached, so building the stack assumes
            // the tap comes from an attached page.
            val drawerIntent = DrawerActivity.createIntent(
                requireActivity(),
                if (mSessionManager.getCustomerId() != null) -1 else 19
            )
            // NEW_TASK with CLEAR_TOP removes any existing activities above the drawer in that
            // task.
            drawerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Building the stack launches nothing; only a branch's startActivities does, after it
            // adds its own target. The sheet branches and the influencer branch never use the
            // builder, and the mini page is given clearStackBeforeRouting as an argument instead.
            TaskStackBuilder.create(requireActivity()).addNextIntent(drawerIntent)
        } else null

        // Destinations without a branch fall to the empty else, so such a tap does nothing once it
        // has passed the vendor and deep-link checks.
        when (clickListenerDestination) {
            ClickListenerDestination.PRODUCT_DETAILS -> {
                if (showMiniPDP) {
                    // The entry point name is "Free Offer" only for a zero offer price on a free
                    // item. Otherwise it is "trial" for trial products, else null.
                    val entryPointName = when {
                        // The free check is tested first, so a free trial product at an offer
                        // price of 0.0 gets "Free Offer", not "trial". A null offer price never
                        // counts as free.
                        offerPrice == 0.0 && isFree -> "Free Offer"
                        isTrialProduct -> "trial"
                        else -> null
                    }
                    // The mini page is given a one-item list holding the deep link.
                    // freeGiftInteractor is this fragment only when the subclass also implements
                    // FreeGiftBottomSheetInteractor, and null otherwise. A null calledFrom falls
                    // back to WIDGET.
                    val dialog: DialogFragment = MiniPdpWrapperBottomSheetFragment.newInstance(
                        listOf(deepLinkValue),
                        adobeEventData = getAdobeEventData(),
                        freeGiftInteractor = this as? FreeGiftBottomSheetInteractor,
                        calledFrom = calledFrom ?: MiniPDPCalledFrom.WIDGET,
                        fallbackEntryPointName = entryPointName,
                        widgetName = widgetTitle,
                        atcDsLogData = dsKeyValue,
                        variantValue = tagKey,
                        isTrialProduct = isTrialProduct,
                        skipCartNavigation = skipCartNavigation,
                        clearStackBeforeRouting = clearStackBeforeRouting,
                        isLuxe = isLuxeInteractor
                    )
                    // The sheet is shown on the child fragment manager, with its class name as the
                    // tag, so it belongs to this fragment and not to the activity.
                    dialog.show(childFragmentManager, dialog.javaClass.name)
                } else {
                    // The section name is set only for the full-screen product page; the mini page
                    // branch passes the title as widgetName instead.
                    AdobeSingleton.setSectionName(widgetTitle)
                    val intent = ProductDetailsActivity.createIntent(
                        requireContext(),
                        deepLinkValue,
                        "IxdaRo",
                        vendorCode = cartItemVendorValue,
                        tagValue = tagKey,
                        previousScreen = calledFrom.toScreenName()
                    )
                    if (stackBuilder != null) {
                        stackBuilder.addNextIntent(intent)
                        stackBuilder.startActivities()
                    } else {
                        startActivity(intent)
                    }
                }
            }

            ClickListenerDestination.BLOG_DETAILS -> {
                // The deep link is turned into a blog url and tagged before either presentation is
                // chosen, so the full screen and the sheet get the same url.
                val deepLink = Uri.parse(IxdaRoUtility.getBlogUrl(deepLinkValue))
                val url = Utility.addQueryParam(deepLink, "request_source", "mobile_app").toString()
                // Outside a product page the blog opens as a full screen, and inside one as a
                // bottom sheet. The url always carries request_source=mobile_app.
                if (getProduct() == null) {
                    // getProduct returns null in this class, so only a page that overrides it with
                    // a product reaches the bottom sheet below.
                    val intent = BlogWebViewActivity.createIntent(requireContext(), url, "", "", "")
                    if (stackBuilder != null) {
                        stackBuilder.addNextIntent(intent)
                        stackBuilder.startActivities()
                    } else {
                        startActivity(intent)
                    }
                } else {
                    BlogBottomSheetDialogFragment.newInstance(url, "", "").show(
                        childFragmentManager,
                        BlogBottomSheetDialogFragment::class.simpleName
                    )
                }
            }

            ClickListenerDestination.LOOK_DETAILS -> {
                val intent = LookBookDetailsActivity.createIntent(requireContext(), deepLinkValue)
                if (stackBuilder != null) {
                    stackBuilder.addNextIntent(intent)
                    stackBuilder.startActivities()
                } else {
                    startActivity(intent)
                }
            }

            // Of the activity targets, only the product and collection intents get the card's
            // vendor code. That code is blank or equal to the current vendor here, because other
            // vendors already left at the trial check.
            ClickListenerDestination.COLLECTION_DETAILS -> {
                val intent = CollectionDetailsActivity.createIntent(
                    requireContext(),
                    deepLinkValue,
                    vendorCode = cartItemVendorValue
                )
                if (stackBuilder != null) {
                    stackBuilder.addNextIntent(intent)
                    stackBuilder.startActivities()
                } else {
                    startActivity(intent)
                }
            }

            ClickListenerDestination.INFLUENCER_LISTING -> {
                // Nothing opens when the item is not an influencer or has no social id.
                val customerId = (actualItem as? InfluencersListItem)?.meta?.getSocialId
                // This branch does not read the deep link, yet it still needs one, because a blank
                // link returns before the when.
                openSocialProfile(customerId)
            }

            ClickListenerDestination.CONTESTANT_PROFILE -> {
                val intent = ContainerActivity.createSlugFragmentIntent(
                    requireContext(),
                    ContestantDetailsFragment::class.java.name,
                    deepLinkValue
                )
                if (stackBuilder != null) {
                    stackBuilder.addNextIntent(intent)
                    stackBuilder.startActivities()
                } else {
                    startActivity(intent)
                }
            }
            else -> {}
        }
    }

    /**
     * Unlike a card tap, a bucket product tap has no vendor or deep-link check and always shows
     * the mini page, built from the product's slug. A null slug gives an empty list through
     * listOfNotNull.
     */
    override fun onBucketProductClick(
        bucketProductsData: BucketProductsInteractor.BucketProductsData,
        eventsData: EventsData?
    ) {
        // runIfNotBlank yields false for a non-blank source, so shouldAddSource is true only when
        // the source is null or blank.
        val shouldAddSource = eventsData?.source?.runIfNotBlank { false } ?: true
        var frequentlyBoughtFormula: String? = null
        var frequentlyBoughtPrice: Double? = null
        // Frequently-bought pricing is passed only for bucket products that have a formula. A
        // price of zero or less is sent as null.
        if (bucketProductsData.isBucketProduct && bucketProductsData.product.frequentlyBoughtFormula.isNotBlank()) {
            frequentlyBoughtFormula = bucketProductsData.product.frequentlyBoughtFormula
            frequentlyBoughtPrice = bucketProductsData.product.frequentlyBoughtPrice
        }
        // Without bucket details the events source is the variant; with them the bucket's own
        // source is used.
        val variantValue = if (bucketProductsData.bucketDetails == null) eventsData?.source else bucketProductsData.source
        // calledFrom is fixed to WIDGET here. atcDsLogData is always a pair, made of two nulls
        // when eventsData is null. A bucket product with a formula and a price of 149.0 passes
        // both to the mini page. A product that is not a bucket product passes neither, whatever
        // its formula.
        val dialog: DialogFragment = MiniPdpWrapperBottomSheetFragment.newInstance(
            listOfNotNull(bucketProductsData.product.slug),
            adobeEventData = getAdobeEventData(),
            freeGiftInteractor = this as? FreeGiftBottomSheetInteractor,
            calledFrom = MiniPDPCalledFrom.WIDGET,
            frequentlyBoughtProductFormula = frequentlyBoughtFormula,
            totalFrequentlyBoughtPrice = frequentlyBoughtPrice?.takeIf { it > 0.0 },
            bucketDetails = bucketProductsData.bucketDetails,
            widgetName = bucketProductsData.widgetTitle,
            atcDsLogData = Pair(eventsData?.dsKey, eventsData?.dsValue),
            variantValue = variantValue,
            shouldAddSource = shouldAddSource,
            onAddToCartSuccess = onAddToCartSuccess,
            skipCartNavigation = skipCartNavigation,
            isLuxe = isLuxeInteractor
        )
        dialog.show(childFragmentManager, dialog.javaClass.name)
    }

    /**
     * This is empty by default, so a widget's add-to-cart button does nothing on a page that does
     * not override it. The interactor's null title arrives here as empty text.
     */
    open fun onAddToCartClicked(product: Product, widgetTitle: String, eventsData: EventsData?, icid: IcidData?) {}

    /**
     * This passes straight to addProductToBag, which is itself empty here, so a page may override
     * either name to handle the add.
     */
    open fun onAddProductClicked(product: Product, widgetTitle: String) = addProductToBag(product, widgetTitle)

    /**
     * The redraw block is handed to onProductUpdateRequested. handleWidgetProductUpdate takes the
     * same three values plus a NewWidgetViewModel, for a page that answers the request with it.
     */
    open fun onWishlistIconClicked(product: Product, widgetTitle: String, onComplete: (() -> Unit)?) =
        onProductUpdateRequested(product, widgetTitle, onComplete)

    open fun onLoginRequired(loginFrom: DrawerActivity.LOGIN_FROM, fragmentName: String?) {}

    /**
     * Like the other expression-bodied callbacks here, this only forwards to an empty wall-named
     * method. The visible effect therefore comes from whichever of the two names the page
     * overrides.
     */
    open fun onLoginClicked() = navigateToLogin()

    open fun onNotifyMeClicked(product: Product) {}

    open fun openCoupon(router: String, currentVendor: String?, entity: String?) {}

    open fun openRedeemedReward(router: String, currentVendor: String?) {}

    open fun openMysteryReward(router: String, currentVendor: String?) {}

    open fun onShareClicked(shareUrl: String?, imageUrl: String?, title: String?, slug: String?, widgetType: String?) {}

    open fun openGlammStudioViewAll(slug: String, title: String) = navigateToGlammStudioViewAll(slug, title)

    open fun addFbtProducts(productIds: List<String>) {}

    /**
     * The two overloads differ only in adapter type. The interactor's grid call picks the grid
     * overload and its carousel call picks the carousel one at compile time. loadPhotoslurpWidget
     * is a shared body that a page can call from both.
     */
    open fun fetchPhotoSlurChildItem(widgetMeta: String?, adapter: PhotoslurpCarouselAdapter) {}

    open fun fetchPhotoSlurChildItem(widgetMeta: String?, adapter: PhotoSlurpGridTwoChildAdapter) {}

    open fun onFreeGiftClicked(productId: String?, productSlug: String?, widgetTitle: String?, dsKeyValue: Pair<String, String>?, tagValue: String?, offerPrice: Double?, isFree: Boolean, calledFrom: MiniPDPCalledFrom?, isTrialProduct: Boolean, product: Product?, icid: IcidData?) {}

    /**
     * Unlike most callbacks here, this chain ends in handleRouteTarget, which has a body. A route
     * link is therefore handled even when the page overrides neither name, as long as its activity
     * is a BaseActivityCustomer.
     */
    open fun onRouteTargetClicked(routeTargetLink: String, widgetTitle: String?, openInContainer: Boolean, defaultAction: (() -> Unit)?) =
        handleRouteTarget(routeTargetLink, widgetTitle, openInContainer, defaultAction)

    open fun onPostMenuClicked(post: PostResponse) {}

    open fun onTopicFollowClicked(topic: TopicResponse) = followTopic(topic)

    open fun openTopicSelection() = navigateToTopicSelection()

    open fun onPostViewed(postId: String) {}

    open fun playYouTubeVideo(url: String) {}

    open fun openPollDetails(poll: PostResponse) {}

    /**
     * The list arrives untyped, and filterIsInstance keeps only elements of the photo response
     * type. Other elements are dropped without notice, and the grid gets what is left.
     */
    open fun openPhotoslurpGallery(queryParams: String, title: String, shortDescription: String, photoslurpItem: List<*>, gridCount: Int) =
        navigateToPhotoslurpGrid(queryParams, title, shortDescription, photoslurpItem.filterIsInstance<PhotoslurpDataResponse>(), gridCount)

    open fun openPhotoslurpDetails(position: Int, widgetMeta: String, initialItemsJSON: String) =
        navigateToPhotoslurpDetail(position, widgetMeta, initialItemsJSON)

    open fun onSuperMariaShake() {}

    open fun openContainerScreen() = navigateToContainer()

    open fun openProductDetails(slug: String) = navigateToProductDetails(slug)

    open fun openBabyOnboarding() = navigateToBabyOnboarding()

    /**
     * copyCouponAndNavigate is empty here, so a coupon tap neither copies nor navigates unless the
     * page overrides one of the two.
     */
    open fun onCouponCodeClicked(couponCode: String, deepLink: String) = copyCouponAndNavigate(couponCode, deepLink)

    open fun onSearchClicked(searchQuery: String, searchWidgetTitle: String) {}

    open fun clearRecentSearches() {}

    open fun onOfferClicked(data: String) {}

    open fun openOffers() = navigateToOffers()

    open fun onComboProductAddClicked(comboProductDataResponse: ComboProductDataResponse, comboProductMasterResponse: ProductResponse?, widgetTitle: String) =
        addComboProductToBag(comboProductDataResponse, comboProductMasterResponse, widgetTitle)

    open fun onProductPairSelected() {}

    open fun showOrderStreakBottomSheet(bottomSheetData: OrderStreakBottomSheetData) {}

    open fun showRedeemedRewardsBottomSheet(bottomSheet: RedeemedRewardsBottomSheet) {}

    open fun openSuperMariaThankYouPage(thankYouData: SuperMariaThankYou) {}

    open fun openMiniPdp(productResponse: ProductResponse, widgetTitle: String) {}

    open fun onMicrositePaymentMethodViewed() {}

    open fun onMicrositeAddToCartViewed() {}

    open fun onHowItWorksClicked() {}

    open fun onGamificationShareClicked() {}

    open fun showAnonymousUserBottomSheet() {}

    open fun onProductAddedToCart(product: Product?) {}

    open fun onProductWishlisted(product: Product, widgetTitle: String) {}

    open fun onProductRemovedFromWishlist(product: Product, widgetTitle: String) {}

    // The wall's names for the same callbacks (IxdaRoXoWallFragment overrides these): the callbacks above
    // reach them, and the wall's feed rows reach the post actions through its FeedInteractor.

    open fun addProductToBag(product: Product, widgetTitle: String) {}

    open fun addProductResponseToBag(productResponse: ProductResponse, widgetTitle: String) {}

    open fun addComboProductToBag(comboProductDataResponse: ComboProductDataResponse, comboProductMasterResponse: ProductResponse?, widgetTitle: String) {}

    /**
     * updateAdapter is nullable here, while the interactor's updateProductAdapter always passes a
     * block through onWishlistIconClicked.
     */
    open fun onProductUpdateRequested(product: Product, widgetTitle: String, updateAdapter: (() -> Unit)?) {}

    open fun onProductUpdated(product: Product) {}

    /**
     * This overloads onProductAddedToCart. Kotlin chooses between the Product version and this one
     * by argument types, so a page must override the overload that its own add code calls.
     */
    open fun onProductAddedToCart(product: ProductResponse?, shouldNavigateToNextScreen: Boolean, cart: CartMasterResponse?, isAddingPromoCodeProduct: Boolean, error: Throwable?) {}

    open fun navigateToLogin() {}

    open fun navigateToGlammStudioViewAll(slug: String, title: String) {}

    /**
     * The fourth argument is fixed at 0. When the fragment is detached, activity is null. Under
     * any activity other than BaseActivityCustomer the safe cast gives null. In both cases nothing
     * happens, and defaultAction is not run from here.
     */
    open fun handleRouteTarget(routeTargetLink: String, widgetTitle: String?, openInContainer: Boolean, defaultAction: (() -> Unit)?) {
        (activity as? BaseActivityCustomer)?.handleRouteTarget(routeTargetLink, widgetTitle, openInContainer, 0, defaultAction)
    }

    open fun navigateToPhotoslurpGrid(queryParams: String, title: String, shortDescription: String, photoslurpItem: List<PhotoslurpDataResponse>, gridCount: Int) {}

    open fun navigateToPhotoslurpDetail(position: Int, apiQueryString: String, initialItemsJSON: String) {}

    open fun navigateToContainer() {}

    open fun navigateToCart() {}

    open fun navigateToOffers() {}

    open fun navigateToProductDetails(slug: String) {}

    open fun navigateToBabyOnboarding() {}

    open fun copyCouponAndNavigate(couponCode: String, deepLink: String) {}

    open fun followTopic(topic: TopicResponse) {}

    open fun navigateToTopicSelection() {}

    open fun navigateToTopicFeed(topicName: String, topicSlug: String) {}

    open fun navigateToHashTagFeed(hashTagId: String) {}

    open fun navigateToUserProfile(identifier: String) {}

    open fun navigateToMediaDetails(
        media: List<MediaResponse>,
        clickedMediaPosition: Int,
        userResponse: com.g3.community_core.data.model.user.UserResponse?
    ) {}

    open fun navigateToProduct(productSlug: String, post: PostResponse) {}

    open fun openUri(uri: Uri) {}

    open fun navigateToPostDetail(postSlug: String, postType: PostType?, scrollToComment: Boolean, openKeyboard: Boolean) {}

    open fun reportPost(post: PostResponse) {}

    open fun blockPost(post: PostResponse) {}

    open fun deletePost(post: PostResponse) {}

    open fun hidePost(postId: String) {}

    open fun votePoll(pollId: String, optionId: String) {}

    open fun sharePoll(poll: PostResponse, pollText: String, view: View) {}

    open fun onFeedActionClicked() {}

    open fun onFeedViewed() {}

    /** Whether the page's widgets are drawn in the luxe theme (set before a listing builds its widget adapter). */
    protected var isLuxeInteractor: Boolean = false

    /** Readies the page as its widgets' interactor, in the luxe theme when [isLuxe]. */
    protected fun setupInteractor(isLuxe: Boolean) {
        // This only stores the flag. Both mini-page launches read isLuxeInteractor at tap time, so
        // a later call changes the theme of the sheets opened after it.
        isLuxeInteractor = isLuxe
    }

    /**
     * The next page of a photo widget's pictures (its meta's query), for its grid or its carousel: asked only when the
     * adapter holds whole pages (a short last page ends it), as the widget page fetches them.
     */
    protected fun loadPhotoslurpWidget(
        widgetMeta: String?,
        gridAdapter: PhotoSlurpGridTwoChildAdapter?,
        carouselAdapter: PhotoslurpCarouselAdapter?,
        widgetViewModel: NewWidgetViewModel,
        vendorCode: String?
    ) {
        // A null meta leaves nothing to page through. Any other meta must be JSON object text,
        // because the org.json JSONObject constructor throws on anything else.
        if (widgetMeta == null) return
        val jsonObject = JSONObject(widgetMeta)
        // The request query is the meta's queryparams object, serialised again as JSON, when that
        // key is present. Without the key, the whole meta is sent as the query.
        val queryParams = if (jsonObject.has("queryparams")) jsonObject.getJSONObject("queryparams").toString() else widgetMeta
        // The grid adapter is counted when both adapters are given. With neither, the method
        // returns before fetching.
        val loaded = (gridAdapter ?: carouselAdapter)?.currentList?.size ?: return
        val pageSize = PhotoslurpDataSource.getPageSize(widgetMeta)
        // Worked example with a page size of 10: 20 loaded items give 20 % 10 == 0 and request
        // index 2. 25 items leave a remainder, so nothing is fetched. 0 items request index 0.
        if (queryParams.isNotBlank() && loaded % pageSize == 0) {
            // The same fetched items are appended to both adapters. Passing both therefore gives
            // each one a page whose need was judged from the grid's count alone.
            widgetViewModel.fetchPhotoslurpItems(queryParams, loaded / pageSize, vendorCode) { items ->
                gridAdapter?.appendItems(items)
                carouselAdapter?.appendItems(items)
            }
        }
    }

    /** A widget product's wishlist heart: the product goes on or off the wishlist (sign-in first), then [updateAdapter] redraws it. */
    protected fun handleWidgetProductUpdate(product: Product, widgetTitle: String, updateAdapter: (() -> Unit)?, widgetViewModel: NewWidgetViewModel) {
        // A product without an id is ignored. A signed-out user is sent to navigateToLogin, which
        // is empty unless the page overrides it, and no wishlist change is made.
        val productId = product.id ?: return
        if (!mPrefs.isLoggedIn()) return navigateToLogin()
        // App.wishlistedProductIds is the only state read to choose between removal and addition.
        // The notify callback and updateAdapter sit inside the block handed to the view model, so
        // they run only when the view model invokes that block.
        if (App.wishlistedProductIds.contains(productId)) {
            widgetViewModel.removeFromWishlist(productId) {
                onProductRemovedFromWishlist(product, widgetTitle)
                updateAdapter?.invoke()
            }
        } else {
            widgetViewModel.addToWishlist(productId) {
                onProductWishlisted(product, widgetTitle)
                updateAdapter?.invoke()
            }
        }
    }

    /** An error of a page hosted in a bottom sheet, shown in that sheet. */
    protected fun showBottomSheetError(message: String?) {
        (parentFragment as? BaseBottomSheetDialogFragment)?.showSnackbar(message.orEmpty())
    }

    /** An error of a page, shown above [anchorView] (the activity's bottom bar, when it has one). */
    protected fun showSnackbarWithAnchor(message: String?, anchorView: View?) {
        showSnackbar(message.orEmpty(), anchorView)
    }

    /**
     * A trial opened with an icid first clears the stored trial source and icid. Nothing opens
     * when no uri can be built.
     */
    protected fun openTrialProduct(vendorCode: String, product: Product?, icidString: String?) {
        if (icidString != null) {
            App.setTrialSource(null)
            App.setTrialIcid(null)
        }
        // The trial uri combines the vendor's url from mPrefs, the product code (null when the
        // item was not a Product), the fixed "trial" value and the icid string.
        val uri = IxdaRoUtility.buildTrialUri(
            mPrefs.getVendorUrl(vendorCode),
            product?.productCode,
            "trial",
            icidString
        )

        // The chooser title is looked up by key in the localized strings from mPrefs, with the
        // bundled string resource passed alongside it. A detached fragment has no activity, so
        // nothing opens.
        if (uri != null) {
            activity?.let { act ->
                act.openWithAppChooser(uri, mPrefs.getLocalizedString("g3AppChooserTitle", R.string.g3_chooser_title))
            }
        }
    }

    /**
     * This is private and is reached only from the influencer branch. A null id starts nothing.
     */
    private fun openSocialProfile(getSocialId: String?) {
        if (getSocialId != null) {
            startActivity(
                ContainerActivity.createSocialUserIntent(context, ProfileFragment::class.java.name, getSocialId)
            )
        }
    }

    /** A widget's route on the current vendor, opened in the app. */
    protected fun handlePersonalizedPageRoute(router: String) {
        (activity as? BaseActivityCustomer)?.let { Router.openRouterUrl(it, router) }
    }

    open fun onDiscountCodeCopied() {}

    /**
     * This getter and getProduct default to null and are read at tap time. The event data goes to
     * both mini-page launches, and the product decides whether a blog opens full screen or in a
     * sheet.
     */
    open fun getAdobeEventData(): AdobeEventData? = null

    open fun getProduct(): Product? = null

    /**
     * The bucket interactor's cart request ends in navigateToCart, which is empty here.
     */
    override fun openCart() = navigateToCart()

    // PersonalizedPageInteractor: its calls, handed to the page callbacks above.

    override fun navigateUsingRouter(clickListenerDestination: ClickListenerDestination, clickListenerData: ClickListenerData, actualItem: Any?, showMiniPDP: Boolean, widgetTitle: String, dsKeyValue: Pair<String, String>?, tagKey: String?, offerPrice: Double?, isFree: Boolean, calledFrom: MiniPDPCalledFrom?, isTrialProduct: Boolean, icid: IcidData?) =
        onWidgetItemClicked(clickListenerDestination, clickListenerData, actualItem, showMiniPDP, widgetTitle, dsKeyValue, tagKey, offerPrice, isFree, calledFrom, isTrialProduct, icid)

    override fun navigateMultimediaWidget(routeTargetLink: String, widgetTitle: String?, openInContainer: Boolean, defaultAction: (() -> Unit)?) =
        onRouteTargetClicked(routeTargetLink, widgetTitle, openInContainer, defaultAction)

    /**
     * In this forward and the others below that call orEmpty, the interactor's nullable titles
     * become empty text, so those page callbacks always get a non-null title.
     */
    override fun updateProductAdapter(product: Product, widgetTitle: String?, updateAdapter: () -> Unit) =
        onWishlistIconClicked(product, widgetTitle.orEmpty(), updateAdapter)

    /**
     * The interactor and callback names do not match here. navigateToRouter reaches
     * openMysteryReward, and navigateToVendorRouter reaches openRedeemedReward, so a page answers
     * each under the callback name.
     */
    override fun navigateToRouter(router: String, currentVendor: String?) = openMysteryReward(router, currentVendor)

    override fun navigateToVendorRouter(router: String, currentVendor: String?) = openRedeemedReward(router, currentVendor)

    override fun navigateCouponWidget(router: String, currentVendor: String?, entity: String?) = openCoupon(router, currentVendor, entity)

    override fun addDsProductToCart(product: Product, widgetTitle: String?, eventsData: EventsData?, icid: IcidData?) =
        onAddToCartClicked(product, widgetTitle.orEmpty(), eventsData, icid)

    override fun bottomSheetLogin(loginFrom: DrawerActivity.LOGIN_FROM, fragmentName: String?) = onLoginRequired(loginFrom, fragmentName)

    override fun shareWidget(shareUrl: String?, imageUrl: String?, title: String?, slug: String?, widgetType: String?) =
        onShareClicked(shareUrl, imageUrl, title, slug, widgetType)

    override fun showRedeemedRewards(bottomSheet: RedeemedRewardsBottomSheet) = showRedeemedRewardsBottomSheet(bottomSheet)

    override fun openPhotoslurpGrid(queryParams: String?, title: String?, shortDescription: String?, photoslurpItem: List<Any>, gridCount: Int) =
        openPhotoslurpGallery(queryParams.orEmpty(), title.orEmpty(), shortDescription.orEmpty(), photoslurpItem, gridCount)

    override fun showProductResponse(productResponse: ProductResponse, widgetTitle: String?) = openMiniPdp(productResponse, widgetTitle.orEmpty())

    override fun navigateToSearch(searchQuery: String, searchWidgetTitle: String?) = onSearchClicked(searchQuery, searchWidgetTitle.orEmpty())

    override fun openComboProduct(comboProductDataResponse: ComboProductDataResponse, comboProductMasterResponse: ProductResponse?, widgetTitle: String?) =
        onComboProductAddClicked(comboProductDataResponse, comboProductMasterResponse, widgetTitle.orEmpty())

    override fun transferOfferDescription(data: String) = onOfferClicked(data)

    /**
     * This takes two hops through transferOfferDescription. A page that overrides
     * transferOfferDescription therefore also takes widget data taps before onOfferClicked sees
     * them.
     */
    override fun onWidgetDataClicked(data: String) = transferOfferDescription(data)

    override fun applyCoupon(couponCode: String, deepLink: String?) = onCouponCodeClicked(couponCode, deepLink.orEmpty())

    /**
     * A null meta or items JSON becomes empty text before it reaches the photo-detail callbacks.
     */
    override fun openWidgetAtPosition(position: Int, widgetMeta: String?, initialItemsJSON: String?) =
        openPhotoslurpDetails(position, widgetMeta.orEmpty(), initialItemsJSON.orEmpty())

    override fun showPhotoSlurpGrid(widgetMeta: String?, adapter: PhotoSlurpGridTwoChildAdapter) = fetchPhotoSlurChildItem(widgetMeta, adapter)

    override fun showPhotoslurpCarousel(widgetMeta: String?, adapter: PhotoslurpCarouselAdapter) = fetchPhotoSlurChildItem(widgetMeta, adapter)

    /**
     * The generic bottom sheet request reaches onFreeGiftClicked, which is empty here, so no sheet
     * opens unless the page overrides it.
     */
    override fun openGenericBottomSheet(productId: String?, productSlug: String?, widgetTitle: String, dsKeyValue: Pair<String, String>?, tagValue: String?, offerPrice: Double?, isFree: Boolean, calledFrom: MiniPDPCalledFrom?, isTrialProduct: Boolean, product: Product?, icid: IcidData?) =
        onFreeGiftClicked(productId, productSlug, widgetTitle, dsKeyValue, tagValue, offerPrice, isFree, calledFrom, isTrialProduct, product, icid)

    // FeedInteractor: a feed row's taps on a page's community widgets, handed to the page callbacks above.

    override fun onPostClicked(post: PostResponse) = navigateToPostDetail(post.slug.orEmpty(), post.postType, false, false)

    /**
     * Each feed callback below forwards to the wall-named method for the same action, which is
     * empty here unless the page overrides it.
     */
    override fun onHidePost(postId: String) = hidePost(postId)

    /**
     * sharePost and onFollowPost have no page callback to forward to, so a page answers them by
     * overriding them directly.
     */
    override fun sharePost(
        postId: String, postType: PostType, shareUrl: String?, shareHashMap: java.util.HashMap<String, String>,
        isAlreadySharedByUser: Boolean?, shareCount: Int, copyUrl: Boolean
    ) {}

    override fun onReportPost(post: PostResponse) = reportPost(post)

    override fun onPollOptionSelected(pollId: String, optionId: String) = votePoll(pollId, optionId)

    override fun onMediaClick(media: MutableList<MediaResponse>, clickedMediaPosition: Int, userResponse: com.g3.community_core.data.model.user.UserResponse?) =
        navigateToMediaDetails(media, clickedMediaPosition, userResponse)

    override fun onShowMoreOptions(poll: PostResponse, pollText: String, view: View) = sharePoll(poll, pollText, view)

    override fun onProductClick(productSlug: String, post: PostResponse) = navigateToProduct(productSlug, post)

    /**
     * onPostClicked always passes false for both flags, but this call forwards the row's own
     * scroll and keyboard flags.
     */
    override fun onOpenPost(postSlug: String, postType: PostType?, scrollToComment: Boolean, openKeyboard: Boolean) =
        navigateToPostDetail(postSlug, postType, scrollToComment, openKeyboard)

    override fun onUriClick(uri: Uri) = openUri(uri)

    override fun onTopicClick(topicName: String, topicSlug: String) = navigateToTopicFeed(topicName, topicSlug)

    override fun onHashTagClick(hashTagName: String) = navigateToHashTagFeed(hashTagName)

    override fun onUserClick(identifier: String) = navigateToUserProfile(identifier)

    override fun onFollowPost(poll: PostResponse) {}

    // The keyboard is the base screen's; the rest do nothing unless the page overrides them.

    override fun hideKeyboard() = super.hideKeyboard()

    /**
     * The remaining interactor methods do nothing here and have no page-named callback, so a page
     * that needs one overrides it directly.
     */
    override fun openUrl(url: String) {}

    override fun trackViewAll(url: String, title: String) {}

    override fun dismissDialog() {}

    override fun refreshWidgets() {}

    override fun showErrorState() {}

    override fun showEmptyState() {}

    override fun openProductPage(product: Product) {}

    override fun reloadWidgets() {}

    override fun addSpecialUpsellProduct(comboProduct: Product, widgetTitle: String?, source: AddSpecialUpsellProductSource, childWidgetPosition: Int, assetTypeFromInternalMeta: String?) {}

    override fun clearWidgets() {}

    override fun openWishlist() {}

    override fun openShopPage(slug: String, title: String?) {}

    override fun closeBottomSheet() {}

    override fun showProductDetails(product: Product, widgetTitle: String?) {}

    override fun showDailyTip(dailyTip: DailyTipResponse) {}

    override fun openProductById(productId: String) {}

    override fun onTopicChipClick(topic: String, widgetTitle: String) {}
}
