/*
 * Logs a failed user search by name and reports an empty list, so callers get the same result as a
 * search with no matches.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError

internal class FetchUsersBasedOnNameFailureCallback( private val onResult: (List<Pair<String?, String?>>) -> Unit) : FailureCallback {
    override fun onFailure(error: GetSocialError?) {
        Logger.e("list of users exception ${error?.cause}")
        onResult(emptyList<Pair<String?, String?>>())
    }

}
