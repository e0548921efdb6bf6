/*
 * Runs a paged skin-preferences questionnaire. The view model is asked to fetch questions and
 * selections, and its status flow decides whether the loading, content or success layout is shown.
 * On SUCCESS a ViewPager and indicator are set up, and the currentPage LiveData, fed by page
 * selection, sets the Next label and watches that page's choices to enable or disable Next. Next
 * on the last page saves; SAVED shows the success layout, while ERROR returns result 1001 with the
 * error and finishes. Back presses either step back one page or leave.
 */
package com.ixdaro.ecommerce.product.myaccount.skinpreferences

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.BaseViewModelFactory
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.databinding.ActivitySkinPreferencesBinding
import com.orhanobut.logger.Logger
import java.io.Serializable
import kotlinx.coroutines.flow.collectLatest

class SkinPreferencesActivity : BaseActivityCustomer() {

    private var binding: ActivitySkinPreferencesBinding? = null

    /**
     * Selected pager index: set to 0 in onCreate, updated by onPageSelected, and read by both
     * button listeners and consumeBackPress.
     */
    private val currentPage = MutableLiveData<Int>()

    lateinit var vm: SkinPreferencesViewModel
    /**
     * Built in onCreate but attached to btnNext only while the current page has non-empty choices;
     * it advances one page or, on the last page, saves.
     */
    lateinit var clickListener: View.OnClickListener

    companion object {
        /**
         * SHOULD_SHOW_SKIP says whether the skip text is shown.
         */
        fun createIntent(context: Context, shouldSkip: Boolean): Intent {
            val intent = Intent()
            intent.putExtra("SHOULD_SHOW_SKIP", shouldSkip)
            intent.setClass(context, SkinPreferencesActivity::class.java)
            return intent
        }
    }

    /**
     * Enabled from creation, so the system back gesture goes to consumeBackPress first.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!consumeBackPress()) {
                    // Not consumed here: disable this callback while navigating back
                    isEnabled = false
                    dispatchBackPress()
                    // Re-enabled right away so later back presses again reach consumeBackPress.
                    isEnabled = true
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_skin_preferences)

        App.appComponent().inject(this)

        // Seeded before any observer exists; when the SUCCESS branch observes, LiveData delivers
        // this 0 at once, so page 0 gets its label and choices without a page change.
        currentPage.value = 0
        binding?.let { v ->
            v.tvSkip.visibility = if (intent.getBooleanExtra("SHOULD_SHOW_SKIP", false)) View.VISIBLE else View.GONE
            v.tvSkip.text = getLocalizedString("skip", R.string.skip)
            vm = ViewModelProviders.of(
                this,
                BaseViewModelFactory { SkinPreferencesViewModel() }
            ).get(SkinPreferencesViewModel::class.java)
            // Both fetches start here, and their outcome arrives only through statusFlow below.
            vm.fetchQuestions()
            vm.fetchSelections()

            val activity = this

            lifecycleScope.launchWhenCreated {
                // collectLatest cancels an unfinished handler for an older status when a newer one
                // arrives.
                vm.statusFlow().collectLatest {
                    when (it.status) {
                        Status.LOADING -> {
                            v.successLayout.root.visibility = View.GONE
                            v.contentLayout.visibility = View.GONE
                            v.loadingLayout.root.visibility = View.VISIBLE
                        }
                        Status.SUCCESS -> {
                            v.loadingLayout.root.visibility = View.GONE
                            v.successLayout.root.visibility = View.GONE
                            v.contentLayout.visibility = View.VISIBLE
                            // The pager, indicator and page tracking are wired only after data has
                            // loaded, since the adapter reads from mPrefs.
                            v.skinPrefViewpager.adapter = SkinPrefAdapter(supportFragmentManager, this@SkinPreferencesActivity, mPrefs)
                            v.skinPrefIndicator.itemWidth = resources.getDimension(R.dimen._25sdp).toInt()
                            v.skinPrefIndicator.setViewPager(v.skinPrefViewpager)
                            currentPage.observe(activity, {
                                onSelectedPage(it)
                            })
                            v.skinPrefViewpager.addOnPageChangeListener(object :
                                    ViewPager.OnPageChangeListener {
                                    override fun onPageScrollStateChanged(state: Int) {
                                    }

                                    override fun onPageScrolled(
                                        position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int
                                    ) {
                                    }

                                    override fun onPageSelected(position: Int) {
                                        activity.currentPage.value = position
                                    }
                                })
                        }
                        Status.SAVED -> {
                            v.contentLayout.visibility = View.GONE
                            v.loadingLayout.root.visibility = View.GONE
                            // A non-empty message shows glammpoints only when the stored
                            // customerPrefGlammpoints value is non-empty; an empty message hides
                            // the points and success text and swaps the congrats title to the
                            // changes-updated text.
                            if (it.message.isNotEmpty()) {
                                if (mPrefs.getStringOrDefault("customerPrefGlammpoints", "").isNotEmpty()) {
                                    v.successLayout.glammpointsLayout.visibility = View.VISIBLE
                                    v.successLayout.tvGlammpoints.text = mPrefs.getStringOrDefault("customerPrefGlammpoints", "")
                                }
                            } else {
                                v.successLayout.glammpointsLayout.visibility = View.INVISIBLE
                                v.successLayout.tvSkinPrefSuccessful.visibility = View.INVISIBLE
                                v.successLayout.tvCongrats.text = getLocalizedString("changesUpdated", R.string.prefs_updated_congrats_text)
                            }
                            v.successLayout.root.visibility = View.VISIBLE
                        }
                        Status.ERROR -> {
                            // The caller gets code 1001 with the error under "throwable" and
                            // "questionnaireAnswer" under "apiname". The cast throws if the error
                            // is null or not Serializable.
                            setResult(1001, Intent().apply {
                                val bundle = Bundle()
                                bundle.putSerializable("throwable", it.error as Serializable)
                                bundle.putString("apiname", "questionnaireAnswer")
                                putExtras(bundle)
                            })
                            finish()
                        }
                    }
                }
            }

            clickListener = View.OnClickListener {
                // Example with pageCount 4: positions 0 to 2 move to the next page, and position 3
                // calls savePreferences.
                val position = activity.currentPage.value ?: 0

                if (position >= 0 && position < activity.vm.pageCount()-1) {
                    v.skinPrefViewpager.currentItem = (activity.currentPage.value ?: 0) + 1
                } else {
                    activity.vm.savePreferences()
                }
            }

            v.btnBack.setOnClickListener {
                // On any page after the first this moves the pager back one; the page listener
                // then updates currentPage.
                if (activity.currentPage.value != 0) {
                    v.skinPrefViewpager.currentItem = (activity.currentPage.value ?: 0) - 1
                } else {
                    handleBackOnFirstPage()
                }
            }
            v.successLayout.btnContinueShopping.setOnClickListener {
                // The fixed 20 is passed unchanged to createVendorPositionIntent.
                activity.startActivity(DrawerActivity.createVendorPositionIntent(
                    activity, 20))
            }
            // Skip closes the screen without saving anything; it is visible only when
            // SHOULD_SHOW_SKIP was true.
            v.tvSkip.setOnClickListener {
                finish()
            }
            // Default success texts; a SAVED status with an empty message later replaces
            // tvCongrats.
            v.successLayout.tvCongrats.text = getLocalizedString("congrats", R.string.congrats_with_exclamation)
            v.successLayout.tvSkinPrefSuccessful.text = getLocalizedString("skinPrefSuccessful", R.string.skin_pref_successful)
            v.successLayout.tvEarned.text = getLocalizedString("earned", R.string.earned)
            v.successLayout.tvContinueShopping.text = getLocalizedString("continueShopping", R.string.continue_shopping)


            AdobeAnalytics.trackPageView()
        }
    }

    /**
     * Returns false only when the content is visible on page 0. On later pages it reuses btnBack's
     * click to step back. While loading or on the success screen it finishes and reports the press
     * as consumed.
     */
    private fun consumeBackPress(): Boolean {
        var isConsumed = true
        if (binding?.contentLayout?.visibility == View.VISIBLE) {
            if (currentPage.value == 0) {
                isConsumed = false
            } else {
                binding?.btnBack?.performClick()
            }
        } else {
            finish()
        }
        return isConsumed
    }

    /**
     * The Next button is gated on whether the current page has any choices.
     */
    private fun onChoicesLoaded(choicesList: ArrayList<*>) {
        Logger.d("choicesList: $choicesList")
        updateButtonsVisibility(choicesList.isEmpty())
    }

    private fun onSelectedPage(selectedPage: Int) {
        Logger.d("SelectedPage is $selectedPage")
        updateNextButton(selectedPage)
        // A null page key is looked up as an empty string, and a null LiveData from choicesFor
        // means nothing is observed.
        vm.choicesFor(vm.pageKey(selectedPage) ?: "")?.observe(this, {
            onChoicesLoaded(it)
        })

    }

    private fun updateNextButton(selectedPage: Int?) {
        // Example with pageCount 3: pages 0 and 1 show Next, and page 2 shows the save label. A
        // null page also shows the save label.
        if (selectedPage in 0 until vm.pageCount()-1) {
            binding?.tvNext?.text = getLocalizedString("next", R.string.next)
        } else {
            binding?.tvNext?.text = getLocalizedString("saveMyPreferences", R.string.save_my_preferences)
        }
    }

    /**
     * Empty choices fade the overlay to opaque over 500 ms and remove Next's listener. Otherwise
     * the overlay fades out and clickListener is attached. The alpha and listener checks avoid
     * restarting a fade or resetting a listener that is already in place.
     */
    private fun updateButtonsVisibility(hasEmptyChoices:Boolean) {
        binding?.let { v ->
            if (hasEmptyChoices) {
                if (v.disabledOverlay.alpha != 1f) {
                    v.disabledOverlay.animate().alpha(1f).setDuration(500)
                }
                if(v.btnNext.hasOnClickListeners()) {
                    v.btnNext.setOnClickListener(null)
                }
            } else{
                if (v.disabledOverlay.alpha != 0f) {
                    v.disabledOverlay.animate().alpha(0f).setDuration(500)
                }
                if( ! v.btnNext.hasOnClickListeners()) {
                    v.btnNext.setOnClickListener(clickListener)
                }
            }
        }
    }

    /** Back on the first page leaves the preferences. */
    private fun handleBackOnFirstPage() = finish()

    override fun refreshCurrentFragment2() {
        // Do nothing
    }

    /**
     * Clearing the binding drops view references after destroy; later binding?. calls then do
     * nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
