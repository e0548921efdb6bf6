/*
 * Maps a successful user search to pairs of display name and user id, keeping the result order,
 * and passes them to onResult.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.User

internal class FetchUsersBasedOnNameSuccessCallback(
    private val onResult: (List<Pair<String?, String?>>) -> Unit) : Callback<PagingResult<User>> {
    override fun onSuccess(result: PagingResult<User>?) {
        Logger.d("list of users $result")
        // A null result, null entries or an empty page all produce an empty list, which matches
        // what the failure callback reports.
        if (result?.entries != null && result?.entries.isNullOrEmpty().not()) {
            val nameList = arrayListOf<Pair<String?, String?>>()
            result.entries.forEach { user ->
                val  name = user.displayName
                val userId = user.id
                // Either value of a pair may be null, as the list type allows.
                nameList.add(Pair(name, userId))
            }
            onResult(nameList)
        }
        else {
            onResult(emptyList<Pair<String?, String?>>())
        }
    }

}
