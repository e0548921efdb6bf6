/*
 * Passes each bounty call straight to V2RemoteDataStore, one method per call, with no caching,
 * mapping or error handling, so return types and failures are whatever the data store gives.
 */
package com.ixdaro.ecommerce.common.bounty

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore

class BountyRepository(private val v2RemoteDataStore: V2RemoteDataStore) {

    suspend fun syncContacts(bountyContactsSync: BountyContactsSync) = v2RemoteDataStore.getNonRegisteredMember(bountyContactsSync)

    suspend fun fetchBountyData() = v2RemoteDataStore.fetchBountyDetails()

    /**
     * Paged fetches pass page and the optional limit through unchanged, so a null limit is left to
     * the data store.
     */
    suspend fun fetchVendorPage(page: Int, limit: Int?) = v2RemoteDataStore.getGpList(page, limit)

    suspend fun fetchRewardPage(rewardsType: String, page: Int, limit: Int?) = v2RemoteDataStore.getRewardList(rewardsType, page, limit)

    suspend fun fetchBountyHistoryPage(page: Int, limit: Int?) = v2RemoteDataStore.getGiftList(page, limit)

    suspend fun postContact(contact: BuzzContactRequest) = v2RemoteDataStore.sendBuzzContact(contact)

    suspend fun uploadContactList(contactList: BuzzContactListRequest, isV2: Boolean) =
        v2RemoteDataStore.goldenBuzz(contactList, isV2)

}
