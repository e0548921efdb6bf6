/*
 * Shows the contest's landing page. When the view is created, it binds the leaderboard and rewards
 * lists to the LiveData of a ContestLandingViewModel, then starts the landing-page tracking, the
 * repeat-user check and both fetches. The view model's answers come back through observers into
 * the two adapters, while a repeat-user answer only feeds a tracking call. Taps on
 * view-leaderboard and vote-now, and any reward claim, replace this screen with the leaderboard,
 * contestant listing or rewards fragment. Dagger fills gson and imageLoaderGlide in onCreate,
 * before the lazy adapters first read imageLoaderGlide.
 */
package com.ixdaro.ecommerce.contest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.contest.viewmodel.ContestLandingViewModel
import com.ixdaro.ecommerce.databinding.FragmentContestLandingBinding
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingAdapter
import com.ixdaro.ecommerce.v2.contest.ContestantListModel
import com.ixdaro.ecommerce.v2.gamification.models.GamificationContestData
import javax.inject.Inject

/**
 * The contest's landing page: tells a returning voter apart, and shows the leaderboard and the
 * rewards of the contest; from it one votes (the contestants), sees the whole leaderboard or claims a reward.
 */
class ContestLandingPageFragment : BaseFragmentViewModel(), GamificationTrackingAdapter.ClaimRewardInteractor {

    companion object {
        fun newInstance() = ContestLandingPageFragment()
    }

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private lateinit var binding: FragmentContestLandingBinding

    private val leaderboardAdapter by lazy { ContestLeaderboardAdapter(imageLoaderGlide) }

    /**
     * The fragment passes itself as the claim-reward listener, so a claim tap in this adapter
     * comes back to onClaimReward below.
     */
    private val rewardsAdapter by lazy { GamificationTrackingAdapter(imageLoaderGlide, firebaseRC, this, getAppPreferences(), true) }

    /**
     * Created on first use and kept by ViewModelProvider for this fragment, so it is a different
     * instance from any other screen's ContestLandingViewModel.
     */
    private val viewModel: ContestLandingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ContestLandingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onViewCreated reads the lazy adapters. Reading the
        // lateinit imageLoaderGlide before it is set would throw.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contest_landing, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null repeat-user value is skipped. True and false both go to trackRepeatUserView.
        viewModel.repeatUser.observe(viewLifecycleOwner, Observer { isRepeatUser ->
            isRepeatUser?.let { viewModel.trackRepeatUserView(it) }
        })
        binding.rvLeaderboard.adapter = leaderboardAdapter
        binding.rvRewards.adapter = rewardsAdapter
        // Only ContestantListModel entries reach the adapter, and any other item type in the list
        // is dropped. A null list leaves the current rows as they are.
        viewModel.leaderBoardData.observe(viewLifecycleOwner) { list -> list?.let { leaderboardAdapter.submit(it.filterIsInstance<ContestantListModel>()) } }
        // The rewards adapter gets a fresh mutable copy, so its changes do not touch the list held
        // by the LiveData.
        viewModel.rewardsData.observe(viewLifecycleOwner) { list -> list?.let { rewardsAdapter.updateItems(it.toMutableList()) } }
        binding.tvViewLeaderboard.text = mPrefs.getLocalizedString("contestViewLeaderBoard", R.string.contest_view_leaderboard)
        binding.tvViewLeaderboard.setOnClickListener { replaceFragment(ContestLeaderboardFragment.newInstance()) }
        binding.btnVoteNow.text = mPrefs.getLocalizedString("vote", R.string.vote)
        binding.btnVoteNow.setOnClickListener { replaceFragment(ContestantListingFragment.newInstance()) }
        // The observers above are attached before these calls start, so their results are caught.
        // Tracking, the repeat check and both fetches run again each time a view is created for
        // this fragment.
        viewModel.trackLandingPageView()
        viewModel.checkRepeatUser()
        viewModel.getContestantLeaderBoard()
        viewModel.getContestantRewards()
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    /** A reward is claimed on the contest's rewards screen. */
    override fun onClaimReward(gamificationContestData: GamificationContestData) {
        // The claimed reward is not passed on, so the rewards screen opens the same way for every
        // claim.
        replaceFragment(ContestRewardsFragment.newInstance())
    }
}
