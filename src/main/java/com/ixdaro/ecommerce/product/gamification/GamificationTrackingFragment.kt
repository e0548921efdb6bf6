/*
 * Shows a rewards screen where users invite friends through share targets and track reward counts.
 * onCreate injects dependencies and reads the landing variant from remote config. onViewCreated
 * then picks either the not-eligible layout or the main content, which it fills from view-model
 * LiveData: rewards results feed setupUserContestDataNew, and claim results feed the adapter
 * inside a view stub. Invite clicks call onPlatformSelected. If the user is not logged in, that
 * method stores the platform in platformSelected so onActivityResult can resume sharing after
 * login. The binding is non-null only between onCreateView and onDestroyView, so every helper that
 * touches views checks it first.
 */
package com.ixdaro.ecommerce.product.gamification

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseToolBarViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.UpdateAnonymousUserBottomsheet
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.contacts.ContactPermissionDialogFragment
import com.ixdaro.ecommerce.common.contacts.ContactsActivity
import com.ixdaro.ecommerce.common.contacts.ContactsSentDialogFragment
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.share.BaseShareRepository
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.ShareUtil
import com.ixdaro.ecommerce.common.utility.isPackageInstalled
import com.ixdaro.ecommerce.common.utility.isUrl
import com.ixdaro.ecommerce.common.utility.setGroupVisible
import com.ixdaro.ecommerce.common.utility.showToast
import com.ixdaro.ecommerce.databinding.FragmentGamificationTrackingNewBinding
import com.ixdaro.ecommerce.databinding.LayoutGamificationAllClaimedBinding
import com.ixdaro.ecommerce.databinding.ViewGenericRecyclerviewBinding
import com.ixdaro.ecommerce.knowledgebase.KnowledgeBaseFragment
import com.ixdaro.ecommerce.product.myaccount.editprofile.loadProfile
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardFragment
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.v2.gamification.models.GamificationContestData
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import javax.inject.Inject

/**
 * The fragment acts as the interactor for the rewards adapter and for the claim confirmation
 * sheet. Claim, share and discount callbacks from list rows and from the sheet come back to the
 * override methods near the end of the class.
 */
class GamificationTrackingFragment : BaseFragmentViewModel(), GamificationTrackingAdapter.ClaimRewardInteractor, ClaimConfirmationBottomSheetFragment.ClaimConfirmationInteractor{

    companion object {
        /**
         * Both flags default to false and are stored under the keys that onCreate
         * ("showGamificationDashboard") and the lazy showInviteFriends field ("showInviteFriends")
         * read back.
         */
        fun newInstance(showInviteFriends: Boolean = false, showGamificationDashboard: Boolean = false) : GamificationTrackingFragment {
            val b = Bundle().apply {
                putBoolean("showInviteFriends", showInviteFriends)
                putBoolean("showGamificationDashboard", showGamificationDashboard)
            }
            return GamificationTrackingFragment().apply {
                arguments = b
            }
        }
    }

    /**
     * Filled by App.appComponent().inject(this) in onCreate, so it must not be used before
     * onCreate has run.
     */
    @Inject
    lateinit var baseShareRepository: BaseShareRepository

    /**
     * Set in onCreateView and cleared in onDestroyView. Methods that may run without a view return
     * early when it is null.
     */
    private var binding: FragmentGamificationTrackingNewBinding? = null
    /**
     * Created on first access. The first access is in onCreate, after injection, so
     * viewModelFactory is used only once the fragment is set up.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(GamificationTrackingViewModel::class.java)
    }

    /**
     * Kept in a field so repeated permission prompts reuse one dialog instance instead of building
     * a new one each time.
     */
    private var contactPermissionDialogFragment: ContactPermissionDialogFragment? = null
    /**
     * The platform the user picked before being sent to login. onActivityResult passes it to
     * resumeShare, where null means the contacts flow.
     */
    private var platformSelected: String? = null
    /**
     * One-shot flag copied from the arguments in onCreate. setupUI clears it after adding the
     * dashboard, so a recreated view does not add it again.
     */
    private var showRewardsDashboard = false
    /**
     * Stops setupUI from reopening the invite flow when the view is recreated within the same
     * fragment instance.
     */
    private var inviteFriendsShown = false


    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private val showInviteFriends by lazy { arguments?.getBoolean("showInviteFriends", false) }
    /**
     * Built lazily with this fragment as its interactor. The same instance is attached to the
     * RecyclerView in setupRecyclerView and receives items in onClaimResult.
     */
    private val gamificationTrackingAdapter by lazy {
        GamificationTrackingAdapter(
            imageLoaderGlide,
            mSessionManager,
            this,
            firebaseRC
        )
    }
    /**
     * Remote-config value narrowed from Long to Int in onCreate and mapped to landingUiType there.
     */
    private var landingVariant: Int? = null
    /**
     * Starts as MY_REWARDS and is replaced in onCreate. Every variant-dependent key, text, colour
     * and share type below is chosen from it.
     */
    private var landingUiType: GamificationLandingUiType = GamificationLandingUiType.MY_REWARDS

    /**
     * Observes contestData for the view's lifetime. Any non-null contest whose cta is a URL is
     * opened through the router, provided the host is a BaseActivityCustomer.
     */
    private fun handleRedirection() {
        viewModel.contestData.observe(viewLifecycleOwner) {
            it?.let { contest: GamificationContestData ->
                if (contest.cta?.isUrl() == true) {
                    (activity as? BaseActivityCustomer)?.let { Router.openRouterUrl(it, contest.cta) }
                }
                // Runs for every non-null contest, whether or not a URL was opened.
                viewModel.markHandled()
            }
        }
    }

    /**
     * Loads the landing images from config keys. The track image key depends on landingUiType, so
     * this must run after onCreate has set the variant. onViewCreated calls it first.
     */
    private fun setupLandingImages() {
        val b = binding ?: return
        imageLoaderGlide.loadImage(mSessionManager.getConfig("gamInvite"), b.layoutAllClaimed.ivInvite)
        imageLoaderGlide.loadImage(mSessionManager.getConfig("gamSkin"), b.layoutAllClaimed.ivSkin)
        imageLoaderGlide.loadImage(
            mSessionManager.getConfig(
                when (landingUiType) {
                    GamificationLandingUiType.MY_REWARDS -> "gamTrack"
                    GamificationLandingUiType.BOUNTY -> "gamBountyTrack"
                }
            ),
            b.layoutGuestUser.ivTrack
        )
        imageLoaderGlide.loadImage(mSessionManager.getConfig("gamSkin"), b.layoutGuestUser.ivSkin)
    }

    /**
     * When the rewards stub inflates, its view is bound as a ViewGenericRecyclerviewBinding and
     * given the shared adapter. The listener must be set before onClaimResult inflates the stub,
     * which is why onViewCreated calls this before observeResults.
     */
    private fun setupStubInflation() {
        val b = binding ?: return
        b.stubRewards.setOnInflateListener { _, view ->
            setupRecyclerView(DataBindingUtil.bind(view))
        }
    }

    /**
     * Builds the main content: it optionally adds the dashboard and opens the invite flow, then
     * wires the invite row and bottom banner, applies the variant text colour, tracks a page view
     * and adds the knowledge base. It runs once per view creation on the eligible or logged-out
     * path.
     */
    private fun setupUI() {
        val b = binding ?: return
        if (showRewardsDashboard) {
            // Adds the referral dashboard over this screen when the arguments asked for it.
            val f = ReferralDashboardFragment.newInstance(true)
            addFragment(f)
            showRewardsDashboard = false
        }
        // Comparing with true treats a null argument as false. The argument is also rewritten so
        // that a restored fragment does not reopen the flow.
        if (true == showInviteFriends && !inviteFriendsShown) {
            inviteFriendsShown = true
            arguments?.putBoolean("showInviteFriends", false)
            // A null platform leads to the contacts flow, or to login first if the user is logged
            // out.
            onPlatformSelected()
        }
        // Each label comes from getStringPref with a bundled string resource as its fallback. Each
        // button passes a fixed platform name that shareGamificationMessage matches later.
        b.layoutInviteFriends.tvFacebook.text = getStringPref(
            "facebook", R.string.facebook
        )
        b.layoutInviteFriends.cvFacebook.setSafeOnClickListener {
            onPlatformSelected("facebook")
        }
        b.layoutInviteFriends.tvOrInviteVia.text = mSessionManager.getStringWithArgs(
            "orInviteVia", R.string.or_invite_via,
            Pair("inviteVia", Pair(getStringPref("inviteVia", R.string.invite_via), true))
        )
        b.layoutInviteFriends.tvInviteViaWhatsApp.text = getStringPref(
            "inviteViaWhatsApp", R.string.invite_via_whatsapp
        )
        b.layoutInviteFriends.shimmerViewInviteFriends.setSafeOnClickListener {
            onPlatformSelected("whatsapp")
        }
        b.layoutInviteFriends.tvMessage.text = getStringPref(
            "message", R.string.message
        )
        b.layoutInviteFriends.cvMessage.setSafeOnClickListener {
            onPlatformSelected("sms")
        }
        b.layoutInviteFriends.tvMore.text = getStringPref(
            "more", R.string.more
        )
        b.layoutInviteFriends.cvMore.setSafeOnClickListener {
            onPlatformSelected("more")
        }
        // An empty-string resource is the fallback, so a missing pref counts as blank and leads to
        // the bundled drawable below.
        val bottomBannerImage = getStringPref(
            "rewardsBottomBannerImage",
            R.string.empty
        )
        if (bottomBannerImage.isBlank()) {
            b.ivAnyBannerAnyDestination.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.shraddha_kapoor_survey_banner))
        } else {
            imageLoaderGlide.loadImage(bottomBannerImage, b.ivAnyBannerAnyDestination)
        }
        // On click, reads a JSON destination from the session. A blank value does nothing, and
        // JSON that cannot be parsed is caught and logged instead of crashing the click.
        b.ivAnyBannerAnyDestination.setSafeOnClickListener {
            val ctaString = mSessionManager.getStringOrEmpty("gamificationBottomBannerDestination")
            if (ctaString.isNotBlank()) {
                try {
                    val jsonObject = JSONObject(ctaString)
                    (requireActivity() as? BaseActivityCustomer)?.let {
                        Router.openFromJson(it, jsonObject)
                    }
                } catch (e: Exception) {
                    Logger.e(e, e.message ?: "")
                }
            }
        }

        // The colour string depends on the variant, with a dark default for MY_REWARDS and a light
        // default for BOUNTY. Color.parseColor throws IllegalArgumentException for a string it
        // cannot parse, so the config values must be colour strings such as "#RRGGBB".
        val tvsetTextColor =  when (landingUiType) {
            GamificationLandingUiType.MY_REWARDS -> mSessionManager.getStringOr("gamMyRewardVariant", "#000000")
            GamificationLandingUiType.BOUNTY -> mSessionManager.getStringOr("gamBountyVariant", "#FFFFFF")
        }

        // Applies the same colour to every header and invite label inside the guest layout.
        b.layoutGuestUser.let {
            it.tvHeader.setTextColor(Color.parseColor(tvsetTextColor))
            it.tvUserName.setTextColor(Color.parseColor(tvsetTextColor))
            it.tvHello.setTextColor(Color.parseColor(tvsetTextColor))
            it.tvGuestName.setTextColor(Color.parseColor(tvsetTextColor))
            it.tvDescription.setTextColor(Color.parseColor(tvsetTextColor))
            it.layoutInviteFriends.tvOrInviteVia.setTextColor(Color.parseColor(tvsetTextColor))
            it.layoutInviteFriends.tvFacebook.setTextColor(Color.parseColor(tvsetTextColor))
            it.layoutInviteFriends.tvMessage.setTextColor(Color.parseColor(tvsetTextColor))
            it.layoutInviteFriends.tvMore.setTextColor(Color.parseColor(tvsetTextColor))
        }
        // Tracked on every call, so once per view creation on this path.
        AdobeAnalytics.trackGamificationPageView()
        showKnowledgeBase()
    }

    /**
     * Chooses between the content and the not-eligible layouts by checking viewModel.isEligible()
     * again. Eligible users also get the discount key pushed to the view model. Called from
     * onViewCreated for logged-in users who are not eligible, and from onActivityResult after
     * login.
     */
    private fun setupNotEligibleUi(){
        val binding = binding ?: return
        if(viewModel.isEligible()){
            viewModel.setDiscount(getStringPref("gamificationDiscountKey", R.string.purchase_order))
            binding.contentLayout.visibility = View.VISIBLE
            binding.notEligibleLayout.visibility = View.GONE
        }else{
            binding.contentLayout.visibility = View.GONE
            binding.notEligibleLayout.visibility = View.VISIBLE
            // A blank image URL falls back to a bundled drawable. The title, description and
            // button texts all have bundled string fallbacks.
            val imageUrl = getStringPref("gamificationInfluencerNotEligibleImageUrl", R.string.lbl_blank)
            if(imageUrl.isBlank()){
                binding.ivNotEligible.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.do_not_touch))
            }else{
                imageLoaderGlide.loadImage(imageUrl, binding.ivNotEligible)
            }
            val titleText = getStringPref("gamificationInfluencerNotEligibleTitle",R.string.lbl_game_not_eligible)
            binding.tvNotEligibleTitle.text = titleText
            val desc = getStringPref("gamificationInfluencerNotEligibleDesc", R.string.lbl_game_not_eligible_desc)
            binding.tvNotEligibleDesc.text = desc
            binding.btnGoToHome.text = getStringPref("goToHomePage",R.string.lbl_go_to_home)
            // Outside DrawerActivity the button closes the host activity. Inside it, the button
            // switches the drawer to its home screen instead.
            binding.btnGoToHome.setOnClickListener {
                with(requireActivity()){
                    if(this !is DrawerActivity)
                        finish()
                    else if(this is DrawerActivity){
                        // 19 is the drawer's home screen
                        showScreen(19)
                    }
                }
            }
        }
    }

    /** Opens Facebook's share dialog for [shareUrl] (on the main thread). */
    private suspend fun openFacebookShare(shareUrl: String) = withContext(Dispatchers.Main) {
        // Any exception from creating or showing the dialog is logged rather than thrown.
        try {
            ShareDialog(requireActivity()).show(ShareLinkContent.Builder().setContentUrl(Uri.parse(shareUrl)).build())
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }

    /**
     * Starts on the IO dispatcher in lifecycleScope, and openFacebookShare switches back to Main.
     * The coroutine is cancelled when the fragment's lifecycle is destroyed.
     */
    private fun openFacebook(shareUrl: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            openFacebookShare(shareUrl)
        }
    }

    /**
     * Hands the share to the host's baseShareViewModel with type GAMIFICATION_SHARE. If the host
     * is not a BaseActivityCustomer, or its share view model is null, nothing happens.
     */
    private fun shareThroughModel(shareData: ShareData, shareUrl: String) {
        (requireActivity() as? BaseActivityCustomer)?.baseShareViewModel?.prepareShare(
            ShareType.GAMIFICATION_SHARE,
            ShareObject(
                type = ShareType.GAMIFICATION_SHARE,
                shareData = shareData,
                config = ShareBottomSheetConfig(
                    shareUrl = shareUrl
                )
            )
        )
    }

    /**
     * Plain-text share through ShareUtil. shareGamificationMessage uses it for "sms".
     */
    private fun shareText(description : String) {
        ShareUtil.shareText(requireActivity(), description)
    }

    /**
     * Sends image bytes and the message to the WhatsApp package. Callers check that the package is
     * installed first.
     */
    private fun shareImageToWhatsApp(byteArray: ByteArray, description: String) {
        ShareUtil.shareImageToApp(requireActivity(), byteArray, description, "com.whatsapp")
    }

    /**
     * The platform is stored before the login check, so that after login onActivityResult can
     * continue with the same choice. Logged-out users are sent to login with the gamification
     * source.
     */
    private fun onPlatformSelected(platform: String? = null) {
        platformSelected = platform
        if (mSessionManager.isLoggedIn()) {
            resumeShare(platform)
        } else {
            openLogin(DrawerActivity.LOGIN_FROM.GAMIFICATION, "Share Screen")
        }
    }

    // Without a platform the contacts flow is offered, unless the user is anonymous
    private fun resumeShare(platform: String?) {
        // A non-null platform goes straight to shareGamificationMessage. A null platform shows the
        // anonymous-user sheet for anonymous users and the contacts flow for everyone else.
        platform?.let { trackMyRewardsShareClick(it) } ?: run {
            if (IxdaRoUtility.isAnonymous(mSessionManager.getUser()?.userName, mSessionManager)) {
                showAnonymousUserSheet()
            } else {
                onMoreClicked()
            }
        }
    }

    /**
     * The binding can be null when DataBindingUtil.bind returns null, so both assignments are
     * null-safe.
     */
    private fun setupRecyclerView(binding: ViewGenericRecyclerviewBinding?) {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.adapter = gamificationTrackingAdapter
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they are removed when the view is
     * destroyed and added again by the next onViewCreated.
     */
    private fun observeResults() {
        viewModel.rewardsResult.observe(viewLifecycleOwner) {
            onRewardsResult(it)
        }
        viewModel.claimResult.observe(viewLifecycleOwner) {
            onClaimResult(it)
        }
    }

    /**
     * SUCCESS data is taken as a pair where first is used as earned and second as spent. For
     * example, (5, 2) is shown as earned 5, spent 2, balance 3. ERROR shows the message as a
     * toast, or an empty toast when the message is null.
     */
    private fun onRewardsResult(result: Result<*>?) {
        when (result?.status) {
            Result.Status.LOADING -> {
                /* no-op */
            }
            Result.Status.SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                val rewards = result.data as Pair<Int, Int>?
                setupUserContestDataNew(rewards)
            }
            Result.Status.ERROR -> {
                requireContext().showToast(result.message ?: "")
            }
            null -> {}
        }
    }

    /**
     * When finalClaimedRewards is null or non-zero, the balance layout is shown. When it is
     * exactly 0, the all-claimed layout is shown with its image and text. Both paths write the
     * same counters: rewards (4, 1) gives balance "3", earned "4" and spent "1". In the only call
     * shown, trackRewardsFragment is this fragment.
     */
    private fun updateClaimedCounters(
        binding: LayoutGamificationAllClaimedBinding,
        rewards: Pair<Int, Int>,
        trackRewardsFragment: GamificationTrackingFragment,
        finalClaimedRewards: Int?
    ) {
        if(finalClaimedRewards == null || finalClaimedRewards != 0){
            binding.layoutAllRewardsClaimed.visibility = View.GONE
            binding.layoutRewardsBalance.visibility = View.VISIBLE

            trackRewardsFragment.viewModel.getAllClaimed().observe(trackRewardsFragment.viewLifecycleOwner){ }
            binding.tvBalanceCount.text =
                (rewards.first - rewards.second).toString()
            binding.tvEarnedCount.text =
                rewards.first.toString()
            binding.tvSpentCount.text =
                rewards.second.toString()
        }
        else {
            binding.layoutAllRewardsClaimed.visibility = View.VISIBLE
            binding.layoutRewardsBalance.visibility = View.GONE
            binding.tvBalanceCount.text =
                (rewards.first - rewards.second).toString()
            binding.tvEarnedCount.text =
                rewards.first.toString()
            binding.tvSpentCount.text =
                rewards.second.toString()
                trackRewardsFragment.imageLoaderGlide.loadImage(trackRewardsFragment.mSessionManager.getConfig("gamAllClaimed"), binding.ivAllClaimed)

                binding.tvAllClaimed.text = trackRewardsFragment.getStringPref("gamificationTextAllClaimed", R.string.you_ve_claimed_all_rewards)

        }
    }

    /**
     * Maps claim results to view state. LOADING and null toggle the loading flag, SUCCESS hands
     * the list to the adapter and makes the content visible, and ERROR passes the error to the
     * view model when one is present.
     */
    private fun onClaimResult(result: Result<*>?) {
        when (result?.status) {
            Result.Status.LOADING -> {
                viewModel.setLoading(true)
            }
            Result.Status.SUCCESS -> {
                viewModel.setLoading(false)
                // Unchecked cast. Null data submits null to the adapter.
                val items = result.data as List<Any?>?
                gamificationTrackingAdapter.submit(items?.toMutableList())
                // the rewards list lives in a view stub that is inflated only once
                if (binding?.stubRewards?.viewStub?.parent != null) {
                    // Inflating fires the listener from setupStubInflation, which attaches the
                    // adapter that already holds the submitted items. After the first inflate the
                    // stub has no parent, so later results skip this step.
                    binding?.stubRewards?.viewStub?.inflate()
                }
                binding?.contentLayout?.visibility = View.VISIBLE
            }
            Result.Status.ERROR -> {
                result.error?.let {
                    viewModel.setError(it)
                }
            }
            null -> {
                viewModel.setLoading(false)
            }
        }
    }

    /**
     * Fills the screen for one rewards result in three ways. Logged-in users on MY_REWARDS with
     * earned above 0 get the claimed dashboard. Other logged-in users get the guest layout filled
     * with their own details. Logged-out users get the guest layout with guest texts. For a
     * logged-in user with null rewards, only the shared header fields at the top are updated.
     */
    private fun setupUserContestDataNew(rewards: Pair<Int, Int>?) {
        val user = mSessionManager.getUser()
        // An empty fileId means no profile image was uploaded, so the default profile image config
        // is loaded instead.
        var imageId = user?.meta?.profileImageRequest?.fileId ?: ""
        // Returns the localized "anonymous" label when the user name is non-blank and counts as
        // anonymous. Otherwise it returns first and last name joined by a space, with null parts
        // as empty strings. A missing last name therefore leaves a trailing space.
        fun displayName(): String {
            return if (mSessionManager.getUser()?.userName.isNullOrBlank().not() && IxdaRoUtility.isAnonymous(mSessionManager.getUser()?.userName, mSessionManager)) {
                mSessionManager.getLocalizedString("anonymous", R.string.anonymous)
            } else {
                "${mSessionManager.getUser()?.firstName ?: ""} ${mSessionManager.getUser()?.lastName ?: ""}"
            }
        }
        // Shadows the field with a non-null local for the rest of the method. Nothing below runs
        // once the view is gone.
        val binding = binding ?: return
        binding.layoutAllClaimed.tvHello.text = getStringPref("hello", R.string.hello)
        imageLoaderGlide.loadImage(mSessionManager.getConfig("gamInviteFriends"), binding.ivInviteFriends)
        binding.tvHowItWorks.text = getStringPref("labelHowItWorks", R.string.lbl_how_it_works_cap)

        if (mSessionManager.isLoggedIn()) {
            if (rewards != null) {
                // users with earned rewards on the my-rewards variant get the rewards dashboard
                if (landingUiType == GamificationLandingUiType.MY_REWARDS && rewards.first > 0) {
                    // Swaps the guest layout for the claimed dashboard, then fills its profile,
                    // invite row and labels.
                    binding.layoutGuestUser.root.visibility = View.GONE
                        binding.layoutAllClaimed.root.visibility = View.VISIBLE
                        with(binding.layoutAllClaimed) {
                            tvUserName.text = displayName()
                            if (imageId.isEmpty()) {
                                imageLoaderGlide.loadImage(mSessionManager.getConfig(
                                    "defaultProfileImage"
                                ), civUserProfileImage)
                            } else {
                                loadProfile(mSessionManager.getUser(), civUserProfileImage, imageLoaderGlide, mSessionManager)
                            }

                            layoutInviteFriends.tvFacebook.text = getStringPref(
                                "facebook", R.string.facebook
                            )
                            layoutInviteFriends.cvFacebook.setSafeOnClickListener {
                                onPlatformSelected("facebook")
                            }
                            layoutInviteFriends.tvOrInviteVia.text = mSessionManager.getStringWithArgs(
                                "orInviteVia", R.string.or_invite_via,
                                Pair("inviteVia", Pair(getStringPref("inviteVia", R.string.invite_via), true))
                            )
                            layoutInviteFriends.tvInviteViaWhatsApp.text = getStringPref(
                                "inviteViaWhatsApp", R.string.invite_via_whatsapp
                            )
                            layoutInviteFriends.shimmerViewInviteFriends.setSafeOnClickListener {
                                onPlatformSelected("whatsapp")
                            }
                            layoutInviteFriends.tvMessage.text = getStringPref(
                                "message", R.string.message
                            )
                            layoutInviteFriends.cvMessage.setSafeOnClickListener {
                                onPlatformSelected("sms")
                            }
                            layoutInviteFriends.tvMore.text = getStringPref(
                                "more", R.string.more
                            )
                            layoutInviteFriends.cvMore.setSafeOnClickListener {
                                onPlatformSelected("more")
                            }
                            tvBalanceLabel.text = getStringPref(
                                "balance", R.string.balance_text
                            )
                            tvRedeemableRewards.text = getStringPref(
                                "redeemableRewards", R.string.redeemable_rewards
                            )
                            tvEarnedLabel.text = getStringPref(
                                "gamificationTextEarned", R.string.earned
                            )
                            tvOneFriendOneReward.text = getStringPref(
                                "oneFriendOneReward", R.string._1_friend_1_reward
                            )
                            tvSpentLabel.text = getStringPref(
                                "spent", R.string.spent
                            )
                            tvClaimedRewards.text = getStringPref(
                                "claimedRewards", R.string.claimed_rewards
                            )
                            tvYourRewards.text = getStringPref(
                                "yourRewards", R.string.your_rewards
                            )
                            // The rewards pair captured here is reused each time
                            // rewardsResultLiveData emits. The emitted value becomes
                            // finalClaimedRewards and decides between the balance and all-claimed
                            // views.
                            viewModel.rewardsResultLiveData.observe(
                                viewLifecycleOwner
                            ) {
                                updateClaimedCounters(this, rewards, this@GamificationTrackingFragment, it)

                            }
                            // The header invite image, how-it-works text and empty view belong to
                            // the guest layout, so they are hidden on the dashboard.
                            binding.ivInviteFriends.visibility = View.GONE
                            binding.tvHowItWorks.visibility = View.GONE
                            binding.emptyView.visibility = View.GONE
                            tvTrackYourFriendsClaimedUser.text =
                                getStringPref(
                                    "trackMyFriendsTitle", R.string.track_your_friends
                                )
                            // Both "track friends" links in this method open the referral
                            // dashboard with the same argument as setupUI.
                            tvTrackYourFriendsClaimedUser.setSafeOnClickListener {
                                addFragment(ReferralDashboardFragment.newInstance(true))
                            }
                            tvYourRewards.text = requireContext().getString(R.string.your_rewards)
                            binding.tvRewardsTitle.text =
                                getStringPref(
                                    "gamificationClaimYourRewards", R.string.claim_your_rewards
                                )
                        }
                }
                else {
                    // Logged-in users who have no earned rewards, or who are on the BOUNTY
                    // variant, see the guest layout personalized with their own name and profile.
                    binding.layoutAllClaimed.root.visibility = View.GONE
                    binding.ivInviteFriends.visibility = View.VISIBLE
                    binding.tvHowItWorks.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.GONE
                    binding.layoutGuestUser.root.visibility = View.VISIBLE
                    with (binding.layoutGuestUser) {
                        // The description key and its fallback depend on the variant.
                        when(landingUiType){
                            GamificationLandingUiType.MY_REWARDS -> tvDescription.text =
                                getStringPref(
                                    "gamificationNewUserDescription",
                                    R.string.gamification_description_for_logged_in_user
                                )
                            GamificationLandingUiType.BOUNTY -> {
                                tvDescription.text =
                                    getStringPref(
                                        "gamificationBountyNewUserDescription",
                                        R.string.gamification_bounty_description_for_logged_in_user
                                    )
                                // BOUNTY users with earned rewards get the balance card filled
                                // through the onVisible callback. For example, (3, 1) shows
                                // balance 2, earned 3 and spent 1. With earned at 0, only the
                                // other group is shown and no counts are written.
                                if(rewards.first > 0){
                                    tvYourRewards.text  =
                                        getStringPref(
                                            "yourRewards", R.string.your_rewards
                                        )
                                    tvBalanceLabel.text =
                                        getStringPref(
                                            "balance", R.string.balance_text
                                        )
                                    tvRedeemableRewards.text =
                                        getStringPref(
                                            "redeemableRewards", R.string.redeemable_rewards
                                        )
                                    tvEarnedLabel.text =
                                        getStringPref(
                                            "gamificationTextEarned", R.string.earned
                                        )
                                    tvOneFriendOneReward.text =
                                        getStringPref(
                                            "oneFriendOneReward", R.string._1_friend_1_reward
                                        )
                                    tvSpentLabel.text =
                                        getStringPref(
                                            "spent", R.string.spent
                                        )
                                    tvClaimedRewards.text =
                                        getStringPref(
                                            "claimedRewards", R.string.claimed_rewards
                                        )
                                    tvTrackYourFriendsClaimedUser.text =
                                        getStringPref(
                                            "trackMyFriendsTitle", R.string.track_your_friends
                                        )

                                    tvTrackYourFriendsClaimedUser.setSafeOnClickListener {
                                        addFragment(ReferralDashboardFragment.newInstance(true))
                                    }
                                    tvYourRewards.text = requireContext().getString(R.string.your_rewards)
                                    cardBalanceTrackerGroup.setGroupVisible(false)
                                    cardViewBalanceTrackerGroup.setGroupVisible(true, onVisible = {
                                        tvBalanceCount.text = (rewards.first - rewards.second).toString()
                                        tvEarnedCount.text = rewards.first.toString()
                                        tvSpentCount.text = rewards.second.toString()
                                    })
                                }
                                else{
                                    cardBalanceTrackerGroup.setGroupVisible(true)
                                    cardViewBalanceTrackerGroup.setGroupVisible(false)
                                }
                            }
                        }

                        tvHello.text = getStringPref("hello", R.string.hello)
                        tvUserName.text = displayName()
                        // With no uploaded image, the guest profile block is shown with the
                        // default image. Otherwise the user block is shown and loadProfile fills
                        // the same image view.
                        if (imageId.isEmpty()) {
                            layoutGuestProfile.visibility = View.VISIBLE
                            layoutUserProfile.visibility = View.GONE
                            imageLoaderGlide.loadImage(mSessionManager.getConfig("defaultProfileImage"), civGuestUserProfile)
                            tvGuestName.text = displayName()
                        } else {
                            layoutGuestProfile.visibility = View.GONE
                            layoutUserProfile.visibility = View.VISIBLE
                            tvUserName.text = displayName()
                            loadProfile(mSessionManager.getUser(), civGuestUserProfile, imageLoaderGlide, mSessionManager)
                        }
                        // The track-friends block and the skin image are shown only to logged-in
                        // users. The logged-out branch hides them.
                        layoutTrackFriends.visibility = View.VISIBLE
                        ivSkin.visibility = View.VISIBLE
                        layoutInviteFriends.tvFacebook.text = getStringPref(
                            "facebook", R.string.facebook
                        )
                        layoutInviteFriends.cvFacebook.setSafeOnClickListener {
                            onPlatformSelected("facebook")
                        }
                        layoutInviteFriends.tvOrInviteVia.text = mSessionManager.getStringWithArgs(
                            "orInviteVia", R.string.or_invite_via,
                            Pair("inviteVia", Pair(getStringPref("inviteVia", R.string.invite_via), true))
                        )
                        layoutInviteFriends.tvInviteViaWhatsApp.text = getStringPref(
                            "inviteViaWhatsApp", R.string.invite_via_whatsapp
                        )
                        layoutInviteFriends.shimmerViewInviteFriends.setSafeOnClickListener {
                            onPlatformSelected("whatsapp")
                        }
                        layoutInviteFriends.tvMessage.text = getStringPref(
                            "message", R.string.message
                        )
                        layoutInviteFriends.cvMessage.setSafeOnClickListener {
                            onPlatformSelected("sms")
                        }
                        layoutInviteFriends.tvMore.text = getStringPref(
                            "more", R.string.more
                        )
                        layoutInviteFriends.cvMore.setSafeOnClickListener {
                            onPlatformSelected("more")
                        }
                        tvTrackYourFriend.text =
                            getStringPref(
                                "trackMyFriendsTitle", R.string.track_your_friends
                            )
                        tvTrackYourFriend.setSafeOnClickListener {
                            addFragment(ReferralDashboardFragment.newInstance(true))
                        }
                        // The goodies image key depends on the variant. A blank config value falls
                        // back to a bundled drawable.
                        val imageURL = when(landingUiType) {
                            GamificationLandingUiType.MY_REWARDS -> mSessionManager.getConfig("gamificationGoodies")
                            GamificationLandingUiType.BOUNTY -> mSessionManager.getConfig("gamificationBountyGoodies")
                        }
                        if (imageURL.isBlank()) {
                            ivGoodies.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.gamification_order_slogan))
                        } else {
                            imageLoaderGlide.loadImage(imageURL, ivGoodies)
                        }
                        tvRewardsBalance.text = getStringPref("gamificationTextRewardsBalance", R.string.rewards_balance)
                        binding.tvRewardsTitle.text = getStringPref("gamificationClaimYourRewards", R.string.claim_your_rewards)
                    }
                }
            }
        }
        else {
            // Logged-out path: guest profile block with the default image, variant-specific guest
            // description, and a "guest" name label.
            binding.layoutAllClaimed.root.visibility = View.GONE
            binding.layoutGuestUser.layoutGuestProfile.visibility = View.VISIBLE
            binding.layoutGuestUser.layoutUserProfile.visibility = View.GONE
            imageLoaderGlide.loadImage(mSessionManager.getConfig("defaultProfileImage"), binding.layoutGuestUser.civGuestUserProfile)
            binding.layoutGuestUser.root.visibility = View.VISIBLE
            when(landingUiType){
                GamificationLandingUiType.MY_REWARDS -> binding.layoutGuestUser.tvDescription.text =
                    getStringPref(
                        "gamificationGuestUserDescription",
                        R.string.gamification_description_for_guest_user
                    )
                GamificationLandingUiType.BOUNTY -> {
                    binding.layoutGuestUser.tvDescription.text =
                        getStringPref(
                            "gamificationBountyGuestUserDescription",
                            R.string.gamification_bounty_description_for_guest_user
                        )
                }
            }

            binding.layoutGuestUser.tvHello.text =
                getStringPref(
                    "hello", R.string.hello
                )
            binding.layoutGuestUser.tvGuestName.text = getStringPref(
                "guest", R.string.guest
            )
            binding.layoutGuestUser.layoutTrackFriends.visibility = View.GONE
            binding.layoutGuestUser.ivSkin.visibility = View.GONE
            with (binding.layoutGuestUser.layoutInviteFriends) {
                tvFacebook.text = getStringPref(
                    "facebook", R.string.facebook
                )
                cvFacebook.setSafeOnClickListener {
                    onPlatformSelected("facebook")
                }
                tvOrInviteVia.text = mSessionManager.getStringWithArgs(
                    "orInviteVia", R.string.or_invite_via,
                    Pair("inviteVia", Pair(getStringPref("inviteVia", R.string.invite_via), true))
                )
                tvInviteViaWhatsApp.text = getStringPref(
                    "inviteViaWhatsApp", R.string.invite_via_whatsapp
                )
                shimmerViewInviteFriends.setSafeOnClickListener {
                    onPlatformSelected("whatsapp")
                }
                tvMessage.text = getStringPref(
                    "message", R.string.message
                )
                cvMessage.setSafeOnClickListener {
                    onPlatformSelected("sms")
                }
                tvMore.text = getStringPref(
                    "more", R.string.more
                )
                cvMore.setSafeOnClickListener {
                    onPlatformSelected("more")
                }
            }
            val
                    imageURL = when(landingUiType) {
                GamificationLandingUiType.MY_REWARDS -> mSessionManager.getConfig("gamificationGoodies")
                GamificationLandingUiType.BOUNTY -> mSessionManager.getConfig("gamificationBountyGoodies")
            }
            if (imageURL.isBlank()) {
                binding.layoutGuestUser.ivGoodies.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.gamification_order_slogan))
            } else {
                imageLoaderGlide.loadImage(imageURL, binding.layoutGuestUser.ivGoodies)
            }
            binding.ivInviteFriends.visibility = View.VISIBLE
            binding.tvHowItWorks.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            // Logged-out users get the "all rewards" title. Both logged-in branches use the "claim
            // your rewards" title instead.
            binding.tvRewardsTitle.text = getStringPref("allRewards", R.string.all_rewards)
        }
    }

    /**
     * Creates the dialog on first use and shows it through the child fragment manager each time.
     */
    private fun showContactPermissionDialog() {
        if (contactPermissionDialogFragment == null) {
            contactPermissionDialogFragment = ContactPermissionDialogFragment.newInstance()
        }
        contactPermissionDialogFragment?.show(childFragmentManager,"ContactsPermisson")
    }

    /**
     * Shown through fragmentManager. When that is null, no sheet appears.
     */
    private fun showAnonymousUserSheet() {
            fragmentManager?.let {
                UpdateAnonymousUserBottomsheet.newInstance()
                    .show(it, "AnonymousUser")
            }
    }

    /**
     * The interactor is set before showing, so the sheet's confirm action reaches onConfirmClaim
     * here. If fragmentManager is null, the sheet is created but never shown.
     */
    private fun openClaimConfirmation(gamificationContestData: GamificationContestData) {
        val fragment = ClaimConfirmationBottomSheetFragment.newInstance(gamificationContestData)
        fragmentManager?.let {
            fragment.setInteractor(this)
            fragment.show(it, ClaimConfirmationBottomSheetFragment::class.java.simpleName)
        }
    }

    private fun showContactsSentDialog() {
        ContactsSentDialogFragment.newInstance().show(childFragmentManager, "ContactSent")
    }

    /**
     * The tag lookup keeps repeated setupUI calls, and restored child fragments, from adding a
     * second knowledge base into the same container.
     */
    private fun showKnowledgeBase() {
        if (childFragmentManager.findFragmentByTag(KnowledgeBaseFragment::class.java.simpleName) == null) childFragmentManager.beginTransaction()
            .add(
                R.id.frame_knowledge_base,
                KnowledgeBaseFragment.newInstance("gamification"),
                KnowledgeBaseFragment::class.java.simpleName
            ).commit()
    }

    /**
     * When permission is granted, opens ContactsActivity with request code 202, which
     * onActivityResult handles, and tracks the multi-invite event. Otherwise it shows the
     * permission dialog.
     */
    private fun onMoreClicked() {
        viewModel.checkContactsPermission(requireActivity()) { granted ->
            if (granted) {
                startActivityForResult(
                    ContactsActivity.newIntent(requireActivity(), true, "StoreXOGamification"),
                    202
                )
                AdobeAnalytics.trackInviteMultipleFriend()
            } else {
                showContactPermissionDialog()
            }
        }
    }

    /**
     * Pass-through that makes the platform name the share type.
     */
    private fun trackMyRewardsShareClick(platform: String) {
        shareGamificationMessage(shareType = platform)
    }

    /*
     * fetch share url from config
     * */
    private fun shareGamificationMessage(shareType: String) {
        // The variant's ordinal is sent to Adobe, and a per-variant label is sent to WebEngage,
        // before any share starts.
        AdobeAnalytics.trackGamificationInviteFriend(shareType, null, variant = landingUiType.ordinal)
        WebEngageAnalytics.trackReferralInvite(
            shareType,
            when (landingUiType) {
                GamificationLandingUiType.MY_REWARDS -> "my rewards variant 0"
                GamificationLandingUiType.BOUNTY -> "my rewards variant 1"
            }
        )

        val shareData = ShareData(
            analytics = ANALYTICS.GAMIFICATION_SHARE
        )
        // An empty string is the default when the per-variant share URL config is missing.
        val originalShareUrl = when(landingUiType){
            GamificationLandingUiType.MY_REWARDS -> mSessionManager.getConfigString("gamificationShareUrl", "")
            GamificationLandingUiType.BOUNTY -> mSessionManager.getConfigString("bountyShareUrl","")
        }
        // The refer query is appended to the base URL, the result is passed through getShareUrl
        // for this platform, and "&utm_campaign=" plus the brand name and "|StoreXOGamification"
        // is added at the end.
        val shareUrl = IxdaRoUtility.getShareUrl(shareType, IxdaRoUtility.appendReferQuery(originalShareUrl, mPrefs, mSessionManager.getConfigString("deepLinkReferQuery","")))+"&utm_campaign="+AdobeAnalytics.getBrandName()+"|StoreXOGamification"

        // A first share object built from the URL above. It is kept as is when buildConfig returns
        // null.
        var shareObject = ShareObject(
            type = when(landingUiType){
                GamificationLandingUiType.MY_REWARDS -> ShareType.GAMIFICATION_SHARE
                GamificationLandingUiType.BOUNTY -> ShareType.BOUNTY_SHARE
            },
            shareData,
            config = ShareBottomSheetConfig(
                shareUrl = shareUrl
            )
        )
        // When the repository returns a built config, the share object is rebuilt around it. Its
        // shareMessage, shareUrl, bitmap and image URLs drive the platform branches below.
        val builtConfig = baseShareRepository.buildConfig(
             shareType = when(landingUiType){
                 GamificationLandingUiType.MY_REWARDS -> ShareType.GAMIFICATION_SHARE
                 GamificationLandingUiType.BOUNTY -> ShareType.BOUNTY_SHARE
             },
            shareObject.config,
        )
        builtConfig?.let { shareConfig ->
            shareObject = ShareObject(
                type = when(landingUiType){
                    GamificationLandingUiType.MY_REWARDS -> ShareType.GAMIFICATION_SHARE
                    GamificationLandingUiType.BOUNTY -> ShareType.BOUNTY_SHARE
                },
                shareData,
                config = shareConfig
            )
        }
        // Logged before dispatch. The share name is null when no config was built.
        firebase.trackShare(
            when(landingUiType){
                GamificationLandingUiType.MY_REWARDS -> ShareType.GAMIFICATION_SHARE.shareNameValue
                GamificationLandingUiType.BOUNTY -> ShareType.BOUNTY_SHARE.shareNameValue
            },
            builtConfig?.shareName,
            shareType,
            screenName
        )
        // Dispatches by platform name. sms sends text only. more goes to the share view model.
        // facebook and whatsapp use their apps when installed and fall back to the share view
        // model otherwise. Any other name only records analytics.
        when(shareType){
            "sms" -> {
                shareText(shareObject.config.shareMessage.orEmpty())
            }
            "more" -> {
                shareThroughModel(shareData, shareUrl)
            }
            "facebook" -> {
                if(requireActivity().isPackageInstalled("com.facebook.katana")) {
                    // Uses the built config's shareUrl, which can differ from the locally built
                    // shareUrl passed to shareThroughModel.
                    openFacebook(shareObject.config.shareUrl.orEmpty())
                } else {
                    shareThroughModel(shareData, shareUrl)
                }
            }
            "whatsapp" -> {
                if(requireActivity().isPackageInstalled("com.whatsapp")) {
                    // A bitmap already in the config is encoded to PNG in memory and sent straight
                    // away. PNG is lossless, so the quality argument has no effect.
                    shareObject.config.bitmap?.let {
                        val bmp = shareObject.config.bitmap
                        val stream = ByteArrayOutputStream()
                        bmp?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        val byteArray = stream.toByteArray()
                        shareImageToWhatsApp(byteArray, shareObject.config.shareMessage.orEmpty())
                    } ?: run {
                        // Prefers imageUrlToLoad when it is non-empty, and otherwise uses
                        // imageUrl.
                        val imageUrl = if (shareObject.config.imageUrlToLoad?.isNotEmpty() == true) shareObject.config.imageUrlToLoad else shareObject.config.imageUrl
                        var imageBytes: ByteArray? = null
                        // Runs in lifecycleScope, so leaving the screen cancels the download.
                        lifecycleScope.launch {
                            withContext(Dispatchers.IO) {
                                // download the share image and hand it to WhatsApp with the message
                                try {
                                    // Glide's submit().get() blocks until the image is loaded,
                                    // which is why this runs on the IO dispatcher. A failed load,
                                    // including a null URL, is logged and nothing is shared.
                                    val bitmap = Glide.with(requireContext()).asBitmap().load(imageUrl).submit().get()
                                    val stream = ByteArrayOutputStream()
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                    imageBytes = stream.toByteArray()
                                    imageBytes?.let {
                                        shareImageToWhatsApp(it, shareObject.config.shareMessage.orEmpty())
                                    }
                                } catch (e: Exception) {
                                    ExceptionLogger.logException(e)
                                }
                            }
                        }
                    }
                } else {
                    shareThroughModel(shareData, shareUrl)
                }
            }
        }
    }

    /**
     * Confirmation-sheet callback. The claim is sent only after the user confirms in the sheet.
     */
    override fun onConfirmClaim(gamificationContestData: GamificationContestData) {
        viewModel.claimReward(gamificationContestData)
    }

    /**
     * A null contest is ignored. The discount key comes from the same pref used in onCreate and
     * setupNotEligibleUi.
     */
    override fun onApplyDiscount(gamificationContestData: GamificationContestData?) {
        if (gamificationContestData != null) {
            viewModel.applyDiscount(
                getStringPref("gamificationDiscountKey", R.string.purchase_order),
                gamificationContestData
            )
        }
    }

    /**
     * Shares started from list rows go through the same login check and platform routing as the
     * invite buttons.
     */
    override fun onShareClicked(platform: String?) {
        onPlatformSelected(platform)
    }

    /**
     * Gives the base fragment this screen's view model.
     */
    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * A claim click only opens the confirmation sheet. The claim itself happens in onConfirmClaim.
     */
    override fun onClaimClicked(gamificationContestData: GamificationContestData) {
        openClaimConfirmation(gamificationContestData)
    }

    /**
     * Handles results of the login flow (200) and of the contacts screen (202). Only RESULT_OK is
     * acted on in either case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("Contacts Result Gamification " + data?.extras?.keySet())
        // returning from login
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && mSessionManager.isLoggedIn()) {
            // Eligibility is checked again after login, and the platform chosen before login is
            // then resumed.
            setupNotEligibleUi()
            resumeShare(platformSelected)
        }
        // returning from the contacts screen
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            // The sent dialog is shown only when the extras exist and contain
            // "contactShareSuccess" set to true.
            val extras = data?.extras
            if (extras != null && extras.containsKey("contactShareSuccess")
                && extras.getBoolean("contactShareSuccess", true)
            ) {
                showContactsSentDialog()
            }
        }
    }

    /**
     * Injection comes first because everything after it relies on injected fields. The dashboard
     * flag and the landing variant are read here, once per instance, before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        viewModel.setDiscount(getStringPref("gamificationDiscountKey", R.string.purchase_order))
        showRewardsDashboard = arguments?.getBoolean("showGamificationDashboard", false) ?: false
        // The remote-config Long is narrowed to Int before getLandingUiType maps it to the UI
        // type.
        landingVariant = firebaseRC.getLong("gamificationLandingVariant").toInt()
        landingUiType = getLandingUiType(landingVariant)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container, as the fragment API expects.
        binding = FragmentGamificationTrackingNewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The binding is dropped before super so that no view references outlive the view.
        binding = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // Resets the toolbar to a default ToolBarInfo whenever the fragment stops.
        updateToolBar(BaseToolBarViewModel.ToolBarInfo())
    }

    /**
     * Order matters here. Images are loaded first, and on the content path the stub listener is
     * set before any observer can inflate the stub. Logged-out users always take the content path,
     * whatever isEligible returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLandingImages()
        val isLoggedIn = mSessionManager.isLoggedIn()
        var paddedView: View? = null
        if (isLoggedIn && !viewModel.isEligible()) {
            setupNotEligibleUi()
            paddedView = binding?.notEligibleLayout
        } else {
            setupStubInflation()
            observeResults()
            handleRedirection()
            setupUI()
            paddedView = binding?.nestedScrollView
        }
        // The bottom padding is added only inside DrawerActivity, and only when the bottom
        // navigation is visible for this screen. It goes on whichever view was chosen above.
        if (paddedView != null && requireActivity() is DrawerActivity) {
            // leave room for the drawer's bottom navigation
            if (App.isBottomNavVisible(GamificationTrackingFragment::class.java.simpleName)) {
                val bottomPadding = resources.getDimension(R.dimen._50sdp).toInt()
                paddedView.setPadding(paddedView.paddingLeft, paddedView.paddingTop, paddedView.paddingRight, bottomPadding)
            }
        }
    }

    /**
     * Adapter callback that claims directly, without the confirmation sheet. A null contest is
     * ignored.
     */
    override fun onClaimReward(gamificationContestData: GamificationContestData?) {
        if (gamificationContestData != null) {
            viewModel.claimReward(gamificationContestData)
        }
    }
}
