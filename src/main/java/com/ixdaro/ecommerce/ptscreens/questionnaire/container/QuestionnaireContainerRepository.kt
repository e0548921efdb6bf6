package com.ixdaro.ecommerce.ptscreens.questionnaire.container

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.request.InsertOrUpdateSkinPrefRequestBody
import javax.inject.Inject

/** Period tracker questionnaire's data source: the member's answers are saved to the questionnaire service. */
class QuestionnaireContainerRepository @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val prefs: SharedPreferencesManager
) {
    /** Saves the signed-in member's answers (the codes chosen, by question id) to the period tracker's questions. */
    fun submitAnswers(answers: Map<String, List<String>>) =
        v2RemoteDataStore.updateSkinPreferences(InsertOrUpdateSkinPrefRequestBody(prefs.getUser()?.id, "periodtracker", answers))
}
