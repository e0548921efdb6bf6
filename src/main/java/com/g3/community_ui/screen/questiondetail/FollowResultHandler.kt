/*
 * Turns each follow-request state into changes on the fragment's UI. Loading makes the follow icon
 * unclickable and shows a loading indicator. Success or error makes the icon clickable again and
 * hides loading; success then refreshes the icon, and error shows a toast.
 */
package com.g3.community_ui.screen.questiondetail

import com.g3.community_core.data.model.follow.FollowResponse
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.g3.community_ui.R
import com.g3.community_ui.util.extension.showToast
import kotlinx.coroutines.flow.FlowCollector

internal class FollowResultHandler(
    private val fragment: G3QuestionDetailFragment
) : FlowCollector<NetworkResult<FollowResponse>> {

    override suspend fun emit(result: NetworkResult<FollowResponse>) {
        if (result is NetworkResult.Success) {
            fragment.binding?.profileBinding?.followIcon?.isClickable = true
            fragment.hideLoading()
            fragment.refreshFollowIcon()
        } else if (result is NetworkResult.Loading) {
            // Disabling clicks stops another follow tap while this request is pending.
            fragment.binding?.profileBinding?.followIcon?.isClickable = false
            fragment.showLoadingIndicator()
        } else if (result is NetworkResult.Error) {
            fragment.binding?.profileBinding?.followIcon?.isClickable = true
            fragment.hideLoading()
            // Uses the remote-config string when the error has no message.
            fragment.requireContext().showToast(
                result.errorMessage() ?: RemoteConfig.getString(
                    "somethingWentWrong",
                    R.string.something_went_wrong
                )
            )
        }
    }
}
