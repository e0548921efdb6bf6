/*
 * Gives the invite-code dialog one action, storing the entered code through the shared preferences
 * manager, so the code outlives both the dialog and the view model; nothing else is kept here.
 */
package com.ixdaro.ecommerce.product.productdetails.preorder

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

class PreOrderViewModel @Inject constructor(
    private val appRepository: AppRepository,
    private val mPrefs: SharedPreferencesManager,
    private val v2RemoteDataStore: V2RemoteDataStore
) : BaseViewModel() {

    /** Kept for the add-to-bag request that follows (its invite code). */
    fun applyInviteCode(code: String) = mPrefs.setInviteCode(code)
}
