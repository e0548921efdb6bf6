package com.ixdaro.ecommerce.product.gamification

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.v2.gamification.models.GamificationContestData
import javax.inject.Inject

/** Asks to confirm claiming a contest's reward; the confirmation goes to its interactor. */
class ClaimConfirmationBottomSheetFragment : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    interface ClaimConfirmationInteractor {
        fun onConfirmClaim(gamificationContestData: GamificationContestData)
    }

    private var interactor: ClaimConfirmationInteractor? = null

    fun setInteractor(interactor: ClaimConfirmationInteractor) {
        this.interactor = interactor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectClaimConfirmationBottomSheetFragment(this)
    }

    companion object {
        fun newInstance(gamificationContestData: GamificationContestData) = ClaimConfirmationBottomSheetFragment().apply {
            arguments = bundleOf("contest" to gamificationContestData)
        }
    }
}
