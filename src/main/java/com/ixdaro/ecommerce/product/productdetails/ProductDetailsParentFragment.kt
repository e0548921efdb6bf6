/*
 * Hosts the product screens inside a drawer activity: launch arguments decide whether a product
 * page (by deep link, slug or product id) or a sub-category listing goes into the child container,
 * and the bottom buttons (notify me, try on, add to bag) then act on that child. The child product
 * page reports back through the listener interfaces, and those callbacks show or hide the buttons,
 * relabel them, share, track analytics and refresh the cart menu. The one-shot "share" and
 * "add_to_cart" flags live in the arguments bundle and are set to false once acted on, so later
 * callbacks do not repeat them. A new request for this screen arrives as an activity event that
 * swaps the arguments and runs the same argument handling again.
 */
package com.ixdaro.ecommerce.product.productdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseActivityCustomerEvent
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.BlogData
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsParentBinding
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesActivity
import com.ixdaro.ecommerce.product.productdetails.subcategory.ProductListingOfSubCategoryFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct.ComboProductSlider
import com.ixdaro.ecommerce.product.productdetails.v2changes.looks.LooksSlider
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.RecentlyViewedProductFragment.PeopleAlsoBoughtInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.videos.VideoSlider
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import org.parceler.Parcels

/**
 * Each listener callback from a child page is checked against the fragment currently in
 * R.id.fragmentContainer, or against the activity's current fragment, before it is forwarded, so a
 * cart or listing child is never treated as a product page.
 */
class ProductDetailsParentFragment : BaseFragmentCustomer(),
    FragmentManager.OnBackStackChangedListener, ProductDetailsFragment.ProductDetailsLoadedListener,
    PeopleAlsoBoughtInteractor, LooksSlider.LooksInteractor, ComboProductSlider.ComboProductInteractor,
    VideoSlider.VideoInteractor {

    companion object

    private var binding: FragmentProductDetailsParentBinding? = null
    /**
     * Set only by onShadesChecked; it decides whether the try-on button only logs an entry event
     * or opens try-on on the product page.
     */
    private var isGroomefy = false
    private lateinit var parentActivity: BaseActivityCustomerEvent
    /**
     * These flags are copied from the arguments only when their key is present, so on a
     * re-delivered request without the key they keep the earlier launch's value;
     * navigateToWriteReview is the exception and is read every time, defaulting to false.
     */
    private var addToCartPending = false
    private var scrollToVideoPending = false
    private var navigateToWriteReview = false
    private var surveyFreeProduct = false
    var primaryTag: String? = null
    var secondaryTag: String? = null
    var shareRequested: Boolean = false
    // A slug or page title handed down for the product page inside; it takes them once (ProductDetailsFragment).
    private var pageSlug: String? = null
    private var pageTitle: String? = null

    fun getPageSlug(): String? = pageSlug

    fun setPageSlug(slug: String?) {
        pageSlug = slug
    }

    // The shade page's pick: its product's slug, then its shade's, becomes the slug the product page loads next,
    // and the page is marked as changed.
    private var slugChanged = false

    fun updateSlug(slug: String) {
        pageSlug = slug
    }

    fun updateShadeSlug(slug: String) {
        pageSlug = slug
    }

    fun setSlugChanged(changed: Boolean) {
        slugChanged = changed
    }

    fun getPageTitle(): String? = pageTitle

    fun setPageTitle(title: String?) {
        pageTitle = title
    }

    /**
     * parentActivity is assigned only when the host is a DrawerActivity; with any other host the
     * lateinit field stays unset and its first use in onViewCreated throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        App.component.inject(this)
        if (context is DrawerActivity) {
            this.parentActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any child is pushed, so onBackStackChanged also runs for
        // the first product page and can hide the toolbar.
        childFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProductDetailsParentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Every view access in this class goes through binding?, so callbacks that arrive after
        // the view is destroyed do nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArguments(arguments)
        setButtonLabels()
        // Re-open with the arguments of a newly requested instance of this screen
        parentActivity.subscribeToEvent(ProductDetailsParentFragment::class.java) {
            // The old keys are cleared before the new bundle is taken, so a stale "share" or
            // "add_to_cart" entry cannot fire again; the pending member flags are not reset here.
            arguments?.clear()
            arguments = it.arguments
            handleArguments(arguments)
            replaceDrawerFragment(this)
        }
        binding?.apply {
            // The notify-me button opens the dialog of the activity's current fragment, while
            // add-to-bag calls addToBag(true) on the child in this fragment's container.
            notifyMe.setOnClickListener { resetChildFragment() }
            tryOn.setOnClickListener { handleTryOn() }
            addToBag.setOnClickListener { refreshChildFragment() }
        }
    }

    /**
     * Only the first matching branch runs: is_deep_link, then slug with parent_slug and
     * subcategory_name (a listing), then slug alone, then v2_product_id. For example, a bundle
     * holding slug, parent_slug and subcategory_name but no is_deep_link opens the listing, not a
     * product page.
     */
    private fun handleArguments(args: Bundle?) {
        args?.let { bundle ->
            val isSiteWide = bundle.getBoolean("displaySiteWide", true)
            val entryLocation: String
            if (bundle.containsKey("add_to_cart"))
                addToCartPending = bundle.getBoolean("add_to_cart", false)
            val adobeData = if (bundle.containsKey("ADOBE_ANALYTIC_DATA"))
                Parcels.unwrap<BlogData>(bundle.getParcelable("ADOBE_ANALYTIC_DATA"))
            else null
            // Unlike the flags above, the share choice is only passed to the new page and is not
            // kept in a field.
            val shouldShare = if (bundle.containsKey("share"))
                bundle.getBoolean("share", false)
            else false
            if (bundle.containsKey("scroll_to_video"))
                scrollToVideoPending = bundle.getBoolean("scroll_to_video", false)
            navigateToWriteReview = bundle.getBoolean("navigate_to_write_review", false)
            if (bundle.containsKey("isSurveyFreeProduct"))
                surveyFreeProduct = bundle.getBoolean("isSurveyFreeProduct", false)
            // The deep-link branch also passes a referral code but no Adobe data. Its entry
            // location is "Other" when the key is missing and "" when the key is present with a
            // null value.
            if (bundle.getBoolean("is_deep_link", false)) {
                pushFragment(
                    ProductDetailsFragment.newInstanceWithSlug(
                        bundle.getString("slug") ?: "",
                        if (bundle.getString("referralCode") != null) bundle.getString("referralCode") else null,
                        if (bundle.containsKey("pr.pr.entry_location")) bundle.getString("pr.pr.entry_location")
                            ?: "" else "Other",
                        addToCartPending,
                        shouldShare,
                        scrollToVideoPending,
                        bundle.getString("routerVideoUrl"),
                        isSiteWide,
                        surveyFreeProduct,
                        navigateToWriteReview
                    )
                )
            } else if (bundle.getString("parent_slug") != null &&
                bundle.getString("slug") != null &&
                bundle.getString("subcategory_name") != null
            ) {
                val slug = bundle.getString("slug") ?: ""
                val parentSlug = bundle.getString("parent_slug") ?: ""
                val subCategoryName = bundle.getString("subcategory_name") ?: ""
                replaceFragment(
                    ProductListingOfSubCategoryFragment.newInstance(
                        slug,
                        parentSlug,
                        subCategoryName
                    )
                )
            } else if (bundle.getString("slug") != null) {
                val slug = bundle.getString("slug") ?: ""
                entryLocation = if (bundle.containsKey("pr.pr.entry_location")) {
                    bundle.getString("pr.pr.entry_location") ?: ""
                } else {
                    "Other"
                }
                pushFragment(
                    ProductDetailsFragment.newInstanceWithAnalytics(
                        slug,
                        entryLocation,
                        addToCartPending,
                        shouldShare,
                        scrollToVideoPending,
                        adobeData,
                        bundle.getString("routerVideoUrl"),
                        isSiteWide,
                        surveyFreeProduct,
                        navigateToWriteReview,

                        )
                )
            } else if (bundle.getString("v2_product_id") != null) {
                // An empty product id still takes this branch, so no other branch runs, but
                // nothing is pushed.
                if (bundle.getString("v2_product_id")!!.isNotEmpty()) {
                    val productId = bundle.getString("v2_product_id") ?: ""
                    entryLocation = if (bundle.containsKey("pr.pr.entry_location"))
                        bundle.getString("pr.pr.entry_location") ?: ""
                    else
                        "Other"
                    // The product-id path passes only the entry location, the add-to-cart flag and
                    // the site-wide flag; share, video, survey and review flags are not forwarded.
                    pushFragment(
                        ProductDetailsFragment.newInstanceWithProductId(
                            productId, entryLocation, addToCartPending, isSiteWide
                        )
                    )
                }
            }
            // Checked after whichever branch ran, so skin preferences open on top of the page that
            // was just pushed.
            if (bundle.getBoolean("SHOULD_OPEN_SKIN_PREF", false)) {
                val intent = Intent(parentActivity, SkinPreferencesActivity::class.java)
                intent.putExtra("SHOULD_SHOW_SKIP", true)
                startActivity(intent)
            }
        }
    }

    private fun setButtonLabels() {
        binding?.apply {
            // Each label is looked up by its key, and the string resource is used as the fallback.
            notifyMe.text = getStringPref("notifyMe", R.string.notify_me)
            addToBag.text = getStringPref("addToBag", R.string.add_to_bag)
            tryOn.text = getStringPref("tryOn", R.string.try_our_proudct)
        }
    }

    /**
     * Called when child fragment changed. Used for showing drawer icons/ hiding toolbar itself
     */
    override fun onBackStackChanged() {
        // A cart child hides the toolbar and both bottom buttons, a product page hides only the
        // toolbar, and any other child leaves their visibility unchanged.
        val childFragment = this.childFragmentManager.findFragmentById(R.id.fragmentContainer)
        (parentActivity as DrawerActivity).updateToolbarForFragment(childFragment)
        if (childFragment is CartFragment) {
            binding?.toolbar?.gone()
            binding?.notifyMe?.gone()
            binding?.addToBag?.gone()
        } else if (childFragment is ProductDetailsFragment) {
            binding?.toolbar?.gone()
        }
    }

    private fun refreshChildFragment() {
        if (childFragmentManager.findFragmentById(R.id.fragmentContainer) is ProductDetailsFragment) {
            val fragment =
                childFragmentManager.findFragmentById(R.id.fragmentContainer) as ProductDetailsFragment?
            fragment?.addToBag(true)
        }
    }

    private fun resetChildFragment() {
        // This uses the activity's current fragment rather than this fragment's container, unlike
        // the add-to-bag handler.
        if (parentActivity.currentFragment is ProductDetailsFragment) {
            (parentActivity.currentFragment as ProductDetailsFragment).showNotifyMeDialog()
        }
    }

    private fun handleTryOn() {
        if (parentActivity.currentFragment is ProductDetailsFragment) {
            // When isGroomefy is set, the button does not open try-on and only logs an entry
            // event. The first attribute set's id is used; because the list is checked as
            // non-empty, firstOrNull is never null, and 0 is sent only when that entry's id is
            // null.
            if (isGroomefy) {
                val product = (parentActivity.currentFragment as ProductDetailsFragment).getProductModel()
                if (product?.groomefyProductId != null && product.productAttributeSet != null) {
                    if (!product.productAttributeSet.isNullOrEmpty()) {
                        val shadeId = product.productAttributeSet?.firstOrNull()?.id ?: 0
                        WebEngageAnalytics.trackProductEntry(
                            "Product Details",
                            shadeId
                        )
                    }
                }
            } else {
                (parentActivity.currentFragment as ProductDetailsFragment).openTryOn()
            }
        }
    }

    /**
     * The source argument is not used; only the slug reaches the look book screen.
     */
    override fun onLookClicked(slug: String, source: String) {
        startActivity(LookBookDetailsActivity.createIntent(parentActivity, slug))
    }

    /**
     * The options menu is rebuilt before the confirmation snackbar appears; the combo data is not
     * used.
     */
    override fun onAddToBag(comboProduct: ComboProductDataResponse?, source: String) {
        onCartChanged()
        showSnackbar(this.getStringPref("succesfullyAdded", R.string.added_product_to_bag))
    }

    override fun onVideoClicked(videoLabel: String, videoPosition: Int) {
        if (currentChildFragment is ProductDetailsFragment) {
            (currentChildFragment as ProductDetailsFragment?)?.trackVideoAnalytics(
                videoLabel,
                videoPosition
            )
        }
    }

    /**
     * Called after a product page finishes loading, this state hides the toolbar and add to bag
     * and shows notify me. If "share" is still pending, it is switched off before sharing, so
     * whichever of this callback and onMaxQuantity runs first is the only one that shares.
     */
    override fun onLoadComplete() {
        binding?.apply {
            if (toolbar.visibility == View.VISIBLE)
                toolbar.gone()
            if (notifyMe.visibility == View.GONE)
                notifyMe.visible()
            if (addToBag.visibility == View.VISIBLE)
                addToBag.gone()

            arguments?.let { arg ->
                if (arg.getBoolean("share", false)) {
                    arg.putBoolean("share", false)
                    (parentActivity as DrawerActivity).shareCurrentFragment(currentChildFragment)
                }
            }
        }
    }

    override fun openBag() {}

    /**
     * Video sharing goes through the host's share sheet with the video URL as the product URL and
     * "Home" as the screen name.
     */
    override fun onVideoShare(videoUrl: String, imageUrl: String, title: String) {
        (parentActivity as BaseActivityCustomer).getShareBottomSheet().show(
            shareType = ShareType.VIDEO,
            config = ShareBottomSheetConfig(
                productUrl = videoUrl, productName = title, screenName = "Home"
            )
        )
    }

    /**
     * The try-on button reads "try on" for a groomefy product and "view shades" otherwise. Its
     * visibility is changed only when it differs from isShadeExists, and nothing happens unless
     * the container holds a product page.
     */
    override fun onShadesChecked(isShadeExists: Boolean, isGroomefy: Boolean) {
        if (currentChildFragment is ProductDetailsFragment) {
            this.isGroomefy = isGroomefy
            binding?.apply {
                if (isGroomefy) tryOn.text =
                    getStringPref("tryOn", R.string.try_our_proudct)
                else tryOn.text =
                    getStringPref("viewShades", R.string.view_shades)
                if (isShadeExists && tryOn.visibility == View.GONE) {
                    tryOn.visible()
                } else if (!isShadeExists && tryOn.visibility == View.VISIBLE) {
                    tryOn.gone()
                }
            }
        }
    }

    /**
     * The child's message replaces the add-to-bag button's label, not a toast or a snackbar.
     */
    override fun showMessage(text: String) {
        binding?.addToBag?.text = text
    }

    /**
     * This callback shows add to bag and hides notify me. A pending "add_to_cart" is consumed
     * once: it is set to false, then performClick runs the button's listener, which calls
     * addToBag(true) on the product page in the container.
     */
    override fun onMaxQuantity(maxQuantity: Int) {
        binding?.apply {
            toolbar.gone()
            notifyMe.gone()
            addToBag.visible()

            arguments?.let { arg ->
                if (arg.getBoolean("add_to_cart", false)) {
                    arg.putBoolean("add_to_cart", false)
                    addToBag.performClick()
                }
                if (arg.getBoolean("share", false)) {
                    arg.putBoolean("share", false)
                    (parentActivity as DrawerActivity).shareCurrentFragment(currentChildFragment)
                }
            }
        }
    }

    /**
     * The activity's menu is invalidated so that it is rebuilt on its next display.
     */
    override fun onCartChanged() {
        (parentActivity as AppCompatActivity).invalidateOptionsMenu()
    }

    /** The product page in this fragment's container (the child the bottom buttons act on). */
    private val currentChildFragment: Fragment?
        @JvmName("currentChildFragmentOfPage") get() = childFragmentManager.findFragmentById(R.id.fragmentContainer)

    /**
     * The product is turned into Adobe's product string, and the click is reported with the flag
     * set to true.
     */
    override fun trackProductClick(screen: String, source: String, product: Product) {
        AdobeAnalytics.trackProductSectionClick(
            screen, source, true, CheckoutCartProductsModel.buildProductString(product)
        )
    }

    /** A free product picked in the people-also-bought row opens the free gift sheet of the product page shown. */
    override fun onFreeProductOffer(
        productId: String,
        freeProductType: FreeProductType,
        offerText: String,
        isSelected: Boolean,
        swatchId: String?
    ) {
        // Only a selected offer opens the free gift sheet, and it does so only when the container
        // holds a product page; deselecting does nothing here. The single product id is passed as
        // a one-item list.
        val fragment = currentChildFragment
        if (isSelected && fragment is ProductDetailsFragment) {
            fragment.showFreeGiftBottomSheet(listOf(productId), freeProductType, offerText, false, null, null, null)
        }
    }
}
