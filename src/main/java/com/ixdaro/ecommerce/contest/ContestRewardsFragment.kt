/*
 * Shows a list of contest rewards in a RecyclerView and handles taps on a reward's claim button.
 * In onCreate the fragment is injected and logs a rewards view; onViewCreated then sets up the
 * list, observes the view model's rewardsData, requests the rewards and loads a background image.
 * The adapter reports claim taps back through onClaimReward, which parses the reward's CTA JSON
 * with gson. That either opens a mini product sheet or hands the CTA to Router. When the sheet
 * closes, onFreeGiftSheetClosed shows any error and opens the cart.
 */
package com.ixdaro.ecommerce.contest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.ContestAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.toCleanId
import com.ixdaro.ecommerce.contest.viewmodel.ContestLandingViewModel
import com.ixdaro.ecommerce.databinding.FragmentContestRewardsBinding
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingAdapter
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.contest.ContestRewardCTAModel
import com.ixdaro.ecommerce.v2.gamification.models.GamificationContestData
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger
import javax.inject.Inject

/**
 * Passed as `this` twice: to the adapter as its claim listener, and to the mini product sheet as
 * its free-gift interactor.
 */
class ContestRewardsFragment: BaseFragmentViewModel(), GamificationTrackingAdapter.ClaimRewardInteractor, FreeGiftBottomSheetInteractor {

    companion object {
        fun newInstance() = ContestRewardsFragment()
    }

    private lateinit var binding: FragmentContestRewardsBinding

    @Inject lateinit var gson: Gson

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    /**
     * Scoped to this fragment through the base class's viewModelFactory, so getBaseViewModel and
     * the observers share one instance.
     */
    private val viewModel : ContestLandingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ContestLandingViewModel::class.java)
    }

    /**
     * Built lazily because imageLoaderGlide is injected in onCreate; the first touch must come after
     * injection, as setupRecyclerView does.
     */
    private val gamificationTrackingAdapter by lazy {
        GamificationTrackingAdapter(
            imageLoaderGlide,
            firebaseRC,
            this,
            getAppPreferences(),
            true
        )
    }

    /**
     * Needs binding from onCreateView, so it may only run from onViewCreated or later.
     */
    private fun setupRecyclerView() {
        with(binding.rvRewards) {
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = false
            adapter = gamificationTrackingAdapter
        }
    }

    private fun trackScreenView() {
        WebEngageAnalytics.trackScreenNavigated("big boss rewards")
    }

    private fun openRoute(jsonObject: String?) {
        Router.openJsonString(activity as? BaseActivityCustomer, jsonObject, false)
    }

    private fun observeViewModel () {
        // Bound to viewLifecycleOwner so the observer detaches with the view; null emissions are
        // skipped, and each list is copied into a mutable list before the adapter gets it.
        viewModel.rewardsData.observe(viewLifecycleOwner, Observer {
            it?.let { list ->
                Logger.d("contestRewardsList:$list")
                gamificationTrackingAdapter.updateItems(list.toMutableList())
            }
        })
    }

    /**
     * A mini product sheet opens only when the CTA is valid JSON, its url contains
     * "product-detail", showMiniPdp parses as true, and productId is present. If showMiniPdp is
     * true but productId is null, nothing happens. Any other case routes the raw CTA, and a null
     * CTA becomes an empty string.
     */
    override fun onClaimReward(gamificationContestData: GamificationContestData) {
        ContestAnalytics.trackClaimRewardClick("rewards")
        val cta = gamificationContestData.cta
        if(cta != null && cta.isValidJson()) {
            var map: ContestRewardCTAModel = gson.fromJson(cta, ContestRewardCTAModel::class.java)
            if(map.url.contains("product-detail")) {
                if(map.showMiniPdp.toBoolean()) {
                    // Example: with productId "123" and price 0, the sheet gets finalPrice "Free"
                    // and productQty 0.0. With price 5, finalPrice is null and productQty is 5.0.
                    map.productId?.let { id ->
                        val productId = id.toCleanId()
                        // A zero price marks the reward product as free
                        val quantity =
                            map.price?.toInt()?.takeIf { it == 0 }?.let { "Free" }
                        // The contest source is stored app-wide before the sheet opens, so it is
                        // already set when the sheet acts on the product.
                        App.setContestSource(map.contestSource)
                        val fragment: DialogFragment = MiniPdpWrapperBottomSheetFragment.createForProductList(
                            productsIds = listOf(productId),
                            freeGiftBottomSheetInteractor = this,
                            calledFrom = MiniPDPCalledFrom.CONTEST_LANDING,
                            finalPrice = quantity,
                            productQty = map.price?.toDouble()
                        )
                        // Shown on childFragmentManager so the sheet belongs to this fragment; its
                        // class name is used as the tag.
                        fragment.show(childFragmentManager, fragment.javaClass.name)
                    }
                } else {
                    openRoute(cta)
                }
            } else {
                openRoute(cta)
            }
        } else {
            openRoute(cta ?: "")
        }

    }

    /**
     * The cart fragment is added even when an error occurred, and whatever the value of
     * shouldNavigateToNextScreen.
     */
    override fun onFreeGiftSheetClosed(
        product: ProductResponse?,
        shouldNavigateToNextScreen: Boolean,
        cart: CartMasterResponse?,
        isAddingPromoCodeProduct : Boolean,
        error: Throwable?
    ) {
        error?.let {
            showErrorMessage(NetworkUtil.getErrorMessage(it))
        }
        (activity as? BaseActivityCustomer)?.addFragment(CartFragment.newInstance())
    }

    override fun onShareClicked(platform: String?) {

    }

    override fun onContestDataUpdated(gamificationContestData: GamificationContestData) {

    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before anything touches gson, imageLoaderGlide or the lazy adapter.
        App.appComponent().inject(this)
        // Runs once per fragment creation, not again when only the view is recreated.
        viewModel.trackRewardsView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        binding = FragmentContestRewardsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Fires on every resume, so returning to this screen logs another Firebase screen view.
     */
    override fun onResume() {
        super.onResume()
       firebase.logScreenView("big boss rewards")
    }

    /**
     * Fires on every start, alongside the Firebase log in onResume, with the same screen label.
     */
    override fun onStart() {
        super.onStart()
        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment registers itself as active only when hosted by a ContainerActivity; other
        // hosts skip this.
        if(requireActivity() is ContainerActivity) {
            (requireActivity() as ContainerActivity).setActiveFragment(this)
        }
        setupRecyclerView()
        observeViewModel()
        // The observer is attached first, so the rewards this request loads into rewardsData reach
        // the adapter.
        viewModel.getContestantRewards()
        // The background image URL comes from the remote config key "bb13Background".
        imageLoaderGlide.loadImage(firebaseRC.getString("bb13Background"), binding.ivBackground)
    }

}
