/*
 * Fetches a topic by name through the GetSocial Communities API and posts it to topicResultMLD as
 * a success. withContext waits only for getTopic itself to return, not for its callbacks. On
 * failure, TopicFailureLogger only logs, so no failure Result is ever posted.
 */
package com.ixdaro.ecommerce.social

import com.ixdaro.ecommerce.social.createpost.TopicData
import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.communities.Topic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun SocialViewModel.loadTopicData(topicName: String) = withContext(Dispatchers.IO) {
   Communities.getTopic(topicName, object : Callback<Topic?> {
       override fun onSuccess(it: Topic?) {
           // A null topic posts nothing, so observers get no update and only the log line records
           // it.
           if (it != null) {
               // postValue can be called from any thread, unlike setValue.
               topicResultMLD.postValue(
                   Result.success(
                       // remaining fields keep their defaults
                       TopicData(
                           it.id,
                           it.title,
                           it.description,
                           it.avatarUrl
                       )
                   )
               )
           }
           Logger.d("Topic data $it")
       }
   }, TopicFailureLogger)
}
