package com.ixdaro.ecommerce.product.gamification

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/** The contests' way to the backend. */
class GamificationTrackingRepository @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore) {

    /** The rewards of the contest named by [key]. */
    suspend fun getContests(key: String) = v2RemoteDataStore.getContestantRewards(key).map { it.data }

    /** The member's progress in the contest [key]: referral counts and each reward's claim status. */
    suspend fun getUserGamificationData(key: String, identifier: String) =
        v2RemoteDataStore.getContestRewards(key, identifier)

    /** Claims the member's [reward] of the contest [key]. */
    fun claimReward(key: String, reward: String) = v2RemoteDataStore.redeemReward(key, reward)
}
