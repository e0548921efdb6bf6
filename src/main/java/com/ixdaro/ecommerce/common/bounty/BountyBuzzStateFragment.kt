/*
 * Shows the result screen of a bounty buzz. Localized texts and optional banners are set once the
 * view exists. After that, a flow of BountyBuzzState values from an activity-scoped
 * BountyViewModel decides which panel or animation is visible. Each state branch first calls
 * hideAllViews and then reveals its own view, so normally only one result panel shows. The binding
 * exists only between onCreateView and onDestroyView, and every view access is null-checked, so it
 * does nothing once the binding is cleared.
 */
package com.ixdaro.ecommerce.common.bounty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentBountyStateBinding
import kotlinx.coroutines.flow.collectLatest
import javax.inject.Inject

class BountyBuzzStateFragment: BaseFragmentViewModel() {
    companion object {
        fun newInstance() = BountyBuzzStateFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that window.
     */
    private var binding: FragmentBountyStateBinding? = null
    /**
     * Filled by the injection in onCreate, which must run before bindContent uses it from
     * onViewCreated.
     */
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    /**
     * Scoped to the host activity rather than this fragment, so the buzz state, contacts and
     * selected index are shared with whatever else in that activity gets the view model the same
     * way; the factory comes from the base class.
     */
    private val viewModel: BountyViewModel by viewModels(ownerProducer = {
        requireActivity()
    }, factoryProducer = { viewModelFactory })

    override fun getBaseViewModel(): BaseViewModel =
        viewModel

    /**
     * Emitted by the view model's buzzState flow; each value maps to one branch in observeState.
     */
    enum class BountyBuzzState {
        DEFAULT, BUZZED, GOLDEN_BUZZ, OUT_OF_BUZZER, BUZZ_WIN
    }

    /**
     * Each text uses a remote string key with a resource fallback; the same "you won" text fills
     * three different titles.
     */
    private fun bindContent() {
        binding?.tvTitle?.text = localizedString("bountyOutOfBuzzerTitle", R.string.bounty_out_of_buzzer_title)
        binding?.tvSubtitle?.text = localizedString("bountyOutOfBuzzerDescription", R.string.bounty_out_of_buzzer_description)
        binding?.tvBuzzWonTitle?.text = localizedString("bountyYouWon", R.string.bounty_you_won)
        binding?.tvGPTitle?.text = localizedString("bountyYouWon", R.string.bounty_you_won)
        binding?.tvCouponTitle?.text = localizedString("bountyYouWon", R.string.bounty_you_won)
        binding?.tvGPWonDesciption?.text = localizedString("bountyGPWonDescription", R.string.bounty_gp_won_description)
        binding?.tvFreeGift?.text = localizedString("bountyFreeGift", R.string.bounty_free_gift)
        // A banner is loaded only when its remote string is non-blank; otherwise the image view is
        // left as the layout defines it.
        if (stringProvider().string("bountyBannerDefault").isBlank().not()) {
            imageLoaderGlide.load(stringProvider().string("bountyBannerDefault"), binding?.ivBannerDefault)
        }
        if (stringProvider().string("bountyBannerOutOfBuzzer").isBlank().not()) {
            imageLoaderGlide.load(stringProvider().string("bountyBannerOutOfBuzzer"), binding?.ivBannerOutOfBuzzer)
        }
    }

    private fun observeState() {
        // Collection is tied to the view's lifecycle and runs only while it is started;
        // collectLatest abandons the handling of a value as soon as a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.buzzState().collectLatest {
                when(it) {
                    BountyBuzzState.DEFAULT ->{
                        hideAllViews()
                        binding?.ivBannerDefault?.visibility = View.VISIBLE
                    }
                    BountyBuzzState.BUZZED -> {
                        hideAllViews()
                        binding?.clBuzzed?.visibility = View.VISIBLE
                        binding?.brLottieBuzzed?.playAnimation()
                        // The name comes from the non-registered member at the selected index; a
                        // missing list or a null name clears the invite text instead.
                        val name = viewModel.nonRegisteredMembers().value?.get(viewModel.selectedMemberIndex())?.name
                        name?.let {
                            binding?.tvInviteSent?.text = "${name} has been"
                        }?:  run {
                            binding?.tvInviteSent?.text = ""
                        }
                    }
                    BountyBuzzState.GOLDEN_BUZZ ->{
                        hideAllViews()
                        binding?.brLottieGoldenBuzz?.visibility = View.VISIBLE
                        binding?.brLottieGoldenBuzz?.playAnimation()
                    }
                    BountyBuzzState.OUT_OF_BUZZER ->{
                        AdobeAnalytics.trackOutOfBuzzer()
                        hideAllViews()
                        binding?.clOutOfBuzzer?.visibility = View.VISIBLE
                    }
                    BountyBuzzState.BUZZ_WIN ->{
                        // With no buzzed contact, nothing on screen changes. A reward type other
                        // than the three below also skips hideAllViews, so the previously visible
                        // panel stays.
                        viewModel.buzzedContact().value?.let {
                            when(it.reward?.type){
                                "glammPoints" ->{
                                    AdobeAnalytics.trackRewardWon("good points")
                                    hideAllViews()
                                    binding?.clGPWon?.visibility = View.VISIBLE
                                    binding?.tvGPWonValue?.text = it.reward?.points.toString()
                                    binding?.brLottieGPWon?.playAnimation()
                                }
                                "discount" ->{
                                    AdobeAnalytics.trackRewardWon("coupon code")
                                    hideAllViews()
                                    binding?.clCouponWon?.visibility = View.VISIBLE
                                    // The text depends on the contact's brand code, as resolved by
                                    // buildRewardDescription.
                                    binding?.tvCouponWonDescription?.text = buildRewardDescription()
                                    binding?.tvCouponCodeValue?.text = it.reward?.code.toString()
                                    binding?.tvCouponCashBackValue?.text = it.reward?.amount.toString()
                                    binding?.brLottieCouponWon?.playAnimation()
                                }
                                "freegift" ->{
                                    AdobeAnalytics.trackRewardWon("gift")
                                    hideAllViews()
                                    binding?.clGiftWon?.visibility = View.VISIBLE
                                    binding?.tvGiftWonTitle?.text = it.reward?.giftName.toString()
                                    binding?.brLottieGift?.playAnimation()
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    // Appends the brand name for the contact's brand code; unknown or missing brands give an empty text
    private fun  buildRewardDescription(): String {
        // Example: brand "mgp" yields the localized description, a space, then the brand name from
        // that branch.
        val rewardWonDescription = localizedString("bountyRewardWonDescription", R.string.bounty_reward_won_description)
        var rewardDescription = ""
        viewModel.buzzedContact().value?.let {
            when (it.brand) {
                "mgp" -> {
                    rewardDescription = "$rewardWonDescription LUMEN BEAUTY"
                }
                "tmc" -> {
                    rewardDescription = "$rewardWonDescription CRADLE CARE"
                }
                "bbc" -> {
                    rewardDescription = "$rewardWonDescription TINY STEPS"
                }
                "orh" -> {
                    rewardDescription = "$rewardWonDescription GREEN FIELD"
                }
                "srn" -> {
                    rewardDescription = "$rewardWonDescription VELVET WELL"
                }
                "stb" -> {
                    rewardDescription = "$rewardWonDescription FLORA LAB"

                }
            }
        }

        return rewardDescription
    }

    /**
     * Hides every view that some state reveals, including the golden buzz animation and the
     * default banner, so each branch can show exactly its own view afterwards.
     */
    private fun hideAllViews(){
        binding?.clGiftWon?.visibility = View.GONE
        binding?.clCouponWon?.visibility = View.GONE
        binding?.clGPWon?.visibility = View.GONE
        binding?.clOutOfBuzzer?.visibility = View.GONE
        binding?.brLottieGoldenBuzz?.visibility = View.GONE
        binding?.clBuzzed?.visibility = View.GONE
        binding?.ivBannerDefault?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onViewCreated, because bindContent reads
        // imageLoaderGlide.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to the container here; the returned root is added by the fragment
        // machinery.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bounty_state, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
        // Content is bound before observing, so texts are already set when the first state reveals
        // a panel.
        observeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view, so later null-checked view updates become
        // no-ops.
        binding = null
    }
}
