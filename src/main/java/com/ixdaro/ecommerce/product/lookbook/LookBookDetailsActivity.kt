/*
 * Hosts the lookbook detail screen. onCreate reads a parcelled lookbook, a slug or an id from the
 * intent and loads a LookBookDetailsFragment built from the first of these that is present. Each
 * back stack change then sets the toolbar title, the icons and the add-to-bag bar for the cart,
 * wishlist or details fragment now on top. Back presses pop that stack, and the activity finishes
 * once one entry is left. Fragment callbacks show the add-to-bag bar and change its color, and
 * onMaxQuantity also replays the one-shot "add_to_cart" and "share" intent flags. Sharing builds a
 * share object from the fragment's first look and sends it to the base share view model.
 */
package com.ixdaro.ecommerce.product.lookbook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.share.BaseShareViewModel
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ActivityLookBookDetailsBinding
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.model.Lookbook
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.videos.VideoSlider
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.lookbook.models.LookbookDataResponse
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.wishlist.WishlistProductsListingFragment
import org.parceler.Parcels

open class LookBookDetailsActivity : BaseActivityCustomer(),
    FragmentManager.OnBackStackChangedListener, ProductDetailsFragment.ProductDetailsLoadedListener,
    VideoSlider.VideoInteractor {

    /**
     * Set to null in onDestroy, so every later use goes through ?. and does nothing once the
     * activity is destroyed.
     */
    private var binding: ActivityLookBookDetailsBinding? = null
    /**
     * Outside a deep link, a slug extra wins; only without one are lookbookId and the parcelled
     * lookbook read.
     */
    private var lookbookId: Long? = null
    private var lookbook: Lookbook? = null
    private var slug: String? = null
    /**
     * Set only for deep links that carry a slug, and passed on to newInstanceBySlug.
     */
    private var referralCode: String? = null

    /** The share view model the screen's shares go through (the base's). */
    private val viewModel: BaseShareViewModel
        get() = baseShareViewModel

    /**
     * Enabled from the start, so it receives the back presses sent through the dispatcher once
     * onCreate has registered it.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // handleBackPress returns false only when the back stack is empty and nothing could be
            // popped.
            if (!tryHandleBack(this@LookBookDetailsActivity)) {
                // Disabled while the default back handling runs, so it is not routed here again
                isEnabled = false
                performDefaultBack()
                isEnabled = true
            }
        }
    }

    private fun tryHandleBack(activity: LookBookDetailsActivity): Boolean {
        return activity.handleBackPress()
    }

    private fun setupToolbar() {
        binding?.toolbar?.apply {
            setNavigationIcon(R.drawable.nav_back_icon)
            setNavigationOnClickListener { onToolbarNavigationClick(it) }
        }
    }

    private fun onToolbarNavigationClick(view: View) {
        handleNavigationBack()
    }

    private fun onAddToBagClick(view: View) {
        reloadDetailsFragment()
    }

    private fun updateToolbarState() {
        setShowOptions(true)
    }

    /**
     * With exactly one entry the activity finishes with its transition instead of leaving an empty
     * container. With two or more entries the top one is popped and the options are shown again.
     * With zero entries popBackStackImmediate returns false, and so does this method.
     */
    private fun handleBackPress(): Boolean {
        with(supportFragmentManager) {
            when {
                backStackEntryCount == 1 -> {
                    supportFinishAfterTransition()
                    return true
                }
                // The pop happens as this condition is evaluated, so it runs only when the count
                // is not 1.
                popBackStackImmediate() -> {
                    updateToolbarState()
                    return true
                }
            }
        }
        return false
    }

    override fun onVideoClicked(videoLabel: String, videoPosition: Int) {
    }

    /**
     * Does nothing unless the details fragment is in the container, e.g. while the cart is on top.
     */
    fun reloadDetailsFragment() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment is LookBookDetailsFragment) {
            fragment.presentSelectedProducts()
        }
    }

    /**
     * Shows the bar and the summary if they are hidden and paints the bar cool grey; onMaxQuantity
     * paints the same bar black.
     */
    override fun onLoadComplete() {
        val binding = this.binding ?: return
        with(binding) {
            if (tvAddToBag.visibility == View.GONE) {
                tvAddToBag.visibility = View.VISIBLE
            }
            if (tvProductSummary.visibility == View.GONE) {
                tvProductSummary.visibility = View.VISIBLE
            }
            tvAddToBag.setBackgroundColor(
                ContextCompat.getColor(
                    this@LookBookDetailsActivity,
                    R.color.cool_grey
                )
            )
        }
    }

    /**
     * Runs after every back stack change. Fragment types other than these three leave the toolbar
     * as it is. The details branch restores the options and the share icon, but not the title or
     * the visibility of the bar.
     */
    override fun onBackStackChanged() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        when (fragment) {
            is CartFragment -> {
                binding?.toolbar?.setTitle(getLocalizedString("shoppingBag", R.string.shopping_bag))
                setShowOptions(false)
                showShareIcon(false)
                fragment.reportScreenView()
                binding?.apply {
                    if (tvAddToBag.visibility == View.VISIBLE) {
                        tvAddToBag.visibility = View.GONE
                    }
                    if (tvProductSummary.visibility == View.VISIBLE) {
                        tvProductSummary.visibility = View.GONE
                    }
                }
            }
            is LookBookDetailsFragment -> {
                setShowOptions(true)
                showShareIcon(true)
            }
            is WishlistProductsListingFragment -> {
                binding?.toolbar?.setTitle(getLocalizedString("myWishlist", R.string.my_wishlist))
                setShowOptions(true)
                showWishlistIcon(false)
                showShareIcon(false)
                binding?.apply {
                    if (tvAddToBag.visibility == View.VISIBLE) {
                        tvAddToBag.visibility = View.GONE
                    }
                    if (tvProductSummary.visibility == View.VISIBLE) {
                        tvProductSummary.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Messages are written into the add-to-bag bar's text rather than shown separately.
     */
    override fun showMessage(text: String) {
        binding?.tvAddToBag?.text = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_look_book_details)
        App.appComponent().inject(this)
        // Deep links carry the slug and an optional referralCode in their extras; a referralCode
        // is read only when a slug is present.
        if (intent.getBooleanExtra("is_deep_link", false)) {
            val extras = intent.extras
            if (extras?.getString("slug") != null) {
                slug = extras.getString("slug")
                if (extras.getString("referralCode") != null) {
                    referralCode = extras.getString("referralCode")
                }
            }
        } else {
            if (intent.getStringExtra("slug") != null) {
                slug = intent.getStringExtra("slug")
            } else {
                // Bundle.getLong gives 0 when "id" is absent; lookbookId stays null only when
                // there are no extras at all.
                lookbookId = intent.extras?.getLong("id")
                lookbook = Parcels.unwrap(intent.extras?.getParcelable("lookbook"))
            }
        }
        supportFragmentManager.addOnBackStackChangedListener(this)
        setSupportActionBar(binding?.toolbar)
        setShowOptions(true)
        showShareIcon(true)
        showSearchIcon(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The priority is the lookbook object, then the slug, then the id, and a null id falls
        // back to 0.
        lookbook?.let {
            loadFragment(LookBookDetailsFragment.newInstanceFromLookbook(it))
        } ?: run {
            slug?.let {
                loadFragment(LookBookDetailsFragment.newInstanceBySlug(it, referralCode))
            } ?: run {
                loadFragment(LookBookDetailsFragment.newInstanceById(lookbookId ?: 0L))
            }
        }
        setupToolbar()
        binding?.apply {
            tvAddToBag.text = getLocalizedString("addToBag", R.string.added_product_to_bag)
            // A tap reaches reloadDetailsFragment, which asks the details fragment to present its
            // selected products again.
            tvAddToBag.setOnClickListener { onAddToBagClick(it) }
        }
    }

    /**
     * binding is cleared before super so that later callbacks skip all view work.
     */
    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    /**
     * Video shares pass only a config, with screen name "Home", rather than a ShareObject.
     */
    override fun onVideoShare(videoUrl: String, imageUrl: String, title: String) {
        viewModel.prepareShare(
            ShareType.VIDEO,
            ShareBottomSheetConfig(
                title = title,
                videoUrl = videoUrl,
                screenName = "Home"
            )
        )
    }

    override fun onShadesChecked(isShadeExists: Boolean, isGroomefy: Boolean) {
    }

    /** The toolbar's share shares the look. */
    override fun onShareRequested() = shareLookbook()

    /**
     * Only the first look of the fragment's data is used. When its short URL is missing or blank,
     * nothing is shared and no sheet opens.
     */
    override fun shareLookbook() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment is LookBookDetailsFragment) {
            val lookBookData: LookbookDataResponse? = fragment.lookbookData
            val lookBookChild = lookBookData?.lookDataResponses?.firstOrNull()
            val deepLink = lookBookChild?.genericUrlShortner?.shortUrl ?: ""
            val url = lookBookChild?.assets?.getImageUrl(ImageSize.Img200x200) ?: ""
            // Defaults to an empty string when no referral query is stored.
            val deeplinkCode = mPrefs.getStringValue("deepLinkReferQuery", "")
            val contextModel = ShareData(
                fragment.presenterText,
                fragment.getProductsSummary(),
                ANALYTICS.LOOKDETAIL
            )
            if (deepLink.isNotBlank()) {
                // The config's videoUrl field receives this referral link, while shareUrl keeps
                // the plain short link.
                val deeplinkUrl = IxdaRoUtility.getReferralShareUrl(deepLink, mPrefs, deeplinkCode)
                viewModel.prepareShare(
                    ShareType.LOOKBOOK,
                    ShareObject(
                        ShareType.LOOKBOOK,
                        contextModel,
                        ShareBottomSheetConfig(
                            title = lookBookData?.lookDataResponses?.firstOrNull()?.getCmsContentKey(),
                            videoUrl = deeplinkUrl,
                            shareUrl = deepLink,
                            image_url = url,
                            screenName = "Lookbook"
                        )
                    )
                )
            }
        }
    }

    /**
     * Makes the bar and the summary visible and paints the bar black. Each one-shot intent flag is
     * then reset to false before it is acted on, so a later call neither adds to the bag nor
     * shares again. For example, an intent from createAddToCartIntent clicks the bar on the first
     * call only.
     */
    override fun onMaxQuantity(maxQuantity: Int) {
        binding?.tvAddToBag?.apply {
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
            }
            binding?.tvProductSummary?.apply {
                if (visibility == View.GONE) {
                    visibility = View.VISIBLE
                }
            }
            setBackgroundColor(
                ContextCompat.getColor(
                    this@LookBookDetailsActivity,
                    R.color.black
                )
            )
        }
        if (intent.getBooleanExtra("add_to_cart", false)) {
            intent.putExtra("add_to_cart", false)
            // The click runs onAddToBagClick, which reloads the selected products in the details
            // fragment.
            binding?.tvAddToBag?.performClick()
        }
        if (intent.getBooleanExtra("share", false)) {
            intent.putExtra("share", false)
            shareLookbook()
        }
    }

    override fun onCartChanged() {

    }

    /**
     * Every factory goes through createIntent, which sets is_deep_link, so onCreate takes the slug
     * from the extras and reads no referralCode here.
     */
    companion object {
        fun createIntent(context: Context?, slug: String): Intent {
            val detailsIntent = Intent(context, LookBookDetailsActivity::class.java)
            detailsIntent.putExtra("slug", slug)
            detailsIntent.putExtra("is_deep_link", true)
            return detailsIntent
        }

        /** The page of a look, a collection's look or a glammSTUDIO post's look, as a web page links them: by slug. */
        fun createLookIntent(context: Context?, slug: String): Intent = createIntent(context, slug)

        fun createCollectionIntent(context: Context?, slug: String): Intent = createIntent(context, slug)

        fun createGlammStudioIntent(context: Context?, slug: String): Intent = createIntent(context, slug)

        /**
         * The add_to_cart flag is acted on in onMaxQuantity, not in onCreate, so the click waits
         * for the fragment's callback.
         */
        fun createAddToCartIntent(context: Context, slug: String): Intent {
            val detailsIntent = createIntent(context, slug)
            detailsIntent.putExtra("add_to_cart", true)
            return detailsIntent
        }

        /**
         * The share flag is likewise acted on in onMaxQuantity, after the fragment has loaded the
         * data that shareLookbook reads.
         */
        fun createShareIntent(context: Context, slug: String): Intent {
            val detailsIntent = createIntent(context, slug)
            detailsIntent.putExtra("share", true)
            return detailsIntent
        }
    }
}
