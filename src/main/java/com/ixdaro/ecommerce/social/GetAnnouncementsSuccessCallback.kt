/*
 * Converts fetched announcement activities into PostData, logging each one, and passes the list to
 * onResult.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.Callback
import im.getsocial.sdk.communities.GetSocialActivity

internal class GetAnnouncementsSuccessCallback(private val onResult: (List<PostData>) -> Unit) : Callback<List<GetSocialActivity>> {
    override fun onSuccess(list: List<GetSocialActivity>?) {
        // A null list yields an empty list, so onResult is called once in either case.
        if (list != null) {

            val postList = ArrayList<PostData>()
            list.forEach {
                com.orhanobut.logger.Logger.d("post data $it")
                // Each activity is converted with null as the second argument and true as the
                // third, unlike the profile feed conversion.
                postList.add(PostData.fromSocialActivity(it, null, true))
            }
            onResult(postList)
        }
        else {
            onResult(emptyList())
        }
    }
}
