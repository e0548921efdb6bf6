/*
 * Hands the dashboard view model two remote reads, the tracker's questions and the member's saved
 * answers. Each is cast to a doubly wrapped Single, so the caller finds the payload at data.data.
 */
package com.ixdaro.ecommerce.ptscreens.dashboard

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireAnswerResponse
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import io.reactivex.Single
import javax.inject.Inject

/** Period tracker dashboard's data source: the tracker's questions and the member's answers to them. */
@Suppress("UNCHECKED_CAST")
class PTDashboardRepository @Inject constructor(private val remoteDataSource: V2RemoteDataStore) {

    /**
     * PTDashboardViewModel.load zips this with fetchAnswers and reads data?.data, taking an empty
     * list when either level is null.
     */
    fun fetchQuestions() =
        remoteDataSource.fetchPeriodTracker() as Single<ApiResponseProduct<ApiResponseProduct<List<QuestionnaireResponse>>>>

    fun fetchAnswers() =
        remoteDataSource.fetchUserPeriodTracker() as Single<ApiResponseProduct<ApiResponseProduct<QuestionnaireAnswerResponse>>>
}
