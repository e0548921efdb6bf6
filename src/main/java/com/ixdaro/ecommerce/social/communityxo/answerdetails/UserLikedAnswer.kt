/*
 * Callback for a liked answer; it is Parcelable so it can travel in a Bundle.
 */
package com.ixdaro.ecommerce.social.communityxo.answerdetails

import android.os.Parcelable

import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse

interface UserLikedAnswer : Parcelable{
    fun onAnswerLiked(answer: QuestionsResponse)
}
