/*
 * Lists the active offers for one category and turns taps on them into copying a coupon,
 * navigation or a product bottom sheet. onCreate injects dependencies and reads the category id
 * from the arguments. onViewCreated then builds the adapter before subscribing to the view model,
 * because the active-offers observer submits into that adapter. One LiveData switches between the
 * list and an empty state, and the other feeds the list. Every tap first saves the coupon code on
 * App and then branches on OfferClickAction. When the free-gift sheet closes, the fragment shows
 * any error and opens the cart.
 */
package com.ixdaro.ecommerce.product.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.buildRouteParams
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.ShareUtil
import com.ixdaro.ecommerce.common.utility.formatSlug
import com.ixdaro.ecommerce.common.utility.isUrl
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentOffersBinding
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import org.json.JSONObject

class OffersFragment : BaseFragmentViewModel(), FreeGiftBottomSheetInteractor {

    private var binding: FragmentOffersBinding? = null

    lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * Set in onCreate from the "CATEGORY_ID" argument, which becomes an empty string when that
     * value is null. newInstance always supplies the arguments that setupViewModelObserver needs,
     * because that method reads this field.
     */
    private lateinit var categoryId: String

    lateinit var mImageLoader: ImageLoaderGlide

    /**
     * Resolved on first access, so getBaseViewModel and both observers share one OffersViewModel
     * instance.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, viewModelFactory).get(OffersViewModel::class.java)
    }

    private fun getViewModel() = viewModelLazy.value

    private lateinit var activeOffersAdapter: ActiveOffersAdapter

    private fun openDeepLink(newDeepLink: JSONObject) {
        Router.openJsonString(activity as? BaseActivityCustomer, newDeepLink.toString())
    }

    /**
     * A URL goes through buildRouteParams and a JSON string is parsed as it is. Any other text,
     * such as a plain slug or an empty string, falls back to the product-category listing route.
     */
    private fun handleDeepLink(deepLink: String) {
        val routeObject: JSONObject = when {
            deepLink.isUrl() -> {
                buildRouteParams(deepLink)
            }
            deepLink.isValidJson() -> {
                JSONObject(deepLink)
            }
            else -> {
                JSONObject("{\"destination\":\"product-category\",\"action\":\"show\"}")
            }
        }
        openDeepLink(routeObject)
    }

    override fun getBaseViewModel(): BaseViewModel {
        return getViewModel()
    }

    private fun setupRecyclerView() {
        // The adapter reports the deep link, coupon code, click action and mini-PDP flag. The
        // coupon is saved before the branch, so all three actions record it.
        activeOffersAdapter = ActiveOffersAdapter(mImageLoader, getPreferenceManager()) { deepLink, couponCode, offerClickAction, showMiniPDP ->
            App.saveCouponCode(couponCode)
            when (offerClickAction) {
                OffersFragment.Companion.OfferClickAction.COPY_CODE -> copyCoupon(couponCode)
                OffersFragment.Companion.OfferClickAction.SHOP_NOW -> onShopNowClicked(couponCode, deepLink, showMiniPDP)
                OffersFragment.Companion.OfferClickAction.IMAGE_CLICKED -> handleDeepLink(deepLink)
            }
        }
        val manager = LinearLayoutManager(requireContext())
        binding?.offersRecyclerView?.run {
            this.layoutManager = manager
            this.adapter = activeOffersAdapter
        }
    }

    private fun setupViewModelObserver() {
        // Every emission hides the loader. False swaps the list for the empty state with localized
        // text and a remote image, and true shows the list again.
        getViewModel().getOffersAvailable().observe(viewLifecycleOwner){ hasOffers ->
            binding?.run {
                loader.visibility = View.GONE
                if(!hasOffers) {
                    offersRecyclerView.visibility = View.GONE
                    noOffersLayout.visibility = View.VISIBLE
                    noOffersTitle.text = getStringPref("uhOh", R.string.uh_dash_oh)
                    noOffersSubtitle.text = getStringPref("noOffersAvailable", R.string.no_offers_available)
                    mImageLoader.loadImage(getPreferenceManager().getImageUrl("nsNoOffer"), noOffersImage)
                } else {
                    offersRecyclerView.visibility = View.VISIBLE
                    noOffersLayout.visibility = View.GONE
                }
            }
        }
        getViewModel().getActiveOffers(categoryId).observe(viewLifecycleOwner) {
            activeOffersAdapter.submitList(it)
            // Tracked on every emission, not only the first load.
            AdobeAnalytics.trackOffersListing()
        }
    }

    /**
     * The route is built the way handleDeepLink builds it, then refined. A non-blank slug is
     * formatted and collected for the mini-PDP sheet. A route with neither slug nor destination is
     * replaced by the category listing route. With showMiniPDP set and no slug, the sheet receives
     * an empty list.
     */
    private fun onShopNowClicked(couponCode: String, deepLink: String, showMiniPDP: Boolean) {
        AdobeAnalytics.trackOffersListingClick(couponCode)
        ShareUtil.copyToClipboard(context!!, couponCode, false)

        val productSlugs = mutableListOf<String>()
        var routeObject = JSONObject("{\"destination\":\"product-category\",\"action\":\"show\"}")
        if (deepLink.isUrl()) {
            routeObject = buildRouteParams(deepLink)
        } else if (deepLink.isValidJson()) {
            routeObject = JSONObject(deepLink)
        }

        // Without a slug or destination, fall back to the product category listing
        if (routeObject.optString("slug").isNotBlank()) {
            productSlugs.add(routeObject.getString("slug").formatSlug())
        } else if (routeObject.optString("destination").isNullOrBlank()) {
            routeObject = JSONObject("{\"destination\":\"product-category\",\"action\":\"show\"}")
        }

        // Only one of the two outputs is used: the route when showMiniPDP is false, and the slug
        // list otherwise.
        if (!showMiniPDP) {
            openDeepLink(routeObject)
        } else {
            val miniPDPFragment = MiniPdpWrapperBottomSheetFragment.createForProductList(
                productSlugs = productSlugs,
                freeGiftInteractor = this
            )
            // The sheet is shown on this fragment's child manager with its class name as the tag,
            // and this fragment gets onFreeGiftSheetClosed as the interactor.
            miniPDPFragment.show(childFragmentManager, miniPDPFragment::class.java.name)
        }

    }

    /**
     * Copying happens only while a context is attached, but both analytics calls run either way.
     */
    private fun copyCoupon(couponCode: String) {
        context?.let { ShareUtil.copyToClipboard(it, couponCode) }
        AdobeAnalytics.trackCopyCode(couponCode)
        firebase.trackCopyCode(couponCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to precede onViewCreated, where mImageLoader and the view model factory
        // are first used.
        App.appComponent().inject(this)
        arguments?.run {
            categoryId = getString("CATEGORY_ID") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOffersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The observers are bound to viewLifecycleOwner and reach views only through safe calls on
        // the binding.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupViewModelObserver()
    }

    override fun onFreeGiftSheetClosed(
        product: ProductResponse?,
        shouldNavigateToNextScreen: Boolean,
        cart: CartMasterResponse?,
        isAddingPromoCodeProduct: Boolean,
        error: Throwable?
    ) {
        // The error is shown first and the cart is then opened whether or not an error occurred.
        // shouldNavigateToNextScreen and the other parameters are not read.
        error?.run {
            showMessage(NetworkUtil.getErrorMessage(this))
        }
        if(activity is BaseActivityCustomer){

            (activity as BaseActivityCustomer).addFragment(CartFragment.newInstance())
        }

    }

    companion object {
        /**
         * The key must match the "CATEGORY_ID" that onCreate reads.
         */
        fun newInstance(categoryId: String): OffersFragment {
           val fragment = OffersFragment()
           val bundle = Bundle()
            bundle.putString("CATEGORY_ID", categoryId)
            fragment.arguments = bundle

           return fragment
        }

        @Keep
        enum class OfferClickAction {
            COPY_CODE,
            SHOP_NOW,
            IMAGE_CLICKED
        }
    }


}
