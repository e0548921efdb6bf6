/*
 * Reward level tab that builds a RewardLevelPresenterImpl after injection and asks it for the
 * level once the view exists. It fills its binding from the callbacks the presenter makes. Every
 * callback writes through the nullable binding, so one that arrives after onDestroyView changes
 * nothing. The share title and reward data callbacks are accepted but have empty bodies.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.databinding.FragmentNewRewardLevelBinding
import com.ixdaro.ecommerce.v2.profile.models.LevelDetailsResponse
import com.ixdaro.ecommerce.v2.profile.models.ProfileRewardDataResponse
import javax.inject.Inject

/** The reward level tab of the dashboard: the member's level, points and network, and the level after theirs. */
class NewRewardLevelFragment : BaseFragmentCustomer(), DashboardContract.RewardLevelView {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    private var binding: FragmentNewRewardLevelBinding? = null
    private var presenter: DashboardContract.RewardLevelPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // The presenter needs the injected store and mPrefs, so it is built only after inject.
        presenter = RewardLevelPresenterImpl(this, mPrefs, v2RemoteDataStore)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNewRewardLevelBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so coming back from the back stack loads the level
        // again.
        presenter?.fetchRewardLevel()
    }

    override fun onDestroyView() {
        // The presenter is unsubscribed before the binding is dropped, so pending work stops
        // before its targets go away.
        presenter?.unsubscribe()
        binding = null
        super.onDestroyView()
    }

    override fun showLoading() = showProgressDialog()

    override fun hideLoading() = hideProgressDialog()

    override fun showRewardLevelSummary(levelLabel: String, glammPoints: Double, memberCount: Int) {
        binding?.run {
            tvLevel.text = levelLabel
            // Points are cut toward zero, so 149.9 shows as 149.
            tvGlammPoints.text = glammPoints.toLong().toString()
            tvNetworkCount.text = memberCount.toString()
        }
    }

    override fun showReferralInfo(referenceCode: String, shareUrl: String) {
        binding?.tvReferralCode?.text = referenceCode
    }

    override fun showShareTitle(title: String) {}

    override fun showLevelDetails(levelDetails: List<LevelDetailsResponse>, index: Int, currentMonthPoints: Double, currentRewardLevel: Int) {
        // This takes the first level in list order whose number is above the current one, and a
        // null level counts as 0. For example, with levels 1, 2 and 3 and a current level of 2, it
        // shows level 3's reward name. If no higher level has a name, the label is left unchanged.
        levelDetails.firstOrNull { (it.level ?: 0) > currentRewardLevel }?.rewardName?.let {
            binding?.tvNextLevel?.text = getString(R.string.next_level, it)
        }
    }

    override fun showRewardData(rewardData: ProfileRewardDataResponse, dateLabel: String, value: String) {}
}
