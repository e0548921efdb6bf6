package com.ixdaro.ecommerce.ptscreens.setting

import com.ixdaro.ecommerce.common.periodtracker.Choice
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse

/** The period tracker settings screen, told of an answer changed in its list. */
interface PeriodTrackerSettingInteractor {
    fun updateAnswer(question: QuestionnaireResponse, choice: Choice)
}
