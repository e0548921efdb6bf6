package com.ixdaro.ecommerce.product.productdetails

import android.Manifest
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import com.g3.base_ui.youtubeplayer.YouTubePlayerSettings
import com.g3.community_core.util.network.toErrorMessage
import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerActivity
import com.g3.core.analytics.PDPAnalytics
import com.g3.core.navigation.AddFBTProductToBag
import com.g3.core.navigation.AddReview
import com.g3.core.navigation.BestSeller
import com.g3.core.navigation.ComboProductVariant0
import com.g3.core.navigation.ComboProductVariant0NoShades
import com.g3.core.navigation.ComboProductVariant1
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
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BottomSheetTransparentActivity
import com.ixdaro.ecommerce.common.UpdateAnonymousUserBottomsheet
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.authentication.AuthenticationDisplayType
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.NoData
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.openWithChooser
import com.ixdaro.ecommerce.databinding.FragmentPDPViewPagerBinding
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
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.product.productdetails.viewmodel.PDPViewModel
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.product.shadepicker.ShadePickerFragment
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.CouponList
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamType
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import org.koin.android.ext.android.inject

// Holds the main PDP view pager.
class PDPViewPagerFragment : BaseInteractorFragment(), ProductScreenContract.View, NotifyMeDialogFragment.NotifyMeDialogListener, FreeGiftBottomSheetInteractor {

    private var composeView: ComposeView? = null
    private var productId: String? = null
    private var entryLocation: String? = null
    private var isDestroyed = false
    private var isFirstLoad2 = false
    private var isFirstLoad: Boolean = false
    private var intent: Intent? = null
    private var sourceScreen: String? = null
    private var addToCart = false

    private val viewModel: PDPViewModel by inject()
    private var binding: FragmentPDPViewPagerBinding? = null

    private var disposables = CompositeDisposable()

    /**
     * Registered when the fragment is constructed because activity-result launchers must be
     * registered before the fragment is created. The callback is empty, so whatever the login
     * sheet returns is ignored here.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Turns the serialized "pdp_action" extra into the matching boolean flag on the same intent.
     * If the intent is null, the extra is missing or the action is not listed, the intent is left
     * unchanged.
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
                if (activity is BaseActivityCustomer) {
                    (activity as BaseActivityCustomer).openLogin(
                        DrawerActivity.LOGIN_FROM.PRODUCT,
                        "",
                        "Product Details"
                    )
                }
            }

            is MiniLogin -> {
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
                UpdateAnonymousUserBottomsheet.newInstance().show(
                    parentFragmentManager,
                    "AnonymousUser"
                )
            }

            is PDPShowMoreOffer -> {
                val address = navigationDestination
                MoreOffersBottomSheet.newInstance(
                    ArrayList(address.coupons.map { toCoupon(it) }),
                    toProduct(address.product),
                    isFirstLoad2
                )
                    .show(childFragmentManager, "MoreOffersBottomSheet")
            }

            is ImageCarouselDestination -> {
                val imageUrlList = arrayListOf<com.ixdaro.ecommerce.product.model.ProductBannerItem>()
                // Only active banners decide whether the carousel opens and which image and video
                // it starts on. For example, with three banners where only the second and third
                // are active, the second banner supplies the first image.
                navigationDestination.bannerItems.filter { it.isActive == true }.map {
                        val image = com.ixdaro.ecommerce.product.model.ProductBannerItem(
                            it.imageUrl ?: "",
                            it.altText ?: "",
                            it.videoUrl ?: ""
                        )
                        imageUrlList.add(image)
                    }
                // With no active banner there is nothing to show first, so no screen opens.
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
                        isFirstLoad2,
                        null,
                        true,
                        YouTubePlayerSettings(autoPlay = true)
                    )
                )
            }

            is SearchTag -> {
                openProductListing(navigationDestination.query)
            }

            is BestSeller -> {
                openProductListing(navigationDestination.slug)
            }

            is ProductShareDestination -> {
                val shareUrl = IxdaRoUtility.buildShareUrl(
                    navigationDestination.productSlug,
                    sharePreferenceRepository,
                    sharePreferenceRepository.getStringPreference("deepLinkReferQuery", "")
                )
                (activity as? BaseActivityCustomer)?.let {
                    it.shareViewModel?.share(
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
                                isFirstLoad = isFirstLoad2
                            )
                        )
                    )
                }
            }

            is ViewAllShadesDestination -> {
                addFragment(
                    ShadeSelectionFragment.newInstance(
                        productResponse = toProductResponse(navigationDestination.product),
                        hashMap = toHashMap(navigationDestination.shadeMap),
                        isFromSecond = navigationDestination.isFromSecond,
                        xsdx = navigationDestination.xsdx,
                        selectedSkuId = navigationDestination.selectedSkuId,
                        multiImages = navigationDestination.multiImages,
                        productType = navigationDestination.productType,
                        screenName = null,
                        isFirstLoad = isFirstLoad2
                    ), true
                )
            }

            is PDPViewReviewImage -> {
                val reviewImages = ArrayList(navigationDestination.reviewImages.map { toReviewImageItem(it) })
                startActivity(
                    ReviewImageDetailsActivity.createIntent(
                        requireContext(),
                        reviewImages,
                        navigationDestination.position,
                        isFirstLoad2,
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
                        isFirstLoad2,
                        null
                    )
                )
            }

            is PDPAllReview -> {
                startActivity(
                    ContainerActivity.createIntent(
                        context,
                        ArrayList(navigationDestination.reviewArgs),
                        arrayListOf(navigationDestination.reviewArgs.first() as String),
                        navigationDestination.title,
                        AllReviewsFragment::class.java.name,
                        isFirstLoad2,
                        null
                    )
                )
            }

            is AddReview -> {
                val frag = WriteReviewBottomSheet.newInstance(
                    navigationDestination.productName,
                    navigationDestination.productImage,
                    navigationDestination.productId,
                    navigationDestination.cartProductId,
                    navigationDestination.productVendorCode,
                    navigationDestination.cartId,
                    navigationDestination.entryLocation,
                    toProduct(navigationDestination.product),
                    isFirstLoad2,
                    null
                )
                val transaction = parentFragmentManager.beginTransaction()
                transaction.add(frag, "FreeGiftBottomSheet")
                // The sheet is added through a raw transaction on the parent manager, under the
                // "FreeGiftBottomSheet" tag, rather than shown on the child manager.
                transaction.k()
            }

            is PDPAddToBag -> {
                // A blank tracking source leaves the previously set one in place. The widget name
                // and id are always overwritten, even with empty values.
                if(navigationDestination.trackingSource.isNotBlank()) {
                    App.setTrackingSource(navigationDestination.trackingSource)
                }
                App.setWidgetName(navigationDestination.widgetInfo.widgetName)
                App.setWidgetId(navigationDestination.widgetInfo.widgetId)
                // The add-to-bag flag is set before addToCart so the presenter can tell this
                // request came from the bag button.
                mPresenter.setAddToBagClicked(true)
                mPresenter.addToCart(
                    navigationDestination.shadeSelection,
                    toProductResponse(navigationDestination.product)
                )
            }

            is PDPNotifyMe -> {
                val fragment = NotifyMeDialogFragment.newInstance(
                    prdId = navigationDestination.productId ?: "",
                    shadeName = navigationDestination.shadeName,
                    eventScreen = ScreenName.PDP.value,
                    isFirstLoad = isFirstLoad2
                )
                fragment.setListener(this)
                fragment.show(childFragmentManager, "NoticeDialogFragment")
            }

            is PDPPreOrder -> {
                // Pre-order flow. Nothing happens unless the product is marked pre-order and both
                // quantities are present. If the ordered quantity is below the maximum (for
                // example 5 of 10), the product goes on; at 10 of 10 the out-of-stock dialog shows
                // instead.
                navigationDestination.product.productData?.productMeta?.let {
                    if (it.isPreOrder == true) {
                        if (it.preOrderDetails?.preOrderedQuantity != null && it.preOrderDetails?.maxQuantity != null) {
                            if ((it.preOrderDetails?.preOrderedQuantity ?: 0) < (it.preOrderDetails?.maxQuantity ?: 0)) {
                                // Check if pre-order is available for current product
                                if (it.preOrderDetails?.isAvailable == true) {
                                    // An available pre-order adds straight to the cart for a known
                                    // user. A guest gets the pre-order dialog, which is skipped
                                    // entirely when the presenter has no product id.
                                    if (sharePreferenceRepository.getUserId() != null) {
                                        mPresenter.addToCart(
                                            hashMapOf(),
                                            toProductResponse(navigationDestination.product)
                                        )
                                    } else {
                                        mPresenter.getProductId()?.let { productId ->
                                            PreOrderDialogFragment.newInstance(productId)
                                                .show(childFragmentManager, "PreOrderDialogFragment")
                                        }
                                    }
                                } else {
                                    // A pre-order that is not currently available still goes to
                                    // the cart, with an empty shade map.
                                    mPresenter.addToCart(
                                        hashMapOf(),
                                        toProductResponse(navigationDestination.product)
                                    )
                                }
                            } else {
                                PreOrderOutOfStockDialogFragment.newInstance(sharePreferenceRepository.getPreOrderOutOfStockText())
                                    .show(childFragmentManager, "PreOrderOutOfStockDialogFragment")
                            }
                        }
                    }
                }
            }

            is PhotoslurpDetail -> {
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
                // The slug serves as the product id for a PDP and as the lookbook id for a
                // lookbook. A null or blank slug opens nothing.
                val skuId = navigationDestination.clickListenerData?.slug
                val skuIdPath = navigationDestination.clickListenerData?.path
                if (!skuId.isNullOrBlank()) {
                    when(navigationDestination.destination) {
                        ClickListenerDestination.PDP -> {
                            // When openMiniPdp is true the product opens in the mini-PDP sheet on
                            // top of this screen; otherwise a full product page is started.
                            if(navigationDestination.openMiniPdp == true) {
                                MiniPdpWrapperBottomSheetFragment.createForProductList(
                                    skuList = listOf(skuId),
                                    calledFrom = if(navigationDestination.isTrialCatalogue) MiniPDPCalledFrom.TRIAL_CATALOGUE else MiniPDPCalledFrom.WIDGET,
                                    screenName = navigationDestination.screenName,
                                    eventData = navigationDestination.eventData,
                                    offer =  if (navigationDestination.price == 0.0 && navigationDestination.isFreeProduct) {
                                        "Free Offer"
                                    } else if (navigationDestination.isTrial) "trial" else null,
                                    isFirstLoad = isFirstLoad2,
                                    adobeOfferEventData = navigationDestination.adobeOfferEventData,
                                    scrollToTrial = navigationDestination.isTrial,
                                    miniPDPInteractor = this
                                ).show(childFragmentManager, MiniPdpWrapperBottomSheetFragment::class.java.name)
                            } else {
                                navigationDestination.screenName?.let {
                                    // The analytics screen name is updated before the new page
                                    // starts, so that page's events carry it.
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
                                    lookbookId = skuId
                                )
                            )
                        }
                        else -> {}
                    }
                }
            }

            is RecentlyViewedAddToCart -> {
                // A null product falls back to an empty slug, so the sheet still opens with one
                // empty entry.
                MiniPdpWrapperBottomSheetFragment.createForProductList(
                    skuList = listOf(
                        navigationDestination.product?.slug ?: ""
                    ),
                    calledFrom = MiniPDPCalledFrom.WIDGET,
                    screenName = navigationDestination.screenName,
                    isFirstLoad = isFirstLoad2,
                    miniPDPInteractor = this
                ).show(childFragmentManager, MiniPdpWrapperBottomSheetFragment::class.java.name)
            }

            is MiniPDPAddToCart -> {
                (navigationDestination.productSku ?: navigationDestination.fallbackSku)?.let {
                    // The product SKU is used first and the fallback SKU second; if both are null,
                    // no sheet opens. Add-to-cart is requested only when the product SKU is
                    // present, so a fallback SKU just shows the product.
                    MiniPdpWrapperBottomSheetFragment.createForProductList(
                        skuList = listOf(it),
                        miniPDPInteractor = object : FreeGiftBottomSheetInteractor {
                            override fun onFreeGiftSheetClosed(
                                product: ProductResponse,
                                shouldNavigateToNextScreen: Boolean,
                                cart: CartMasterResponse,
                                isAddingPromoCodeProduct: Boolean,
                                error: Throwable?
                            ) {

                                // The product is refreshed whether or not the sheet reported an
                                // error. An error shows a snackbar; success logs add-to-cart for
                                // the first cached page's product.
                                onProductRefresh()
                                error?.let {
                                    showSnackbar(it.toErrorMessage())
                                } ?: run {
                                    PDPAnalytics.onAddToCart(getFragmentCache().firstOrNull()?.productBaseResponse)
                                }
                            }
                        },
                        addToCart = navigationDestination.productSku != null,
                        screenName = navigationDestination.screenName,
                        calledFrom = if(navigationDestination.isTrialCatalogue) MiniPDPCalledFrom.TRIAL_CATALOGUE else MiniPDPCalledFrom.WIDGET,
                        isFirstLoad = isFirstLoad2,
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
                val productResponse = toProduct(navigationDestination.product)
                val vendorCode = productResponse.vendorCode
                // A product from a different vendor than the current one is not added here.
                // Instead, its share link is opened through an app chooser. A blank vendor code
                // always takes the in-app cart path.
                if (!vendorCode.isNullOrBlank() && vendorCode != sharePreferenceRepository.getCurrentVendorCode()) {
                    // The stored icid is read once and then cleared, together with its source, so
                    // it does not attach to later links.
                    val icid = App.getIcidData()?.buildIcidString()
                    icid?.let {
                        App.setIcidData(null)
                        App.setIcidSource(null)
                    }
                    IxdaRoUtility.buildDsShareUri(
                        url = sharePreferenceRepository.getDsShareUrl(vendorCode),
                        fallBackUrl = productResponse.slugForWidget,
                        discountCode = productResponse.discountCode,
                        icid = icid
                    )?.let {
                        activity?.openWithChooser(it, getLocalizedString("g3AppChooserTitle", com.ixdaro.ecommerce.R.string.g3_chooser_title))
                    }
                } else {
                    navigationDestination.screenName?.let {
                        AdobeSingleton.updateScreenName(it)
                    }
                    // A missing screen name is sent as an empty string.
                    viewModel.addDsProductToCart(
                        productResponse,
                        navigationDestination.screenName ?: "",
                        toEventsData(navigationDestination.eventData)
                    )
                }
            }

            is PDPTryOn -> {
                // The subscription is kept in disposables so it can be disposed with them.
                // Permission errors reach the empty handler and are ignored.
                disposables.add(
                    RxPermissions(activity as FragmentActivity).p(Manifest.permission.CAMERA).subscribe(
                        { hasPermission ->
                            if (hasPermission.granted) {
                                // isProductLuxe comes from the fragment, not from the destination.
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
                                        MakeupCamActivity.getCamTypeExtraKey(),
                                        MakeupCamType.COMBO_TRY_ON
                                    )
                                }
                                startActivity(makeupCamIntent)
                            } else {
                                // With the camera permission denied, the only feedback is a short
                                // toast.
                                Toast.makeText(
                                    context,
                                    getLocalizedString("requiredCamPermission", com.ixdaro.ecommerce.R.string.required_camera_permission),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        },
                        { }
                    )
                )
            }

            is PDPShadeFinder -> {
                Router2.openDestination(requireActivity() as BaseActivityCustomer, "foundation-shade-finder", "show", NoData, false)
            }

            is SimilarProducts -> {
                // The multi-widget sheet is used only when remote config selects that variant and
                // the product is in stock. Out-of-stock products always get the single sheet in
                // FOR_OOS mode.
                if (firebaseRemoteConfig.getString("viewSimilarVariant") == ViewSimilarVariant.MULTIPLE_WIDGET.variant && !navigationDestination.isOutOfStock) {
                    MultiWidgetSimilarProductBottomSheetFragment.show(
                        fragmentManager = childFragmentManager,
                        hashMap = toProductResponse(navigationDestination.product),
                        isFirstLoad = isFirstLoad2,
                        fomStringFromGraph = Constants.ViewSimilarBottomsheet.PDP_SIMILAR,
                        eventData = toAdobeEventData(navigationDestination.eventData)
                    )
                } else {
                    SimilarProductsBottomSheetFragment.show(
                        childFragmentManager,
                        toProductResponse(navigationDestination.product),
                        if (navigationDestination.isOutOfStock) Constants.ViewSimilarBottomsheet.FOR_OOS else Constants.ViewSimilarBottomsheet.PDP_SIMILAR,
                        isFirstLoad2,
                        toAdobeEventData(navigationDestination.eventData),
                        navigationDestination.screenName
                    )
                }
            }

            is VideoPlayer -> {
                startActivity(
                    G3YouTubePlayerActivity.createIntent(
                        context = requireContext(),
                        youtubeVideoId = navigationDestination.videoId.orEmpty()
                    )
                )
            }

            is ShareWidget -> {
                // "pages" and "page" both map to the page share type. Any other value, including
                // null, uses the default type.
                val shareType: ShareType = when (navigationDestination.widgetType) {
                    "pages" -> ShareType.PAGE
                    "page" -> ShareType.PAGE
                    "lookbook" -> ShareType.LOOKBOOK
                    "video" -> ShareType.VIDEO
                    "dailyTipInfo" -> ShareType.DAILY_TIP_INFO
                    else -> ShareType.DEFAULT
                }
                (activity as? BaseActivityCustomer)?.let {
                    it.shareViewModel?.share(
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
                                isFirstLoad = isFirstLoad2
                            )
                        )
                    )
                }
            }

            is ComboProductVariant0 -> {
                // Picking a shade in the combo picker does not update this fragment directly. The
                // choice is forwarded to the currently visible pager page as
                // COMBO_PRODUCT_VARIANT_2.
                ShadePickerFragment.newInstance(
                    name = BundleProductShadeSelectionFragment::class.java.name,
                    shadesArray = navigationDestination.childProducts.map { comboChildToProduct(it) },
                    productResponse = toProductResponse(navigationDestination.product),
                    screen = "mgp",
                    rowIndex = navigationDestination.rowIndex
                ).apply {
                    this.setShadeSelectedListener(object : ShadeSelectedListener {
                        override fun onShadeChanged(
                            position: Int,
                            slug: String,
                            label: String,
                            forceSelectIcon: Boolean,
                            shadeVendorCode: String,
                            productId: String,
                            rowIndex: Int?
                        ) {
                            // A missing row index is sent as 0. The cache is indexed by the
                            // pager's current item, so it must hold an entry for that position.
                            binding?.viewPager?.let { viewPager->
                                getFragmentCache().get(viewPager.currentItem).navigateToDestination(
                                    Destination.COMBO_PRODUCT_VARIANT_2,
                                    rowIndex ?: 0,
                                    productId
                                )
                            }
                        }
                    })
                }.show(childFragmentManager, "ShadePicker")
            }

            is ComboProductVariant0NoShades -> {
                val dialog = NoShadeAvailableDialog.newInstance { }
                dialog.show(childFragmentManager, "NoShadeAvailableDialog")
            }

            is ComboProductVariant1 -> {
                val productResponse = toProductResponse(navigationDestination.product)
                // The mini-PDP opens in change-shade mode with add-to-cart on. Only
                // onProductUpdated is acted on, by forwarding the new product to the visible page.
                MiniPdpWrapperBottomSheetFragment.createWithChangeShade(
                    commonParams = CommonMiniPdpParams(
                        addToCart = true,
                        isFirstLoad = isFirstLoad2,
                        calledFrom = MiniPDPCalledFrom.CHANGE_SHADE_COMBO_CHILD_FLOW_PDP,
                        screenName = null,
                        eventData = null,
                        adobeOfferEventData = null
                    ),
                    changeShadeParams = ChangeShadeParams(
                        xsdx = navigationDestination.childProduct.xsdx ?: "",
                        productId = productResponse.products?.firstOrNull()?.productId,
                        bundleShadeSelectionInteractor = object : BundleShadeSelectionInteractor {
                            // Intentionally empty for the combo flow; only onProductUpdated does
                            // work.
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
                                // Same forwarding as the shade picker: the visible page gets the
                                // updated child product, with row 0 when the row index is null.
                                binding?.viewPager?.let { viewPager->
                                    getFragmentCache().get(viewPager.currentItem).navigateToDestination(
                                        Destination.COMBO_PRODUCT_VARIANT_2,
                                        rowIndex ?: 0,
                                        product.id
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
                    // When followClickConfig is true, the global click action decides how the URL
                    // opens. The WEBVIEW action and the non-config path both open it as a deep
                    // link.
                    if (navigationDestination.followClickConfig) {
                        when (Config.getClickAction()) {
                            Config.ClickAction.WEBVIEW -> {
                                openDeepLink(it, null)
                            }
                            Config.ClickAction.CHROME_TAB -> {
                                // The Chrome-tab action works only on a JSON payload: it sets
                                // "destination" to "chromeTab" before opening. Non-JSON URLs, and
                                // any other click action, open nothing.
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
                // With no product list, nothing is added. The screen name is still updated first.
                navigationDestination.products?.let {
                    mPresenter.addProductsToCart(
                        it,
                        toProductResponse(navigationDestination.product)
                    )
                }
            }

            is PDPProductDetailsReadMore -> {
                addFragment(
                    ProductDetailScreen.newInstance(
                        navigationDestination.title,
                        navigationDestination.details,
                        navigationDestination.productId,
                        object : ProductDetailScreen.ProductDetailScreenInteractor {
                            // Actions from the read-more screen are passed on to the currently
                            // visible pager page for handling.
                            override fun onAction(
                                destination: Destination,
                                pdpActionData: PdpActionData
                            ) {
                                binding?.viewPager?.let { viewPager ->
                                    getFragmentCache().get(viewPager.currentItem)
                                        .handleAction(destination, pdpActionData)
                                }
                            }

                        }
                    ), true
                )
            }

            is ProductQuestion -> {
                addFragment(ProductQuestionScreen.newInstance(navigationDestination.productId, isFirstLoad2), true)
            }

            is PartnershipBottomSheet -> {
                // When showSheet is false the destination is ignored.
                if (navigationDestination.showSheet) {
                    PartnershipCouponBottomSheetFragment.show(childFragmentManager, navigationDestination.coupons, isFirstLoad2, object :
                        PartnershipCouponInterface {
                        override fun onCouponSelected(coupon: CouponList) {
                            // The chosen coupon is applied on the currently visible pager page.
                            binding?.viewPager?.let { viewPager->
                                getFragmentCache().get(viewPager.currentItem).applyCoupons(
                                    toCouponListResponse(coupon)
                                )
                            }
                        }
                    })
                }
            }

            is GlammClubNotifyMe -> {
                // Uses the same notify-me dialog, listener and tag as PDPNotifyMe, so only one
                // such dialog is tracked by that tag.
                val fragment = NotifyMeDialogFragment.newInstance(
                    prdId = navigationDestination.productId ?: "",
                    shadeName = navigationDestination.shadeName,
                    eventScreen = ScreenName.PDP.value,
                    isFirstLoad = isFirstLoad2
                )
                fragment.setListener(this)
                fragment.show(childFragmentManager, "NoticeDialogFragment")
            }

            is GoToCart -> goToCart()

            is ShowSnackbar -> showSnackbar(navigationDestination.message)

            is GCMembershipBottomSheet -> {
                // The destination's pricing data is copied field by field into the base-ui pricing
                // type before the transparent bottom-sheet activity starts.
                startActivity(
                    BottomSheetTransparentActivity.createIntent(requireContext(), navigationDestination.eventScreen,
                        com.g3.base_ui.GlammClubPricingData(
                            isShowGCPricing = navigationDestination.pricingData.isShowGCPricing,
                            isGuest = navigationDestination.pricingData.isGuest,
                            logo = navigationDestination.pricingData.logo,
                            gcPricing = navigationDestination.pricingData.gcPricing,
                            gcDiscount = navigationDestination.pricingData.gcDiscount,
                            levelName = navigationDestination.pricingData.level.levelName,
                            originalGCPrice = navigationDestination.pricingData.originalGCPrice,
                            gcPrice = navigationDestination.pricingData.gcPrice
                        ), navigationDestination.membershipData, true
                    )
                )
            }
        }
    }

}
