package com.ixdaro.ecommerce.language.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** The member's language, saved on the shop's side (members-ms). */
class ChangeLanguageRepository @Inject constructor(private val remoteDataSource: V2RemoteDataStore) {

    fun updateLanguage(languageCode: String, vendorCode: String?) = remoteDataSource.updateLanguage(languageCode, vendorCode)
}
