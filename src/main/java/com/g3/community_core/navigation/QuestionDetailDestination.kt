/*
 * Holds the same four values as the post detail target, a required slug plus three flags. It moves
 * them through a Parcel in a fixed order: slug, then bottom padding, comment scroll and keyboard
 * flags.
 */
package com.g3.community_core.navigation

import android.os.Parcel
import android.os.Parcelable

data class QuestionDetailDestination(
    val postSlug: String,
    val shouldAddBottomPadding: Boolean = false,
    val scrollToComment: Boolean = false,
    val openKeyboard: Boolean = false,
) : NavigationDestination(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(postSlug)
        parcel.writeInt(if (shouldAddBottomPadding) 1 else 0)
        parcel.writeInt(if (scrollToComment) 1 else 0)
        parcel.writeInt(if (openKeyboard) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QuestionDetailDestination> {
        override fun createFromParcel(parcel: Parcel): QuestionDetailDestination {
            return QuestionDetailDestination(
                postSlug = parcel.readString()!!,
                shouldAddBottomPadding = parcel.readInt() != 0,
                scrollToComment = parcel.readInt() != 0,
                openKeyboard = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<QuestionDetailDestination?> {
            return arrayOfNulls(size)
        }
    }
}
