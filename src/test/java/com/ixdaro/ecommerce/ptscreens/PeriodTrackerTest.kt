/*
 * Walks a guest into the period tracker. The route is resolved while signed out, signIn runs on
 * that intent, and the tracker's ContainerActivity is built from the intent the auth activity then
 * started. Each step taps and then waits for the expected text. shownTexts is used where only
 * visible text counts, and texts where any text in the tree does.
 */
package com.ixdaro.ecommerce.ptscreens

import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.texts
import com.ixdaro.ecommerce.withText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class PeriodTrackerTest {

    /**
     * A guest opens the period tracker and signs in on the way; the tracker's questionnaire asks the service's
     * questions, the answers are sent, and the dashboard shows the cycle: a period begun today is on its day 1.
     */
    @Test
    fun aGuestSignsInAnswersTheQuestionnaireAndSeesTheirCycle() {
        startBackend()
        launchApp()
        val auth = signIn(Router.resolveIntent(app, "period-tracker", "", null))
        // The started intent is only recorded by Robolectric, so the tracker activity has to be
        // built from it by hand.
        val tracker = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        val page = tracker.window.decorView
        idleUntil({ shownTexts(page).toString() }) { "Start tracking" in shownTexts(page) }
        tap(withText(page, "Start tracking"))
        idleUntil({ texts(page).toString() }) { "When did your last period start?" in texts(page) }

        val today = LocalDate.now()
        val month = withText(page, today.format(DateTimeFormatter.ofPattern("MMMM yyyy")))
        // The day grid is taken as the sibling right after the month heading in the same parent,
        // so this depends on that layout order.
        val grid = (month.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(month) + 1) }
        // The search stays inside the grid so the day number cannot match some other text on the
        // page with the same digits.
        tap(withText(grid, "${today.dayOfMonth}"))
        // Each later question is reached by Continue, and its answer must exist before it is
        // tapped.
        listOf("28 days", "5 days").forEach { answer ->
            tap(page.findViewById(R.id.continueButton))
            idleUntil({ texts(page).toString() }) { answer in texts(page) }
            tap(withText(page, answer))
        }
        tap(page.findViewById(R.id.continueButton))
        // The last Continue sends the answers, and both "Period" and "DAY 1" must then be shown.
        idleUntil({ shownTexts(page).toString() }) { shownTexts(page).containsAll(listOf("Period", "DAY 1")) }
    }
}
