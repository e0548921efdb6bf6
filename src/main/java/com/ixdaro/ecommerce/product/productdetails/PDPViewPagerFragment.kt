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

class PDPViewPagerFragment : BaseInteractorFragment(), ProductScreenContract.View,
    NotifyMeDialogFragment.NotifyMeDialogListener, FreeGiftBottomSheetInteractor {
    private var isAnimating: Boolean = false
    private var productId: String? = null
    private var isFirstLoad: Boolean = false
    private var isDestroyed = false

    private var binding: FragmentPDPViewPagerBinding? = null
    private var animator: ValueAnimator? = null
    private var sourceScreen: String? = null
    private var tag: String? = null
    lateinit var presenter: ProductDetailsPresenter
    private var pdpSwipeViewModel: PdpSwipeViewModel? = null
    private var disposables = CompositeDisposable()
    private var entryLocation: String? = null
    private var blogData: BlogData? = null
    private var isFirstLoad2 = false
    private var composeView: ComposeView? = null
    private var intent: Intent? = null
    private var productName: String? = null
    private var addToCart: Boolean = false

    /*
    * Slugs of the products shown by the PDP view pager
    * */
    private val slugs = mutableListOf<String>()
    private val fragmentCache = mutableListOf<ProductDetailsFragment>()

    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAuthenticationResult(result)
        }
    private val pdpViewModel: PDPViewModel by lazy {
        // Inside ProductDetailsActivity the view model is shared with the activity; otherwise it
        // is scoped to this fragment.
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

    private fun trackProductSnowplow(productResponse: ProductResponse) {
        // A response without a product sends no add-to-cart event.
        productResponse.product?.let { product ->
            val summarize =
                SnowplowAnalytics.summarizeProducts(product)
            SnowplowAnalytics.trackAddToCart(
                preferenceHelper,
                summarize.first,
                summarize.second
            )
        }
    }

    private fun runFakeDragAnimation() {
        var animFactor = 1

        // One run drags from 0 to -40 pixels; with REVERSE and one repeat, the second run plays
        // back from -40 to 0, so the pager moves out and returns.
        val valueAnimator = ValueAnimator.ofFloat(0f, -40f).apply {
            repeatCount = 1
            duration = 1500
            // The hint starts 1.5 seconds after start() and each of the two runs lasts 1.5
            // seconds, so it ends about 4.5 seconds later.
            startDelay = 1500
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener { animator ->
                val value = animFactor * (animator.animatedValue as Float)
                Logger.c("Animator ---> $value")
                // Fake-drag calls are wrapped because the binding can be gone or the pager not in
                // a fake drag when a frame arrives.
                runCatching {
                    binding?.viewPager?.fakeDragBy(value)
                }
            }
            // Drag back the other way on the reversed run
            doOnRepeat {
                animFactor = -1
            }
            addListener(
                onStart = {
                    runCatching {
                        binding?.viewPager?.beginFakeDrag()
                    }
                },
            )
            addListener(
                onEnd = {
                    runCatching {
                        // endFakeDrag is called only while a fake drag is active, since
                        // beginFakeDrag may have failed inside runCatching.
                        if (binding?.viewPager?.isFakeDragging == true) {
                            binding?.viewPager?.endFakeDrag()
                        }
                    }
                    showSwipeTutorialFor(false)
                },
            )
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
            preferenceHelper,
            brandModeManager.getBrandMode(isFirstLoad2)
        )?.colorPrimary

        val defaultColor = ContextCompat.getColor(requireContext(), R.color.colorAccentNew)

        // If the brand payload or its primary colour is missing, the tint falls back to
        // colorAccentNew.
        binding?.progressView?.progressBar?.indeterminateTintList = ColorStateList.valueOf(
            IxdaRoUtility.parseColorOrDefault(
                colorPrimary,
                defaultColor
            )
        )
    }

    private fun setLuxeMode(isLuxe: Boolean) {
        // The luxe flag must be set before the tint is applied, because applyProgressTint reads
        // the brand mode from isFirstLoad2.
        isFirstLoad2 = isLuxe
        presenter.setOverrideOfferEnabled(isFirstLoad2)
        (requireActivity() as? ProductDetailsActivity)?.updateLuxeMode(isLuxe)
        brandModeManager.setBrandMode(if (isFirstLoad2) getLuxeBrandMode() else getDefaultBrandMode())
        (requireActivity() as? BaseActivityCustomer)?.setNonLuxeMode(!isFirstLoad2)
        applyProgressTint()
    }

    /**
     * Reads the passed intent and extracts the args
     */
    private fun readIntentArgs(bundle: Bundle?) {
        bundle?.let {
            // The launching intent arrives wrapped with Parceler under the "intent" key, and a
            // null bundle leaves intent and the dynamic-offer setting untouched.
            intent = Parcels.unwrap<Intent?>(it.getParcelable("intent"))
            // A missing isTrialCatalogueFlow extra or a null intent turns the dynamic offer off.
            presenter.setDynamicOfferEnabled(intent?.getBooleanExtra("isTrialCatalogueFlow", false) == true)
        }
    }

    private fun setupSlugListener() {
        lifecycleScope.f {
            pdpViewModel
                .getSwipeProductsFlow()
                .collectLatest { listOfSlugs ->
                    addSlugs(listOfSlugs)
                }
        }

        lifecycleScope.launch {
            // Each collector restarts whenever the view lifecycle re-enters its state and is
            // cancelled when it drops below it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                createdSlugCollector()
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                startedSlugCollector()
            }
        }
    }

    private fun addSlugs(listOfSlugs: List<String>) {

        Logger.c("listOfSlugs:ProductDetailsActivity:" + listOfSlugs)

        listOfSlugs.forEach { slug ->
            if (slugs.size <= 1) {
                slugs.add(slug)
            }
        }

        // The whole adapter is refreshed after every emission, even when no slug was added because
        // the list was already full.
        binding?.viewPager?.adapter?.notifyDataSetChanged()

        maybeShowSwipeHint()
    }

    private fun maybeShowSwipeHint() {
        if (isPdpSwipeEnabled) {
            showSwipeHintFor(true)
        }
    }

    private fun setupPager() {
        binding?.viewPager?.apply {
            adapter = createViewPagerAdapter()
            // Keeps one page on each side built, so the neighbouring product is ready before a
            // swipe.
            offscreenPageLimit = 1
        }
    }

    /***
     * The swipe hint animation is shown only when PDP swipe is enabled
     * and the preferences still allow the hint
     */
    private val isSwipeHintEligible: Boolean
        get() = isPdpSwipeEnabled && preferenceHelper.shouldShowPdpSwipeHint()

    private val isPdpSwipeEnabled: Boolean
        get() {
            // Without an intent, the write-review request counts as absent.
            val shouldNavigateToWriteReview = intent?.getBooleanExtra("navigate_to_write_review", false) ?: false

            // All four checks must pass: both tutorial counters below their thresholds, the remote
            // flag on, and no request to open write review.
            return preferenceHelper.getSwipeTutorialSessionCount() < getSwipeTutorialSessionThreshold()
                    && preferenceHelper.getSwipeTutorialCount() < getSwipeTutorialThreshold()
                    && getFirebaseRemoteConfig().getBoolean("showPDPSwipe")
                    && !shouldNavigateToWriteReview
        }

    private fun showSwipeHint() {
        if (isSwipeHintEligible) {
            // Posting to the pager delays the fake drag until the pager's pending layout has run.
            binding?.viewPager?.post { runFakeDragAnimation() }
        }
        else {
            // Not eligible for the hint animation: only the tutorial hand is shown, after 2 seconds
            lifecycleScope.launch {
                // This coroutine runs in the fragment's lifecycleScope, so it is cancelled only
                // when the fragment is destroyed, not when its view is.
                delay(2000)
                setSwipeTutorialVisible(true)
            }
        }
    }
}
