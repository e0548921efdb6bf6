/*
 * Hosts a horizontally swipeable pager of product detail pages and routes the actions those pages
 * raise to screens, sheets, the presenter and analytics. The launching intent arrives
 * Parcels-wrapped in the arguments. onCreate unwraps it and seeds the slug list with one slug read
 * from it; emissions from the shared PDPViewModel's swipe flow later add more, but only while the
 * list holds one entry or none. The adapter builds each page from that list, either as a Compose
 * PdpScreen or as a ProductDetailsFragment depending on a remote config string, and pages send
 * their navigation back through handlePdpActions. Add-to-bag results come in through the
 * ProductScreenContract.View callbacks, which log analytics and then open a follow-up sheet or the
 * cart, and the companion object converts core data models into the app's own models.
 */
package com.ixdaro.ecommerce.product.productdetails

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.animation.addListener
import androidx.core.animation.doOnRepeat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import com.g3.core.viewmodel.pdpswipe.PdpSwipeViewModel
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.BlogData
import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.getDefaultBrandMode
import com.ixdaro.ecommerce.common.utility.getLuxeBrandMode
import com.ixdaro.ecommerce.databinding.FragmentPDPViewPagerBinding
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.viewmodel.PDPViewModel
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import com.orhanobut.logger.Logger
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.parceler.Parcels
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.g3.pdp_ui.composable.PdpScreen
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.getDefaultCollectionName
import com.ixdaro.ecommerce.product.cart2.isPhase2GiftCardEnabled
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesActivity
import android.Manifest
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.g3.base_ui.youtubeplayer.YouTubePlayerSettings
import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerActivity
import com.g3.core.analytics.PDPAnalytics
import com.g3.core.navigation.AddFBTProductToBag
import com.g3.core.navigation.AddReview
import com.g3.core.navigation.BestSeller
import com.g3.core.navigation.ComboShadePicker
import com.g3.core.navigation.ComboNoShadeAvailable
import com.g3.core.navigation.ComboChangeShade
import com.g3.core.navigation.DSProductAddToCart
import com.g3.core.navigation.Destination
import com.g3.core.navigation.GCMembershipBottomSheet
import com.g3.core.navigation.GlammClubNotifyMe
import com.g3.core.navigation.GoToCart
import com.g3.core.navigation.ImageCarouselDestination
import com.g3.core.navigation.Login
import com.g3.core.navigation.MiniLogin
import com.g3.core.navigation.MiniPDPAddToCart
import com.g3.core.navigation.MultimediaWidgetClick
import com.g3.core.navigation.NavigationDestination
import com.g3.core.navigation.PDPAddToBag
import com.g3.core.navigation.PDPAllImageReview
import com.g3.core.navigation.PDPAllReview
import com.g3.core.navigation.PDPNotifyMe
import com.g3.core.navigation.PDPPreOrder
import com.g3.core.navigation.PDPProductDetailsReadMore
import com.g3.core.navigation.PDPShadeFinder
import com.g3.core.navigation.PDPShowMoreOffer
import com.g3.core.navigation.PDPTryOn
import com.g3.core.navigation.PDPViewReviewImage
import com.g3.core.navigation.PartnershipBottomSheet
import com.g3.core.navigation.PhotoslurpDetail
import com.g3.core.navigation.ProductQuestion
import com.g3.core.navigation.ProductShareDestination
import com.g3.core.navigation.RecentlyViewedAddToCart
import com.g3.core.navigation.SearchTag
import com.g3.core.navigation.ShareWidget
import com.g3.core.navigation.ShowSnackbar
import com.g3.core.navigation.SimilarProducts
import com.g3.core.navigation.TextWidgetChild
import com.g3.core.navigation.UpdateAnonymousUser
import com.g3.core.navigation.VideoPlayer
import com.g3.core.navigation.ViewAllShadesDestination
import com.g3.core.util.config.Config
import com.g3.core.util.widget.ClickListenerDestination
import com.g3.pdp_ui.composable.PdpActionData
import com.g3.pdp_ui.composable.ProductDetailScreen
import com.g3.pdp_ui.composable.ProductQuestionScreen
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.BottomSheetTransparentActivity
import com.ixdaro.ecommerce.common.UpdateAnonymousUserBottomsheet
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.authentication.AuthenticationDisplayType
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.NoData
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.openWithChooser
import com.ixdaro.ecommerce.photoslurp.PhotoslurpActivity
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionFragment
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleShadeSelectionInteractor
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialog
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeParams
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.CommonMiniPdpParams
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponInterface
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderOutOfStockDialogFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.AllReviewsFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImagesCollectionListFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.WriteReviewBottomSheet
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment
import com.ixdaro.ecommerce.product.productdetails.similarproducts.MultiWidgetSimilarProductBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.similarproducts.ViewSimilarVariant
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.product.shadepicker.ShadePickerFragment
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.CouponList
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamType
import com.tbruyelle.rxpermissions2.RxPermissions
import org.json.JSONObject
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.g3.buyMoreSaveMore.DiscountConfig
import com.g3.pdp_ui.composable.PDPScreenAddToBagEvent
import com.ixdaro.ecommerce.common.BaseActivityCustomerEvent
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.home.HomeScreenContract
import com.ixdaro.ecommerce.common.router.buildRouteParams
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.adobeScreenName
import com.ixdaro.ecommerce.common.utility.isJson
import com.ixdaro.ecommerce.common.utility.isUrl
import com.ixdaro.ecommerce.common.utility.isValidRoute
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchActivity
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.PostAddToBagBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.product.search.SEARCH_CATEGORY
import com.ixdaro.ecommerce.v2.cart.models.CommissionResponse
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import com.ixdaro.ecommerce.v2.product.models.ProductMetaPreOrderDetailsResponse
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import com.g3.core.data.model.generic.AssetResponse
import com.g3.core.data.model.product.coupon.CouponListResponse
import com.g3.core.data.model.product.coupon.CouponResponse
import com.g3.core.data.model.product.coupon.CouponType
import com.g3.core.data.model.product.meta.ProductMetaResponse
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.newwidget.utility.EventsData
import com.ixdaro.ecommerce.product.productdetails.models.PDPSwipeRecommendationRequest
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.RewardDetailsResponse
import com.ixdaro.ecommerce.v2.cart.models.ThumbnailResponse
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.ImageUrlResponse
import com.ixdaro.ecommerce.v2.product.models.ProductAssetPropertiesResponse
import com.g3.core.data.model.generic.ProductDiscountDetailsResponse
import com.g3.core.data.model.photoslurp.PhotoslurpResultResponse
import com.g3.core.data.model.product.ComboChildProductResponse
import com.g3.core.data.model.product.review.ReviewImageItem
import com.ixdaro.ecommerce.v2.activereviews.models.ReviewerInfoResponse
import com.ixdaro.ecommerce.v2.cart.models.ContentResponse
import com.ixdaro.ecommerce.v2.product.models.CmsDiscountDetailsResponse
import com.ixdaro.ecommerce.v2.product.models.Counts
import com.ixdaro.ecommerce.v2.product.models.GenericUrlManagerResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlShortnerResponse
import com.ixdaro.ecommerce.v2.product.models.ImagesOrVideo
import com.ixdaro.ecommerce.v2.product.models.MetadataResponse
import com.ixdaro.ecommerce.v2.product.models.ProductMasterDataDiscountDetailsResponse
import com.ixdaro.ecommerce.v2.product.models.Source
import com.ixdaro.ecommerce.v2.product.models.User
import com.g3.core.data.model.generic.RelationalDataResponse
import com.g3.core.data.model.product.ProductBaseResponse
import com.ixdaro.ecommerce.v2.product.models.AttributesResponse
import com.ixdaro.ecommerce.v2.product.models.ContentRelationalDataResponse
import com.ixdaro.ecommerce.v2.product.models.ProductCategoryResponse
import com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductMasterDataRelationalDataResponse
import com.ixdaro.ecommerce.v2.product.models.Rating
import com.ixdaro.ecommerce.v2.product.models.RelationalDataCmsResponse
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse
import com.ixdaro.ecommerce.common.response.product.ProductReviewsResponse


// Holds the main PDP view pager: swipeable product detail pages; the companion maps core models to the app's own models.
class PDPViewPagerFragment : BaseInteractorFragment(), ProductScreenContract.View,
    NotifyMeDialogFragment.NotifyMeDialogListener, FreeGiftBottomSheetInteractor {

    /** A widget's share, as the interactor pages share it (the product contract's default does nothing). */
    override fun shareWidget(shareUrl: String?, imageUrl: String?, label: String?, slug: String?, widgetType: String?) =
        super<BaseInteractorFragment>.shareWidget(shareUrl, imageUrl, label, slug, widgetType)

    /**
     * Taken from the "scroll_to_video" extra for the first page only and passed to the old page
     * factory as its scroll-to-video flag. Every other page resets it to false.
     */
    private var isAnimating: Boolean = false
    /**
     * Read from the "plpRanking" extra for the first page and passed to newInstanceWithAnalytics.
     * It is null for every later page.
     */
    private var productId: String? = null
    /**
     * Mirrors the "navigate_to_write_review" extra for the first page and is passed to the old
     * page factories. For any later page it is false.
     */
    private var isFirstLoad: Boolean = false
    private var isDestroyed = false

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through a safe call.
     * Delayed work such as coroutines, animator callbacks and sheet callbacks may run after the
     * view is gone, and then it does nothing.
     */
    private var binding: FragmentPDPViewPagerBinding? = null
    /**
     * Holds the running fake-drag animator so that a touch on the swipe tutorial overlay can
     * cancel it. Cancelling triggers the animator's onCancel listener, which ends the fake drag
     * and hides the overlay.
     */
    private var animator: ValueAnimator? = null
    /**
     * Read from the "variantValue" extra for the first page and passed on to
     * newInstanceWithAnalytics; later pages get null.
     */
    private var sourceScreen: String? = null
    /**
     * Read from the "tag" extra for the first page and passed to newInstanceWithAnalytics; later
     * pages get null.
     */
    private var tag: String? = null
    private var pdpSwipeViewModel: PdpSwipeViewModel? = null
    /**
     * Collects the camera permission subscriptions started by the try-on action, so they are tied
     * to this fragment.
     */
    private var disposables = CompositeDisposable()
    /**
     * Chosen from the "pr.pr.entry_location" extra each time an old-style page is built, and ""
     * when that extra is missing. trackProductAdobeEvent branches on it, with "Blog" and
     * "SHADE_FINDER" as its special values.
     */
    private var entryLocation: String? = null
    /**
     * Filled from the "ADOBE_ANALYTIC_DATA" extra when an old-style page is built.
     * trackProductAdobeEvent clears it after sending the blog add-to-bag event, so that event is
     * sent at most once for each value read.
     */
    private var blogData: BlogData? = null
    /**
     * Passed to the sheets, screens and activities opened from this page as their luxe-look flag.
     * It is also what isProductLuxe returns for the try-on camera.
     */
    private var isLuxeMode = false
    private var composeView: ComposeView? = null
    /**
     * The launching intent, unwrapped by readIntentArgs. It is shared by every page and changed in
     * place: getSlugFromIntent, applyPdpActionExtras and createProductDetailsFragment all write
     * extras into it, so later reads see those writes.
     */
    private var intent: Intent? = null
    /**
     * Read from the "vendorCode" extra and passed to the old page factories as the product name
     * argument.
     */
    private var productName: String? = null
    /**
     * Mirrors the "add_to_cart" extra for the first page only. Later pages set it back to false
     * before they are built.
     */
    private var addToCart: Boolean = false

    /*
    * Slugs of the products shown by the PDP view pager
    * */
    private val slugs = mutableListOf<String>()
    /**
     * Holds the Compose PdpScreen built for each pager position, indexed by position. getItem
     * fills it, onProductRefresh reads it, and the reset event clears it. Old-style
     * ProductDetailsFragment pages are never stored here.
     */
    private val fragmentCache = mutableListOf<PdpScreen>()

    /**
     * Registered as a property initializer, so it exists before the fragment reaches STARTED,
     * which the activity result API requires. Both the MiniLogin action and
     * startBottomSheetAuthentication launch through it, and every result goes to
     * onAuthenticationResult.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAuthenticationResult(result)
        }
    /**
     * Resolved lazily on first use. Inside a ProductDetailsActivity it is scoped to that activity,
     * so the activity and its other fragments share the same swipe flow and cart calls. Under any
     * other host it is scoped to this fragment alone.
     */
    private val pdpViewModel: PDPViewModel by lazy {
        if (activity is ProductDetailsActivity) {
            ViewModelProvider(activity as ProductDetailsActivity, viewModelFactory).get(
                PDPViewModel::class.java
            )
        } else {
            ViewModelProvider(this, viewModelFactory).get(
                PDPViewModel::class.java
            )
        }
    }

    /**
     * Does nothing when the response has no product. Otherwise summarizeProducts reduces the
     * product to a pair, and both halves are passed in order to the Snowplow add-to-cart event
     * together with the preferences.
     */
    private fun trackProductSnowplow(productResponse: ProductResponse) {
        productResponse.product?.let { product ->
            val summarize =
                SnowplowAnalytics.summarizeProducts(product)
            SnowplowAnalytics.trackAddToCart(
                mPrefs,
                summarize.first,
                summarize.second
            )
        }
    }

    /**
     * Plays the swipe hint by dragging the pager by hand. After a 1500 ms delay the value runs
     * from 0 to -40 over 1500 ms and then back once, because of one REVERSE repeat, so the whole
     * hint takes about 4.5 s. Each frame passes the current value, times animFactor, to
     * fakeDragBy. The value is the animated position, not a step since the last frame.
     */
    private fun runFakeDragAnimation() {
        // Starts at 1, which drags toward negative offsets on the forward run. The repeat listener
        // flips it to -1, so on the reversed run a value falling from -40 to 0 becomes 40 down to
        // 0 and drags back the other way.
        var animFactor = 1

        val valueAnimator = ValueAnimator.ofFloat(0f, -40f).apply {
            repeatCount = 1
            duration = 1500
            startDelay = 1500
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener { animator ->
                val value = animFactor * (animator.animatedValue as Float)
                Logger.d("Animator ---> $value")
                // runCatching keeps a pager error, such as a drag call when no fake drag has
                // begun, from escaping the animator callback.
                runCatching {
                    binding?.viewPager?.fakeDragBy(value)
                }
            }
            // Drag back the other way on the reversed run
            doOnRepeat {
                animFactor = -1
            }
            // beginFakeDrag is called when the animator starts, after the start delay, so the
            // pager is not held in a drag while it waits.
            addListener(
                onStart = {
                    runCatching {
                        binding?.viewPager?.beginFakeDrag()
                    }
                },
            )
            // On a normal end the fake drag is finished only if one is still active. The
            // image-swipe form of the tutorial then follows.
            addListener(
                onEnd = {
                    runCatching {
                        if (binding?.viewPager?.isFakeDragging == true) {
                            binding?.viewPager?.endFakeDrag()
                        }
                    }
                    showSwipeTutorial(false)
                },
            )
            // On cancel, for example from a touch on the overlay, the drag is finished in the same
            // way. The overlay is then hidden instead of switching to the image-swipe tutorial.
            addListener(
                onCancel = {
                    runCatching {
                        if (binding?.viewPager?.isFakeDragging == true) {
                            binding?.viewPager?.endFakeDrag()
                        }
                    }
                    setSwipeTutorialVisible(false)
                },
            )
        }
        animator = valueAnimator
        valueAnimator.start()
    }

    private fun applyProgressTint() {
        val colorPrimary = IxdaRoUtility.getBrandModePayload(
            mPrefs,
            mSessionManager.brandMode(isLuxeMode)
        )?.colorPrimary

        val defaultColor = ContextCompat.getColor(requireContext(), R.color.colorAccentNew)

        binding?.progressView?.progressBar?.indeterminateTintList = ColorStateList.valueOf(
            IxdaRoUtility.parseColorOrDefault(
                colorPrimary,
                defaultColor
            )
        )
    }

    private fun setLuxeMode(isLuxe: Boolean) {
        // The luxe flag must be set before the tint is applied, because applyProgressTint reads
        // the brand mode from isLuxeMode.
        isLuxeMode = isLuxe
        mPresenter.setOverrideOfferEnabled(isLuxeMode)
        (requireActivity() as? ProductDetailsActivity)?.updateLuxeMode(isLuxe)
        mSessionManager.setCurrentTheme(if (isLuxeMode) getLuxeBrandMode() else getDefaultBrandMode())
        (requireActivity() as? BaseActivityCustomer)?.setNonLuxeMode(!isLuxeMode)
        applyProgressTint()
    }

    /**
     * Reads the passed intent and extracts the args
     */
    private fun readIntentArgs(bundle: Bundle?) {
        // A null bundle leaves the current intent unchanged. It runs in onCreate and again for
        // each reset event, and the intent must be set before getSlugFromIntent reads it.
        bundle?.let {
            intent = Parcels.unwrap<Intent?>(it.getParcelable("intent"))
            // Enables the presenter's dynamic offer only when the unwrapped intent carries
            // "isTrialCatalogueFlow" as true. A missing intent or a missing extra counts as false.
            mPresenter.setDynamicOfferEnabled(intent?.getBooleanExtra("isTrialCatalogueFlow", false) == true)
        }
    }

    /**
     * Starts three collectors on the view model's swipe flow. One appends slugs and may show the
     * swipe hint, one fills slugs while the view exists, and one redraws the pages while started.
     * This runs from onViewCreated, so a recreated view starts a new set of collectors.
     */
    private fun setupSlugListener() {
        // Runs only while the view lifecycle is at least STARTED. Each emission goes to addSlugs,
        // which both appends and notifies the adapter.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pdpViewModel
                .getSwipeProductsFlow()
                .collectLatest { listOfSlugs ->
                    addSlugs(listOfSlugs)
                }
        }

        // Launched in the fragment's scope but tied to the view lifecycle through
        // repeatOnLifecycle. The collector is restarted each time the view lifecycle reaches
        // CREATED and cancelled when it drops below that.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                createdSlugCollector()
            }
        }

        // Same pattern at STARTED: while the view is started, every emission redraws the pager
        // with notifyDataSetChanged.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                startedSlugCollector()
            }
        }
    }

    /** While the view exists: swipe ids the pager doesn't hold yet join its slugs (a stopped page, e.g. under a sheet, still fills). */
    private suspend fun createdSlugCollector() {
        // Ids already in slugs are filtered out once for each emission, and the size check is then
        // made for each remaining id. Example: slugs ["a"] and an emission ["a", "b", "c"] leave
        // "b" and "c". "b" is added at size 1, and "c" is skipped because the size is now 2. This
        // collector does not notify the adapter itself.
        pdpViewModel.getSwipeProductsFlow().collectLatest { ids ->
            ids.filterNot { it in slugs }.forEach { slug ->
                if (slugs.size <= 1) {
                    slugs.add(slug)
                }
            }
        }
    }

    /** While started: the pager's pages are drawn again for the slugs it holds. */
    private suspend fun startedSlugCollector() {
        pdpViewModel.getSwipeProductsFlow().collectLatest {
            refreshProductSwipe()
        }
    }

    /**
     * Appends from an emission while slugs holds one entry or none, so from one seed slug at most
     * one more is added. Example: slugs ["a"] and a list ["b", "c"] give ["a", "b"]. The adapter
     * is then notified so getCount sees the new size, and the swipe hint may be shown.
     */
    private fun addSlugs(listOfSlugs: List<String>) {

        Logger.d("listOfSlugs:ProductDetailsActivity:" + listOfSlugs)

        listOfSlugs.forEach { slug ->
            if (slugs.size <= 1) {
                slugs.add(slug)
            }
        }

        binding?.viewPager?.adapter?.notifyDataSetChanged()

        maybeShowSwipeHint()
    }

    /**
     * Shows the product-swipe tutorial only when the swipe checks in isPdpSwipeEnabled all pass.
     * Otherwise nothing is shown.
     */
    private fun maybeShowSwipeHint() {
        if (isPdpSwipeEnabled) {
            showSwipeTutorial(true)
        }
    }

    /**
     * The adapter is built once for each view. offscreenPageLimit 1 keeps one page on each side of
     * the current one alive, so the next product is ready before the user swipes.
     */
    private fun setupPager() {
        binding?.viewPager?.apply {
            adapter = createViewPagerAdapter()
            offscreenPageLimit = 1
        }
    }

    /***
     * The swipe hint animation is shown only when PDP swipe is enabled
     * and the preferences still allow the hint
     */
    private val isSwipeHintEligible: Boolean
        get() = isPdpSwipeEnabled && mPrefs.shouldPerformPdpSwipeAnimation()

    /**
     * All four checks must pass. The session and total tutorial counters must be below their
     * thresholds, the "showPDPSwipe" remote flag must be true, and the intent must not ask to open
     * the write-review flow. Example: session count 2 with threshold 3 and tutorial count 5 with
     * threshold 5 gives false. A null intent counts as no write-review request.
     */
    private val isPdpSwipeEnabled: Boolean
        get() {
            val shouldNavigateToWriteReview = intent?.getBooleanExtra("navigate_to_write_review", false) ?: false

            return mPrefs.getPdpSwipeTutorialSessionCount() < getSwipeTutorialSessionThreshold()
                    && mPrefs.getPdpSwipeTutorialCount() < getSwipeTutorialThreshold()
                    && getFirebaseRemoteConfig().getBoolean("showPDPSwipe")
                    && !shouldNavigateToWriteReview
        }

    /**
     * Called from showSwipeTutorial(true). runFakeDragAnimation is posted to the pager's message
     * queue, so it starts after the current frame's work rather than during it.
     */
    private fun showSwipeHint() {
        if (isSwipeHintEligible) {
            binding?.viewPager?.post { runFakeDragAnimation() }
        }
        else {
            // Not eligible for the hint animation: only the tutorial hand is shown, after 2 seconds
            lifecycleScope.launch {
                delay(2000)
                setSwipeTutorialVisible(true)
            }
        }
    }
    private var isSurveyFreeProduct: Boolean = false
    private var isReady: Boolean = false

    /** Whether the page shows a luxe product (the try-on camera opens in its look). */
    private val isProductLuxe: Boolean
        get() = isLuxeMode

    /** The names the page is opened under: from a collection, or anywhere else (the Compose page's entry). */
    private class PdpScreenNames(val collectionScreen: String, val defaultScreen: String)

    /**
     * Builds a fresh pair each call: the default collection name for pages opened from a
     * collection, and the PDP screen name for every other entry.
     */
    private fun getScreenNames() = PdpScreenNames(getDefaultCollectionName(), Screen.PDP.screenName)

    /** The Adobe screens the add-to-bag event compares the current one with (a collection's page, a product's). */
    private class AdobeScreens(val collectionPrefix: String, val productPrefix: String)

    /**
     * Built once when the fragment is constructed. trackAddToBag compares the current Adobe screen
     * with these two names.
     */
    private val adobeScreens = AdobeScreens(getDefaultCollectionName(), Screen.PDP.screenName)

    /** The Compose page's callbacks: its navigation is handled as this page's actions; the pager, query and strip callbacks ask nothing of the pager. */
    private fun getOnAddToBagClick(fragment: PDPViewPagerFragment): (NavigationDestination) -> Unit =
        { fragment.handlePdpActions(it) }

    private fun getOnWishlistClick(fragment: PDPViewPagerFragment): (Any) -> Unit = {}

    /**
     * Passed as the string callback of each Compose page. Its calls have no effect here.
     */
    private val noOpCallback: (String) -> Unit = {}

    private fun getOnShareClick(fragment: PDPViewPagerFragment): (Any) -> Unit = {}

    /** The pager shows its slugs again from the first page (after the host's reset). */
    private fun refreshProductSwipe() {
        // notifyDataSetChanged makes the adapter ask getCount again, so pages appear for slugs
        // added since the last redraw.
        binding?.viewPager?.adapter?.notifyDataSetChanged()
    }

    /**
     * Moves the pager back to the first product. The reset event calls it after replacing the slug
     * list.
     */
    private fun onPageReset() {
        binding?.viewPager?.currentItem = 0
    }

    /** The page shown is loaded again (after the mini PDP added to the bag). */
    private fun onProductRefresh() {
        // A page is refreshed only when the cache holds a Compose screen for the current position.
        // Detaching and then attaching in two commits destroys and recreates that page's view,
        // which reloads its content. Old-style pages are never cached, so they are left alone.
        binding?.viewPager?.let { pager ->
            fragmentCache.getOrNull(pager.currentItem)?.let { page ->
                childFragmentManager.beginTransaction().detach(page).commit()
                childFragmentManager.beginTransaction().attach(page).commit()
            }
        }
    }

    /** Shows or hides the swipe tutorial overlay (the hand over the pager). */
    private fun setSwipeTutorialVisible(visible: Boolean) {
        binding?.swipeTutorial?.root?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * true shows the product-swipe form and counts the showing; false shows the image-swipe form,
     * which hides itself after 4 s. In both forms any touch on the overlay hides it and cancels
     * the drag animator, and the listener returns true so that touch is consumed rather than
     * passed on.
     */
    private fun showSwipeTutorial(forProduct: Boolean) {
        binding?.swipeTutorial?.run {
            if (forProduct) {
                swipeText.text = mPrefs.getLocalizedString("pdpSwipeText", R.string.swipe_left_to_see_next_product)
                swipeAnimation.setAnimation(R.raw.pdp_swipe_anim)

                root.apply {
                    visibility = View.VISIBLE
                    showSwipeHint()
                }

                // The session counter grows at most once for each app run, guarded by the App
                // first-run flag, while the total counter below grows on every showing. These are
                // the counters that isPdpSwipeEnabled compares with its thresholds.
                if (App.isPdpSwipeFirstRun()) {
                    with(mPrefs) {
                        pdpSwipeTutorialSessionCount += 1
                    }
                    App.setPdpSwipeFirstRun(false)
                }

                with(mPrefs) {
                    pdpSwipeTutorialCount += 1
                }

                root.setOnTouchListener { _, _ ->
                    root.visibility = View.GONE
                    animator?.cancel()
                    true
                }
            } else {
                // The image-swipe animation is cancelled before the new one is set and played, so
                // it starts again from the beginning.
                swipeText.text = mPrefs.getLocalizedString("pdpImageSwipeText", R.string.swipe_up_to_see_next_images)
                swipeAnimation.cancelAnimation()
                swipeAnimation.setAnimation(R.raw.pdp_banner_swipe)
                swipeAnimation.playAnimation()

                // instantiateItem returns the existing page for the current position. A page
                // that is a PdpScreen instead of a ProductDetailsFragment is skipped.
                binding?.viewPager?.let { pager ->
                    (pager.adapter?.instantiateItem(pager, pager.currentItem) as? ProductDetailsFragment)?.refreshSwipeState()
                }
                root.apply {
                    alpha = 1f
                    visibility = View.VISIBLE
                }

                root.setOnTouchListener { _, _ ->
                    root.visibility = View.GONE
                    animator?.cancel()
                    true
                }

                // Hide tutorial after 4 seconds
                lifecycleScope.launch {
                    // After 4 s the overlay layout fades out. Passing false keeps
                    // hideBindingViewAnimated from calling showSwipeTutorial(false) again, which
                    // would restart this same form and its timer in a loop.
                    delay(4_000L)
                    hideBindingViewAnimated(false)
                }
            }
        }
    }

    /** Login again, as the bottom sheet (the result the login screen asks it with). */
    private fun startBottomSheetAuthentication() {
        // Opens the login screen as a bottom sheet, coming from the product screen. Its result
        // returns through activityResultLauncher to onAuthenticationResult.
        activityResultLauncher.launch(
            AuthenticationActivity.createFragmentIntent(
                requireActivity(),
                DrawerActivity.LOGIN_FROM.PRODUCT,
                "",
                "Product Details",
                AuthenticationDisplayType.BOTTOMSHEET
            )
        )
    }

    /**
     * Only result code 1221 gets a response, which is to open the bottom-sheet login again. Every
     * other result code, cancel included, is ignored.
     */
    private fun onAuthenticationResult(result: ActivityResult) {
        when (result.resultCode) {
            1221 ->
                lifecycleScope.launch { startBottomSheetAuthentication() }
        }
    }

    /**
     * Turns the product's price pair into two flags. promoActive is the pair's second value, and
     * memberActive tells whether the first value is present. Example: a pair (null, true) gives
     * promoActive true and memberActive false. A missing product or pair gives false for both.
     */
    private fun trackProductAdobeEvent(product: ProductResponse?) {
        val pricePair = product?.product?.getPricePairWithDefaults(mPrefs)?.let {
            Pair(it.second, it.first != null)
        } ?: Pair(false, false)

        val (promoActive, memberActive) = pricePair
        when {
            // Blog entries send the blog add-to-bag event only when both the product and blogData
            // exist. blogData is then cleared, so a later add on this page does not send the blog
            // event again.
            entryLocation == "Blog" -> {
                val productDetail = product?.product
                if (productDetail != null && blogData != null) {
                    val productString = CheckoutCartProductsModel.buildProductString(productDetail)
                    AdobeAnalytics.trackBlogAddToBag(
                        "blog",
                        "add to bag",
                        null,
                        productString,
                        blogData?.title ?: "",
                        "blog",
                        blogData?.category ?: "",
                        null,
                        promoActive.toString(),
                        memberActive.toString()
                    )
                    blogData = null
                }
            }

            // Shade-finder entries send the foundation finder event, even when the response has no
            // product.
            entryLocation == "SHADE_FINDER" ->
                AdobeAnalytics.trackFoundationFinderPdpAddToBag(product, promoActive, memberActive)

            else ->
                if (product?.product != null) {
                    // For every other entry the product detail event is sent, but only when there
                    // is a product. Note that hasCustomPrice gets promoActive and isPriceVisible
                    // gets memberActive.
                    AdobeAnalytics.trackProductDetail(
                        product,
                        hasCustomPrice = promoActive,
                        isPriceVisible = memberActive
                    )
                }
        }
    }

    /**
     * Builds one page for each slug. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible
     * page resumed, and the neighbours kept by the offscreen limit stay started.
     */
    private fun createViewPagerAdapter(): FragmentStatePagerAdapter {
        return object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            override fun getItem(position: Int): Fragment {
                // The remote config string must equal "1" exactly to get the Compose PdpScreen.
                // Any other value, including an empty one, builds a ProductDetailsFragment.
                return if (firebaseRC.getString("shouldShowNewPdp") == "1") {
                    // When the current Adobe screen is the collection screen, the collection name
                    // is chosen, and the flag passed below then becomes true. Example: opened from
                    // a collection, currentScreen equals the default collection name, so the page
                    // is told it came from a collection.
                    val currentScreen = when {
                        AdobeSingleton.currentScreenName() == Screen.COLLECTION.screenName -> {
                            getScreenNames().collectionScreen
                        }
                        else -> {
                            getScreenNames().defaultScreen
                        }
                    }
                    // The screen replaces the cache entry at the position when one exists;
                    // otherwise it is appended. The new screen is returned.
                    val screen = PdpScreen.newInstance(
                        slugs[position],
                        position,
                        intent?.getBooleanExtra("isTrialCatalogueFlow", false) ?: false,
                        (currentScreen == getDefaultCollectionName()),
                        getOnAddToBagClick(this@PDPViewPagerFragment),
                        getOnWishlistClick(this@PDPViewPagerFragment),
                        noOpCallback,
                        getOnShareClick(this@PDPViewPagerFragment),
                        isPhase2GiftCardEnabled(mPrefs)
                    )
                    // Keeps the cache in step with positions. An existing entry is replaced, and a
                    // position equal to the size is appended. A position beyond the end would also
                    // be appended, at the wrong index.
                    if (position < fragmentCache.size) fragmentCache[position] = screen else fragmentCache.add(screen)
                    screen
                } else {
                    createProductDetailsFragment(position)
                }
            }
            /**
             * Tied to slugs, so the pager shows exactly as many pages as the list holds, and
             * getItem only indexes valid positions.
             */
            override fun getCount(): Int {
                return slugs.size
            }
        }
    }


    /**
     * Parses the localized threshold and falls back to 0 when the text is not an integer. With 0,
     * any count of zero or more fails the less-than check, so the swipe stays off.
     */
    private fun getSwipeTutorialSessionThreshold(): Int {
        return try {
            mPrefs.getLocalizedString("pdpSwipeTutorialSessionThreshold", R.string.default_pdp_swipe_session_count).toInt()
        } catch (ignored: Exception) {
            0
        }
    }

    /**
     * Same parse as the session threshold, applied to the total tutorial count; non-numeric text
     * also gives 0.
     */
    private fun getSwipeTutorialThreshold(): Int {
        return try {
            mPrefs.getLocalizedString("pdpSwipeTutorialThreshold", R.string.default_pdp_swipe_count).toInt()
        } catch (ignored: Exception) {
            0
        }
    }

    /**
     * Checks in this order: a deep link reads "slug" from the extras; otherwise the "slug" extra
     * is used; otherwise a non-empty "v2_product_id" is used. Any failed step returns "". In the
     * product-id case the id is also written into the intent as "slug", so later checks in
     * createProductDetailsFragment find a "slug" extra. A null intent gives "".
     */
    private fun getSlugFromIntent(): String {
        return intent?.run {
            when {
                getBooleanExtra("is_deep_link", false) -> extras?.getString("slug") ?: return ""
                getStringExtra("slug") != null -> getStringExtra("slug") ?: return ""
                getStringExtra("v2_product_id") != null ->
                    if ((getStringExtra("v2_product_id")?.length ?: 0) > 0) {
                        putExtra("slug", getStringExtra("v2_product_id") ?: "")
                        getStringExtra("v2_product_id") ?: return ""
                    } else {
                        return ""
                    }
                else -> return ""
            }
        } ?: ""
    }

    // Brings a slug into the "/product/<slug>.html" form
    private fun formatSlug(oldSlug: String?): String? {
        var slug = oldSlug
        if (slug != null) {
            if (!slug.contains("/product/") && slug.startsWith("/")) {
                slug = "/product/" + slug.removePrefix("/")
            }
            if (!slug.contains(".html")) {
                slug = slug + ".html"
            }
            if (!slug.contains("/product/")) {
                slug = "/product/" + slug
            }
            Logger.d("new slug is " + slug)
        }
        return slug
    }

    /**
     * Reads the shared intent each time an old-style page is built, so these fields always
     * describe the page most recently built. When "SHOULD_OPEN_SKIN_PREF" is true, the skin
     * preferences screen is started on every call, whatever the position.
     */
    private fun createProductDetailsFragment(position: Int): ProductDetailsFragment {
        val intent = this.intent

        if (intent?.getBooleanExtra("SHOULD_OPEN_SKIN_PREF", false) == true) {
            startActivity(
                Intent(context, SkinPreferencesActivity::class.java).apply {
                    putExtra("SHOULD_SHOW_SKIP", true)
                }
            )
        }
        Logger.d("***** handleIntent Called : " + intent)
        // Defaults to true both when the extra is missing and when there is no intent.
        val displaySitewide = intent?.getBooleanExtra("displaySiteWide", true) ?: true

        productName = intent?.getStringExtra("vendorCode")
        if (intent?.hasExtra("ADOBE_ANALYTIC_DATA") == true) {
            blogData = Parcels.unwrap<BlogData>(intent.getParcelableExtra<Parcelable>("ADOBE_ANALYTIC_DATA"))
        }
        if (intent?.hasExtra("isSurveyFreeProduct") == true) {
            isSurveyFreeProduct = intent.getBooleanExtra("isSurveyFreeProduct", false)
        }

        var isShare = false
        // Only the first page takes the one-shot actions (add to cart, share, scroll to video,
        // write review) and the ranking, variant and tag extras. Later pages reset the fields and
        // write false into the shared intent, so any later creation of page 0 also reads those
        // actions as off.
        if (position == 0) {
            if (intent?.hasExtra("add_to_cart") == true) {
                addToCart = intent.getBooleanExtra("add_to_cart", false)
            }
            if (intent?.hasExtra("share") == true) {
                isShare = intent.getBooleanExtra("share", false)
            }
            if (intent?.hasExtra("scroll_to_video") == true) {
                isAnimating = intent.getBooleanExtra("scroll_to_video", false)
            }
            isFirstLoad = intent?.getBooleanExtra("navigate_to_write_review", false) ?: false
            productId = intent?.getStringExtra("plpRanking")
            sourceScreen = intent?.getStringExtra("variantValue")
            tag = intent?.getStringExtra("tag")


        } else {
            isFirstLoad = false
            addToCart = false
            isAnimating = false
            productId = null
            sourceScreen = null
            tag = null
            intent?.putExtra("navigate_to_write_review", false)
            intent?.putExtra("add_to_cart", false)
            intent?.putExtra("share", false)
            intent?.putExtra("scroll_to_video", false)
            isShare = false
        }
        // Stored as "" when the extra is missing. The factory calls below pass "Other" in that
        // case instead.
        entryLocation = if (intent?.hasExtra("pr.pr.entry_location") == true) {
                intent.getStringExtra("pr.pr.entry_location")
            } else {
                ""
            }

           // The factory is chosen from the intent. A deep link with extras passes its referral
           // code; a deep link without extras gets an empty page. A "slug" extra gives the
           // analytics form with blog data, ranking, variant and tag. A non-empty "v2_product_id"
           // gives the product-id form, and anything else gives an empty page.
           return if (intent?.getBooleanExtra("is_deep_link", false) == true) {
               val extras = intent.extras
               if (extras != null) {
                   val referralCode: String? = when {
                       extras.getString("referralCode") != null -> extras.getString("referralCode")
                       else -> null
                   }
                   ProductDetailsFragment.newInstanceWithSlug(
                       slugs[position],
                       referralCode,
                       if (intent.hasExtra("pr.pr.entry_location")) intent.getStringExtra(
                           "pr.pr.entry_location"
                       ) ?: "" else "Other",
                       addToCart,
                       isShare,
                       isAnimating,
                       intent.getStringExtra("routerVideoUrl"),
                       displaySitewide,
                       isSurveyFreeProduct,
                       isFirstLoad,
                       productName,
                       intent.getBooleanExtra("isTrialCatalogueFlow", false)
                   )
               } else {
                   // With no extras there is no slug to show, so the page is built with empty
                   // arguments apart from the trial flag.
                   ProductDetailsFragment.newInstance("", null, "", false, false,
                       isTrialCatalogueFlow = intent.getBooleanExtra("isTrialCatalogueFlow", false)
                   )
               }
            } else if (intent?.getStringExtra("slug") != null) {
                ProductDetailsFragment.newInstanceWithAnalytics(
                    slugs[position],
                    if (intent.hasExtra("pr.pr.entry_location")) intent.getStringExtra(
                        "pr.pr.entry_location"
                    ) ?: "" else "Other",
                    addToCart,
                    isShare,
                    isAnimating,
                    blogData,
                    intent.getStringExtra("routerVideoUrl"),
                    displaySitewide,
                    isSurveyFreeProduct,
                    isFirstLoad,
                    productName,
                    productId,
                    sourceScreen,
                    tag,
                    intent.getBooleanExtra("isTrialCatalogueFlow", false)
                )
            } else {
                // Reached only when no "slug" extra exists. getSlugFromIntent writes that extra
                // for a non-empty product id, so after onCreate this branch matters only for an
                // intent that was not passed through it.
                if (intent?.getStringExtra("v2_product_id") != null) {
                    if (intent.getStringExtra("v2_product_id")!!.length > 0) {
                        return ProductDetailsFragment.newInstanceWithProductId(
                            slugs[position],
                            if (intent.hasExtra("pr.pr.entry_location")) intent.getStringExtra("pr.pr.entry_location")
                                ?: "" else "Other",
                            addToCart,
                            displaySitewide,
                            productName,
                            intent.getBooleanExtra("isTrialCatalogueFlow", false)
                        )
                    }
                }
                ProductDetailsFragment.newInstance("", null, "", false, false,
                    isTrialCatalogueFlow = intent?.getBooleanExtra("isTrialCatalogueFlow", false) == true
                )
            }
    }


    /**
     * Turns a serialized PDP_ACTIONS value into the boolean extra that
     * createProductDetailsFragment reads for the first page. It runs in onViewCreated before the
     * pager is set up, so the flag is already there when page 0 is built. A missing or unknown
     * action changes nothing.
     */
    private fun applyPdpActionExtras() {
        when (intent?.getSerializableExtra("pdp_action") as? Constants.PDP_ACTIONS) {
            Constants.PDP_ACTIONS.ADD_TO_CART -> intent?.putExtra("add_to_cart", true)
            Constants.PDP_ACTIONS.SCROLL_TO_VIDEO -> intent?.putExtra("scroll_to_video", true)
            Constants.PDP_ACTIONS.NAVIGATE_TO_WRITE_REVIEW -> intent?.putExtra("navigate_to_write_review", true)
            Constants.PDP_ACTIONS.SHARE -> intent?.putExtra("share", true)
            else -> {}
        }
    }

    /**
     * Maps the PDP action destinations to the matching screens, sheets and presenter calls.
     */
    private fun handlePdpActions(navigationDestination: NavigationDestination) {
        when (navigationDestination) {

            is Login -> {
                // Under a host that is not a BaseActivityCustomer, the login request is ignored.
                if (activity is BaseActivityCustomer) {
                    (activity as BaseActivityCustomer).openLogin(
                        DrawerActivity.LOGIN_FROM.PRODUCT,
                        "",
                        "Product Details"
                    )
                }
            }

            is MiniLogin -> {
                // Same launch as startBottomSheetAuthentication. The result comes back through
                // onAuthenticationResult.
                activityResultLauncher.launch(
                    AuthenticationActivity.createFragmentIntent(
                        requireActivity(),
                        DrawerActivity.LOGIN_FROM.PRODUCT,
                        "",
                        "Product Details",
                        AuthenticationDisplayType.BOTTOMSHEET
                    )
                )
            }

            is UpdateAnonymousUser -> {
                // Shown on the parent fragment manager, not the child one that the other sheets
                // here use.
                UpdateAnonymousUserBottomsheet.newInstance().show(
                    parentFragmentManager,
                    "AnonymousUser"
                )
            }

            is PDPShowMoreOffer -> {
                val address = navigationDestination
                // Each core coupon is converted with toCartCoupon and the core product with
                // toProduct before the offers sheet is built.
                MoreOffersBottomSheet.newInstance(
                    ArrayList(address.coupons.map { toCartCoupon(it) }),
                    toProduct(address.product),
                    isLuxeMode
                )
                    .show(childFragmentManager, "MoreOffersBottomSheet")
            }

            is ImageCarouselDestination -> {
                // This list holds only the active banners and decides what opens first. The
                // carousel itself gets every banner, with each one's active flag. Example:
                // [inactive A, active B] opens on B's image, while the list passed holds both,
                // with A marked inactive. With no active banner nothing opens.
                val imageUrlList = arrayListOf<com.ixdaro.ecommerce.product.model.ProductBannerItem>()
                navigationDestination.bannerItems.filter { it.isActive == true }.map {
                        val image = com.ixdaro.ecommerce.product.model.ProductBannerItem(
                            it.imageUrl ?: "",
                            it.altText ?: "",
                            it.videoUrl ?: ""
                        )
                        imageUrlList.add(image)
                    }
                if(imageUrlList.isEmpty()) return
                requireActivity().startActivity(
                    ImageCarouselActivity.createIntent(
                        requireActivity(),
                        "",
                        imageUrlList[0].imageUrl,
                        imageUrlList[0].videoUrl,
                        imageUrlList[0].videoUrl.isNotEmpty(),
                        ArrayList(navigationDestination.bannerItems.map {
                            com.ixdaro.ecommerce.product.model.ProductBannerItem(
                                it.imageUrl ?: "",
                                it.altText ?: "",
                                it.videoUrl ?: ""
                            ).apply {
                                isActive = it.isActive == true
                            }
                        }),
                        navigationDestination.currentPosition,
                        navigationDestination.youtubeVideoId,
                        isLuxeMode,
                        null,
                        true,
                        YouTubePlayerSettings(autoPlay = true)
                    )
                )
            }

            is SearchTag -> {
                // Search tags and best-seller slugs both open the product search. A null or blank
                // value is ignored.
                openProductListing(navigationDestination.query)
            }

            is BestSeller -> {
                openProductListing(navigationDestination.slug)
            }

            is ProductShareDestination -> {
                // The share URL is the product slug with the stored "deepLinkReferQuery" appended
                // ("" when none is stored). The share is prepared only when the host is a
                // BaseActivityCustomer with a share view model.
                val shareUrl = IxdaRoUtility.appendReferQuery(
                    navigationDestination.productSlug,
                    mPrefs,
                    mPrefs.getStringOrDefault("deepLinkReferQuery", "")
                )
                (activity as? BaseActivityCustomer)?.let {
                    it.baseShareViewModel?.prepareShare(
                        ShareType.PRODUCT,
                        ShareObject(
                            product =  ShareType.PRODUCT,
                            data =  ShareData(
                                navigationDestination.productName,
                                navigationDestination.productTitle,
                                ANALYTICS.SHOPFLOW,
                                "",
                                "",
                                "",
                                ""
                            ),
                            shareBottomSheetConfig = ShareBottomSheetConfig(
                                imageUrl = navigationDestination.imageUrl,
                                shareUrl = shareUrl,
                                shareText = navigationDestination.shareText,
                                position = navigationDestination.position,
                                eventScreen = "Product Details",
                                isFirstLoad = isLuxeMode
                            )
                        )
                    )
                }
            }

            is ViewAllShadesDestination -> {
                addFragment(
                    ShadeSelectionFragment.createInstance(
                        shadesProductResponse = toProductResponse(navigationDestination.productBaseResponse),
                        discountDetails = toHashMap(navigationDestination.discountDetails),
                        productTag = navigationDestination.productTag,
                        category = navigationDestination.category,
                        subCategory = navigationDestination.subCategory,
                        productRating = navigationDestination.productRating,
                        isFreeProduct = navigationDestination.isFreeProduct,
                        vendorCode = null,
                        isParentLuxe = isLuxeMode
                    ), true
                )
            }

            is PDPViewReviewImage -> {
                // Each core review image is mapped with mapReviewImage, so the viewer gets the
                // app's own review model.
                val reviewImages = ArrayList(navigationDestination.reviewImages.map { mapReviewImage(it) })
                startActivity(
                    ReviewImageDetailsActivity.createIntent(
                        requireContext(),
                        reviewImages,
                        navigationDestination.position,
                        isLuxeMode,
                        null,
                        false
                    )
                )
            }

            is PDPAllImageReview -> {
                startActivity(
                    ContainerActivity.createIntent(
                        context,
                        arrayListOf<Any>(),
                        arrayListOf(navigationDestination.productId),
                        navigationDestination.title,
                        ReviewImagesCollectionListFragment::class.java.name,
                        isLuxeMode,
                        null
                    )
                )
            }

            is PDPAllReview -> {
                // The review arguments must be non-empty and begin with a String. first() throws
                // on an empty list, and the cast throws on any other type.
                startActivity(
                    ContainerActivity.createIntent(
                        context,
                        ArrayList(navigationDestination.reviewArgs),
                        arrayListOf(navigationDestination.reviewArgs.first() as String),
                        navigationDestination.title,
                        AllReviewsFragment::class.java.name,
                        isLuxeMode,
                        null
                    )
                )
            }

            is AddReview -> {
                // The sheet is added through a transaction on the parent manager rather than shown
                // with show().
                val frag = WriteReviewBottomSheet.newInstance(
                    navigationDestination.productName,
                    navigationDestination.productImage,
                    navigationDestination.productId,
                    navigationDestination.cartProductId,
                    navigationDestination.productVendorCode,
                    navigationDestination.cartId,
                    navigationDestination.entryLocation,
                    toProduct(navigationDestination.product),
                    isLuxeMode,
                    null
                )
                val transaction = parentFragmentManager.beginTransaction()
                transaction.add(frag, "FreeGiftBottomSheet")
                transaction.commit()
            }

            is PDPAddToBag -> {
                // The tracking source is replaced only by a non-blank value, so an earlier source
                // remains in place otherwise. The widget name and id are always overwritten.
                if(navigationDestination.trackingSource.isNotBlank()) {
                    App.setTrackingSource(navigationDestination.trackingSource)
                }
                App.setWidgetName(navigationDestination.widgetInfo.widgetName)
                App.setWidgetId(navigationDestination.widgetInfo.widgetId)
                // The clicked flag is set on the presenter before the add request is made.
                mPresenter.setAddToBagClicked(true)
                mPresenter.addToCartForProduct(
                    navigationDestination.shadeSelection,
                    toProductResponse(navigationDestination.product)
                )
            }

            is PDPNotifyMe -> {
                val fragment = NotifyMeDialogFragment.newInstance(
                    prdId = navigationDestination.productId ?: "",
                    shadeName = navigationDestination.shadeName,
                    eventScreen = ScreenName.PDP.value,
                    isFirstLoad = isLuxeMode
                )
                // With this fragment as listener, the dialog's submit, dismiss and cancel come
                // back to onEmailSubmitted, onNotifyMeDismissed and onCancelled.
                fragment.setListener(this)
                fragment.show(childFragmentManager, "NoticeDialogFragment")
            }

            is PDPPreOrder -> {
                // Acts only for a pre-order product with both quantities present, and only while
                // fewer have been ordered than the maximum. Example: 3 of 5 ordered and available
                // adds to the cart for a logged-in user, or shows the pre-order dialog for a
                // guest. 3 of 5 but unavailable still adds. 5 of 5 shows the out-of-stock dialog.
                // Missing meta or quantities do nothing.
                navigationDestination.product.productData?.productMeta?.let {
                    if (it.isPreOrder == true) {
                        if (it.preOrderDetails?.preOrderedQuantity != null && it.preOrderDetails?.maxQuantity != null) {
                            if ((it.preOrderDetails?.preOrderedQuantity ?: 0) < (it.preOrderDetails?.maxQuantity ?: 0)) {
                                // Check if pre-order is available for current product
                                if (it.preOrderDetails?.isAvailable == true) {
                                    if (mPrefs.getUserId() != null) {
                                        mPresenter.addToCartForProduct(
                                            hashMapOf(),
                                            toProductResponse(navigationDestination.product)
                                        )
                                    } else {
                                        // A guest gets the pre-order dialog only when the
                                        // presenter has a current product id; with none, nothing
                                        // happens.
                                        mPresenter.getCurrentId()?.let { productId ->
                                            PreOrderDialogFragment.newInstance(productId)
                                                .show(childFragmentManager, "PreOrderDialogFragment")
                                        }
                                    }
                                } else {
                                    mPresenter.addToCartForProduct(
                                        hashMapOf(),
                                        toProductResponse(navigationDestination.product)
                                    )
                                }
                            } else {
                                PreOrderOutOfStockDialogFragment.newInstance(mPrefs.getOutOfStockConfig())
                                    .show(childFragmentManager, "PreOrderOutOfStockDialogFragment")
                            }
                        }
                    }
                }
            }

            is PhotoslurpDetail -> {
                // The photos are mapped and passed as a Gson JSON string. A null photo list
                // becomes the text "null", and a null position opens the first item.
                startActivity(
                    PhotoslurpActivity.createIntent(
                        context = requireContext(),
                        initialItem = navigationDestination.position ?: 0,
                        photoslurpTitle = navigationDestination.title,
                        photoslurpList = Gson().toJson(navigationDestination.photos?.map { toPhotoslurpResult(it) }),
                        isFirstLoad = navigationDestination.isFirstLoad
                    )
                )
            }

            is TextWidgetChild -> {
                val skuId = navigationDestination.clickListenerData?.slug
                val skuIdPath = navigationDestination.clickListenerData?.path
                // Blank or missing slugs are ignored. The path is passed on as the vendor code of
                // the full product page.
                if (!skuId.isNullOrBlank()) {
                    when(navigationDestination.destination) {
                        ClickListenerDestination.PDP -> {
                            // The offer label is "Free Offer" when the price is exactly 0.0 and
                            // the product is free, else "trial" for a trial, else null. Example:
                            // price 0.0 with both the free and trial flags set gives "Free Offer".
                            if(navigationDestination.openMiniPdp == true) {
                                MiniPdpWrapperBottomSheetFragment.createForProductList(
                                    skuList = listOf(skuId),
                                    calledFrom = if(navigationDestination.isTrialCatalogue) MiniPDPCalledFrom.TRIAL_CATALOGUE else MiniPDPCalledFrom.WIDGET,
                                    screenName = navigationDestination.screenName,
                                    eventData = navigationDestination.eventData,
                                    offer =  if (navigationDestination.price == 0.0 && navigationDestination.isFreeProduct) {
                                        "Free Offer"
                                    } else if (navigationDestination.isTrial) "trial" else null,
                                    isFirstLoad = isLuxeMode,
                                    adobeOfferEventData = navigationDestination.adobeOfferEventData,
                                    scrollToTrial = navigationDestination.isTrial,
                                    miniPDPInteractor = this
                                ).show(childFragmentManager, MiniPdpWrapperBottomSheetFragment::class.java.name)
                            } else {
                                // The Adobe screen name is updated before the new product screen
                                // starts, when the destination names one.
                                navigationDestination.screenName?.let {
                                    AdobeSingleton.updateScreenName(it)
                                }
                                startActivity(
                                    ProductDetailsActivity.createIntent(
                                        context = requireContext(),
                                        prdId = skuId,
                                        screenName = "IxdaRo",
                                        vendorCode = skuIdPath,
                                        adobeOfferEventData = navigationDestination.adobeOfferEventData,
                                        openTrialCatalogue = navigationDestination.isTrialCatalogue
                                    )
                                )
                            }
                        }
                        ClickListenerDestination.LOOKBOOK -> {
                            startActivity(
                                LookBookDetailsActivity.createIntent(
                                    context = requireContext(),
                                    slug = skuId
                                )
                            )
                        }
                        else -> {}
                    }
                }
            }

            is RecentlyViewedAddToCart -> {
                // A missing product gives an empty slug in the list.
                MiniPdpWrapperBottomSheetFragment.createForProductList(
                    skuList = listOf(
                        navigationDestination.product?.slug ?: ""
                    ),
                    calledFrom = MiniPDPCalledFrom.WIDGET,
                    screenName = navigationDestination.screenName,
                    isFirstLoad = isLuxeMode,
                    miniPDPInteractor = this
                ).show(childFragmentManager, MiniPdpWrapperBottomSheetFragment::class.java.name)
            }

            is MiniPDPAddToCart -> {
                (navigationDestination.productSku ?: navigationDestination.fallbackSku)?.let {
                    // The product sku is used first and the fallback sku second. addToCart is true
                    // only when the product sku is present, so a fallback-only sku opens the sheet
                    // without adding.
                    MiniPdpWrapperBottomSheetFragment.createForProductList(
                        skuList = listOf(it),
                        miniPDPInteractor = object : FreeGiftBottomSheetInteractor {
                            override fun onFreeGiftSheetClosed(
                                product: ProductResponse?,
                                shouldNavigateToNextScreen: Boolean,
                                cart: CartMasterResponse?,
                                isAddingPromoCodeProduct: Boolean,
                                error: Throwable?
                            ) {

                                // The product is refreshed whether or not the sheet reported an
                                // error. An error shows a snackbar; success logs add-to-cart for
                                // the visible page's product.
                                onProductRefresh()
                                error?.let {
                                    showSnackbar(NetworkUtil.getErrorMessage(it))
                                } ?: run {
                                    PDPAnalytics.onAddToCart((binding?.viewPager?.let { it.adapter?.instantiateItem(it, it.currentItem) } as? PdpScreen)?.getProductBaseResponse())
                                }
                            }
                        },
                        addToCart = navigationDestination.productSku != null,
                        screenName = navigationDestination.screenName,
                        calledFrom = if(navigationDestination.isTrialCatalogue) MiniPDPCalledFrom.TRIAL_CATALOGUE else MiniPDPCalledFrom.WIDGET,
                        isFirstLoad = isLuxeMode,
                        adobeOfferEventData = navigationDestination.adobeOfferEventData,
                        eventData = navigationDestination.eventData,
                        scrollToTrial = navigationDestination.isTrial,
                        offer =  if (navigationDestination.price == 0.0 && navigationDestination.isFreeProduct) {
                            "Free Offer"
                        } else if (navigationDestination.isTrial) "trial" else null,
                        )
                        .show(childFragmentManager, it::class.java.name)
                }
            }

            is DSProductAddToCart -> {
                // A product from a different vendor is opened through a share link in an app
                // chooser and is not added here. The stored ICID string is read and then cleared,
                // so it goes with this one link only. A product whose vendor code is blank or
                // matches the app's own is added through the view model.
                val productResponse = toProduct(navigationDestination.product)
                val vendorCode = productResponse.vendorCode
                if (!vendorCode.isNullOrBlank() && vendorCode != mPrefs.vendorCode) {
                    val icid = App.icidData?.getICIDString()
                    icid?.let {
                        App.icidData = null
                        App.setIcidSource(null)
                    }
                    IxdaRoUtility.buildDsShareUri(
                        url = mPrefs.getDsShareUrl(vendorCode),
                        fallBackUrl = productResponse.slugForWidget,
                        discountCode = productResponse.discountCode,
                        icid = icid
                    )?.let {
                        activity?.openWithChooser(it, mPrefs.getLocalizedString("g3AppChooserTitle", com.ixdaro.ecommerce.R.string.g3_chooser_title))
                    }
                } else {
                    navigationDestination.screenName?.let {
                        AdobeSingleton.updateScreenName(it)
                    }
                    pdpViewModel.addDSProductToCart(
                        productResponse,
                        navigationDestination.screenName ?: "",
                        toEventsData(navigationDestination.eventData)
                    )
                }
            }

            is PDPTryOn -> {
                // The subscription is kept in disposables. Its error callback is empty, so a
                // permission error leaves no trace.
                disposables.add(
                    RxPermissions(activity as FragmentActivity).requestEach(Manifest.permission.CAMERA).subscribe(
                        { hasPermission ->
                            if (hasPermission.granted) {
                                val makeupCamIntent = Intent(context, MakeupCamActivity::class.java)
                                makeupCamIntent.putExtra(
                                    "isProductLuxe",
                                    isProductLuxe
                                )
                                makeupCamIntent.putExtra("productId", navigationDestination.productId)
                                makeupCamIntent.putExtra(
                                    "productSlug",
                                    navigationDestination.productSlug
                                )
                                // Shade type 2 opens the combo try-on camera
                                if (navigationDestination.shadeType == 2) {
                                    makeupCamIntent.putExtra(
                                        MakeupCamActivity.getTypeKey(),
                                        MakeupCamType.COMBO_TRY_ON
                                    )
                                }
                                startActivity(makeupCamIntent)
                            } else {
                                Toast.makeText(
                                    context,
                                    mPrefs.getLocalizedString("requiredCamPermission", com.ixdaro.ecommerce.R.string.required_camera_permission),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        },
                        { }
                    )
                )
            }

            is PDPShadeFinder -> {
                // The cast requires a BaseActivityCustomer host, and under any other host it
                // throws ClassCastException.
                Router.openDestination(requireActivity() as BaseActivityCustomer, "foundation-shade-finder", "show", NoData, false)
            }

            is SimilarProducts -> {
                // The multi-widget sheet is used only when the remote variant matches and the
                // product is in stock. Otherwise the single sheet opens, with the out-of-stock
                // source when the product is out of stock.
                if (firebaseRC.getString("viewSimilarVariant") == ViewSimilarVariant.MULTIPLE_WIDGET.variant && !navigationDestination.isOutOfStock) {
                    MultiWidgetSimilarProductBottomSheetFragment.show(
                        fragmentManager = childFragmentManager,
                        hashMap = toProductResponse(navigationDestination.product),
                        isFirstLoad = isLuxeMode,
                        fomStringFromGraph = Constants.ViewSimilarBottomsheet.PDP_SIMILAR,
                        eventData = toAdobeEventData(navigationDestination.eventData)
                    )
                } else {
                    SimilarProductsBottomSheetFragment.show(
                        childFragmentManager,
                        toProductResponse(navigationDestination.product),
                        if (navigationDestination.isOutOfStock) Constants.ViewSimilarBottomsheet.FOR_OOS else Constants.ViewSimilarBottomsheet.PDP_SIMILAR,
                        isLuxeMode,
                        toAdobeEventData(navigationDestination.eventData),
                        navigationDestination.screenName
                    )
                }
            }

            is VideoPlayer -> {
                startActivity(
                    G3YouTubePlayerActivity.createIntent(
                        context = requireContext(),
                        videoId = navigationDestination.videoId.orEmpty()
                    )
                )
            }

            is ShareWidget -> {
                // Both "pages" and "page" share as a page. Unknown or null widget types fall back
                // to the default share type.
                val shareType: ShareType = when (navigationDestination.widgetType) {
                    "pages" -> ShareType.PAGE
                    "page" -> ShareType.PAGE
                    "lookbook" -> ShareType.LOOKBOOK
                    "video" -> ShareType.VIDEO
                    "dailyTipInfo" -> ShareType.DAILY_TIP_INFO
                    else -> ShareType.DEFAULT
                }
                (activity as? BaseActivityCustomer)?.let {
                    it.baseShareViewModel?.prepareShare(
                        shareType,
                        ShareObject(
                            product = shareType,
                            data =  ShareData(
                                "",
                                "",
                                ANALYTICS.HOME,
                                navigationDestination.widgetType.orEmpty(),
                                navigationDestination.widgetTitle.orEmpty(),
                                "",
                                ""
                            ),
                            shareBottomSheetConfig = ShareBottomSheetConfig(
                                imageUrl = navigationDestination.widgetTitle,
                                shareUrl = navigationDestination.shareUrl,
                                shareText = navigationDestination.shareText,
                                position = navigationDestination.widgetPosition,
                                eventScreen = "Personalized Landing Page",
                                isFirstLoad = isLuxeMode
                            )
                        )
                    )
                }
            }

            is ComboShadePicker -> {
                // Each combo child is converted with mapComboChildProduct. The picked shade is
                // sent back to the visible Compose page as a combo variant change, together with
                // its row and product id.
                ShadePickerFragment.newInstance(
                    name = BundleProductShadeSelectionFragment::class.java.name,
                    shadesArray = navigationDestination.childProducts.map { mapComboChildProduct(it) },
                    productResponse = toProductResponse(navigationDestination.product),
                    screen = "mgp",
                    rowIndex = navigationDestination.rowIndex
                ).apply {
                    this.setShadeSelectedListener(object : ShadeSelectedListener {
                        override fun onShadeSelected(
                            position: Int,
                            slug: String,
                            label: String,
                            forceSelectIcon: Boolean,
                            shadeVendorCode: String?,
                            productId: String?,
                            rowIndex: Int?
                        ) {
                            // A missing row index is sent as 0. The page is the one the
                            // pager holds for its current item.
                            binding?.viewPager?.let { viewPager->
                                (viewPager.adapter?.instantiateItem(viewPager, viewPager.currentItem) as? PdpScreen)?.navigateToDestination(
                                    Destination.COMBO_PRODUCT_VARIANT_2,
                                    rowIndex ?: 0,
                                    productId.orEmpty()
                                )
                            }
                        }
                    })
                }.show(childFragmentManager, "ShadePicker")
            }

            is ComboNoShadeAvailable -> {
                val dialog = NoShadeAvailableDialog.newInstance { }
                dialog.show(childFragmentManager, "NoShadeAvailableDialog")
            }

            is ComboChangeShade -> {
                val productResponse = toProductResponse(navigationDestination.product)
                // Only onProductUpdated acts: the updated product's id and row go to the visible
                // Compose page. The other interactor callbacks are left empty.
                MiniPdpWrapperBottomSheetFragment.createWithChangeShade(
                    commonMiniPdpParams = CommonMiniPdpParams(
                        addToCart = true,
                        isFirstLoad = isLuxeMode,
                        calledFrom = MiniPDPCalledFrom.CHANGE_SHADE_COMBO_CHILD_FLOW_PDP,
                        screenName = null,
                        eventData = null,
                        adobeOfferEventData = null
                    ),
                    changeShadeParams = ChangeShadeParams(
                        xsdx = navigationDestination.childProduct.xsdx ?: "",
                        productId = productResponse.products?.firstOrNull()?.productId,
                        bundleShadeSelectionInteractor = object : BundleShadeSelectionInteractor {
                            override fun onChangeShadeRequested(
                                index: Int,
                                product: Product
                            ) {
                                // Not Required in combo
                            }

                            override fun onProductUpdated(
                                product: Product,
                                rowIndex: Int?
                            ) {
                                binding?.viewPager?.let { viewPager->
                                    (viewPager.adapter?.instantiateItem(viewPager, viewPager.currentItem) as? PdpScreen)?.navigateToDestination(
                                        Destination.COMBO_PRODUCT_VARIANT_2,
                                        rowIndex ?: 0,
                                        product.id.orEmpty()
                                    )
                                }
                            }

                            override fun onCartProductChanged(
                                product: Product,
                                index: Int
                            ) {

                            }

                            override fun onChildProductSelected(
                                index: Int,
                                productId: String
                            ) {
                            }

                        },
                        selectedShadeIndex = navigationDestination.selectedShadeIndex
                    )
                ).show(childFragmentManager, "FrequentlyBoughtProductBottomSheetFragment")
            }

            is MultimediaWidgetClick -> {
                navigationDestination.url?.let {
                    // When the click config applies, WEBVIEW opens the link as given. CHROME_TAB
                    // works only for JSON links, which get "destination" set to "chromeTab". A
                    // plain URL under CHROME_TAB, or any other action, does nothing. Without the
                    // config the link is opened as given.
                    if (navigationDestination.followClickConfig) {
                        when (Config.getClickAction()) {
                            Config.ClickAction.WEBVIEW -> {
                                openDeepLink(it, null)
                            }
                            Config.ClickAction.CHROME_TAB -> {
                                if (isValidJson(it)) {
                                    val jsonObject = JSONObject(it)
                                    jsonObject.put("destination", "chromeTab")
                                    openDeepLink(jsonObject.toString(), null)
                                }
                            }
                            else -> {
                            }
                        }
                    } else {
                        openDeepLink(it, null)
                    }
                }
            }

            is AddFBTProductToBag -> {
                navigationDestination.screenName?.let {
                    AdobeSingleton.updateScreenName(it)
                }
                // Nothing is added when the product list is null. The Adobe screen name above is
                // updated either way.
                navigationDestination.products?.let {
                    mPresenter.addMultipleProductsToCart(
                        it,
                        toProductResponse(navigationDestination.product)
                    )
                }
            }

            is PDPProductDetailsReadMore -> {
                // Actions raised on the read-more screen are passed on to the visible Compose
                // page, so they are handled the same as actions on the page itself.
                addFragment(
                    ProductDetailScreen.newInstance(
                        navigationDestination.title,
                        navigationDestination.details,
                        navigationDestination.productId,
                        object : ProductDetailScreen.ProductDetailScreenInteractor {
                            override fun onAction(
                                destination: Destination,
                                pdpActionData: PdpActionData
                            ) {
                                binding?.viewPager?.let { viewPager ->
                                    (viewPager.adapter?.instantiateItem(viewPager, viewPager.currentItem) as? PdpScreen)
                                        ?.handleAction(destination, pdpActionData)
                                }
                            }

                        }
                    ), true
                )
            }

            is ProductQuestion -> {
                addFragment(ProductQuestionScreen.newInstance(navigationDestination.productId, isLuxeMode), true)
            }

            is PartnershipBottomSheet -> {
                // The sheet opens only when the destination asks for it. A picked coupon is
                // converted and applied to the visible Compose page.
                if (navigationDestination.showSheet) {
                    PartnershipCouponBottomSheetFragment.show(childFragmentManager, navigationDestination.coupons, isLuxeMode, object :
                        PartnershipCouponInterface {
                        override fun onCouponSelected(coupon: CouponList) {
                            binding?.viewPager?.let { viewPager->
                                (viewPager.adapter?.instantiateItem(viewPager, viewPager.currentItem) as? PdpScreen)?.applyCoupons(
                                    toCouponListResponse(coupon)
                                )
                            }
                        }
                    })
                }
            }

            is GlammClubNotifyMe -> {
                val fragment = NotifyMeDialogFragment.newInstance(
                    prdId = navigationDestination.productId ?: "",
                    shadeName = navigationDestination.shadeName,
                    eventScreen = ScreenName.PDP.value,
                    isFirstLoad = isLuxeMode
                )
                fragment.setListener(this)
                fragment.show(childFragmentManager, "NoticeDialogFragment")
            }

            is GoToCart -> openCart()

            is ShowSnackbar -> showSnackbar(navigationDestination.message)

            is GCMembershipBottomSheet -> {
                // The pricing data is copied field by field into the base UI model, with the level
                // passed by its name.
                startActivity(
                    BottomSheetTransparentActivity.createIntent(requireContext(), navigationDestination.eventScreen,
                        com.g3.base_ui.GlammClubPricingData(
                            isShowGCPricing = navigationDestination.pricingData.isShowGCPricing,
                            isGuest = navigationDestination.pricingData.isGuest,
                            logo = navigationDestination.pricingData.logo,
                            gcPricing = navigationDestination.pricingData.gcPricing,
                            gcDiscount = navigationDestination.pricingData.gcDiscount,
                            level = navigationDestination.pricingData.level.levelName,
                            originalGCPrice = navigationDestination.pricingData.originalGCPrice,
                            gcPrice = navigationDestination.pricingData.gcPrice
                        ), navigationDestination.membershipData, true
                    )
                )
            }
        }
    }
    /**
     * Filled by App.appComponent().inject(this) in onCreate. Any use before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mPresenter: ProductDetailsPresenter

    /**
     * Fades the overlay layout to alpha 0 over 500 ms and then hides it. The end callback reads
     * binding again, because the view may be destroyed during the fade. Passing true also shows
     * the image-swipe tutorial afterwards.
     */
    private fun hideBindingViewAnimated(isFromOnBoarding: Boolean) {
        // With no view the call returns at once, and no animation starts.
        val targetView = binding?.overlayLayout?.root ?: return
        targetView.animate()
            .alpha(0f)
            .setDuration(500)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    val view = binding?.overlayLayout?.root
                    view?.visibility = View.GONE
                    if (isFromOnBoarding) {
                        showSwipeTutorial(false)
                    }
                }
            })
    }

    /**
     * The options menu is refreshed only for ProductDetailsActivity and DrawerActivity hosts. The
     * add-to-bag event is posted on the default EventBus under any host.
     */
    private fun notifyAddToBagEvent() {
        val activity = activity
        if (activity is ProductDetailsActivity) {
            activity.refreshOptionsMenu()
        } else if (activity is DrawerActivity) {
            activity.refreshOptionsMenu()
        }
        EventBus.getDefault().post(PDPScreenAddToBagEvent(Config.getPdpConfig()))
    }

    /** The gift card sheet (as this page's view) and the free gift sheet (as its interactor) both report closing; the page does nothing then. */
    override fun onBottomSheetDismissed() {}

    override fun showNotifyMeSuccess() {}

    override fun hideShades() {}

    override fun hideVideos() {}

    override fun hideReviews() {}

    override fun hideRatings() {}

    override fun showPreOrderDetails(isPreOrder: Boolean, preOrderDetails: ProductMetaPreOrderDetailsResponse?, isProductInStock: Boolean) {}

    /**
     * Both methods toggle only the progress view inside the progress layout.
     */
    override fun hideProgress() {
        binding?.progressLayout?.progressView?.visibility = View.GONE
    }

    override fun showProgress() {
        binding?.progressLayout?.progressView?.visibility = View.VISIBLE
    }

    override fun trackProductViewed(product: ProductResponse, stock: Int?) {}

    override fun openRoute(routeData: String?) {}
    override fun onLabelChanged(label: String?) {}
    override fun showProductName(productName: String) {}

    /**
     * URLs are turned into route parameters and JSON text is parsed; any other text returns at
     * once without running defaultAction. A valid route gets "hideShopBottomBar" set to true
     * unless the key is already there. Example: {"a":1} becomes {"a":1,"hideShopBottomBar":true}.
     * An invalid route runs defaultAction, and a JSONException is logged and swallowed.
     */
    fun openDeepLink(targetLink: String, defaultAction: (() -> Unit)?) {
        try {
            val jsonObject = when {
                targetLink.isUrl() -> buildRouteParams(targetLink)
                targetLink.isJson()   -> JSONObject(targetLink)
                else                  -> return
            }
            if (jsonObject.isValidRoute()) {
                val activity = getActivity()
                Router.openJsonString(
                    if (activity is BaseActivityCustomer) activity else null,
                    (if (jsonObject.has("hideShopBottomBar")) jsonObject else jsonObject.put("hideShopBottomBar", true)).toString()
                )
            } else {
                defaultAction?.invoke()
            }
        } catch (e: JSONException) {
            ExceptionLogger.logException(e)
        }
    }

    /** The products of a search tag or a best-seller list (its slug), in the product search. */
    private fun openProductListing(query: String?) {
        query?.takeIf { it.isNotBlank() }?.let { openBlogSearch(it, null) }
    }

    /**
     * Opens the product search for the tag, with "mgp" as the source screen label.
     */
    fun openBlogSearch(searchTag: String, searchTagType: String?) {
        startActivity(
            BlogSearchActivity.createIntent(
                requireContext(), SEARCH_CATEGORY.PRODUCTS, searchTag, "mgp", searchTagType
            )
        )
    }

    /**
     * Sends the Snowplow, Adobe and add-to-bag events in that order, then picks one follow-up.
     * With DiscountConfig enabled, an event is posted; otherwise a cart redirect opens the cart;
     * otherwise the config value chooses a sheet. notifyAddToBagEvent then runs in every case.
     */
    override fun onProductAddedToCart(
        product: ProductResponse?,
        source: String?,
        shouldRedirectToCart: Boolean,
        isShippingApplicable: Boolean,
        isFirstUser: Boolean
    ) {
        Logger.d("Product successfully added to cart $product")
        product?.let { trackProductSnowplow(it) }
        trackProductAdobeEvent(product)

        // The first free product's name is used as the free gift name ("" when there is none), and
        // the product tag is passed to trackAddToBag as addedFromTitle.
        val productType = product?.product?.freeProducts?.firstOrNull()?.name ?: ""
        val prefredGiftCardTheme = mPrefs.inviteCode ?: ""
        val category = product?.product?.productTag
        trackAddToBag(product, productType, 0, prefredGiftCardTheme, source, category)

        // The configured value picks which post add-to-bag sheet is shown
        val showPostAddToBagSheetKey = firebaseRC.getValue("showWidgetPostAddToBagInvalid")
        if (DiscountConfig.isEnabled()) {
            EventBus.getDefault().post(PDPScreenAddToBagEvent(Config.getPdpConfig(), false))
        } else if (shouldRedirectToCart) {
            openCart()
        } else {
            // "1" and "3" both open the post add-to-bag sheet, with that type, and "2" opens the
            // gift card sheet. Any other value opens nothing.
            when (showPostAddToBagSheetKey) {
                "1" -> showAddedToBagSheet(product)
                "2" -> showGiftCardBottomSheet(product, isShippingApplicable, isFirstUser)
                "3" -> showPostAddToBagSheet(product, "3")
            }
        }
        notifyAddToBagEvent()
    }

    /** The post add-to-bag sheet in its "added to bag" form (the config's first choice). */
    private fun showAddedToBagSheet(product: ProductResponse?) {
        showPostAddToBagSheet(product, "1")
    }

    override fun onRoutineProductAdded(routineProduct: Product) {
        notifyAddToBagEvent()
    }

    override fun showShadeProducts(responseList: List<Product>, product: Product, isShadeSelection: Boolean) {
    }

    override fun showText(text: String) {}

    override fun showProductCategory(productCategoryId: String) {}

    override fun applyCouponOffer(offerPrice: Double, price: Double) {}

    override fun onCommissionLoaded(commissionDataResponse: CommissionResponse) {}

    /**
     * Handles back navigation inside the child back stack.
     * With the cart on top of more than two entries, pops back to the second entry.
     */
    fun handleBackPress(): Boolean {
        // FragmentManager flag 1 is POP_BACK_STACK_INCLUSIVE, so the entry at index 1 is popped as
        // well. Example: [A, B, Cart] pops B and Cart and leaves only A.
        if (getCurrentChildFragment() is CartFragment && childFragmentManager.backStackEntryCount > 2) {
            val id = childFragmentManager.getBackStackEntryAt(1).id
            Logger.d("lkad.. going back $id")
            childFragmentManager.popBackStack(id, 1)
            return true
        }
        // Otherwise one entry is popped, and only when more than one exists. With one entry or
        // none it returns false, and the host handles back.
        return childFragmentManager.backStackEntryCount > 1 && childFragmentManager.popBackStackImmediate()
    }

    override fun showLoginPrompt() {}

    override fun trackProductView(product: ProductResponse, canTagsBeShown: String?) {
    }

    /**
     * An error shows an error message; success tracks the add with the visible Compose page's
     * slug. In either case the cart is then added through a BaseActivityCustomer host when
     * DiscountConfig is off, and the add-to-bag event follows.
     */
    override fun onFreeGiftSheetClosed(
        product: ProductResponse?,
        shouldNavigateToNextScreen: Boolean,
        cart: CartMasterResponse?,
        isAddingPromoCodeProduct: Boolean,
        error: Throwable?
    ) {
        if (error != null) {
            showError(NetworkUtil.getErrorMessage(error))
        } else {
            // Uses the visible page's slug, which is null when that page is not a PdpScreen.
            PDPAnalytics.trackAddToBag((binding?.viewPager?.let { it.adapter?.instantiateItem(it, it.currentItem) } as? PdpScreen)?.productSlug)
        }

        if (activity is BaseActivityCustomer && !DiscountConfig.isEnabled()) {
            (activity as BaseActivityCustomer).addFragment(CartFragment.newInstance())
        }
        notifyAddToBagEvent()
    }

    override fun setPresenter(mPresenter: HomeScreenContract.Presenter?) {}

    override fun showBreadcrumb(categoryName: String, productName: String) {}

    override fun showFreeGiftBottomSheet(
        freeProductId: List<String>?,
        freeProductType: FreeProductType,
        offerText: String,
        hideAddToBag: Boolean,
        parentProductId: String?,
        imageUrl: String?,
        smallIconUrl: String?
    ) {
        // The current product id is used when no parent product id is given. Add to bag inside the
        // sheet is turned off whenever DiscountConfig is enabled.
        val parentId = parentProductId ?: mPresenter.getCurrentId()
        val sheet = FreeGiftBottomSheet.newInstance(
            freeProductId, parentId, freeProductType, hideAddToBag, offerText,
            isAddToBagEnabled = !DiscountConfig.isEnabled(),
            isFirstLoad = isLuxeMode
        )
        // With this fragment as interactor, the sheet's close goes to onFreeGiftSheetClosed above.
        sheet.setInteractor(this)
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(sheet, "FreeGiftBottomSheet")
        transaction.commit()
    }

    override fun showRemainingStock(remainingStock: Int) {}

    /**
     * The snackbar is given composeView and the "pdp" label.
     */
    override fun showMessage(message: String) {
        showSnackbar(message, composeView, "pdp")
    }

    override fun openCart() {
        addFragment(CartFragment.newInstance(null))
    }

    override fun showProductDetails(product: ProductResponse) {}

    override fun openReviews(productIdsRatings: ArrayList<String>, productIdsReviews: ArrayList<String>) {}

    override fun onVideosLoaded(videos: ArrayList<String>) {}

    override fun showProductContent(content: ContentDataResponse?) {}

    override fun loadTagImage(tagUrl: String) {}

    override fun onCancelled(dialog: BaseDialogFragment) {}
    override fun showPostAddToBagSheet(product: ProductResponse?, type: String) {
        PostAddToBagBottomSheetFragment.newInstance(product, type, isLuxeMode).show(
            childFragmentManager,
            PostAddToBagBottomSheetFragment::class.java.simpleName
        )
    }
    override fun hideOfferView() {}
    override fun onCouponSelected(couponType: String, isShadeSelection: Boolean) {}
    override fun showProductReviews(productReviewsResponses: List<ProductReviewsResponse>) {}

    override fun showGiftCardBottomSheet(product: ProductResponse?, isShippingApplicable: Boolean, isFirstUser: Boolean) {
        ProductDetailGiftCardBottomSheetFragment
            .newInstance(product, isShippingApplicable, isFirstUser, isLuxeMode)
            .show(childFragmentManager, ProductDetailGiftCardBottomSheetFragment::class.java.simpleName)
    }

    /**
     * product and its product must both be non-null, because the !! throws NullPointerException
     * otherwise. A non-zero partyId marks the add as "Party". Logging in the analytics map is
     * enabled only when the chosen Adobe prefix equals adobeScreenName. The firebase and Facebook
     * events are sent only for products that are not free and have a non-empty product list.
     */
    fun trackAddToBag(
        product: ProductResponse?,
        freeGiftProductName: String?,
        partyId: Int,
        inviteCode: String?,
        screenSource: String?,
        addedFromTitle: String?,
        isFreeProduct: Boolean = false,
        subscriptionOptInStatus: String = ""
    ) {
        val productDetail = product?.product!!
        val productType = if (partyId != 0) "Party" else "Normal"
        // The collection prefix is chosen only when the Adobe PDP screen type is the collection
        // screen; every other type uses the product prefix.
        val prefixAdobeScreenName = if (AdobeSingleton.adobePdpScreenType() == Screen.COLLECTION.screenName) {
            adobeScreens.collectionPrefix
        } else {
            adobeScreens.productPrefix
        }

        val shouldEnableLog = prefixAdobeScreenName == adobeScreenName
        val prepareAnalyticsMap = PrepareAnalyticsMap
        val map = prepareAnalyticsMap.productMap(
            productDetail, inviteCode, screenSource, productType, null, isFreeProduct, addedFromTitle, mPrefs, shouldEnableLog, isLuxeMode
        )
        prepareAnalyticsMap.putAll(map, mapOf("subscriptionoptinstatus" to subscriptionOptInStatus))
        WebEngageAnalytics.trackProductAddedToCart(map)
        if (!isFreeProduct) {
            val productList = product.products
            if (!productList.isNullOrEmpty()) {
                val category = productList.first()
                val shadeColor = product.getCategoryName(CategoryType.CHILD)
                val type = product.product?.productTag ?: ""
                logFirebaseAddToCartEvent(
                    category,
                    shadeColor,
                    type
                )
                facebookAnalytics.trackProductDetails(
                    productList.first(),
                    product.getCategoryName(CategoryType.CHILD),
                    product.product?.productTag ?: "",
                    mPrefs
                )
            }
        }
    }

    /**
     * Returns null when no slug is held.
     */
    fun getFirstSlug(): String? = slugs.firstOrNull()
    override fun showSearchTags(searchTags: List<String>) {}
    override fun showBanners(bannerItems: ArrayList<ProductResponse>) {}
    override fun updateWishlistState(isCurrentProductWishlisted: Boolean) {}
    override fun showShades(shades: List<Product>?) {

    }

    /**
     * The order matters. Injection has to come before the presenter is used, and the arguments
     * must be read before getSlugFromIntent reads the intent. The first slug is always added, even
     * when it is "", so the pager always has at least one page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        pdpSwipeViewModel = ViewModelProvider(requireActivity()).get(PdpSwipeViewModel::class.java)
        mPresenter.setView(this)
        readIntentArgs(arguments)
        slugs.add(getSlugFromIntent())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_p_d_p_view_pager, container, false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before setupPager, so the action flags are in the intent before the first page is
        // built.
        applyPdpActionExtras()

        setupPager()
        setupSlugListener()
        if(requireActivity() is BaseActivityCustomerEvent){
            (requireActivity() as BaseActivityCustomerEvent).subscribeToEvent(PDPViewPagerFragment::class.java){
                // On a reset event the new arguments replace the intent, the slugs and cached
                // pages are dropped, the new first slug is seeded, and the pager redraws and
                // returns to page 0. Example: on ["a", "b"], an event for "c" leaves ["c"] with
                // page 0 shown.
                readIntentArgs(it.arguments)
                slugs.clear()
                fragmentCache.clear()
                slugs.add(getSlugFromIntent())
                refreshProductSwipe()
                onPageReset()
            }
        }
    }

    /**
     * Acts only when the product slug matches the intent's "slug" after normalizeSlug. After a
     * search, the keyword is the sample; after a collection or product list, "source_slug" is (""
     * when missing). From anywhere else, the DS tag (or the previous screen) becomes the source
     * and the sku the sample, when both are non-blank. The request is sent only while one slug or
     * none is held.
     */
    fun getRecommandedSlugs(sku: String, productSlug: String?) {
        Logger.d("getRecommandedSlugs:sku:$sku, productSlug:${productSlug}")
        if (normalizeSlug(intent?.getStringExtra("slug")) == normalizeSlug(productSlug)) {
            val previousScreen = AdobeSingleton.getPreviousScreen()
            val pdpSwipeRecommRequest = PDPSwipeRecommendationRequest()
            pdpSwipeRecommRequest.source = previousScreen
            if (previousScreen == Screen.SEARCH.screenName) {
                if (intent?.hasExtra("search_keyword") == true) {
                    pdpSwipeRecommRequest.sampleId =
                        intent?.getStringExtra("search_keyword") ?: ""
                }
            } else if (previousScreen == Screen.COLLECTION.screenName || previousScreen == Screen.PLP.screenName) {
                val sourceSlug =
                    if (intent?.hasExtra("source_slug") == true) {
                        intent?.getStringExtra("source_slug") ?: ""
                    } else {
                        ""
                    }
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
            Logger.d("getRecommendedSlugs: pdpSwipeRecommRequest: $pdpSwipeRecommRequest")
            if (slugs.size <= 1)
                pdpViewModel.getDSSwipeProducts(sku, pdpSwipeRecommRequest)
        }
    }

    /** The product page inside asks under this name (ProductDetailsFragment:3269) for the swipe recommendations. */
    fun fetchRecommendations(sku: String, productSlug: String?) = getRecommandedSlugs(sku, productSlug)

    override fun onNotifyMeDismissed() {

    }

    /**
     * Answers every submitted address with the same fixed message, whatever the address.
     */
    override fun onEmailSubmitted(dialog: BaseDialogFragment, emailAddress: String) {
        showMessage("Great!!! You will get notified by Email when it is listed again!")
    }

    fun isCurrentPageSlug(slug: String): Boolean {
        // A missing binding gives index -1, so getOrNull gives null and the slug is compared with
        // the normalized form of null.
        val isCurrent = normalizeSlug(slug) == normalizeSlug(slugs.getOrNull(binding?.pdpViewPager?.currentItem ?: -1))
        Logger.d("Checking Slug ---> ${normalizeSlug(slug)}  ${normalizeSlug(slugs.getOrNull(binding?.pdpViewPager?.currentItem ?: -1))}  $isCurrent")
        return isCurrent
    }

    // Mappers from the core data models to the app's v2 models.
    companion object {
        /**
         * A null core object gives null fields, false flags and an empty member level list. The
         * discount type is matched by its type value, and null is used when no app constant
         * matches.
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
         * The coupon type is converted by ordinal, so both enums must list their constants in the
         * same order. An ordinal beyond the app enum throws ArrayIndexOutOfBoundsException. The
         * reward and thumbnail objects are built even when the reward details are null, with every
         * field null.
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
         * Each list is converted coupon by coupon, and a null list stays null.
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
         * The reverse of toCouponResponse, with the same ordinal rule for the coupon type.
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
         * The widget type is matched by constant name with valueOf, which throws
         * IllegalArgumentException for a name the app enum does not declare. A null type gives
         * DEFAULT.
         */
        fun toEventsData(data: com.g3.core.util.widget.EventsData?): EventsData {
            return EventsData(
                    data?.dsWidgetType?.name?.let {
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
         * A null list gives null. The timer position is converted by ordinal, in the same way as
         * the coupon types.
         */
        fun toGenericAssets(coreData: List<AssetResponse>?): List<GenericAssetResponse>? {
            return coreData?.map {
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

        /**
         * A null core object gives an ImageUrlResponse with every size null.
         */
        fun toImageUrlResponse(coreData: com.g3.core.data.model.generic.ImageUrlResponse?): ImageUrlResponse {
            return ImageUrlResponse(coreData?._1200x1200,
                    coreData?._200x200,
                    coreData?._400x400,
                    coreData?.large,
                    coreData?._600x600,
                    coreData?._1920x1920,
                    coreData?.x119,
                    coreData?.x432,
                    coreData?.photoSlurpImageUrl,
                    coreData?.width,
                    coreData?.height)
        }

        /**
         * A null input gives null. The fields are passed by position, so their order must match
         * the app constructor.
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
        /** A photoslurp picture's link as the app's image model holds it (its url). */
        private fun mapImageUrl(url: String?): ImageUrlResponse = ImageUrlResponse(url = url)

            /**
             * Images and videos each wrap three links (normal, thumbnail, url) through
             * mapImageUrl, and tagged products go through mapProduct.
             */
            fun mapPhotoslurpResult(result: PhotoslurpResultResponse): com.ixdaro.ecommerce.v2.product.models.Result {
            return com.ixdaro.ecommerce.v2.product.models.Result(
                result.caption,
                Counts(
                    result.counts?.likes,
                    result.counts?.views
                ),
                result.id,
                ImagesOrVideo(
                    mapImageUrl(result.images?.normal),
                    mapImageUrl(result.images?.thumbnail),
                    mapImageUrl(result.images?.url)
                ),
                result.products?.map {
                    mapProduct(it)
                },
                Source(
                    result.source?.created_at,
                    result.source?.id,
                    result.source?.provider,
                    result.source?.url
                ),
                result.title,
                result.type,
                User(
                    result.user?.avatar,
                    result.user?.url,
                    result.user?.username,
                ),
                ImagesOrVideo(
                    mapImageUrl(result.videos?.normal),
                    mapImageUrl(result.videos?.thumbnail),
                    mapImageUrl(result.videos?.url)
                )
            )
        }
        /**
         * The reviewer's first name becomes the reviewer name, the content becomes the review, and
         * the creation time becomes the time duration. A null product id list becomes an empty
         * ArrayList.
         */
        fun mapReviewImage(reviewImage: ReviewImageItem): com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageItem{
            return com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageItem(
                reviewId = reviewImage.reviewId,
                rating = reviewImage.rating,
                review = reviewImage.reviewContent,
                reviewerInfo = ReviewerInfoResponse(
                    reviewerName = reviewImage.reviewerInfo?.firstName,
                    countryCode = reviewImage.reviewerInfo?.countryCode,
                    email = reviewImage.reviewerInfo?.email,
                    id = reviewImage.reviewerInfo?.id
                ),
                comment = reviewImage.comment,
                productId = ArrayList(reviewImage.productIds.orEmpty()),
                imageId = reviewImage.image,
                timeDuration = reviewImage.createdAt,
                title = reviewImage.title
            )
        }
        /**
         * Each key keeps its entry. The CMS details get an empty content and only the metadata
         * title. A null map gives an empty map, and a null value gives an entry with null discount
         * values.
         */
        fun mapDiscountDetails(cmsDiscountDetails: HashMap<Any, ProductDiscountDetailsResponse?>?): HashMap<Any, ProductMasterDataDiscountDetailsResponse> {
            val cmsDiscountDetailsMap: HashMap<Any, ProductMasterDataDiscountDetailsResponse> = HashMap()
            cmsDiscountDetails?.forEach { (key, discountDetails) ->
                val cmsDetails = discountDetails?.cms?.map {
                    CmsDiscountDetailsResponse(
                        ContentResponse(),
                        it?.id,
                        it?.languages,
                        MetadataResponse(it?.metadata?.title)
                    )
                }
                val v2CmsDiscountDetails = ProductMasterDataDiscountDetailsResponse(
                    discountValue = com.ixdaro.ecommerce.v2.product.models.DiscountValueResponse(discountDetails?.discountValue?.cashback,
                    freeProducts = com.ixdaro.ecommerce.v2.product.models.FreeProductsResponse(
                        discountDetails?.discountValue?.freeProducts?.ids,
                        discountDetails?.discountValue?.freeProducts?.type
                    )),
                    cmsDetails = cmsDetails
                )
                cmsDiscountDetailsMap[key] = v2CmsDiscountDetails
            }
            return cmsDiscountDetailsMap
        }
        /**
         * A null child gives an empty Product(). Otherwise the fields are passed by position: the
         * id fills two slots, the quantity is converted to Double, and the nested product data is
         * an empty Product().
         */
        fun mapComboChildProduct(comboChild: ComboChildProductResponse?): Product {
            if(comboChild != null){
                return Product(toGenericAssets(comboChild.assets),
                    com.ixdaro.ecommerce.v2.product.models.ProductBrandResponse(comboChild.brand?.name),
                    comboChild.categories?.map {
                        com.ixdaro.ecommerce.v2.product.models.ProductCategoryResponse(it?.id,it?.name,it?.type)
                    },
                    comboChild.cms?.map {
                        com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse(it?.id,
                            it?.languageCode,
                            com.ixdaro.ecommerce.v2.product.models.AttributesResponse(
                                it?.attributes?.shadeCode,
                                it?.attributes?.shadeImage,
                                it?.attributes?.shadeThumbnail,
                                it?.attributes?.shadeLabel,
                                it?.attributes?.ingredient,
                                it?.attributes?.concern,
                            ),
                            ContentDataResponse(
                                it?.content?.expertTip,
                                it?.content?.faq,
                                it?.content?.moreDetails,
                                it?.content?.ingredients,
                                it?.content?.instructions,
                                it?.content?.howToUse,
                                it?.content?.whatIsIt,
                                it?.content?.name,
                                it?.content?.subtitle,
                                it?.content?.shortDescription,
                                it?.content?.insight,
                                it?.content?.whatWeKeepOut,
                                it?.content?.allIngredients,
                                it?.content?.searchText?.toList()
                            ),
                            MetadataResponse()
                        )
                        },
                    comboChild.id,
                    comboChild.offerPrice,
                    comboChild.products,
                    comboChild.productCount,
                    Product(),
                    comboChild.price,
                    toV2ProductMeta(comboChild.productMeta),
                    comboChild.sku,
                    GenericUrlShortnerResponse(comboChild.genericUrlShortner?.shortUrl, comboChild.genericUrlShortner?.longUrl),
                    GenericUrlManagerResponse(comboChild.urlManager?.url, comboChild.urlManager?.slug),
                    comboChild.inStock,
                    comboChild.productTag,
                    comboChild.shadeCount,
                    null,
                    comboChild.errorFlag,
                    comboChild.errorMessage,
                    null,
                    null,
                    comboChild.name,
                    comboChild.subtitle,
                    comboChild.shadeLabel,
                    false,
                    comboChild.id,
                    comboChild.quantity.toDouble(),
                    comboChild.totalPrice,
                    comboChild.type,
                    null,
                    comboChild.brandName,
                    null,
                    comboChild.parentId,
                    comboChild.displaySiteWide,
                    null,
                    null,
                    comboChild.parentProductId,
                    comboChild.missingFreeProductType,
                    comboChild.missingFreeProductId,
                    comboChild.missingFreeProductQuantity,
                    comboChild.isFreeProduct,
                    comboChild.hasShades,
                    null,
                    comboChild.ctaName,
                    comboChild.showBundleIn?.toTypedArray(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    comboChild.photoSlurpImageUrl,
                    null,
                    null,
                    null,
                    comboChild.url,
                    comboChild.isPreOrder,
                    productBadgeTextImg = comboChild.productBadgeTextImg
                    )
            }
                return Product()
        }
        /**
         * A null product gives an empty Product(). The offer price comes from offerPriceOrZero,
         * the price from priceValue and the brand name from brandTitle, while skuID is always
         * null.
         */
        fun mapProduct(g3CoreData: com.g3.core.data.model.product.ProductResponse?): Product {
            g3CoreData?.let {
                val brandData = com.ixdaro.ecommerce.v2.product.models.ProductBrandResponse(g3CoreData.brand?.name)

                val categoryData = g3CoreData.categories?.map {
                    ProductCategoryResponse(it?.id, it?.name, it?.type)
                }

                val cmsData = g3CoreData.cms?.map {cmsData ->
                    ProductCmsResponse(
                        cmsData?.id,
                        cmsData?.languageCode,
                        AttributesResponse(
                            cmsData?.attributes?.shadeCode,
                            cmsData?.attributes?.shadeImage,
                            cmsData?.attributes?.shadeThumbnail,
                            cmsData?.attributes?.shadeLabel,
                            cmsData?.attributes?.ingredient,
                            cmsData?.attributes?.concern
                        ),
                        ContentDataResponse(
                            cmsData?.content?.expertTip,
                            cmsData?.content?.faq,
                            cmsData?.content?.moreDetails,
                            cmsData?.content?.ingredients,
                            cmsData?.content?.instructions,
                            cmsData?.content?.howToUse,
                            cmsData?.content?.whatIsIt,
                            cmsData?.content?.name,
                            cmsData?.content?.subtitle,
                            cmsData?.content?.shortDescription,
                            cmsData?.content?.insight,
                            cmsData?.content?.whatWeKeepOut,
                            cmsData?.content?.allIngredients,
                            cmsData?.content?.searchText?.toList()
                        ),
                        MetadataResponse()
                    )
                }

                return Product(
                    assets = toGenericAssets(g3CoreData.assets),
                    brand = brandData,
                    categories = categoryData,
                    cms = cmsData,
                    id = g3CoreData.id,
                    offerPrice = g3CoreData.offerPriceOrZero,
                    products = g3CoreData.products,
                    productCount = g3CoreData.productCount,
                    productData = Product(),
                    price = g3CoreData.priceValue,
                    productMeta = toV2ProductMeta(g3CoreData.productMeta),
                    sku = g3CoreData.sku,
                    genericUrlShortner = GenericUrlShortnerResponse(g3CoreData.genericUrlShortner?.shortUrl, g3CoreData.genericUrlShortner?.longUrl),
                    urlManager = GenericUrlManagerResponse(g3CoreData.urlManager?.url, g3CoreData.urlManager?.slug ?: null),
                    inStock = g3CoreData.inStock,
                    productTag = g3CoreData.productTag,
                    shadeCount = g3CoreData.shadeCount,
                    errorFlag = g3CoreData.errorFlag,
                    errorMessage = g3CoreData.errorMessage,
                    name = g3CoreData.name,
                    subtitle = g3CoreData.subtitle,
                    shadeLabel = g3CoreData.shadeLabel,
                    productId = g3CoreData.id,
                    quantity = g3CoreData.quantity,
                    totalPrice = g3CoreData.totalPrice,
                    type = g3CoreData.type,
                    brndName = g3CoreData.brandTitle,
                    parentId = g3CoreData.parentId,
                    displaySiteWide = g3CoreData.displaySiteWide,
                    skuID = null,
                    parentProductId = g3CoreData.parentProductId,
                    missingFreeProductType = g3CoreData.missingFreeProductType,
                    missingFreeProductId = g3CoreData.missingFreeProductId,
                    donation = g3CoreData.donation,
                    isFreeProduct = g3CoreData.isFreeProduct,
                    hasShades = g3CoreData.hasShades,
                    ctaName = g3CoreData.ctaName,
                    showBundleIn = g3CoreData.showBundleIn?.toTypedArray(),
                    photoSlurpImageUrl = g3CoreData.photoSlurpImageUrl,
                    url = g3CoreData.url,
                    isPreOrder = g3CoreData.isPreOrder,
                    vendorCode = g3CoreData.vendorCode,
                    discountCode = g3CoreData.discountCode,
                    updatedOfferPrice = g3CoreData.updatedOfferPrice
                )
            }
            return Product()
        }
        /**
         * A null input gives a response with null count and products and with empty relational and
         * discount maps. The mapped products are copied into an ArrayList.
         */
        fun mapProductResponse(g3CoreData: ProductBaseResponse?): ProductResponse {
            val products = g3CoreData?.products?.map { mapProduct(it) }
            return ProductResponse(
                productCount = g3CoreData?.count,
                products = products?.let { ArrayList(it) },
                relationalData = ProductMasterDataRelationalDataResponse(
                    products = mapRelationalData(g3CoreData?.relationalData?.getProducts()),
                    categories = mapRelationalData(g3CoreData?.relationalData?.getCategories())
                ),
                discountDetails = mapDiscountDetails(g3CoreData?.discountDetails)
            )
        }
        /**
         * A null map gives an empty map. Each entry is converted under the same key, and its total
         * rating count is cut to Int.
         */
        fun mapRelationalData(g3CoreData: HashMap<String, RelationalDataResponse>?): HashMap<String, RelationalDataObjectResponse> {
            val map = HashMap<String, RelationalDataObjectResponse>()
            g3CoreData?.forEach { entry ->
                entry.value.let {
                    map[entry.key] = RelationalDataObjectResponse(
                        cms = it.cms?.map {cmsData ->
                            RelationalDataCmsResponse(
                                content = ContentRelationalDataResponse(
                                    cmsData.content?.name,
                                    cmsData.content?.subtitle,
                                    cmsData.content?.shadeLabel
                                )
                            )
                        },
                        sku = it.sku,
                        assets = toGenericAssets(it.assets),
                        offerPrice = it.offerPrice,
                        price = it.price,
                        inStock = it.inStock,
                        id = it.id,
                        productMeta = toV2ProductMeta(it.productMeta),
                        urlManager = GenericUrlManagerResponse(it.urlManager?.url, it.urlManager?.slug),
                        urlShortnerResponse = GenericUrlShortnerResponse(it.urlShortnerResponse?.shortUrl, it.urlShortnerResponse?.longUrl),
                        vendorCode = it.vendorCode,
                        productTag = it.productTag,
                        type = it.type,
                        rating = Rating(it.rating?.averageRating, it.rating?.getTotalCount()?.toInt())
                    )
                }

            }
            return map
        }
        /**
         * The intent is wrapped with Parcels under "intent", which readIntentArgs unwraps in
         * onCreate. A null intent is allowed and gives a single page with an empty slug.
         */
        fun newInstance(intent: Intent?): PDPViewPagerFragment {
            val fragment = PDPViewPagerFragment()
            val args = Bundle()
            args.putParcelable(
                "intent",
                Parcels.wrap(intent)
            )
            fragment.arguments = args
            return fragment
        }
    }

    override fun showFreeGift(freeProductId: List<String>?, freeProductType: FreeProductType, offerText: String?, overrideOfferData: OverrideOfferData?) {
    }

    override fun onCollectionSelected(collectionSlug: String) {
    }

    override fun onShareRequested(shareUrl: String?, imageUrl: String?, label: String?, slug: String?, widgetType: String?) {
    }

    override fun onRecommendationsCleared() {

    }
    private var widgetType: String? = null
    private var shareUrl: String? = null
    private var isLoaded = false
    private var slug: String? = null
    private val items: MutableList<Any> = ArrayList()

    private val itemList: MutableList<Any> = ArrayList()
}
