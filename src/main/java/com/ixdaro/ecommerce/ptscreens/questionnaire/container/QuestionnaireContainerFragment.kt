/*
 * Hosts the period-tracker questionnaire as a paged form. It reads the question list and a
 * dashboard interactor from its arguments, passes the list to the view model, and observes the
 * view model's list, UI-update and answer-submission results. One page is shown per question. The
 * current question is always the view-model entry at the pager's current index. Continue, both
 * skip controls and the radio button all act on that entry. Continue moves to the next page, or
 * submits on the last one. A successful submission hands the answered list to the interactor and
 * leaves the screen.
 */
package com.ixdaro.ecommerce.ptscreens.questionnaire.container

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.periodtracker.QuestionSkipType
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.common.periodtracker.UserAttributeNameType
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.capitalizeWords
import com.ixdaro.ecommerce.databinding.FragmentQuestionnaireContainerBinding
import com.ixdaro.ecommerce.photoslurp.PhotoslurpActivity
import com.ixdaro.ecommerce.product.glammstudio.OnBackPressed
import com.ixdaro.ecommerce.ptscreens.dashboard.PeriodTrackerDashboardInteractor
import com.ixdaro.ecommerce.ptscreens.questionnaire.container.adapter.QuestionnairePagerAdapter

class QuestionnaireContainerFragment : BaseFragmentViewModel(), OnBackPressed {

    /**
     * Set in onCreateView and cleared in onDestroyView; every access goes through ?. so observer
     * or listener calls after the view is gone do nothing.
     */
    private var binding : FragmentQuestionnaireContainerBinding? = null
    private var responses : List<QuestionnaireResponse>? = null
    /**
     * Notified with the answered questions only after submission succeeds.
     */
    private var dashboardInteractor : PeriodTrackerDashboardInteractor? = null
    /**
     * Created on first access, which happens in onCreate when arguments hold a non-empty list, or
     * otherwise when the view is set up.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[QuestionnaireContainerViewModel::class.java]
    }

    companion object {
        /**
         * Packs both values into the arguments under the keys that onCreate reads back, so the two
         * places must keep the same keys.
         */
        fun newInstance(
            questionnaireResponse : List<QuestionnaireResponse>,
            interactor : PeriodTrackerDashboardInteractor
        ) = QuestionnaireContainerFragment().apply {
            arguments = Bundle().apply {
                // The list is stored as a Parcelable array and turned back into a list in
                // onCreate.
                putParcelableArray("questionnaireResponse", questionnaireResponse.toTypedArray())
                putParcelable("dashboardInteractor", interactor)
            }
        }
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            try {
                // A missing array becomes an empty list; any Throwable here is logged and leaves
                // whichever fields were not yet assigned as null.
                responses = (bundle.getParcelableArray("questionnaireResponse")
                    ?.toList() ?: listOf()) as List<QuestionnaireResponse>
                // Only a non-empty list is forwarded to the view model.
                if (responses?.isNotEmpty() == true) {
                    viewModel.setResponses(responses!!)
                }
                dashboardInteractor =
                    bundle.getParcelable<PeriodTrackerDashboardInteractor>("dashboardInteractor")
            } catch (e : Throwable) {
                ExceptionLogger.logException(e)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentQuestionnaireContainerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Dropping the binding before super releases the view hierarchy that this fragment would
        // otherwise keep after the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    /**
     * The host toolbar is hidden while this screen is resumed and shown again in onStop, because
     * the fragment draws its own toolbar.
     */
    override fun onResume() {
        setDrawerToolbarVisible(false)
        super.onResume()
        getFirebase().logScreenView("Period Tracker Form")
    }

    override fun onStop() {
        setDrawerToolbarVisible(true)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        WebEngageAnalytics.trackScreenNavigated("Period Tracker Form")
    }

    /**
     * The `is` checks do not smart-cast `activity` because it is a getter, so each branch casts
     * again; hosts of any other type are left alone.
     */
    private fun setDrawerToolbarVisible(isVisible : Boolean) {
        when (activity) {
            is DrawerActivity -> {
                if (isVisible) {
                    (activity as DrawerActivity).showToolbar()
                } else {
                    (activity as DrawerActivity).hideToolbar()
                }
            }
            is PhotoslurpActivity -> {
                if (isVisible) {
                    (activity as PhotoslurpActivity).showToolbar()
                } else {
                    (activity as PhotoslurpActivity).hideToolbar()
                }
            }
            is ContainerActivity -> {
                if (isVisible) {
                    (activity as ContainerActivity).showToolbar()
                } else {
                    (activity as ContainerActivity).hideToolbar()
                }
            }
        }
    }

    /**
     * Views and toolbar are wired before the observers are registered, so results the observers
     * receive straight away land on views that are already set up.
     */
    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupToolbar()
        setupObservers()
    }

    /**
     * A null binding gives index -1 and an empty or shorter list gives an index past the end; both
     * yield null rather than throwing.
     */
    private fun getCurrentResponse() : QuestionnaireResponse? =
        viewModel.questionnaireResponses().getOrNull(binding?.pager?.currentItem ?: -1)

    /**
     * Enabled when the question itself is marked selected (the radio-button skip) or when any of
     * its choices is selected; with no current question the state is left unchanged.
     */
    private fun updateContinueButtonEnabled() {
        getCurrentResponse() ?: return
        binding?.continueButton?.isEnabled = getCurrentResponse()?.isSelected == true ||
                getCurrentResponse()?.choices?.any { choice -> choice.isSelected == true } == true
    }

    /**
     * The radio-button skip is shown only for questions whose skip type is RADIO_BUTTON.
     */
    private fun updateSkipButtonVisibility() {
        getCurrentResponse() ?: return
        binding?.radioButton?.visibility =
            if (getCurrentResponse()?.meta?.skipType == QuestionSkipType.RADIO_BUTTON) View.VISIBLE else View.GONE
    }

    private fun setupContinueButton() {
        binding?.continueButton?.setOnClickListener {
            // If the question itself is selected, an empty answer is reported; otherwise the
            // selected choice titles are joined with commas, e.g. "Irregular,Heavy".
            AdobeAnalytics.trackPeriodTrackerAnswer(
                getCurrentResponse()?.question ?: "",
                if (getCurrentResponse()?.isSelected == true) "" else getCurrentResponse()
                    ?.choices?.filter { choice -> choice.isSelected == true }
                    ?.mapNotNull { choice -> choice.title }
                    ?.joinToString(",") ?: ""
            )

            // Goal questions report only the first selected title. Other questions report the
            // question text, the 1-based position (index 2 gives 3) and the titles joined with ",
            // ".
            if (getCurrentResponse()?.meta?.userAttribute?.nameType == UserAttributeNameType.PERIOD_TRACKER_GOAL) {
                WebEngageAnalytics.trackGoalQuestionAnswered(getCurrentResponse()
                    ?.choices?.filter { choice -> choice.isSelected == true }
                    ?.mapNotNull { choice -> choice.title }
                    ?.firstOrNull() ?: "")
            } else {
                WebEngageAnalytics.trackQuestionAnswered(getCurrentResponse()
                    ?.question ?: "", (binding?.pager?.currentItem ?: 0) + 1, getCurrentResponse()
                    ?.choices?.filter { choice -> choice.isSelected == true }
                    ?.mapNotNull { choice -> choice.title }
                    ?.joinToString(", ") ?: "")
            }

            // Submitting happens only on the last page, e.g. index 4 of 5 questions; on earlier
            // pages the pager moves forward by one.
            if (binding?.pager?.currentItem == viewModel.questionnaireResponses().size - 1) {
                viewModel.submitQuestionnaire()
            } else {
                binding?.pager?.currentItem = binding?.pager?.currentItem!! + 1
            }
        }
        binding?.continueButton?.text = getStringPref("continue", R.string.continue_button)
    }

    /**
     * The icon mirrors the isSelected flag of the current question, which the radio-button skip
     * sets through the view model.
     */
    private fun updateRadioIcon() {
        binding?.radioIcon?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (getCurrentResponse()?.isSelected == true) {
                    R.drawable.ic_period_tracker_questionnaire_checked_rb
                } else {
                    R.drawable.ic_period_tracker_questionnaire_unchecked_rb
                }
            )
        )
    }

    private fun observeUpdateUi() {
        // Only a true value refreshes the radio icon and the continue state; false or null is
        // ignored.
        viewModel.updateUi.observe(viewLifecycleOwner) {
            if (it == true) {
                updateRadioIcon()
                updateContinueButtonEnabled()
            }
        }
    }

    private fun observeQuestionnaireList() {
        // LOADING shows the spinner and hides the controls; SUCCESS builds the pager; ERROR clears
        // the spinner and shows the message.
        viewModel.questionnaireListResult.observe(viewLifecycleOwner) { response ->
            when (response?.status) {
                Result.Status.SUCCESS -> {
                    hideProgress()
                    // Data that is not a list is stored as an empty list, which leaves the
                    // continue button hidden and the pager without an adapter.
                    val list = response.data as? List<QuestionnaireResponse>
                    viewModel.setQuestionnaireList(list ?: listOf())
                    if (list?.isNotEmpty() == true) {
                        binding?.continueButton?.visibility = View.VISIBLE
                        // Before setupPager runs, the pager's current index is 0, so these updates
                        // describe the first question.
                        updateSkipButtonVisibility()
                        updateContinueButtonEnabled()
                        updateRadioIcon()
                        updateToolbarSkipItem()
                        updateDontRememberText()
                        showHintView()
                        setupPager()
                    }
                }
                Result.Status.ERROR -> {
                    hideProgress()
                    hideHintView()
                    showMessage(response.message ?: "")
                }
                Result.Status.LOADING -> {
                    hideHintView()
                    showProgress()
                    updateToolbarSkipItem()
                    binding?.continueButton?.visibility = View.GONE
                    binding?.radioButton?.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    private fun observePostAnswer() {
        // Drives the submission started from the last page's continue click.
        viewModel.postAnswerResult.observe(viewLifecycleOwner) {
            when (it?.status) {
                Result.Status.SUCCESS -> {
                    WebEngageAnalytics.trackPeriodTrackerFormFilled(true)
                    // Passes the view model's list, including the selections made on each page,
                    // before leaving the screen.
                    dashboardInteractor?.updateDashboard(viewModel.questionnaireResponses())
                    activity?.onBackPressed()
                }
                Result.Status.ERROR -> {
                    WebEngageAnalytics.trackPeriodTrackerFormFilled(false)
                    // Undoes the calculating state so the last page and its continue button are
                    // usable again.
                    binding?.calculatingContainer?.visibility = View.GONE
                    binding?.continueButton?.visibility = View.VISIBLE
                    showHintView()
                    showMessage(it.message ?: "")
                }
                Result.Status.LOADING -> {
                    // Calculating state lasts until SUCCESS leaves the screen or ERROR hides it
                    // again.
                    showCalculatingStateView()
                }
                else -> {

                }
            }
        }
    }

    private fun setupObservers() {
        observeQuestionnaireList()
        observeUpdateUi()
        observePostAnswer()
    }

    private fun setupToolbar() {
        binding?.toolbar?.setNavigationIcon(R.drawable.nav_back_icon)
        binding?.toolbar?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding?.toolbar?.inflateMenu(R.menu.period_tracker_questionnaire_menu)
        setupSkipMenuItem()
        // Toolbar skip goes through the same path as continue, so skipping also records analytics
        // and advances or submits.
        binding?.toolbar?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.skip -> {
                    clickContinue()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * The skip menu item is visible only for questions whose skip type is TOOLBAR.
     */
    private fun updateToolbarSkipItem() {
        binding?.toolbar?.menu?.findItem(R.id.skip)?.let { menuItem ->
            menuItem.isVisible =
                getCurrentResponse()?.meta?.skipType == QuestionSkipType.TOOLBAR
        }
    }

    private fun setupSkipMenuItem() {
        binding?.toolbar?.menu?.findItem(R.id.skip)?.let { menuItem ->
            menuItem.setActionView(R.layout.period_tracker_menu_skip)
            menuItem.actionView?.findViewById<TextView>(R.id.tvSkip)?.let { tvSkip ->
                tvSkip.text = getStringPref("skip", R.string.skip).capitalizeWords()
                tvSkip.setOnClickListener { clickContinue() }
            }
        }
    }

    private fun clickContinue() {
        // performClick invokes the continue listener without checking whether the button is
        // enabled, so skip works even when no choice is selected.
        binding?.continueButton?.performClick()
    }

    /**
     * Each question may supply its own label; otherwise the default string is used.
     */
    private fun updateDontRememberText() {
        binding?.dontRememberText?.text =
            getCurrentResponse()?.meta?.dontRememberLabel
                ?: getStringPref("iDontRemember", R.string.i_dont_remember)
    }

    /**
     * The list is usually not loaded yet, so the current question is null here and the default
     * label applies.
     */
    private fun setupViews() {
        binding?.dontRememberText?.text =
            getCurrentResponse()?.meta?.dontRememberLabel
                ?: getStringPref("iDontRemember", R.string.i_dont_remember)

        setupContinueButton()

        updateRadioIcon()
        // The view model records the answer; the icon and continue state refresh when it reports
        // through updateUi.
        binding?.radioButton?.setOnClickListener {
            getCurrentResponse()?.let { viewModel.submitAnswer(it) }
        }

        // Starts in the same state as the LOADING branch: hint, continue and radio hidden, spinner
        // shown.
        hideHintView()
        showProgress()
        updateToolbarSkipItem()
        binding?.continueButton?.visibility = View.GONE
        binding?.radioButton?.visibility = View.GONE
        showProgress()
    }

    private fun setupPager() {
        binding?.pager?.let { vp ->
            binding?.tabLayout?.let { tabLayout ->
                vp.isUserInputEnabled = false
                // The very large limit keeps every question page created, so pages keep their
                // views and state when left.
                vp.offscreenPageLimit = Integer.MAX_VALUE - 1
                vp.adapter = QuestionnairePagerAdapter(this, viewModel.questionnaireResponses())
                vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // Each page change refreshes every control for the new question and reports a
                    // view with a 1-based position.
                    override fun onPageSelected(position : Int) {
                        super.onPageSelected(position)
                        updateSkipButtonVisibility()
                        updateContinueButtonEnabled()
                        updateToolbarSkipItem()
                        updateRadioIcon()
                        updateDontRememberText()
                        AdobeAnalytics.trackPeriodTrackerQuestionView(
                            getCurrentResponse()?.question ?: "",
                            getCurrentResponse()?.category ?: "",
                            getCurrentResponse()?.meta?.userAttribute?.nameType?.getAttributeNameType()
                                ?: ""
                        )
                        // Goal questions report all choice titles instead of the question text and
                        // position.
                        if (getCurrentResponse()?.meta?.userAttribute?.nameType == UserAttributeNameType.PERIOD_TRACKER_GOAL) {
                            WebEngageAnalytics.trackGoalQuestionViewed(
                                getCurrentResponse()?.choices?.mapNotNull { choice -> choice.title }
                                    ?: listOf()
                            )
                        } else {
                            WebEngageAnalytics.trackQuestionViewed(getCurrentResponse()?.question
                                ?: "", position + 1)
                        }
                    }
                })

                TabLayoutMediator(tabLayout, vp) { tab, position ->
                    // Tabs are left unconfigured
                }.attach()
            }
        }
    }

    /**
     * Replaces the form with a looping animation; the loop continues until the container is hidden
     * or the screen closes.
     */
    private fun showCalculatingStateView() {
        binding?.hintView?.visibility = View.GONE
        binding?.continueButton?.visibility = View.GONE
        binding?.progressBinding?.progressView?.visibility = View.GONE
        binding?.calculatingContainer?.visibility = View.VISIBLE
        binding?.calculatingAnimation?.let {
            it.repeatCount = ValueAnimator.INFINITE
            it.playAnimation()
        }
        binding?.calculatingText?.text =
            getStringPref("calculatingFutureCycle", R.string.calculating_future_cycle)
    }

    private fun hideHintView() {
        binding?.hintView?.visibility = View.GONE
    }

    private fun showHintView() {
        binding?.hintView?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding?.progressBinding?.progressView?.visibility = View.GONE
    }

    override fun showProgress() {
        binding?.progressBinding?.progressView?.visibility = View.VISIBLE
    }

    /**
     * Returns true while the calculating view is showing or on the first question. Otherwise it
     * moves back one page and returns false, e.g. from index 3 to 2.
     */
    override fun handleBackPress() : Boolean {
        return if(binding?.calculatingContainer?.visibility == View.VISIBLE) {
            true
        } else if (binding?.pager?.currentItem == 0) {
            true
        } else {
            binding?.pager?.currentItem = binding?.pager?.currentItem!! - 1
            false
        }
    }
}
