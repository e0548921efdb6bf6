/*
 * Draws a calendar page for a date question and records the tapped day as its answer. onCreate
 * injects the fragment's field. onViewCreated reads the question from the arguments, fills the
 * title and subtitle, and calls showMonths, which builds one titled seven-column grid per month
 * offset in the question's meta. Tapping a day that is not after today replaces the question's
 * choices with that date and hands the question to the questionnaire view model held by the parent
 * fragment. It then redraws every month so the mark moves.
 */
package com.ixdaro.ecommerce.ptscreens.questionnaire.history

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.periodtracker.Choice
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.ptscreens.questionnaire.container.QuestionnaireContainerViewModel
import com.ixdaro.ecommerce.ptscreens.util.buildCalendarGrid
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/**
 * The period tracker's history screen: a date question (the last period's start) asked on the calendar of the
 * months its meta offers (from startMonthOffset to endMonthOffset, this month when it names none); a past day
 * tapped is the answer.
 */
class PTHistoryFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit remote config field through the app component; this must happen
        // before anything reads that field.
        App.appComponent().injectPTHistoryFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_period_tracker_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no question under the key the page stays blank: the early return leaves the
        // inflated layout unfilled.
        val response = requireArguments().getParcelable<QuestionnaireResponse>("questionnaireResponse") ?: return
        view.findViewById<TextView>(R.id.tvQuestion).text = response.title
        view.findViewById<TextView>(R.id.tvSubtitle).text = response.subtitle
        showMonths(view.findViewById(R.id.llMonths), response)
    }

    private fun showMonths(months: LinearLayout, response: QuestionnaireResponse) {
        // The view model is scoped to the parent fragment, so pages under the same parent share
        // one view model and one list of answers.
        val questionnaire = ViewModelProvider(requireParentFragment())[QuestionnaireContainerViewModel::class.java]
        val today = LocalDate.now()
        // The saved answer is the first selected choice's code, read as an ISO-8601 local date
        // (year-month-day). A code that fails to parse leaves no day marked instead of throwing.
        val picked = response.choices?.firstOrNull { it.isSelected == true }?.code?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        // The container is cleared first because each tap calls showMonths again; without this,
        // every tap would append another copy of every month.
        months.removeAllViews()
        ((response.meta?.startMonthOffset ?: 0)..(response.meta?.endMonthOffset ?: 0)).forEach { offset ->
            val month = today.plusMonths(offset.toLong()).withDayOfMonth(1)
            // Offsets -1..1 draw last month, this month and next month. A missing meta makes both
            // offsets 0, so only this month is drawn, and a start above the end draws nothing.
            months.addView(TextView(requireContext()).apply { text = month.format(DateTimeFormatter.ofPattern("MMMM yyyy")) })
            // Seven columns, so the cells from buildCalendarGrid wrap into rows of seven in the
            // order it returns them.
            val grid = GridLayout(requireContext()).apply { columnCount = 7 }
            // The picked date is passed in so the grid can flag that day's cell as selected.
            buildCalendarGrid(month, picked).forEach { cell ->
                grid.addView(TextView(requireContext()).apply {
                    text = cell.text
                    gravity = Gravity.CENTER
                    // The same minimum width and height keep every cell evenly sized, whatever its
                    // text.
                    minWidth = resources.getDimensionPixelSize(R.dimen._30sdp)
                    minHeight = resources.getDimensionPixelSize(R.dimen._30sdp)
                    val date = cell.date
                    // Only cells whose date is not after today respond; future days and cells
                    // without a date get no highlight and no click listener.
                    if (date != null && !date.isAfter(today)) {
                        if (cell.isSelected) setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.period_event))
                        setOnClickListener {
                            // The tapped date replaces all choices, as both code and title, in
                            // LocalDate's year-month-day form, which the picked lookup above
                            // parses back.
                            response.choices = listOf(Choice(code = date.toString(), title = date.toString(), isSelected = true))
                            // The question's own selected flag is cleared while its single choice
                            // is marked, the same as the image selector page does before handing
                            // in an answer.
                            response.isSelected = false
                            // submitAnswer swaps this question into the view model's list by id
                            // and signals the screen to redraw.
                            questionnaire.submitAnswer(response)
                            // Redraws from scratch so the highlight moves to the new day.
                            showMonths(months, response)
                        }
                    }
                })
            }
            months.addView(grid)
        }
    }
}
