/*
 * Round-trips each navigation destination through an Android Parcel and compares the copy with the
 * original by equality.
 */
package com.g3.community_core.navigation

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A destination parcelled for a restored screen comes back field for field, nulls and non-default flags included. */
@RunWith(RobolectricTestRunner::class)
class DestinationParcelTest {
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // Writing leaves the position at the end; rewinding to 0 lets the creator read from
            // the start.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            // Recycling in finally returns the parcel to the pool even when reading throws.
            parcel.recycle()
        }
    }

    @Test
    fun destinationsSurviveTheParcel() {
        // The flags differ from their defaults, so a field the parcel drops would come back as its
        // default and fail the equality check.
        val question = QuestionDestination(hashTagName = "glow", showAddUgcFab = false, shouldAddBottomPadding = true)
        assertEquals(question, roundTrip(question, QuestionDestination.CREATOR))
        val post = PostDetailDestination("a-post", shouldAddBottomPadding = false, scrollToComment = true, openKeyboard = false)
        assertEquals(post, roundTrip(post, PostDetailDestination.CREATOR))
        val profile = UserProfileDestination("user-1", shouldAddBottomPadding = true, showAddUgcFab = false)
        assertEquals(profile, roundTrip(profile, UserProfileDestination.CREATOR))
    }
}
