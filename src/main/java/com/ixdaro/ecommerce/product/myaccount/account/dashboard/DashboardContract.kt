/*
 * Groups the dashboard's shared enums with a view and presenter interface pair for each of its
 * three pages. Each view is a BaseView of its own presenter type, and only the reward level and
 * reward points views redeclare the loading calls.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.product.response.mynetowk.ReferralDetails
import com.ixdaro.ecommerce.v2.profile.models.LevelDetailsResponse
import com.ixdaro.ecommerce.v2.profile.models.ProfileRewardDataResponse
import com.ixdaro.ecommerce.v2.profile.models.RewardPointsResponse
import com.ixdaro.ecommerce.v2.profile.models.WalletTransactionResponse

/** The member dashboard's pages (reward level, network, reward points): what each view and presenter does. */
class DashboardContract {

    /** The page the dashboard opens at. */
    enum class DashboardChild {
        /**
         * Declaration order matters: DashboardFragment builds its tabs from values() and maps tab
         * positions to pages, and pages to tabs, by ordinal, so reordering these constants moves
         * the tabs.
         */
        REWARD_LEVEL,
        MY_NETWORK,
        REWARD_POINTS
    }

    /** The page the refer-and-earn screen opens at. */
    enum class ReferEarnDashBoard {
        DASHBOARD
    }

    /** The time frames of the points earned, in the order of their tabs. */
    enum class RewardLevelViewOption(val title: String) {
        /**
         * Each title is a fixed English text carried by the constant itself, not a string
         * resource.
         */
        LIFETIME("Lifetime"),
        MONTHLY("Monthly"),
        WEEKLY("Weekly")
    }

    interface RewardLevelView : BaseView<RewardLevelPresenter> {
        override fun showLoading()
        override fun hideLoading()
        fun showRewardLevelSummary(levelLabel: String, glammPoints: Double, memberCount: Int)
        fun showReferralInfo(referenceCode: String, shareUrl: String)
        fun showShareTitle(title: String)
        fun showLevelDetails(levelDetails: List<LevelDetailsResponse>, index: Int, currentMonthPoints: Double, currentRewardLevel: Int)
        fun showRewardData(rewardData: ProfileRewardDataResponse, dateLabel: String, value: String)
    }

    /**
     * Both this presenter and the reward points presenter return the view option titles as a plain
     * list of strings.
     */
    interface RewardLevelPresenter {
        fun fetchRewardLevel()
        fun unsubscribe()
        fun showRewardPoints(position: Int, rewardPointsResponse: RewardPointsResponse?)
        fun getViewOptionTitles(): List<String>
    }

    interface RewardPointsView : BaseView<RewardPointsPresenter> {
        override fun showLoading()
        override fun hideLoading()
        fun showReferralInfo(referenceCode: String, shareUrl: String)
        fun showShareTitle(title: String)
        fun showRewards(rewards: List<WalletTransactionResponse>?)
        fun appendRewards(rewards: List<WalletTransactionResponse>?)
        fun prepareShareMessage(referralCode: String)
    }

    /**
     * Reward points are loaded by time frame, passed as the RewardLevelViewOption constant itself,
     * together with skip, limit and refresh values.
     */
    interface RewardPointsPresenter {
        fun onPositionSelected(position: Int)
        fun unsubscribe()
        fun loadRewardPoints(timeFrame: RewardLevelViewOption, skip: Int, limit: Int, refresh: Boolean)
        fun getViewOptionTitles(): List<String>
    }

    interface MyNetworkView : BaseView<MyNetworkPresenter> {
        fun showReferralDetails(direct: Boolean, referralDetails: List<ReferralDetails>?)
        fun appendReferrals(direct: Boolean, referralDetails: List<ReferralDetails>?)
        fun showReferralInfo(referCode: String, shareUrl: String)
        fun prepareShareMessage(referralCode: String)
    }

    /**
     * Unlike the other two presenters, this one is released through detachView rather than
     * unsubscribe.
     */
    interface MyNetworkPresenter {
        fun fetchReferrals(page: Int, direct: Boolean)
        fun detachView()
    }
}
