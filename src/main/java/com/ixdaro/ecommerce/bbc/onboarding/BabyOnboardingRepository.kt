/*
 * Wraps baby details in the meta block of an edit-user-info request and sends it through the
 * remote data store for the stored user's id. The caller gets the store's response flow, and null
 * details are passed through unchanged.
 */
package com.ixdaro.ecommerce.bbc.onboarding

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.response.BaseResponse
import com.ixdaro.ecommerce.v2.profile.models.EditUserInfoRequest
import com.ixdaro.ecommerce.v2.request.MetaRequest
import com.ixdaro.ecommerce.v2.socials.models.BabyDetailsResponse
import kotlinx.coroutines.flow.Flow

class BabyOnboardingRepository(
    private val mPrefs: SharedPreferencesManager,
    private val v2RemoteDataStore: V2RemoteDataStore
) {
    suspend fun updateBabyDetails(babyDetails: BabyDetailsResponse?): Flow<BaseResponse> {
        val updateUserProfileRequest =
            EditUserInfoRequest(meta = MetaRequest(babyDetails = babyDetails))
        return v2RemoteDataStore.updateBabyDetails(
            mPrefs.getUser()?.id.orEmpty(),
            updateUserProfileRequest
        )
    }
}
