/*
 * Shows one settings row per questionnaire answer, where each row is either a date field or a
 * dropdown of choices. The adapter holds the list that updateResponses replaces, and the view
 * holder fills each row in bind. Every change the user makes goes back through
 * interactor.updateAnswer. Binding can also write an answer itself: today's date when a date
 * question has no stored date, or the first choice when a dropdown has nothing selected.
 */
package com.ixdaro.ecommerce.ptscreens.setting

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.periodtracker.Choice
import com.ixdaro.ecommerce.common.periodtracker.QuestionDesignType
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.showDatePicker
import com.ixdaro.ecommerce.databinding.ItemPeriodTrackerSettingBinding
import java.util.Calendar
import java.util.TimeZone

/**
 * The interactor receives every answer written by the rows, both from user picks and from defaults
 * chosen while binding.
 */
class PeriodTrackerSettingRecyclerviewAdapter(private val interactor: PeriodTrackerSettingInteractor) :
    RecyclerView.Adapter<PeriodTrackerSettingRecyclerviewAdapter.PeriodTrackerSettingRecyclerviewViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until updateResponses is called; it is swapped out
     * whole rather than edited in place.
     */
    private var questionnaireResponses: List<QuestionnaireResponse> = emptyList()

    override fun onBindViewHolder(holder: PeriodTrackerSettingRecyclerviewViewHolder, position: Int) {
        // getOrNull leaves a row unbound instead of throwing if the position is past the end of
        // the current list.
        questionnaireResponses.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PeriodTrackerSettingRecyclerviewAdapter.PeriodTrackerSettingRecyclerviewViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = ItemPeriodTrackerSettingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PeriodTrackerSettingRecyclerviewViewHolder(binding)
    }

    fun updateResponses(questionnaireResponse: List<QuestionnaireResponse>) {
        questionnaireResponses = questionnaireResponse
        // Rebinds every row, so any defaults written during bind are sent to the interactor again
        // for every row.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return questionnaireResponses.size
    }

    /**
     * Declared inner so it can reach the adapter's interactor, which the date and default-choice
     * paths call directly.
     */
    inner class PeriodTrackerSettingRecyclerviewViewHolder(private val binding: ItemPeriodTrackerSettingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Makes the holder's text field act as if it had been tapped; the view argument is not
         * read.
         */
        private fun performDropDownClick(holder: PeriodTrackerSettingRecyclerviewViewHolder, it: View) {
            holder.binding.autoCompleteTextView.performClick()
        }

        /**
         * Only position is used; it indexes listOfChoice directly, which lines up because the
         * dropdown's entries were built by mapping that same list in the same order.
         */
        private fun onChoiceSelected(
            listOfChoice: List<Choice>,
            holder: PeriodTrackerSettingRecyclerviewViewHolder,
            question: QuestionnaireResponse,
            adapter: PeriodTrackerSettingRecyclerviewAdapter,
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            val choice = listOfChoice.getOrNull(position)
            // The unit is joined with a space, so name 28 with unit days shows as "28 days";
            // without a unit the text keeps a trailing space.
            holder.binding.autoCompleteTextView.setText("${choice?.name} ${question.meta?.unit ?: ""}", false)
            if (choice != null) {
                adapter.interactor.updateAnswer(question, choice.copy(isSelected = true))
            }
        }

        // Date currently shown in the field, falling back to today when it cannot be parsed
        private fun getSelectedDate(): Calendar {
            val date = DateUtil.parseLocalDate(
                binding.autoCompleteTextView.text.toString(),
                "dd/MM/yyyy"
            ) ?: DateUtil.getCurrentDate()
            // Calendar months count from zero, hence monthValue - 1; only year, month and day are
            // set, so the time of day stays at the moment of the call.
            return Calendar.getInstance(TimeZone.getDefault()).apply { set(date.year, date.monthValue - 1, date.dayOfMonth) }
        }

        fun bind(question: QuestionnaireResponse) {
            setQuestionMainText(question)
            setDescription(question)
            when (question.questionDesignType) {
                QuestionDesignType.DATE_PICKER -> {
                    // Recycled holders may still carry the dropdown icon from an earlier choice
                    // question, so it is cleared here.
                    setTextFieldDrawable(
                        mode = TextInputLayout.END_ICON_NONE,
                        drawable = null
                    )
                    val listOfChoice = question.choices
                    // The stored answer is read from the first choice's code in year-month-day
                    // order and later shown day first as dd/MM/yyyy.
                    val date =
                        DateUtil.parseLocalDate(listOfChoice?.firstOrNull()?.code ?: "", "yyyy-MM-dd")
                    val endDate = DateUtil.getCurrentDate()
                    val choice: Choice = if (date != null) {
                        val formattedDate = DateUtil.formatLocalDate(date, "dd/MM/yyyy")
                        Choice(
                            formattedDate,
                            formattedDate,
                            null,
                            true
                        )
                    } else {
                        // With no readable stored date, today becomes the shown value and is also
                        // saved at once, so the question always has an answer after binding.
                        Choice(
                            DateUtil.formatLocalDate(endDate, "dd/MM/yyyy"),
                            DateUtil.formatLocalDate(endDate, "yyyy-MM-dd"),
                            null,
                            true
                        ).apply {
                            interactor.updateAnswer(question, this)
                        }
                    }
                    // Passing false skips the field's filtering, so setting text from code does
                    // not run the completion filter.
                    binding.autoCompleteTextView.setText(choice.name, false)
                    // A tap on the surrounding layout is forwarded to the text field, so the whole
                    // row behaves like the field.
                    binding.textInputLayout.setOnClickListener {
                        performDropDownClick(this@PeriodTrackerSettingRecyclerviewViewHolder, it)
                    }
                    // A missing meta or offset counts as 0, which gives the first of the current
                    // month.
                    val startDate =
                        DateUtil.getCurrentDate()
                            .withDayOfMonth(1).minusMonths((question.meta?.startMonthOffset ?: 0).toLong())
                    // Unlike the start bound, this keeps today's day of month and only moves back
                    // by endMonthOffset months, with 0 meaning today.
                    val endDateOfRange =
                        DateUtil.getCurrentDate()
                            .minusMonths((question.meta?.endMonthOffset ?: 0).toLong())
                    val calendarStartDate = Calendar.getInstance(
                        TimeZone.getDefault()
                    )
                    calendarStartDate.set(
                        startDate.year,
                        startDate.monthValue - 1,
                        startDate.dayOfMonth
                    )

                    val calendarEndDate = Calendar.getInstance(
                        TimeZone.getDefault()
                    )
                    calendarEndDate.set(
                        endDateOfRange.year,
                        endDateOfRange.monthValue - 1,
                        endDateOfRange.dayOfMonth
                    )

                    // The picker is bounded from the first of the month startMonthOffset months
                    // back up to endMonthOffset months before now; for example, with an offset of
                    // 2 on 15 May the earliest day is 1 March. The upper bound passed here is
                    // calendarEndDate.
                    binding.autoCompleteTextView.showDatePicker(
                        calendar = getSelectedDate(),
                        themeResId = R.style.my_dialog_theme,
                        maximumDate = calendarEndDate.timeInMillis,
                        minimumDate = calendarStartDate.timeInMillis,
                        listener = {
                            val name = DateUtil.changeDateFormat(
                                binding.autoCompleteTextView.text.toString(),
                                "dd/MM/yyyy",
                                "yyyy-MM-dd"
                            )
                            val code = DateUtil.changeDateFormat(
                                binding.autoCompleteTextView.text.toString(),
                                "dd/MM/yyyy",
                                "yyyy-MM-dd"
                            )
                            interactor.updateAnswer(
                                question,
                                Choice(name, code, null, true)
                            )
                        }
                    )
                }

                else -> {
                    // This branch covers every design type other than DATE_PICKER and sets the
                    // dropdown arrow that the date branch removes.
                    binding.textInputLayout.endIconMode = TextInputLayout.END_ICON_DROPDOWN_MENU
                    binding.textInputLayout.endIconDrawable = ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_period_tracker_drop_down
                    )
                    // A null choices list becomes empty, which leaves the dropdown with no entries
                    // and skips preselection.
                    val listOfChoice = question.choices ?: emptyList()
                    val arrayAdapter = ArrayAdapter(
                        binding.root.context,
                        R.layout.item_period_tracker_setting_drop_down,
                        R.id.tv_dropdown,
                        listOfChoice.map { it.name ?: ""}
                    )
                    binding.autoCompleteTextView.setAdapter(arrayAdapter)

                    // The listener is set again on each bind, so a recycled holder sends picks to
                    // the question it now shows.
                    binding.autoCompleteTextView.onItemClickListener =
                        AdapterView.OnItemClickListener { parent, view, position, id ->
                            onChoiceSelected(listOfChoice, this, question, this@PeriodTrackerSettingRecyclerviewAdapter, parent, view, position, id)
                        }

                    // The check is written as == true, so a null selection flag counts as not
                    // selected.
                    val defaultChoice = listOfChoice.firstOrNull { it.isSelected == true }
                    if (defaultChoice != null) {
                        binding.autoCompleteTextView.setText(
                            "${defaultChoice.name} ${question.meta?.unit ?: ""}",
                            false
                        )
                    } else {
                        // Nothing selected yet: preselect the first choice
                        listOfChoice.firstOrNull()?.let {
                            // The saved copy has isSelected set to true, so the interactor gets
                            // the first choice marked as the answer.
                            interactor.updateAnswer(question, it.copy(isSelected = true))
                            binding.autoCompleteTextView.setText(
                                "${it.name} ${question.meta?.unit ?: ""}",
                                false
                            )
                        }
                    }
                }
            }
        }

        private fun setQuestionMainText(question: QuestionnaireResponse) {
            binding.tvTitle.run {
                // An empty title is hidden but keeps its space, while an empty subtitle is removed
                // from the layout.
                visibility = if(question.title.isBlank()) View.INVISIBLE else View.VISIBLE
                text = question.title
            }
        }

        private fun setDescription(question: QuestionnaireResponse) {
            binding.tvSubtitle.run {
                visibility = if (question.subtitle.isBlank()) View.GONE else View.VISIBLE
                text = question.subtitle
            }
        }

        /**
         * Called with the defaults, this removes the end icon entirely.
         */
        private fun setTextFieldDrawable(
            mode: Int = TextInputLayout.END_ICON_NONE,
            drawable: Drawable? = null
        ) {
            binding.textInputLayout.endIconMode = mode
            binding.textInputLayout.endIconDrawable = drawable
        }
    }
}
