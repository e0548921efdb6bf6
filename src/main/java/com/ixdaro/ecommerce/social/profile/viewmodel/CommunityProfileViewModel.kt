package com.ixdaro.ecommerce.social.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseVM
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.social.profile.repository.CommunityProfileRepository
import com.ixdaro.ecommerce.social.profile.repository.CommunityWishlistRepo
import javax.inject.Inject

/**
 * Both repositories are injected but not kept as properties.
 */
class CommunityProfileViewModel @Inject constructor(
        communityProfileRepository: CommunityProfileRepository,
        communityWishlistRepo: CommunityWishlistRepo
): BaseVM() {
    /**
     * The LiveData built here is not stored, so nothing can observe it.
     */
    init {
        MutableLiveData<Resource<Boolean?>>(Resource.success(true))
    }

}
