/*
 * Parcelable callback contract for choosing a question or poll type and reporting a changed poll
 * item.
 */
package com.ixdaro.ecommerce.social.communityxo

import android.os.Parcelable

import com.ixdaro.ecommerce.v2.popxo.model.PollItem

interface CommunityXoFragmentInteractor : Parcelable {
    fun selectQuestionOrPollType(questionOrPollType: QuestionOrPollType)
    fun updatePollItem(pollItem: PollItem, likeOrUnlikePost: PollAction? = null)
}
