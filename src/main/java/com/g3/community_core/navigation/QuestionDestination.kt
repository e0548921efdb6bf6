/*
 * Describes a question list target that may be narrowed by topic, hashtag or user, and flattens it
 * into a Parcel and back. writeToParcel and createFromParcel share one fixed order: the three
 * strings first, then the two flags as Ints.
 */
package com.g3.community_core.navigation

import android.os.Parcel
import android.os.Parcelable

data class QuestionDestination(
    val topicSlug: String? = null,
    val hashTagName: String? = null,
    val userIdentifier: String? = null,
    val showAddUgcFab: Boolean = true,
    val shouldAddBottomPadding: Boolean = false
) : NavigationDestination(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // These strings may be null. Parcel.writeString accepts null and readString returns it, so
        // no null check is needed when reading back.
        parcel.writeString(topicSlug)
        parcel.writeString(hashTagName)
        parcel.writeString(userIdentifier)
        parcel.writeInt(if (showAddUgcFab) 1 else 0)
        parcel.writeInt(if (shouldAddBottomPadding) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QuestionDestination> {
        override fun createFromParcel(parcel: Parcel) = QuestionDestination(
            topicSlug = parcel.readString(),
            hashTagName = parcel.readString(),
            userIdentifier = parcel.readString(),
            showAddUgcFab = parcel.readInt() != 0,
            shouldAddBottomPadding = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<QuestionDestination>(size)
    }
}
