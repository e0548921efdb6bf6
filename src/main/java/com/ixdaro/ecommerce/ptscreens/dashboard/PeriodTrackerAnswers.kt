package com.ixdaro.ecommerce.ptscreens.dashboard

import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus

/**
 * The dashboard as its questionnaire reaches it: the answered questions go back on the app's event bus (sticky,
 * as the dashboard's view is rebuilt only once the questionnaire closes), where the dashboard takes them.
 */
@Parcelize
class PeriodTrackerAnswers : PeriodTrackerDashboardInteractor {

    /** The questionnaire's questions, answered. */
    class Answered(val responses: List<QuestionnaireResponse>)

    override fun updateDashboard(responses: List<QuestionnaireResponse>) {
        EventBus.getDefault().postSticky(Answered(responses))
    }
}
