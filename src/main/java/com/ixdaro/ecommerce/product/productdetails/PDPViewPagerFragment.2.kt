package com.ixdaro.ecommerce.product.productdetails

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import com.g3.pdp_ui.composable.PdpScreen
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.analytics.adobe.BlogData
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.getDefaultCollectionName
import com.ixdaro.ecommerce.databinding.FragmentPDPViewPagerBinding
import com.ixdaro.ecommerce.product.cart2.isPhase2GiftCardEnabled
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesActivity
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.viewmodel.PDPViewModel
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import com.orhanobut.logger.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.parceler.Parcels

class PDPViewPagerFragment : BaseInteractorFragment(), ProductScreenContract.View,
    NotifyMeDialogFragment.NotifyMeDialogListener, FreeGiftBottomSheetInteractor {

    private var intent: Intent? = null
    private var productName: String? = null
    private var addToCart: Boolean = false
    private var isAnimating: Boolean = false
    private var productId: String? = null
    private var isFirstLoad: Boolean = false
    private var isSurveyFreeProduct: Boolean = false
    private var binding: FragmentPDPViewPagerBinding? = null
    private val slugs: MutableList<String> = ArrayList()
    private var animator: ValueAnimator? = null
    private val pdpViewModel by lazy { injectViewModel<PDPViewModel>(viewModelFactory) }
    private var sourceScreen: String? = null
    private var tag: String? = null
    private var entryLocation: String? = null
    private var blogData: BlogData? = null
    private var isReady: Boolean = false

    private lateinit var composeView: ComposeView

    private fun showSwipeTutorial(forProduct: Boolean) {
        binding?.swipeTutorial?.run {
            if (forProduct) {
                swipeText.text = getLocalizedString("pdpSwipeText", R.string.swipe_left_to_see_next_product)
                swipeAnimation.setAnimation(R.raw.pdp_swipe_anim)

                root.apply {
                    visibility = View.VISIBLE
                    showSwipeHint()
                }

                // The session counter moves only once per app run, controlled by the first-run
                // flag. The per-view counter below moves every time the hint is shown.
                if (App.isPdpSwipeFirstRun()) {
                    with(sharedPreferencesManager) {
                        pdpSwipeTutorialSessionCount += 1
                    }
                    App.setPdpSwipeFirstRun(false)
                }

                with(sharedPreferencesManager) {
                    pdpSwipeTutorialCount += 1
                }

                // Any touch on the overlay hides it and stops the hint animation. Returning true
                // consumes the touch, so it does not reach the pager underneath.
                root.setOnTouchListener { _, _ ->
                    root.visibility = View.GONE
                    animator?.cancel()
                    true
                }
            } else {
                swipeText.text = getLocalizedString("pdpImageSwipeText", R.string.swipe_up_to_see_next_images)
                swipeAnimation.cancelAnimation()
                swipeAnimation.setAnimation(R.raw.pdp_banner_swipe)
                swipeAnimation.playAnimation()

                // instantiateItem returns the existing page for the current position. The cast
                // fails if that page is a PdpScreen instead of a ProductDetailsFragment.
                binding?.viewPager?.let { pager ->
                    (pager.adapter?.instantiateItem(pager, pager.currentItem) as ProductDetailsFragment).refreshSwipeState()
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
                    // Four seconds after being shown, the image-swipe hint hides itself unless it
                    // was already dismissed.
                    delay(4_000L)
                    hideBindingViewAnimated(false)
                }
            }
        }
    }

    private fun onAuthenticationResult(result: ActivityResult) {
        when (result.resultCode) {
            // Only result code 1221 restarts authentication, as a bottom sheet. All other result
            // codes are ignored.
            1221 ->
                lifecycleScope.launch { startBottomSheetAuthentication() }
        }
    }

    private fun trackProductAdobeEvent(product: ProductResponse?) {
        val pricePair = product?.product?.getPricePairWithDefaults(sharedPreferencesManager)?.let {
            // The pair is built as (second, first != null). Without a product it is (false,
            // false).
            Pair(it.second, it.first != null)
        } ?: Pair(false, false)

        val (promoActive, memberActive) = pricePair
        when {
            entryLocation == "Blog" -> {
                val productDetail = product?.product
                // A blog entry with no product or no blog data sends no event at all.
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
                    // The blog data is cleared after one add-to-bag event, so later adds are not
                    // credited to the same blog.
                    blogData = null
                }
            }

            entryLocation == "SHADE_FINDER" ->
                AdobeAnalytics.trackFoundationFinderPdpAddToBag(product, promoActive, memberActive)

            else ->
                if (product?.product != null) {
                    // The values are passed crosswise: promoActive goes to the member-pricing
                    // parameter and memberActive to the promo parameter.
                    AdobeAnalytics.trackProductDetail(
                        product,
                        isPrducyLevelMemberPricing = promoActive,
                        isPromoPricing = memberActive
                    )
                }
        }
    }

    private fun createViewPagerAdapter(): FragmentStatePagerAdapter {
        // With this behaviour only the visible page is resumed, so the neighbouring pages that are
        // kept alive do not run resume-time work.
        return object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            override fun getItem(position: Int): Fragment {
                // The remote config flag must be exactly "1" to use the Compose PDP. Any other
                // value, including empty, uses ProductDetailsFragment.
                return if (remoteConfig.getString("shouldShowNewPdp") == "1") {
                    val currentScreen = when {
                        AdobeSingleton.currentScreenName() == Screen.COLLECTION.value -> {
                            getScreenNames().collectionScreen
                        }
                        else -> {
                            getScreenNames().defaultScreen
                        }
                    }
                    // Inserting at the position shifts every later entry in the cache. Reading
                    // back by the same index returns the screen that was just inserted.
                    productFragmentCache.add(
                        position, PdpScreen.newInstance(
                        slugs[position],
                        position,
                        intent?.getBooleanExtra("isTrialCatalogueFlow", false) ?: false,
                        (currentScreen == getDefaultCollectionName()),
                        getOnAddToBagClick(this@PDPViewPagerFragment),
                        getOnWishlistClick(this@PDPViewPagerFragment),
                        noOpCallback,
                        getOnShareClick(this@PDPViewPagerFragment),
                        isPhase2GiftCardEnabled(sharedPreferencesManager)
                    ))
                    productFragmentCache[position]
                } else {
                    createProductDetailsFragment(position)
                }
            }
            override fun getCount(): Int {
                // The page count follows the slug list. Slugs must be added before notifying the
                // adapter, or getItem can index out of range.
                return slugs.size
            }
        }
    }


    /**
     * A localized value that cannot be parsed as an integer turns into 0 instead of crashing.
     */
    private fun getSwipeTutorialSessionThreshold(): Int {
        return try {
            sharedPreferencesManager.getLocalizedString("pdpSwipeTutorialSessionThreshold", R.string.default_pdp_swipe_session_count).toInt()
        } catch (ignored: Exception) {
            0
        }
    }

    private fun getSwipeTutorialThreshold(): Int {
        return try {
            sharedPreferencesManager.getLocalizedString("pdpSwipeTutorialThreshold", R.string.default_pdp_swipe_count).toInt()
        } catch (ignored: Exception) {
            0
        }
    }

    private fun getSlugFromIntent(): String {
        return intent?.run {
            when {
                // Every missing or empty source yields "", never null, so callers can test the
                // result with isEmpty.
                getBooleanExtra("is_deep_link", false) -> extras?.getString("slug") ?: return ""
                getStringExtra("slug") != null -> getStringExtra("slug") ?: return ""
                getStringExtra("v2_product_id") != null ->
                    if ((getStringExtra("v2_product_id")?.length ?: 0) > 0) {
                        // The product id is copied into the intent as "slug". Any later read of
                        // the "slug" extra then takes the slug branch instead of this one.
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
        // Example: "/lipstick" becomes "/product/lipstick.html", and "lipstick" becomes
        // "/product/lipstick.html". A value that already contains "/product/" and ".html" is
        // returned unchanged. Null is returned as null.
        var slug = oldSlug
        if (slug != null) {
            // The leading slash is stripped before the prefix is added, so that line 241 does not
            // produce a doubled "//".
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
        val displaySitewide = intent?.getBooleanExtra("displaySiteWide", true) ?: true

        productName = intent?.getStringExtra("vendorCode")
        if (intent?.hasExtra("ADOBE_ANALYTIC_DATA") == true) {
            blogData = Parcels.unwrap<BlogData>(intent.getParcelableExtra<Parcelable>("ADOBE_ANALYTIC_DATA"))
        }
        if (intent?.hasExtra("isSurveyFreeProduct") == true) {
            isSurveyFreeProduct = intent.getBooleanExtra("isSurveyFreeProduct", false)
        }

        var isShare = false
        // Add-to-cart, share, scroll-to-video, write-review and the PLP ranking fields are taken
        // from the intent only for the first page, which is the product that was opened.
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
            // Pages other than the first never inherit the launch actions, so the fields are reset
            // to their defaults. The extras are also overwritten in the intent itself, so a later
            // rebuild of page 0 reads false for review, add-to-cart, share and video.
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
        // Missing entry location is stored as "" here. The fragment arguments below use "Other"
        // instead, so the two can differ for the same intent.
        entryLocation = if (intent?.hasExtra("pr.pr.entry_location") == true) {
                intent.getStringExtra("pr.pr.entry_location")
            } else {
                ""
            }

           // The factory is chosen in this order: a deep link first, then an explicit "slug"
           // extra, then a non-empty "v2_product_id". The same order is used in getSlugFromIntent,
           // so the slug at this position comes from the same source that selected the factory.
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
                   // A deep link whose extras bundle is null falls back to an empty fragment with
                   // no slug, keeping only the trial-catalogue flag.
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
                if (intent?.getStringExtra("v2_product_id") != null) {
                    if (intent.getStringExtra("v2_product_id")!!.length > 0) {
                        // An empty "v2_product_id" skips this branch and also ends in the empty
                        // fragment below.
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

}
