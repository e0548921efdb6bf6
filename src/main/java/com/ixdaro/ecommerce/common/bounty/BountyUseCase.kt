/*
 * Each method forwards its arguments unchanged to one BountyRepository call and returns that
 * call's result, adding no logic of its own.
 */
package com.ixdaro.ecommerce.common.bounty

/**
 * The repository comes in through the constructor, so tests can pass in a fake.
 */
class BountyUseCase(private val bountyRepository: BountyRepository){


    suspend fun getWalletBalance() = bountyRepository.fetchBountyData()

    /**
     * A null limit is passed through as is.
     */
    suspend fun getWalletTransactions(page: Int, limit: Int?) = bountyRepository.fetchVendorPage(page,limit)

    suspend fun getRewards(rewardsType: String, page: Int, limit: Int?) = bountyRepository.fetchRewardPage(rewardsType, page, limit)

    suspend fun getWalletHistory(page: Int, limit: Int?) = bountyRepository.fetchBountyHistoryPage(page, limit)

    suspend fun addBuzzContact(contact: BuzzContactRequest) = bountyRepository.postContact(contact)

    suspend fun syncContacts(bountyContactsSync: BountyContactsSync) = bountyRepository.syncContacts(bountyContactsSync)

    /**
     * isV2 goes straight to the repository, which decides what it selects.
     */
    suspend fun uploadContactList(contactList: BuzzContactListRequest, isV2: Boolean) = bountyRepository.uploadContactList(contactList,isV2)

}
