/*
 * Drives a single PollOptionView through three states with setOption and reads its child views by
 * id after each call. The three states are a submitted vote, a closed poll and an open poll.
 * Because the same view is reused, each call must also undo whatever the previous state showed.
 */
package com.g3.community_ui.util.customview.polloption

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.g3.community_core.data.model.poll.PollStatus
import com.ixdaro.ecommerce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Vote: an option shows its share once the poll is voted on or closed, and the voted mark only on the user's vote. */
@RunWith(RobolectricTestRunner::class)
class PollOptionViewTest {
    @Test
    fun resultsShowAfterVotingOrClosingAndTheMarkOnlyOnTheUsersVote() {
        val view = PollOptionView(RuntimeEnvironment.getApplication())
        val percentage = view.findViewById<TextView>(R.id.tv_percentage)!!
        val voted = view.findViewById<View>(R.id.voted_indicator)!!
        val progress = view.findViewById<ProgressBar>(R.id.progress_option)!!

        // Submitted and voted: the percentage text, the progress bar and the voted mark all
        // reflect the share of 42.
        view.setOption(PollStatus.SUBMITTED, "Matte", 42, isVoted = true)
        assertEquals("42%", percentage.text.toString())
        assertEquals(42, progress.progress)
        assertEquals(View.VISIBLE, voted.visibility)

        // In an inactive, closed poll the share still shows, but the voted mark is hidden even
        // though isVoted is true.
        view.setOption(PollStatus.INACTIVE, "Gloss", 58, isVoted = true)
        assertEquals(View.VISIBLE, percentage.visibility)
        assertEquals(View.INVISIBLE, voted.visibility)

        // Active with no vote hides the share and resets progress to 0, so the value left from the
        // previous call must not carry over.
        view.setOption(PollStatus.ACTIVE, "Satin", 10, isVoted = false)
        assertEquals("Satin", view.findViewById<TextView>(R.id.tv_option)!!.text.toString())
        assertEquals(View.INVISIBLE, percentage.visibility)
        assertEquals(0, progress.progress)
    }
}
