package com.ixdaro.ecommerce.common.address

import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The address form's data: the countries and cities to pick from, saving a new or changed address, and the
 * cart priced for a city (its cross-border duty). Each answer reaches the callback on the main thread as a
 * [Result] (an update answers with the address sent); [tag] names the asking screen. [addressDataSource] holds the
 * session's coupon the cart is priced with.
 */
class AddressRepository @Inject constructor(
    private val remoteDataSource: V2RemoteDataStore,
    private val addressDataSource: SharedPreferencesManager
) {

    fun checkCrossBorderCharges(cityId: Int, tag: String, callback: (Result<Any?>) -> Unit) =
        deliver(remoteDataSource.applyCoupon(addressDataSource.getAppliedCouponCode(), null, false, true, null, cityId), callback)

    fun getCityList(countryId: Int?, stateId: Int?, tag: String, callback: (Result<Any?>) -> Unit) =
        deliver(remoteDataSource.getCities(countryId, stateId), callback)

    fun getCountryList(tag: String, callback: (Result<Any?>) -> Unit) =
        deliver(remoteDataSource.getDefaultProducts().map { (it as ApiResponseProduct<*>).data }, callback)

    fun addAddress(address: AddressResponse, tag: String, callback: (Result<Any?>) -> Unit) =
        deliver(remoteDataSource.saveAddress(address).map { (it as ApiResponseProduct<*>).data }, callback)

    fun saveOrUpdateAddress(address: AddressResponse, tag: String, callback: (Result<Any?>) -> Unit) =
        deliver(remoteDataSource.updateAddress(address).map { address }, callback)

    private fun deliver(single: Single<*>, callback: (Result<Any?>) -> Unit) {
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(Result.success(it)) }, { callback(Result.error(NetworkUtil.getErrorMessage(it))) })
    }
}
