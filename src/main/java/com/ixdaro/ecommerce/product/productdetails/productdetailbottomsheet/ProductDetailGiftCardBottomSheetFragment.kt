/*
 * Shows a bottom sheet, after a product is added to the bag, that offers a gift card as an upsell.
 * newInstance packs the flags and product into arguments, and onCreate reads them back.
 * onViewCreated fills the static parts, attaches the observers and then asks the view model to
 * load the gift card, with or without shipping. Each gift card emission stores the upsell id, sku
 * and first product, toggles the level animation and builds the gift card row. Proceed either adds
 * the gift card, with the add-to-cart result closing the sheet or re-enabling the button, or
 * simply dismisses.
 */
package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.animateToggle
import com.ixdaro.ecommerce.common.utility.debounce
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.common.utility.removeWhitespaceLower
import com.ixdaro.ecommerce.common.widget.UserLevelTransition
import com.ixdaro.ecommerce.databinding.BottomsheetWidgetsBinding
import com.ixdaro.ecommerce.product.cart2.TermsAndConditionsBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.ProductScreenContract
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.socials.models.GlammLevel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.parceler.Parcels

class ProductDetailGiftCardBottomSheetFragment : BaseBottomSheetDialogFragment() {
    /**
     * Set in readArguments. It hides the level animation and, for a logged-in user, selects the
     * first-user texts in setupLevelText.
     */
    private var isFirstUser = false
    /**
     * Selects loadGiftCardWithShipping over loadGiftCard and the shipping variants of the level
     * text.
     */
    private var isShippingApplicable = false
    private var productResponse: ProductResponse? = null
    /**
     * URL of the product that was just added. When it is blank, the added-product image and text
     * are left untouched.
     */
    private var addedProductImage: String? = null
    /**
     * Chooses the theme passed to inflateWithTheme and is forwarded to the terms bottom sheet.
     */
    private var isParentLuxe: Boolean = false

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide
    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * upsellId, upsellSku and product are overwritten together on each non-null gift card
     * emission, then passed to addGiftCard when Proceed is tapped.
     */
    private var upsellId: String? = null
    private var upsellSku: String? = null
    private var product: Product? = null
    /**
     * Set in onCreateView and cleared in onDestroy. Every use goes through a safe call, so work
     * after clearing does nothing.
     */
    private var binding: BottomsheetWidgetsBinding? = null
    /**
     * Built on first access with the factory supplied by the base class and scoped to this
     * fragment.
     */
    private val viewModel: ProductDetailGiftCardBottomSheetViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ProductDetailGiftCardBottomSheetViewModel::class.java)
    }

    /**
     * Starts with fixed page values. readArguments then replaces pageName and productCategory, so
     * the tracking calls made after onCreate use the category-based page name.
     */
    private val adobeEventData: AdobeEventData? = AdobeEventData(
        pageName = "PRODUCT_DETAILS",
        navigationType = "product description page",
        pageCategory = "product",
        pageType = "product",
        pageCategory1 = "product",
        pageDetails = "product description"
    )

    override fun getAdobeEventData(): AdobeEventData? = adobeEventData

    /**
     * Injection and argument reading must happen here, before onCreateView, because isParentLuxe
     * picks the inflation theme and the other flags drive the setup in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
        App.appComponent().inject(this)
        readArguments(arguments)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Once shown, the sheet is forced to expanded. skipCollapsed makes a downward drag
            // skip the collapsed height.
            setOnShowListener {
                // Inside apply, dialog resolves to the fragment's dialog, which is this one once
                // it is shown. If the Material sheet container is not found, the behavior is null
                // and the sheet keeps its default state.
                val bottomSheet =
                    dialog?.findViewById<FrameLayout>(com.ixdaro.ecommerce.R.id.design_bottom_sheet)
                val bottomSheetBehavior = bottomSheet?.let { sheet -> BottomSheetBehavior.from(sheet) }
                bottomSheetBehavior?.skipCollapsed = true
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The luxe flag read in onCreate decides which theme wraps the inflater.
        binding = BottomsheetWidgetsBinding.inflate(inflateWithTheme(requireContext(), inflater, isParentLuxe), container, false)
        return binding?.root
    }

    /**
     * The binding is dropped in onDestroy rather than onDestroyView, so view references stay alive
     * until the fragment itself is destroyed.
     */
    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    /**
     * Static content is filled first, and the observers are attached before the gift card load
     * request is made.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupProductImage(addedProductImage)
        setupLevelText()
        setupBanner()
        setupObservers()
        requestGiftCard()
        // With the box checked and a product present, the button is disabled, since true means
        // disable, and the gift card is added; setupObservers then closes the sheet or re-enables
        // the button. If the box is checked but no product has arrived, the tap does nothing. If
        // the box is unchecked, the sheet closes and a parent implementing
        // ProductScreenContract.View is told.
        binding?.proceedButton?.setSafeOnClickListener {
            debounce()
            if (binding?.giftCardLayout?.checkBox?.isChecked == true) {
                product?.let {
                    setProceedEnabled(true)
                    viewModel.addGiftCard(it, upsellSku, upsellId)
                }
            } else {
                dismiss()
                (parentFragment as? ProductScreenContract.View)?.onBottomSheetDismissed()
            }
        }
    }

    /**
     * Shows or hides the level animation according to shouldShowAnimation. The start callback
     * shows the bullet text, pads the view, sets a 16sdp top margin and starts the level
     * transition. The end callback hides the bullets and sets the margin to 0 for LEGEND users or
     * 12sdp otherwise. The margins are untouched when the container's params are not
     * ConstraintLayout params.
     */
    private fun configureAnimation() {
        binding?.apply {
            val params = animationContainer.layoutParams as? ConstraintLayout.LayoutParams
            viewAnim.root.animateToggle(
                shouldShow = shouldShowAnimation(),
                onAnimationStart = {
                    setAnimationVisible(true)
                    setAnimationPadding()
                    params?.topMargin = animationContainer.resources.getDimension(R.dimen._16sdp).toInt()
                    setupLevelAnimation()
                },
                onAnimationEnd = {
                    setAnimationVisible(false)
                    if (mPrefs.getUser()?.glammLevel == GlammLevel.LEGEND) {
                        params?.topMargin = 0
                    } else {
                        params?.topMargin = animationContainer.resources.getDimension(R.dimen._12sdp).toInt()
                    }
                }
            )
        }
    }

    /**
     * Applies 18sdp on both sides, 10sdp on top and 6sdp at the bottom around the animation view.
     */
    private fun setAnimationPadding() {
        binding?.viewAnim?.animationBinding?.animationView?.let {
            val paddingHorizontal = it.context.resources.getDimension(R.dimen._18sdp).toInt()
            val paddingTop = it.context.resources.getDimension(R.dimen._10sdp).toInt()
            val paddingBottom = it.context.resources.getDimension(R.dimen._6sdp).toInt()
            it.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
        }
    }

    /**
     * The flag is inverted: true disables Proceed and false enables it.
     */
    private fun setProceedEnabled(shouldDisable: Boolean) {
        binding?.proceedButton?.isEnabled = !shouldDisable
    }

    private fun requestGiftCard() {
        if (isShippingApplicable) {
            viewModel.loadGiftCardWithShipping()
        } else {
            viewModel.loadGiftCard()
        }
    }

    /**
     * Collects on the fragment's lifecycleScope, so collection lasts until the fragment is
     * destroyed, not only while the view exists. Null values are skipped. Each non-null value
     * fires the popup-load event again and rebuilds the row.
     */
    private fun observeGiftCard() {
        viewModel.giftCardFlow.onEach { bottom ->
            bottom ?: return@onEach
            AdobeAnalytics.trackGiftCardPopupLoad(adobeEventData?.pageName)
            upsellId = bottom.id
            upsellSku = bottom.sku
            // A null or empty products list leaves product null, and setupGiftCardUI then does
            // nothing.
            product = bottom.products?.firstOrNull()
            configureAnimation()
            setupGiftCardUI(product)
        }.launchIn(lifecycleScope)
    }

    /**
     * The transition starts only when level data is cached. Without it, the whole animation group
     * is hidden.
     */
    private fun setupLevelAnimation() {
        val userLevelData = mPrefs.userLevelData
        if (userLevelData != null) {
            binding?.apply {
                UserLevelTransition(
                    bottomsheet = null,
                    userLevelData = userLevelData,
                    userLevel = viewAnim,
                    isImageAnimation = true,
                    prefsManager = mPrefs,
                    imageLoaderGlide = imageLoaderGlide,
                    isFirst = true,
                    false,
                    false
                ).start()
            }
        } else {
            binding?.viewAnim?.animationGroup?.visibility = View.GONE
        }
    }

    /**
     * Hiding only clears the bullet text. Showing joins the payload lines with a spaced bullet:
     * lines "A" and "B" become "A    •   B". With no payload, the text is null but the view is
     * still made visible.
     */
    private fun setAnimationVisible(isAnimationVisible: Boolean) {
        binding?.apply {
            if (!isAnimationVisible) {
                bulletText.visibility = View.GONE
                return
            }
            val bulletPoints = IxdaRoUtility.getLevelPayload(mPrefs)?.lines?.joinToString(
                separator = "    \u2022   "
            )
            bulletText.text = bulletPoints
            bulletText.visibility = View.VISIBLE
        }
    }

    /**
     * Null arguments leave every field at its default. The keys must match those written in
     * newInstance.
     */
    private fun readArguments(args: Bundle?) {
        args?: return
        addedProductImage = args.getString("addedProductImage")
        val category = args.getString("product.category")
        val subCategory = args.getString("product.subcategory")
        isParentLuxe = args.getBoolean("isParentLuxe")
        productResponse = Parcels.unwrap(args.getParcelable("product"))
        isFirstUser = args.getBoolean("isFirstUser")
        isShippingApplicable = args.getBoolean("isShippingApplicable")
        adobeEventData?.apply {
            // For category "makeup" and subcategory "lips", pageName becomes
            // prefix|makeup-lips|product description page. Missing values print as "null" through
            // the string template.
            pageName = "${AdobeAnalytics.pagePrefix}|$category-$subCategory|product description page"
            productCategory = "$category-$subCategory"
        }
    }

    /**
     * Loads the level banner and the club logo. The legend banner is toggled on only for LEGEND
     * users, and its image is loaded in the start callback.
     */
    private fun setupBanner() {
        binding?.let {
            imageLoaderGlide.showImage(
                IxdaRoUtility.getLevelPayload(mPrefs, isGcBottomsheet = true)?.bannerUrl,
                it.bannerImage
            )
            imageLoaderGlide.showImage(
                mPrefs.getImageUrlForKey("glammClubLogo"),
                it.clubLogo
            )
            it.ivLegendBanner.animateToggle(shouldShow = mPrefs.getUser()?.glammLevel == GlammLevel.LEGEND, onAnimationStart = {
                imageLoaderGlide.showImage(
                    IxdaRoUtility.getLevelPayload(
                        mPrefs,
                        isGcBottomsheet = true
                    )?.legendBannerUrl,
                    it.ivLegendBanner
                )
            })
        }
    }

    /**
     * Compares the next-level label with VIP and LEGEND after removeWhitespaceLower. Anything that
     * matches neither, including a missing label, becomes STAR.
     */
    private fun setupLevelText() {
        val membershipLabel: String? = when (mPrefs.userLevelData?.nextMembershipLevelDetailLabel.removeWhitespaceLower()) {
            GlammLevel.VIP.label.removeWhitespaceLower() -> "VIP"
            GlammLevel.LEGEND.label.removeWhitespaceLower() -> "LEGEND"
            else -> "STAR"
        }

        // Logged-in first users get the first-user text, or its shipping variant. Everyone else
        // gets the non-first shipping text when shipping applies, otherwise the default. A null
        // text becomes empty before the placeholders are replaced, and a missing payload clears
        // the level text.
        val levelText = IxdaRoUtility.getLevelPayload(mPrefs, isGcBottomsheet = true, firstUser = isFirstUser)?.let {
            val text = when {
                mPrefs.isUserLoggedIn && isFirstUser -> {
                    when {
                        isShippingApplicable -> it.firstUserShippingText
                        else -> it.firstUserText
                    }
                }
                isShippingApplicable -> it.nonFirstShippingText
                else -> it.defaultText
            }
            mPrefs.getTypefaceSpannable(
                text ?: "",
                Pair("ordersAway", Pair("ONE", true)),
                Pair("nextLevel", Pair(membershipLabel, true)),
                Pair("freeShippingPlaceholderGCBottomSheet", Pair(getPrefString("freeShipping", R.string.gc_bottomsheet_free_shipping), true)),
                isBold = true
            )
        }
        binding?.levelText?.text = levelText
    }

    /**
     * Returns early without a product or a binding, leaving the row as it was.
     */
    private fun setupGiftCardUI(product: Product?) {
        product ?: return
        val giftCardContainer = binding?.giftCardLayout ?: return
        // The listener is attached before isChecked is set to true. If the box was unchecked,
        // setting it therefore fires the checked event.
        giftCardContainer.checkBox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                AdobeAnalytics.trackGiftCardChecked(adobeEventData?.pageName)
            } else {
                AdobeAnalytics.trackGiftCardUnchecked(adobeEventData?.pageName)
            }
        }
        giftCardContainer.checkBox.isChecked = true
        imageLoaderGlide.loadImage(
            imageUrl = when {
                product.imageUrl800.isNotBlank() -> product.imageUrl800
                product.imageUrl.isNullOrBlank() -> ""
                else -> product.imageUrl
            },
            into = giftCardContainer.giftCardImage,
            placeholderRequired = true
        )
        giftCardContainer.giftCardTitle.text = product.nameOrDefault
        val priceNormalized = product.unitPriceNormalized
        // A unit price of exactly 0.0 counts as missing: unit 0.0 with price 499.0 shows 499.0.
        val price = if (priceNormalized == 0.0) product.priceNormalized else priceNormalized
        val offerPrice = product.offerPriceNormalized

        giftCardContainer.giftCardContainer.visibility = View.VISIBLE
        IxdaRoUtility.setPriceTexts(
            giftCardContainer.txtGiftCardPrice,
            giftCardContainer.txtGiftCardOfferPrice,
            price,
            offerPrice,
            shouldCutMRP = false
        )
        // The divider stays invisible but keeps its space, while the price container is removed
        // from the layout.
        giftCardContainer.giftCardDivider.visibility = View.INVISIBLE
        giftCardContainer.giftCardPriceContainer.visibility = View.GONE

        giftCardContainer.txtViewDetails.text = mPrefs.getLocalizedString("viewDetails", R.string.view_details)
        // The plain listener is cleared before the safe listener is installed. This runs again on
        // each gift card emission.
        giftCardContainer.txtViewDetails.setOnClickListener(null)
        giftCardContainer.txtViewDetails.setSafeOnClickListener {
            AdobeAnalytics.trackGiftCardViewDetails(adobeEventData?.pageName)
            // A missing minimum bill amount is passed to the terms sheet as 0.
            TermsAndConditionsBottomSheetFragment
                .newInstance(
                    minCartAmount = product.minimumBillAmount ?: 0,
                    isParentLuxe = isParentLuxe
                ).show(childFragmentManager, "TACBottomsheet")
        }

        giftCardContainer.root.visibility = View.VISIBLE
    }

    /**
     * Observers are tied to the fragment, not to the view lifecycle. A giftCardChecked value
     * updates the checkbox, which fires the tracking listener when the state changes.
     */
    private fun setupObservers() {
        observeGiftCard()
        viewModel.giftCardChecked.observe(this, Observer {
            binding?.giftCardLayout?.checkBox?.isChecked = it
        })
        // True closes the sheet and notifies the parent. False re-enables Proceed so the user can
        // retry.
        viewModel.getAddToCartLiveData().observe(this, Observer {
            if (it) {
                setProceedEnabled(false)
                dismiss()
                (parentFragment as? ProductScreenContract.View)?.onBottomSheetDismissed()
            } else {
                setProceedEnabled(false)
            }

        })
    }

    /**
     * The Proceed label is always set. The added-product image and text are set only for a
     * non-blank URL.
     */
    private fun setupProductImage(imgUrl: String?) {
        binding?.apply {
            proceedButton.text = getPrefString("gcBottomSheetProceed", R.string.gc_bottomsheet_proceed)

            imgUrl.letIfNotBlank {
                imageLoaderGlide.showImage(it, addedImageView)
                addedToBagText.text = getPrefString("addedToCart", R.string.added_to_bag)
            }
        }
    }

    /**
     * The animation is shown only to logged-in, non-LEGEND users who are not first users. A
     * logged-in user with no stored user record counts as non-LEGEND.
     */
    private fun shouldShowAnimation() =
        mPrefs.isUserLoggedIn && mPrefs.getUser()?.glammLevel != GlammLevel.LEGEND && !isFirstUser

    companion object {
        /**
         * Category names come from the CHILD and SUBCHILD types, and the image from the product's
         * first asset or image URL. A null product stores null for each of these.
         */
        fun newInstance(
            product: ProductResponse?,
            isShippingApplicable: Boolean,
            isFirstUser: Boolean,
            isParentLuxe: Boolean = false
        ) =
            ProductDetailGiftCardBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isFirstUser", isFirstUser)
                    putBoolean("isParentLuxe", isParentLuxe)
                    putBoolean("isShippingApplicable", isShippingApplicable)
                    putString("product.category", product?.getCategoryName(CategoryType.CHILD))
                    putString("product.subcategory", product?.getCategoryName(CategoryType.SUBCHILD))
                    putString("addedProductImage", product?.product?.getFirstAssetUrlOrImageUrl())
                    putParcelable("product", Parcels.wrap(product))
                }
            }
    }
}
