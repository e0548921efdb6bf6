/*
 * Shows the contest's longer leaderboard. When its view is created, it binds a
 * ContestLeaderboardAdapter to the leaderBoardData of its own ContestLandingViewModel, records a
 * view event and asks for LEADERBOARD_SIZE contestants. Results arrive through that observer,
 * which keeps only ContestantListModel rows. shareLeaderboard records a share click and then asks
 * the hosting BaseActivityCustomer's share view model to prepare a share. With any other host, or
 * no share view model, only the click is tracked.
 */
package com.ixdaro.ecommerce.contest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.contest.viewmodel.ContestLandingViewModel
import com.ixdaro.ecommerce.databinding.FragmentContestLeaderboardBinding
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.v2.contest.ContestantListModel
import javax.inject.Inject

/**
 * The contest's full leaderboard, its contestants by votes.
 */
class ContestLeaderboardFragment : BaseFragmentViewModel() {

    companion object {
        fun newInstance() = ContestLeaderboardFragment()

        /**
         * The row count asked for in one leaderboard request here. The landing page calls the same
         * fetch without a count.
         */
        private const val LEADERBOARD_SIZE = 50
    }

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private lateinit var binding: FragmentContestLeaderboardBinding

    private val leaderboardAdapter by lazy { ContestLeaderboardAdapter(imageLoaderGlide) }

    /**
     * Scoped to this fragment, so it is a separate instance from the landing page's view model,
     * and the leaderboard is fetched again here.
     */
    private val viewModel: ContestLandingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ContestLandingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, since the lazy leaderboardAdapter reads imageLoaderGlide in
        // onViewCreated.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contest_leaderboard, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvLeaderboard.adapter = leaderboardAdapter
        // Observed before the fetch below starts. A null list keeps the current rows.
        viewModel.leaderBoardData.observe(viewLifecycleOwner) { list -> list?.let { leaderboardAdapter.submit(it.filterIsInstance<ContestantListModel>()) } }
        viewModel.trackLeaderboardView()
        viewModel.getContestantLeaderBoard(LEADERBOARD_SIZE)
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    /** Shares the contest from its leaderboard (the container's share action): the contest's share sheet. */
    fun shareLeaderboard() {
        // The click is tracked before the host check, so it counts even when no share follows.
        viewModel.trackShareClick()
        // The same share type is passed as the prepareShare type and as the ShareObject's type.
        // The ShareObject also carries ANALYTICS.BIG_BOSS and a ShareBottomSheetConfig built with
        // no arguments.
        val shareType = ShareType.BIGG_BOSS_THANK_YOU
        (activity as? BaseActivityCustomer)?.baseShareViewModel?.prepareShare(
            type = shareType,
            dataValue = ShareObject(shareType, ShareData(analytics = ANALYTICS.BIG_BOSS), ShareBottomSheetConfig())
        )
    }
}
