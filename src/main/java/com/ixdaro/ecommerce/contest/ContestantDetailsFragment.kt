/*
 * Shows one contestant's profile. A factory packs the contestant into the arguments bundle. When
 * the view is created, that contestant becomes the view model's selection and a detail request
 * starts, with results arriving through LiveData. Each non-null result replaces the selection,
 * reveals the detail layout and share button, and fills the views. Sharing reads the same
 * selection, so the view model is the state that populateProfile and shareProfile both depend on.
 */
package com.ixdaro.ecommerce.contest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.setVisible
import com.ixdaro.ecommerce.contest.viewmodel.ContestantListingViewModel
import com.ixdaro.ecommerce.databinding.FragmentContestantDetailsBinding
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.v2.contest.ContestantListModel
import javax.inject.Inject

class ContestantDetailsFragment : BaseFragmentViewModel() {

    companion object {
        /**
         * The "contestantData" key must match the one onViewCreated reads back with getParcelable.
         */
        fun newInstance(contestantListModel: ContestantListModel): ContestantDetailsFragment {
            val args = bundleOf(
                "contestantData" to contestantListModel
            )
            val fragment = ContestantDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentContestantDetailsBinding
    @Inject lateinit var imageLoader: ImageLoaderGlide
    /**
     * Created on first access with this fragment as owner, so every method here shares one
     * instance scoped to the fragment.
     */
    private val viewModel: ContestantListingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ContestantListingViewModel::class.java)
    }
    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before onCreateView, so imageLoader is set before populateProfile can use
        // it.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContestantDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument becomes the selection before the detail request, so a share works before
        // details arrive; requireArguments throws if the fragment was built without arguments.
        viewModel.setSelectedContestant(requireArguments().getParcelable("contestantData"))
        viewModel.getContestantDetails()
        setListeners()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, while the screen-view event below runs on every resume, so
        // returning from the background fires both again.
        trackScreenOpen()
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.trackScreenView("big boss profile")
    }

    private fun trackScreenOpen() {
        WebEngageAnalytics.trackScreenNavigated("big boss profile")
    }

    private fun setListeners() {
        binding.btnShareProfile.setSafeOnClickListener {
            shareProfile()
        }
        // Tied to viewLifecycleOwner, so the observer is removed with the view and added again
        // when it is recreated. Null results are ignored, leaving the layout's own visibility.
        viewModel.getContestantDetailLiveData().observe(viewLifecycleOwner, {
            it?.run {
                binding.clContestantDetail.setVisible(true)
                binding.btnShareProfile.setVisible(true)
                // Swaps in the fetched model so that populateProfile and shareProfile read the
                // fuller data.
                viewModel.setSelectedContestant(this)
                populateProfile()
            }
        })
    }

    private fun bindLabels() {
        with(binding) {
            // Each label is looked up in preferences by a name key, with the matching bundled
            // string resource passed alongside.
            tvPositionLabel.text = mPrefs.getLocalizedString("position", R.string.position)
            tvBorn.text = mPrefs.getLocalizedString("born", R.string.born)
            tvOccupation.text = mPrefs.getLocalizedString("occupation", R.string.occupation)
            tvEducation.text = mPrefs.getLocalizedString("education", R.string.education)
            tvBio.text = mPrefs.getLocalizedString("bio", R.string.bio)
            btnShareProfile.text = mPrefs.getLocalizedString("shareProfile", R.string.share_profile)
        }
    }

    private fun populateProfile() {
        bindLabels()
        with(binding) {
            viewModel.getSelectedContestant()?.run {
                // A null thumbnail is passed as an empty string, so the loader always gets a
                // non-null value.
                with(imageLoader) { load(thumbnail ?: "", ivProfileImage)}
                // A null name part is rendered by the template as the text "null".
                tvContestantName.text = "${this.firstName} ${this.lastName}"
                // Positions 1 to 3 show a medal image and hide the text badge. Any other value
                // shows the text badge: position 7 shows "7", while null leaves the badge with
                // whatever text it already had.
                when(position) {
                    1 -> {
                        ivBadgePosition.setVisible(true)
                        ivBadgePosition.setImageResource(R.drawable.ic_medal_first)
                        tvBadgePosition.setVisible(false)
                    }
                    2 -> {
                        ivBadgePosition.setVisible(true)
                        ivBadgePosition.setImageResource(R.drawable.ic_medal_second)
                        tvBadgePosition.setVisible(false)
                    }
                    3 ->  {
                        ivBadgePosition.setVisible(true)
                        ivBadgePosition.setImageResource(R.drawable.ic_medal_third)
                        tvBadgePosition.setVisible(false)
                    }
                    else -> {
                        ivBadgePosition.setVisible(false)
                        tvBadgePosition.setVisible(true)
                        position?.let { tvBadgePosition.text = it.toString() }
                    }
                }
                // A null profile skips every row, separator included; otherwise each row is made
                // visible only when its value is non-empty.
                this.profile?.run {
                    vwSeparator.setVisible(true)
                    if (this.born.isNullOrEmpty().not()) {
                        vwSeparatorBorn.setVisible(true)
                        tvBorn.setVisible(true)
                        tvBornVal.setVisible(true)
                        tvBornVal.text = this.born
                    }

                    if (this.occupation.isNullOrEmpty().not()) {
                        vwSeparatorOccupation.setVisible(true)
                        tvOccupation.setVisible(true)
                        tvOccupationVal.setVisible(true)
                        tvOccupationVal.text = this.occupation
                    }

                    if (this.education.isNullOrEmpty().not()) {
                        vwSeparatorEducation.setVisible(true)
                        tvEducation.setVisible(true)
                        tvEducationVal.setVisible(true)
                        tvEducationVal.text = this.education
                    }

                    if (this.bio.isNullOrEmpty().not()) {
                        vwSeparatorBorn.setVisible(true)
                        tvBio.setVisible(true)
                        tvBioVal.setVisible(true)
                        // Parsed as HTML in legacy mode, so markup renders as styled text rather
                        // than literal tags; the empty-string fallback only satisfies the type,
                        // since emptiness was checked above.
                        tvBioVal.text = HtmlCompat.fromHtml(this.bio ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                }
            }
        }

    }

    fun shareProfile() {
        // Tracked before the host check, so the click is recorded even when the activity is not a
        // BaseActivityCustomer or has no share view model.
        viewModel.trackShareClick()
        val shareData = ShareData(analytics = ANALYTICS.BIG_BOSS)
        (activity as? BaseActivityCustomer)?.baseShareViewModel?.apply {
            val shareType = ShareType.BIGG_BOSS_PROFILE
            // Missing names become empty strings, while a missing position stays null.
            val shareConfig = ShareBottomSheetConfig(
                contestantFirstName = viewModel.getSelectedContestant()?.firstName ?: "",
                contestantLastName = viewModel.getSelectedContestant()?.lastName ?: "",
                contestantPosition = viewModel.getSelectedContestant()?.position
            )
            val shareObject = ShareObject(shareType, shareData, shareConfig)
            this.prepareShare(type = shareType, dataValue = shareObject)
        }
    }
}
