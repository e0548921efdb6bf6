package com.g3.core.util.settings

import com.g3.core.G3Core
import com.g3.core.data.model.user.UserResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The signed-in user and the request filters the core's network calls send; the vendor, language
 * and country come from the vendor config unless the host app sets them.
 */
object Settings {
    /** The brand the wishlist and other per-brand records are kept under. */
    object G3 {
        var brandIdentifier: String? = null
    }

    var user: UserResponse? = null
    val userResponse: UserResponse? get() = user
    private var token: String? = null
    var sessionCustomerId: String? = null
    var sessionLoyaltyId: String? = null
    var sessionIdentity: String? = null
    var mcvid: String? = null
    var sessionCompanyName: String? = null
    var sessionLanguage: String? = null
    var sessionCountry: String? = null

    val memberId: String? get() = user?.getPrimaryId()

    @get:JvmName("isLoggedInNow")
    val isLoggedIn: Boolean get() = !token.isNullOrBlank()

    fun isLoggedIn(): Boolean = isLoggedIn

    fun isUserLoggedIn(): Boolean = isLoggedIn

    /** Signs the user in: the access token sent with the session's calls, and the user. */
    fun setSession(accessToken: String?, user: UserResponse?) {
        token = accessToken
        this.user = user
        if (!accessToken.isNullOrBlank()) loginState.tryEmit(user)
    }

    /** Each sign-in (a session with a token), with its user; sign-ins while nothing collects are dropped. */
    private val loginState = MutableSharedFlow<UserResponse?>(extraBufferCapacity = 1)
    val loginEvents: SharedFlow<UserResponse?> = loginState.asSharedFlow()

    fun clearUser() {
        token = null
        user = null
        sessionCustomerId = null
        sessionLoyaltyId = null
        sessionIdentity = null
    }

    fun getAccessToken(): String? = token
    fun getVendorCode(): String? = G3Core.getInstance().vendorConfig?.vendorCode
    fun getCompanyName(): String? = sessionCompanyName ?: getVendorCode()
    fun getLanguage(): String = sessionLanguage ?: G3Core.getInstance().vendorConfig?.languageCode.orEmpty()
    fun getCountry(): String = sessionCountry ?: G3Core.getInstance().vendorConfig?.countryCode.orEmpty()
    fun getLanguageFilter(): String = getLanguage()
    fun getCountryFilter(): String = getCountry()
    fun getCustomerId(): String? = sessionCustomerId ?: memberId
    fun getLoyaltyId(): String? = sessionLoyaltyId
    fun getIdentity(): String? = sessionIdentity
}
