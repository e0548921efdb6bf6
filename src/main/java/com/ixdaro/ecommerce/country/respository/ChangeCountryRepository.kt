/*
 * Builds the country list by casting the remote store's getDefaultProducts response to an
 * ApiResponseProduct of countries and taking its data.
 */
package com.ixdaro.ecommerce.country.respository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import io.reactivex.Single

/** The countries the shop sells in, each with its languages (location-ms). */
class ChangeCountryRepository(private val remoteDataSource: V2RemoteDataStore) {

    /**
     * The cast is unchecked, so items of another type only fail later, where they are read.
     */
    @Suppress("UNCHECKED_CAST")
    fun getCountries(): Single<List<CountryAndLanguageResponseItem>> =
        remoteDataSource.getDefaultProducts().map { (it as ApiResponseProduct<List<CountryAndLanguageResponseItem>>).data }
}
