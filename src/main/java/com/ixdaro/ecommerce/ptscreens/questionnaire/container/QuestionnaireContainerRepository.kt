package com.ixdaro.ecommerce.ptscreens.questionnaire.container

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** Period tracker questionnaire's data source. */
class QuestionnaireContainerRepository @Inject constructor(v2RemoteDataStore: V2RemoteDataStore, prefs: SharedPreferencesManager)
