/*
 * Runs a paged skin-preference questionnaire inside a host activity. It inflates the layout and
 * gets a view model scoped to that activity, then collects the model's API status flow to switch
 * between loading, content, error and success views. When loading succeeds it builds the pager and
 * links the current-page LiveData to the button label. The page also drives an overlay that
 * disables the next button until the page's question has a selected choice. The next button moves
 * forward or, on the last page, asks the view model to save the answers. Status collection is
 * launched before the fetch calls that produce those statuses.
 */
package com.ixdaro.ecommerce.product.myaccount.skinpreferences

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomerEvent
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.BaseViewModelFactory
import com.ixdaro.ecommerce.common.request.APIStatus
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.databinding.ActivitySkinPreferencesBinding
import com.orhanobut.logger.Logger
import kotlinx.coroutines.flow.collectLatest
import java.io.Serializable

class SkinPreferencesParentFragment: BaseFragmentCustomer() {

    /**
     * Stays null when the host is not a BaseActivityCustomerEvent, because setupViewModel builds
     * it only through the activity; every use then becomes a no-op.
     */
    private var viewModel : SkinPreferencesViewModel? = null
    /**
     * Set only in onAttach, and only when the context has this type.
     */
    private var activity: BaseActivityCustomerEvent? = null
    /**
     * Assigned only inside setupClickListeners when a binding exists; dispatchDisableState
     * attaches it to the next button once the current page has a choice.
     */
    private lateinit var clickListener: View.OnClickListener
    private var binding: ActivitySkinPreferencesBinding? = null
    /**
     * Zero-based index of the selected pager page, written by the page-change listener and
     * setupViewModel.
     */
    private val currentPage = MutableLiveData<Int>()

    companion object {
        fun createInstance(shouldShowSkip: Boolean) : SkinPreferencesParentFragment {
            return SkinPreferencesParentFragment().apply {
                arguments = Bundle().apply {
                    // setupViewModel reads this key to show or hide the skip text.
                    putBoolean("SHOULD_SHOW_SKIP", shouldShowSkip)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivityCustomerEvent) {
            this.activity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects this fragment's dependencies from the application component before any view is
        // built.
        App.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to the container here; the fragment manager adds the returned
        // root itself.
        binding =  DataBindingUtil.inflate(
            inflater,
            R.layout.activity_skin_preferences,
            container,
            false
        )
        return binding?.root
    }

    override fun onDestroy() {
        Logger.d("skin_pref => onDestroy")
        super.onDestroy()
    }


    override fun onDestroyView() {
        // The view model belongs to the activity and outlives this view, so it is reset here. The
        // page observer is also removed by hand, because it was registered with the activity as
        // lifecycle owner and would otherwise keep firing.
        viewModel?.reset()
        currentPage.removeObserver(pageObserver)
        Logger.d("skin_pref => onDestroyView")
        this.binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        Logger.d("skin_pref => onDetach")
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLabels()
        setupViewModel()
        setupClickListeners()
        // Registers a callback with the activity under the SkinPreferenceFragment class key. The
        // callback refetches the data, tracks the screen again and replaces the drawer fragment
        // with this one.
        activity?.addFragmentListener(SkinPreferenceFragment::class.java) {
            viewModel?.fetchQuestions()
            viewModel?.fetchAnswers()
            AdobeAnalytics.trackSkinPreferences()
            replaceDrawerFragment(this)
        }
        Logger.d("check_log => Is Added 0 = $isAdded")
        observeSkinPrefData()
        viewModel?.fetchQuestions()
        viewModel?.fetchAnswers()
        AdobeAnalytics.trackSkinPreferences()
    }

    private fun setupClickListeners() {
        binding?.let { binding ->
            clickListener = View.OnClickListener {
                viewModel?.let { viewModel ->
                    val currentPageValue = currentPage.value ?: 0
                    // For example, with 4 pages a tap on pages 0 to 2 advances the pager and a tap
                    // on page 3 saves. With 0 or 1 pages the range is empty, so every tap saves.
                    if (currentPageValue in 0 until viewModel.getPageCount() - 1) {
                        binding.skinPrefViewpager.currentItem = (currentPage.value ?: 0) + 1
                    } else {
                        viewModel.saveAnswers()
                    }
                }
            }
            binding.previousButton.setOnClickListener {
                goToPreviousPage()
            }
            // Consumes clicks so they do not reach the views underneath
            binding.successLayout.successContent.setOnClickListener { }
            binding.skipText.setOnClickListener {
                // Delegates to the activity's back handling; the non-null assertion throws if the
                // host is not a BaseActivityCustomerEvent.
                activity!!.onBackPressed()
            }

        }
    }

    /**
     * Returns true only when the questionnaire content is showing and the page is not the first,
     * so a caller can tell whether the back action was consumed here.
     */
    fun goToPreviousPage() : Boolean {
        binding?.let { binding ->
            if (binding.contentLayout.visibility == View.VISIBLE && currentPage.value != 0) {
                binding.skinPrefViewpager.currentItem = (currentPage.value ?: 0) - 1
                return true
            }
        }
        return false
    }

    /**
     * Kept as a single instance so that onDestroyView can pass the same reference to
     * removeObserver.
     */
    private val pageObserver = Observer<Int> {
        onPageSelected(it)
    }

    private fun handleApiStatus(isLoading: APIStatus) {
        Logger.d("skin_pref => Inside Observer : ${isLoading.status}")
        binding?.let { binding ->
            when (isLoading.status) {
                Status.LOADING -> {
                    binding.contentLayout.visibility = View.GONE
                    binding.successLayout.root.visibility = View.GONE
                    binding.loadingLayout.progressBar.visibility = View.VISIBLE
                }
                // On failure the host activity is finished with result code 1001, carrying the
                // throwable and an API name in the extras; the throwable is cast to Serializable.
                Status.ERROR -> {
                    activity?.let { activity ->
                        val returnIntent = Intent().apply {
                            putExtras(Bundle().apply {
                                putSerializable("throwable", isLoading.throwable as Serializable)
                                putString("apiname", "questionnaireAnswer")
                            })
                        }
                        activity.setResult(1001, returnIntent)
                        activity.finish()
                    }
                }
                Status.SUCCESS -> {
                    binding.loadingLayout.progressBar.visibility = View.GONE
                    binding.successLayout.root.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE
                    activity?.let {
                        // A new adapter is built on each SUCCESS status, using the activity's
                        // fragment manager.
                        binding.skinPrefViewpager.adapter =  SkinPrefAdapter(
                            it.supportFragmentManager,
                            it,
                            mPrefs
                        )
                        binding.skinPrefIndicator.setItemWidth(it.resources.getDimension(R.dimen._25sdp).toInt())
                        binding.skinPrefIndicator.attachToViewPager(binding.skinPrefViewpager)
                        // Observed with the activity as owner, which is why onDestroyView removes
                        // this observer explicitly.
                        currentPage.observe(it, pageObserver)
                    }
                    // A further listener is added on each SUCCESS. postValue hands the page index
                    // to the main thread asynchronously, so observers see it afterwards.
                    binding.skinPrefViewpager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {}

                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }

                        override fun onPageSelected(position: Int) {
                            currentPage.postValue(position)
                        }
                    })
                }
                Status.SAVED -> {
                    binding.contentLayout.visibility = View.GONE
                    binding.loadingLayout.progressBar.visibility = View.GONE
                    // A non-empty status message leads to the points row being shown, but only
                    // when a points string is stored in preferences. An empty message hides points
                    // and subtitle and shows the "changes updated" title instead.
                    if(isLoading.message.isNotEmpty()) {
                        if (mPrefs.getStringOrDefault("customerPrefGlammpoints", "")
                            .isNotEmpty()
                        ) {
                            binding.successLayout.pointsLayout.visibility = View.VISIBLE
                            binding.successLayout.pointsText.text = mPrefs.getStringOrDefault(
                                "customerPrefGlammpoints",
                                ""
                            )
                        }
                    }else{
                        binding.successLayout.pointsLayout.visibility = View.INVISIBLE
                        binding.successLayout.subtitleText.visibility = View.INVISIBLE
                        binding.successLayout.titleText.text = getStringPref(
                            "changesUpdated",
                            R.string.prefs_updated_congrats_text
                        )
                    }
                    binding.successLayout.root.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * A null question id falls back to an empty string. The selected-choices LiveData is observed
     * with the activity as owner, and an empty choice list disables the next button.
     */
    private fun onPageSelected(selectedPage: Int) {
        Logger.d("SelectedPage is $selectedPage")
        updateNextButtonText(selectedPage)
        viewModel?.let { questionnaireViewModel ->
            val questionId = questionnaireViewModel.getQuestionId(selectedPage)
            questionnaireViewModel.getSelectedChoices(questionId ?: "")?.let { liveData ->
                liveData.observe(requireActivity(), Observer { choices ->
                    Logger.d("choicesList: $choices")
                    dispatchDisableState(choices.isEmpty())
                })
            }
        }
    }

    /**
     * Fades the overlay in or out over 500 ms. The alpha checks avoid restarting an animation
     * already at its target. Removing the listener makes taps on the next button do nothing while
     * the overlay is shown.
     */
    private fun dispatchDisableState(isDisabled: Boolean) {
        binding?.let { binding ->
            if (isDisabled) {
                if(binding.disabledOverlay.alpha != 1f){
                    binding.disabledOverlay.animate()
                        .alpha(1.0f)
                        .setDuration(500L)
                }
                if (binding.nextButtonLayout.hasOnClickListeners()) {
                    binding.nextButtonLayout.setOnClickListener(null)
                }
            } else {
                if(binding.disabledOverlay.alpha != 0f){
                    binding.disabledOverlay.animate()
                        .alpha(0f)
                        .setDuration(500L)
                }
                if (!binding.nextButtonLayout.hasOnClickListeners()) {
                    binding.nextButtonLayout.setOnClickListener(clickListener)
                }
            }
        }
    }


    private fun observeSkinPrefData() {
        // Collection is suspended while the lifecycle is below STARTED. collectLatest cancels an
        // unfinished handler when a newer status arrives.
        lifecycleScope.launchWhenStarted {
            viewModel?.getApiStatusFlow()
                ?.collectLatest {
                    handleApiStatus(it)
                }
        }
    }

    /**
     * A null selectedPage is not in the range, so it gets the save label too.
     */
    private fun updateNextButtonText(selectedPage: Int?) {
        binding?.let { binding ->
            viewModel?.let { questionnaireViewModel ->
                Logger.d("Pages : ${questionnaireViewModel.getPageCount()}")
                // Pages before the last get the "next" label; the last page, whose tap saves the
                // answers, gets the save label.
                if (selectedPage in 0 until questionnaireViewModel.getPageCount() - 1) {
                    Logger.d("btn_next")
                    binding.nextButtonText.text = getStringPref(key = "next", defaultStringResource = R.string.next)
                } else {
                    Logger.d("btn_save")
                    binding.nextButtonText.text = getStringPref(key = "saveMyPreferences", defaultStringResource = R.string.save_my_preferences)
                }
            }
        }
    }

    private fun setupViewModel() {
        // Resets the questionnaire to its first page for this view.
        currentPage.postValue(0)
        binding?.skipText?.visibility = if (arguments?.getBoolean("SHOULD_SHOW_SKIP") == true) View.VISIBLE else View.GONE
        // Scoping to the activity makes every fragment of that activity share one instance; the
        // factory runs only when no instance exists yet.
        viewModel = activity?.let { activity ->
            ViewModelProviders.of(activity, BaseViewModelFactory {
                SkinPreferencesViewModel() }) [SkinPreferencesViewModel::class.java]
        }
    }

    /**
     * Each label is looked up by preference key, with the string resource as fallback.
     */
    private fun setLabels(){
        binding?.let {
            it.skipText.text = getStringPref("skip", R.string.skip)
            it.successLayout.titleText.text = getStringPref("congrats", R.string.congrats_with_exclamation)
            it.successLayout.subtitleText.text = getStringPref("skinPrefSuccessful", R.string.skin_pref_successful)
            it.successLayout.earnedText.text = getStringPref("earned", R.string.earned)
            it.successLayout.continueShoppingText.text = getStringPref("continueShopping", R.string.continue_shopping)
        }
    }
}
