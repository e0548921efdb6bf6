/*
 * Receives a page of a user's posts from the Communities SDK, records the page's paging state on
 * SocialViewModel, and hands the entries to FetchUserProfileFeedsContinuation inside
 * viewModelScope, which converts them and publishes the list.
 */
package com.ixdaro.ecommerce.social

import androidx.lifecycle.viewModelScope
import im.getsocial.sdk.Callback
import im.getsocial.sdk.common.PagingQuery
import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.GetSocialActivity
import kotlinx.coroutines.launch

/**
 * Stores the paging state of a page of user posts and converts the posts on the view model's scope.
 */
internal class FetchUserProfileFeedsCallback(
    val viewModel: SocialViewModel,
    query:PagingQuery<*>, val userId: String?)
    : Callback<PagingResult<GetSocialActivity>> {

    override fun onSuccess(result: PagingResult<GetSocialActivity>?) {
        result?.also { activitiesPosts ->
            val postList = arrayListOf<PostData>()
            viewModel.setFetchingUser(activitiesPosts.isLastPage())
            // A null next cursor is stored as an empty string.
            viewModel.setUserCursor(activitiesPosts.nextCursor().orEmpty())

            // The conversion runs as a coroutine on the view model's scope, so it is cancelled
            // when the view model is cleared.
            viewModel.viewModelScope.launch {
                FetchUserProfileFeedsContinuation(postList, this@FetchUserProfileFeedsCallback, activitiesPosts).execute()
            }
        }
        // Runs on every success, including a null result, and does not wait for the launched
        // conversion to finish.
        viewModel.updateApiCallState(Event(1013))
    }
}
