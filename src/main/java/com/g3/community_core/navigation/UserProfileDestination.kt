/*
 * Names a user profile target by identifier with two display flags. It round-trips through a
 * Parcel as a string followed by two Ints, in the order writeToParcel sets.
 */
package com.g3.community_core.navigation

import android.os.Parcel
import android.os.Parcelable

data class UserProfileDestination(val identifier: String, val shouldAddBottomPadding: Boolean = false, val showAddUgcFab: Boolean = true) :
    NavigationDestination(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeInt(if (shouldAddBottomPadding) 1 else 0)
        parcel.writeInt(if (showAddUgcFab) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserProfileDestination> {
        /**
         * showAddUgcFab is read last because it was written last. Its true default applies only to
         * direct construction, never to values rebuilt here.
         */
        override fun createFromParcel(parcel: Parcel) = UserProfileDestination(
            identifier = parcel.readString()!!,
            shouldAddBottomPadding = parcel.readInt() != 0,
            showAddUgcFab = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<UserProfileDestination>(size)
    }
}
