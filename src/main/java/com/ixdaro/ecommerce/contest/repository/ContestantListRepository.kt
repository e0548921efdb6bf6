package com.ixdaro.ecommerce.contest.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.contest.ContestantVoteRequest
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * The contest's contestants (listing, leaderboard, one by slug), the shopper's vote and the contest rewards, as
 * the contest view models read them: each call unwraps the response envelope.
 */
class ContestantListRepository @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore) {

    suspend fun getContestants(skip: Int, limit: Int) = v2RemoteDataStore.getContestantsList(skip, limit).map { it.data }

    suspend fun getContestantList(skip: Int, limit: Int) =
        v2RemoteDataStore.getContestantLeaderBoard(skip, limit).map { it.data }

    suspend fun getContestantDetails(contestantSlug: String) = v2RemoteDataStore.getContestantDetails(contestantSlug)

    suspend fun getUserVote() = v2RemoteDataStore.hasUserVoted().map { it.data }

    suspend fun submitVote(request: ContestantVoteRequest) =
        v2RemoteDataStore.submitVoteForContestant(request).map { it.data }

    suspend fun getGamificationContests(key: String) = v2RemoteDataStore.getContestantRewards(key).map { it.data }

    suspend fun getUserGamificationData(key: String, identifier: String) =
        v2RemoteDataStore.getUserGamificationDataList(key, identifier).map { it.data }
}
