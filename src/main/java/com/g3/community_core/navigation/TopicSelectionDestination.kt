/*
 * Marks a topic picker target with an origin flag and an Int size. It packs both into a Parcel as
 * two Ints that are read back in the same order.
 */
package com.g3.community_core.navigation

import android.os.Parcel
import android.os.Parcelable

/**
 * A single Int argument selects the secondary constructor, so TopicSelectionDestination(16) equals
 * TopicSelectionDestination(false, 16).
 */
data class TopicSelectionDestination(val isFromProfile: Boolean = false, val topicIconSize: Int = 0) : NavigationDestination(), Parcelable {
    /** The topic screen opened from a feed, with the dimension resource [bottomPadding] under its list (topicIconSize). */
    constructor(bottomPadding: Int) : this(false, bottomPadding)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isFromProfile) 1 else 0)
        parcel.writeInt(topicIconSize)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TopicSelectionDestination> {
        /**
         * The arguments are positional: the first readInt is the flag, nonzero meaning true, and
         * the second becomes topicIconSize unchanged.
         */
        override fun createFromParcel(parcel: Parcel) = TopicSelectionDestination(
            parcel.readInt() != 0,
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<TopicSelectionDestination>(size)
    }
}
