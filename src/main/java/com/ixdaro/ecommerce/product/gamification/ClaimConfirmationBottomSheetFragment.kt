/*
 * A bottom sheet that shows a contest's title and a confirm button. Confirming hands the contest
 * to the interactor set through setInteractor and then dismisses the sheet. The contest travels in
 * the fragment's arguments under "contest": newInstance puts it there and onViewCreated reads it
 * back. The view binding lives only between onCreateView and onDestroyView.
 */
package com.ixdaro.ecommerce.product.gamification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentClaimConfirmationNewBinding
import com.ixdaro.ecommerce.v2.gamification.models.GamificationContestData
import javax.inject.Inject

/** Asks to confirm claiming a contest's reward (its title); the confirmation goes to its interactor and closes the sheet. */
class ClaimConfirmationBottomSheetFragment : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    interface ClaimConfirmationInteractor {
        fun onConfirmClaim(gamificationContestData: GamificationContestData)
    }

    /**
     * Set by the caller after construction and not kept in the arguments; while it is null, a
     * confirm tap only dismisses the sheet.
     */
    private var interactor: ClaimConfirmationInteractor? = null

    private var binding: FragmentClaimConfirmationNewBinding? = null

    fun setInteractor(interactor: ClaimConfirmationInteractor) {
        this.interactor = interactor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, ahead of view creation.
        App.appComponent().injectClaimConfirmationBottomSheetFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentClaimConfirmationNewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments hold no contest, setup stops here, leaving the title unset and the
        // button without a click handler.
        val contest = requireArguments().getParcelable<GamificationContestData>("contest") ?: return
        binding?.tvTitle?.text = contest.title
        binding?.btnConfirm?.text = getPrefString("confirm", R.string.confirm)
        binding?.btnConfirm?.setOnClickListener {
            interactor?.onConfirmClaim(contest)
            dismiss()
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the binding, which holds the view tree, is not kept past the
        // view's life; any later binding?. call then does nothing.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * bundleOf stores the contest as a Parcelable, which onViewCreated reads back with
         * getParcelable under the same "contest" key.
         */
        fun newInstance(gamificationContestData: GamificationContestData) = ClaimConfirmationBottomSheetFragment().apply {
            arguments = bundleOf("contest" to gamificationContestData)
        }
    }
}
