package com.ixdaro.ecommerce.ptscreens.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.periodtracker.QuestionDesignType
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.databinding.FragmentPeriodTrackerDashboardBinding
import com.ixdaro.ecommerce.ptscreens.questionnaire.container.QuestionnaireContainerFragment
import com.ixdaro.ecommerce.ptscreens.util.cycleDashboardData
import org.greenrobot.eventbus.EventBus
import java.time.LocalDate

/**
 * The period tracker's home: the current cycle day and the days to the next period, fertile window
 * and ovulation.
 */
class PeriodTrackerDashboardFragment : BaseFragmentCustomer() {

    companion object {
        @JvmStatic
        fun newInstance() = PeriodTrackerDashboardFragment()
    }

    private lateinit var binding: FragmentPeriodTrackerDashboardBinding

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[PTDashboardViewModel::class.java] }

    /** The tracker's questions, as the service gave them. */
    private var questions: List<QuestionnaireResponse> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_period_tracker_dashboard, container, false)
        return binding.root
    }

    /** The member's cycle from their answers: those just given in the questionnaire, else the saved ones. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnStartTracking.text = getStringPref("startTracking", R.string.start_tracking)
        binding.btnStartTracking.setOnClickListener { openQuestionnaire() }
        viewModel.trackerResult.observe(viewLifecycleOwner) { result ->
            when (result?.status) {
                Result.Status.SUCCESS -> result.data?.let { (list, answers) ->
                    questions = list
                    showCycle(answers)
                }
                Result.Status.ERROR -> showErrorMessage(result.message.orEmpty())
                else -> {}
            }
        }
        val answered = EventBus.getDefault().removeStickyEvent(PeriodTrackerAnswers.Answered::class.java)
        if (answered != null) viewModel.answered(answered.responses) else viewModel.load()
    }

    /** The questionnaire over the dashboard, on the back stack; its answers come back through [PeriodTrackerAnswers]. */
    private fun openQuestionnaire() {
        if (questions.isEmpty()) return
        parentFragmentManager.beginTransaction()
            .replace(id, QuestionnaireContainerFragment.newInstance(questions, PeriodTrackerAnswers()))
            .addToBackStack(null)
            .commit()
    }

    /** Today's place in the cycle the [answers] give (the date question's answer is the last period's start); the start button when none is known. */
    private fun showCycle(answers: Map<String, List<String>>) {
        fun answer(category: String) = questions.firstOrNull { it.category == category }?.let { answers[it.id]?.firstOrNull() }
        val lastPeriodStart = questions.firstOrNull { it.questionDesignType == QuestionDesignType.DATE_PICKER }
            ?.let { answers[it.id]?.firstOrNull() }?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        binding.btnStartTracking.visibility = if (lastPeriodStart == null) View.VISIBLE else View.GONE
        binding.llCycle.visibility = if (lastPeriodStart == null) View.GONE else View.VISIBLE
        lastPeriodStart ?: return
        val today = cycleDashboardData(
            LocalDate.now(), lastPeriodStart, answer("cycleLength")?.toIntOrNull() ?: 28, answer("periodLength")?.toIntOrNull() ?: 5
        )
        binding.tvTitle.text = today.screenTitle
        binding.tvSubTitle.text = today.screenSubTitle
        binding.tvDesc.text = today.screenDesc
    }
}
