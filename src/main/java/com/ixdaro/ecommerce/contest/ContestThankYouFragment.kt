/*
 * Shows a thank-you screen for the contestant passed in as an argument. In onViewCreated the
 * fragment stores that contestant in the listing view model, and later steps read it back from
 * there. The screen then fills its texts, images and a position badge from that contestant and
 * from preference-backed localized strings and footer settings. Click handlers lead to sharing,
 * rewards, contestant details and two footer links whose targets come from preferences. Screen
 * views are tracked on every start and resume, and the thank-you event on each view creation.
 */
package com.ixdaro.ecommerce.contest

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.ContestAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.data.local.ContestantThankYouFooter
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.setVisible
import com.ixdaro.ecommerce.contest.viewmodel.ContestantListingViewModel
import com.ixdaro.ecommerce.databinding.FragmentContestThankYouBinding
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.v2.contest.ContestantListModel
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ContestThankYouFragment : BaseFragmentViewModel() {

    /**
     * Created on first access through the factory supplied by the base class, so nothing is built
     * until onViewCreated or getBaseViewModel touches it.
     */
    private val viewModel: ContestantListingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ContestantListingViewModel::class.java)
    }
    /**
     * Assigned only in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentContestThankYouBinding

    /**
     * Filled by the injection in onCreate, which has to run before onViewCreated and
     * populateContestantViews load images.
     */
    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    companion object {
        /**
         * The "contestantData" key must match the one read in onViewCreated, or the contestant
         * comes back null and nothing contestant-specific is shown.
         */
        fun newInstance(contestantListModel: ContestantListModel) = ContestThankYouFragment().apply {
            arguments = bundleOf(
                "contestantData" to contestantListModel
            )
        }
    }

    private fun trackScreenView() {
        WebEngageAnalytics.trackScreenNavigated("big boss thank you")
    }

    private fun openContestantDetails() {
        viewModel.getSelectedContestant()?.let {
            replaceFragment(ContestantDetailsFragment.newInstance(it))
        }
    }

    private fun navigateToHomepage() {
        // The right footer's URL decides the route: if it is set, the router opens it and finishes
        // the activity in its callback; if it is null, the activity finishes straight away.
        val url = mPrefs.getBbThankYouFooter(ContestantThankYouFooter.RIGHT).url
        url?.let {
            Router.openRouter((activity as? BaseActivityCustomer), it, false) {
                requireActivity().finish()
            }
        } ?: run {
            requireActivity().finish()
        }
    }

    private fun navigateToLeaderboard() {
        // Mirrors navigateToHomepage with the left footer, but the fallback in both branches swaps
        // in the leaderboard instead of finishing.
        val url = mPrefs.getBbThankYouFooter(ContestantThankYouFooter.LEFT).url
        url?.let {
            Router.openRouter((activity as? BaseActivityCustomer), url, false) {
                replaceFragment(ContestLeaderboardFragment.newInstance(), false)
            }
        } ?: run {
            replaceFragment(ContestLeaderboardFragment.newInstance(), false)
        }
    }

    private fun openRewards() {
        replaceFragment(ContestRewardsFragment.newInstance())
    }

    private fun shareContestant(contestantListModel: ContestantListModel) {
        // The share is tracked before the activity check, so it is counted even when the host is
        // not a BaseActivityCustomer or has no share view model and nothing is shared.
        viewModel.trackShare()
        // Null fields become empty strings, and a missing position becomes -1, so the share sheet
        // never receives nulls.
        val shareData = ShareData(analytics = ANALYTICS.BIG_BOSS)
        (activity as? BaseActivityCustomer)?.baseShareViewModel?.prepareShare(
            type = ShareType.BIGG_BOSS_THANK_YOU,
            dataValue = ShareObject(
                type = ShareType.BIGG_BOSS_THANK_YOU,
                data = shareData,
                config = ShareBottomSheetConfig(
                    shareMessage = contestantListModel.shareUrl ?: "",
                    contestantFirstName = contestantListModel.firstName ?: "",
                    contestantLastName = contestantListModel.lastName ?: "",
                    contestantPosition = contestantListModel.position ?: -1
                )
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes after super.onCreate and before any view work, so imageLoader is ready
        // when the view is created.
        App.appComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentContestThankYouBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        firebase.trackScreenView("big boss thank you")
    }

    override fun onStart() {
        super.onStart()
        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only container hosts are told about the fragment; other activities skip this step.
        if (requireActivity() is ContainerActivity) {
            (requireActivity() as ContainerActivity).attachToContainer(this)
        }
        // This must come before setListeners and populateContestantViews, because both read the
        // contestant back from the view model instead of from the arguments.
        viewModel.setSelectedContestant(
            requireArguments().getParcelable<ContestantListModel>("contestantData"))
        setListeners()
        populateContestantViews()
        viewModel.trackThankYou()
        // The background URL comes from preferences under a fixed key, separate from the contest
        // image that bindStaticText loads.
        imageLoader.loadImage(
            mPrefs.getImageUrl("bb13Background"),
            binding.ivContestBackground
        )
        binding.btnClaimReward.text =
            mPrefs.getLocalizedString("bbClaimYourReward", R.string.contest_claim_reward)
    }

    private fun populateContestantViews() {
        // Static text is bound even when no contestant is selected; everything after it is skipped
        // in that case.
        bindStaticText()
        viewModel.getSelectedContestant()?.let { contestantListModel ->
            imageLoader.loadImage(contestantListModel.thumbnail ?: "", binding.ivContestantPic)
            binding.tvGoToHomepage.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            binding.tvViewLeaderboard.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            binding.tvContestantName.text =
                "${contestantListModel.firstName} ${contestantListModel.lastName}"
            // Positions 1 to 3 show a medal image and hide the text badge. Any other value hides
            // the medal and shows the number as text instead.
            when (contestantListModel.position) {
                1 -> {
                    binding.ivContestantBadge.setVisible(true)
                    binding.ivContestantBadge.setImageResource(R.drawable.ic_medal_first)
                    binding.tvContestantBadge.setVisible(false)
                }
                2 -> {
                    binding.ivContestantBadge.setVisible(true)
                    binding.ivContestantBadge.setImageResource(R.drawable.ic_medal_second)
                    binding.tvContestantBadge.setVisible(false)
                }
                3 -> {
                    binding.ivContestantBadge.setVisible(true)
                    binding.ivContestantBadge.setImageResource(R.drawable.ic_medal_third)
                    binding.tvContestantBadge.setVisible(false)
                }
                else -> {
                    binding.ivContestantBadge.setVisible(false)
                    binding.tvContestantBadge.setVisible(true)
                    // A null position counts as -1 here. Zero, negative and null positions all
                    // leave the text badge visible but empty, while position 7, for example, shows
                    // "7".
                    if ((contestantListModel.position ?: -1) <= 0) {
                        binding.tvContestantBadge.text = ""
                    } else {
                        binding.tvContestantBadge.text = contestantListModel.position?.toString() ?: "0"
                    }
                }
            }
        }
    }

    private fun setListeners() {
        // Each handler looks up the contestant at click time and does nothing if none is selected.
        // The text and icon share buttons behave the same way.
        binding.tvContestantShare.setSafeOnClickListener {
            viewModel.getSelectedContestant()?.let {
                shareContestant(it)
            }
        }
        binding.ivContestantShare.setSafeOnClickListener {
            viewModel.getSelectedContestant()?.let {
                shareContestant(it)
            }
        }
        binding.btnClaimReward.setSafeOnClickListener {
            // The click is tracked before navigation, so it is recorded even if opening rewards
            // fails.
            ContestAnalytics.trackClaimRewardClick("thank you")
            openRewards()
        }
        binding.tvGoToHomepage.setSafeOnClickListener {
            navigateToHomepage()
        }
        binding.tvViewLeaderboard.setSafeOnClickListener {
            navigateToLeaderboard()
        }
        binding.ivContestantPic.setSafeOnClickListener {
            openContestantDetails()
        }
    }

    private fun bindStaticText() {
        binding.tvThankYou.text =
            mPrefs.getLocalizedString("contestThankYou", R.string.contest_thank_you)
        binding.tvThankYouForVote.text = mPrefs.getLocalizedString(
            "contestThankYouForVote", R.string.contest_thank_you_for_vote
        )
        imageLoader.loadImage(mPrefs.getImageUrl("bb13contest"), binding.ivContestImage)
        binding.tvContestantShare.text = getStringPref("share", R.string.share)

        // Inside apply, text refers to the footer's own label; the localized string is used only
        // when that label is null.
        mPrefs.getBbThankYouFooter(ContestantThankYouFooter.LEFT).apply {
            binding.tvViewLeaderboard.text = text ?: mPrefs.getLocalizedString(
                "contestViewLeaderBoard",
                R.string.contest_view_leaderboard
            )
        }

        mPrefs.getBbThankYouFooter(ContestantThankYouFooter.RIGHT).apply {
            binding.tvGoToHomepage.text = text ?: mPrefs.getLocalizedString(
                "contestGoToHomepage",
                R.string.contest_go_to_homepage
            )
        }
    }

    override fun getBaseViewModel(): BaseViewModel {
        // Handing the view model to the base class triggers its lazy creation if nothing has done
        // so yet.
        return viewModel
    }
}
