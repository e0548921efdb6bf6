/*
 * Carries a post slug and three screen flags as a navigation target that Android can write into a
 * Parcel and rebuild. writeToParcel and CREATOR.createFromParcel are a matched pair. The first
 * writes the slug and then the three flags. The second reads them back in that same order, so the
 * two must change together.
 */
package com.g3.community_core.navigation

import android.os.Parcel
import android.os.Parcelable

data class PostDetailDestination(
    val postSlug: String,
    val shouldAddBottomPadding: Boolean = false,
    val scrollToComment: Boolean = false,
    val openKeyboard: Boolean = false
) : NavigationDestination(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(postSlug)
        // Booleans travel as Ints: true writes 1 and false writes 0. The reader treats any nonzero
        // value as true.
        parcel.writeInt(if (shouldAddBottomPadding) 1 else 0)
        parcel.writeInt(if (scrollToComment) 1 else 0)
        parcel.writeInt(if (openKeyboard) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PostDetailDestination> {
        override fun createFromParcel(parcel: Parcel): PostDetailDestination {
            return PostDetailDestination(
                postSlug = parcel.readString()!!,
                shouldAddBottomPadding = parcel.readInt() != 0,
                scrollToComment = parcel.readInt() != 0,
                openKeyboard = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PostDetailDestination?> {
            return arrayOfNulls(size)
        }
    }
}
