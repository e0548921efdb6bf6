/*
 * Sends an EditUserDobGender edit through CommunityXoRepository and publishes the outcome to the
 * UI as Resource states on userResponse. editUserProfile marks loading and hands the request plus
 * viewModelScope to the repository. The repository's callback then ends loading and posts its
 * result. Clearing the ViewModel also clears the repository's pending work.
 */
package com.ixdaro.ecommerce.social.communityxo.updatepersonaldetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.base.BaseVM
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.social.communityxo.CommunityXoRepository
import com.ixdaro.ecommerce.v2.profile.models.EditUserDobGender
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import javax.inject.Inject

class PersonalDetailViewModel @Inject constructor(
    mPrefs: SharedPreferencesManager,
    v2RemoteDataStore: V2RemoteDataStore,
    private val communityXoRepository: CommunityXoRepository
) : BaseVM() {

    private val mutableUserResponse: MutableLiveData<Resource<UserResponse>> = MutableLiveData()
    val userResponse: LiveData<Resource<UserResponse>> = mutableUserResponse

    /**
     * The repository's requests are cleared here so its work ends with this ViewModel.
     */
    override fun onCleared() {
        communityXoRepository.clearDisposables()
        super.onCleared()
    }

    /**
     * Observers see loading(true), then loading(false), then the repository's Resource, in that
     * order; setValue only works on the main thread, and that applies to the callback too.
     */
    fun editUserProfile(editUserDobGender: EditUserDobGender) {
        mutableUserResponse.setValue(Resource.loading(true))
        communityXoRepository.editUserProfile(editUserDobGender, viewModelScope) {
            mutableUserResponse.setValue(Resource.loading(false))
            mutableUserResponse.setValue(it)
        }
    }
}
