/*
 * Keeps the state of baby onboarding: the chosen gender and the outcome of saving the baby's
 * details, each starting as null until something is chosen or attempted. updateBabyDetails
 * publishes loading, builds a details object from the lifestage and the optional fields, and
 * collects the repository's flow. On each emission it publishes success and writes those details
 * into the cached user's meta. On failure it publishes an error and passes the throwable to
 * handleError.
 */
package com.ixdaro.ecommerce.bbc.onboarding

import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.v2.request.MetaRequest
import com.ixdaro.ecommerce.v2.socials.models.BabyDetailsResponse
import com.ixdaro.ecommerce.v2.socials.models.BabyGender
import com.ixdaro.ecommerce.v2.socials.models.BabyLifestage
import com.ixdaro.ecommerce.v2.socials.models.Lifestage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BabyOnboardingViewModel(
    private val babyOnboardingRepository: BabyOnboardingRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
) : BaseViewModel() {

    private val mutableGender: MutableStateFlow<BabyGender?> = MutableStateFlow(null)
    val gender: StateFlow<BabyGender?> = mutableGender.asStateFlow()

    private val mutableResult: MutableStateFlow<Result<Boolean>?> = MutableStateFlow(null)
    val result: StateFlow<Result<Boolean>?> = mutableResult.asStateFlow()

    /**
     * The gender is emitted inside viewModelScope, so it is applied after this call returns; as
     * with any StateFlow, setting the same gender twice does not notify collectors again.
     */
    fun setBabyGender(gender: BabyGender) {
        viewModelScope.launch {
            mutableGender.emit(gender)
        }
    }

    fun updateBabyDetails(
        babyLifestage: BabyLifestage,
        ageInMonths: Int? = null,
        babyName: String? = null,
        nickname: String? = null,
        dateOfBirth: String? = null
    ) {
        viewModelScope.launch {
            mutableResult.emit(Result.loading())
            // Only the key and id of the chosen lifestage are carried into the request.
            val lifestage = Lifestage(
                babyLifestage.key,
                babyLifestage.id
            )
            val babyDetails = BabyDetailsResponse(
                name = babyName,
                dob = dateOfBirth,
                lifestage = lifestage,
                nickname = nickname,
                ageInMonths = ageInMonths
            )
            // launchIn starts the collection as its own job, so the outer coroutine finishes at
            // once; calling this again starts a second, independent collection that also writes to
            // result.
            babyOnboardingRepository.updateBabyDetails(babyDetails)
                .onEach {
                    // Success is published before the cache is updated. If no user is cached,
                    // setUser receives null.
                    mutableResult.emit(Result.success(true))
                    val response = sharedPreferencesManager.getUser()
                    // Store the new baby details in the cached user's meta, creating an empty meta if missing
                    sharedPreferencesManager.setUser(
                        response?.copy(
                            meta = (response.meta ?: MetaRequest()).copy(
                                babyDetails = babyDetails
                            )
                        )
                    )
                }
                .catch {
                    // When the throwable has no message, toString turns the null into the text
                    // "null".
                    mutableResult.emit(Result.error(it.message.toString(), throwable = it))
                    handleError(it)
                }
                .launchIn(viewModelScope)
        }
    }
}
