package com.ixdaro.ecommerce.ptscreens.dashboard

import android.os.Parcelable
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse

/**
 * The period tracker dashboard as the questionnaire reaches it: handed to the questionnaire in its arguments
 * (hence Parcelable), it takes the answered questions back once they are submitted.
 */
interface PeriodTrackerDashboardInteractor : Parcelable {
    fun updateDashboard(responses: List<QuestionnaireResponse>)
}
