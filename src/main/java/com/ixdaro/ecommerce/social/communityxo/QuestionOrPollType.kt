/*
 * Parcelable enum with two values that tell a poll from a question.
 */
package com.ixdaro.ecommerce.social.communityxo

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
enum class QuestionOrPollType : Parcelable {
    POLL_TYPE,
    QUESTION_TYPE
}
