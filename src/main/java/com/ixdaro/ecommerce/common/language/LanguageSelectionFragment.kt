/*
 * Shows the languages offered for the stored country code and lets the user switch language. The
 * view model loads the list into a LanguageAdapter, and the adapter's highlighted row reports its
 * Language back through onLanguageSelected, which the Continue button then reads. A new choice is
 * written to preferences before the configuration is fetched again, and the view model's
 * navigation event then restarts the drawer screen. Choosing the current language just goes back.
 */
package com.ixdaro.ecommerce.common.language

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.data.BaseViewModelFactory
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.v2.product.models.location.Language
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.fragment_language_selection.*

class LanguageSelectionFragment : BaseFragmentCustomer(), SelectedLanguageInteractor {

    private var languageAdapter : LanguageAdapter? = null
    // This is set only as a side effect of binding the highlighted row, so it stays null until
    // such a row is bound.
    private var selectedLanguage : Language? = null
    private val viewModel: LanguageViewModel by lazy {
        ViewModelProviders.of(
            this,
            BaseViewModelFactory { LanguageViewModel() }
        ).get(LanguageViewModel::class.java)
    }

    override fun onLanguageSelected(language: Language?) {
        selectedLanguage = language
        Logger.d("Selected language is $language")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
      return  inflater.inflate(R.layout.fragment_language_selection,container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any request still in flight, so its callbacks no longer run.
        viewModel.clearDisposables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txtChooseYourLanguage.text = getStringPref("chooseLanguage", R.string.choose_language)
        observeViewModel()
        setupRecyclerView()
        setupContinueButton()
        // The request starts last, once the observers and the adapter are in place to receive the
        // list.
        viewModel.fetchLanguages(mPrefs.countryCodeValue)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        // The adapter outlives the view, so a recreated view reuses it and keeps the user's
        // highlighted choice.
        if(languageAdapter == null)  languageAdapter = LanguageAdapter(this, mPrefs)
        rvLanguages.adapter = languageAdapter
    }

    private fun setupContinueButton() {
        btnContinue.setOnClickListener {
            onContinueClicked(it)
        }
    }

    private fun onContinueClicked(view: View?) {
        // With nothing selected, Continue does nothing.
        selectedLanguage?.let { selectedLanguage->
            if(selectedLanguage.code != mPrefs.countryLang){
                // This is saved before the fetch because fetchV3Config reads the language from
                // preferences. A language with a null code falls back to the current one, so the
                // configuration is fetched again for the unchanged language.
                mPrefs.setCountryLang(selectedLanguage.code ?: mPrefs.countryLang)
                viewModel.fetchV3Config()
            } else {
                showSnackbarBase("Same language selected")
                callOnBackPressed()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.getLoading().observe(viewLifecycleOwner, Observer {
               onLoadingChanged(it)
        })
        viewModel.getLanguages().observe(viewLifecycleOwner, Observer {
            onLanguagesLoaded(it)
        })
        viewModel.getNavigationData().observe(viewLifecycleOwner, Observer {
            onNavigationData(it)
        })
    }

    private fun onNavigationData(navigationData: NavigationData) {
        // Only NewActivity is acted on, and any other NavigationData is ignored.
        when(navigationData){
            is NewActivity -> {
                activity?.also {activity->
                    val intent = DrawerActivity.getIntent(activity,homeClicked = 19 )
                    // Restart the drawer screen as a fresh task so the new language is applied
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    activity.finish()
                }
            }
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        lProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }


    private fun onLanguagesLoaded(languages: List<Language>) {
        if(lProgress.visibility == View.VISIBLE){
            lProgress.visibility = View.GONE
        }
        languageAdapter?.setLanguages(languages)
    }

    companion object

}
