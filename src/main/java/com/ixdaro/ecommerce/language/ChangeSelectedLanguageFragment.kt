/*
 * Shows the languages of one country so the user can pick one, then applies the choice.
 * onViewCreated reads the country from the arguments and fills the list from its languages. If the
 * country has none, it fetches all countries, and their observer picks the one matching the saved
 * ISO code and refills the list. Taps come back through onLanguageSelected, and
 * viewModel.selectedCountry and selectedLanguage hold the state that Apply uses. Apply first calls
 * updateLanguage when logged in, or otherwise goes straight to saving the choice and restarting
 * the app.
 */
package com.ixdaro.ecommerce.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.country.adapter.ChangeSelectedCountryAndLanguageAdapter
import com.ixdaro.ecommerce.country.adapter.SelectionType
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.country.model.Language
import com.ixdaro.ecommerce.country.viewmodel.ChangeCountryViewModel
import com.ixdaro.ecommerce.databinding.FragmentChangeSelectedLanguageBinding
import com.ixdaro.ecommerce.language.interfaces.LanguageSelectionListener
import com.ixdaro.ecommerce.language.viewmodel.ChangeLanguageViewModel
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.orhanobut.logger.Logger
import javax.inject.Inject
import org.parceler.Parcels

open class ChangeSelectedLanguageFragment : BaseFragmentViewModel(), LanguageSelectionListener {

    companion object {
        /**
         * The key is always put, even when the country is null, so readSelectedCountryArgument
         * finds it for any instance built here.
         */
        fun newInstance(selectedCountry: CountryAndLanguageResponseItem? = null): ChangeSelectedLanguageFragment {
            val fragment = ChangeSelectedLanguageFragment()
            val bundle = Bundle()
            bundle.putParcelable("selectedCountry", Parcels.wrap(selectedCountry))
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var binding: FragmentChangeSelectedLanguageBinding

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide
    @Inject
    lateinit var userDatabase: UserDatabase
    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * Lazy and scoped to this fragment, so it must not be touched before onCreate injects the
     * factory.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(
            ChangeLanguageViewModel::class.java
        )
    }
    private val changeCountryVM by lazy {
        ViewModelProvider(this, viewModelFactory).get(ChangeCountryViewModel::class.java)
    }
    /**
     * Starts empty and is filled only through setItems in refreshSelection; passing this as the
     * listener routes taps to onLanguageSelected.
     */
    private val adapter by lazy {
        ChangeSelectedCountryAndLanguageAdapter(
            emptyList(),
            emptyList(),
            SelectionType.LANGUAGE,
            imageLoaderGlide,
            null,
            this
        )
    }

    /**
     * The country view model is the one handed to the base class, not the language one.
     */
    override fun getBaseViewModel(): BaseViewModel? = changeCountryVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, because the lazy adapter needs imageLoaderGlide and the
        // view models need the factory.
        App.Companion.appComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChangeSelectedLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the argument first so that refreshSelection sees the passed country; observers
        // attach afterwards, and LiveData still hands them the latest value.
        readSelectedCountryArgument()
        setupRecyclerView()
        refreshSelection()
        setViewModelObservers()
        setApplyClickListener()
    }

    private fun setApplyClickListener() {
        binding.txtvwApply.setSafeOnClickListener {
            // Disabled at once so repeated taps cannot send several updates before a result
            // arrives.
            setApplyEnabled(false)
            if (mSessionManager.isLoggedIn()) {
                viewModel.updateLanguage(
                    viewModel.selectedLanguage?.code ?: "",
                    viewModel.selectedCountry?.countryVendorCode
                )
            } else {
                saveLanguageAndRestartApp()
            }
        }
    }

    private fun setViewModelObservers() {
        viewModel.result.observe(viewLifecycleOwner) {
            // LOADING keeps the button disabled, while SUCCESS and ERROR both re-enable it and go
            // on to save locally and restart.
            when (it.status) {
                Result.Status.LOADING -> {
                    showProgress()
                    setApplyEnabled(false)
                }
                Result.Status.SUCCESS -> {
                    hideProgress()
                    setApplyEnabled(true)
                    saveLanguageAndRestartApp()
                }
                Result.Status.ERROR -> {
                    hideProgress()
                    setApplyEnabled(true)
                    saveLanguageAndRestartApp()
                }
                else -> {

                }
            }
        }

        changeCountryVM.countries.observe(viewLifecycleOwner) {
            it?.let { resource ->
                if (resource.status == Result.Status.SUCCESS) {
                    if (resource.data?.isNotEmpty() == true) {
                        // Takes the country whose isoCode3 equals the saved ISO code, or null if
                        // none matches, in which case the list is not refilled.
                        viewModel.selectedCountry =
                            resource.data?.firstOrNull { it.isoCode3 == mSessionManager.getSavedIsoCode() }
                        // Re-runs the selection only when the found country has languages, so the
                        // countries are not fetched again in a loop.
                        if (viewModel.selectedCountry?.languages?.isNotEmpty() == true) {
                            refreshSelection()
                        }
                    }
                }
            }
        }
    }

    private fun saveLanguageAndRestartApp() {
        // The callback's flag decides the end state: true keeps the progress shown and the button
        // disabled while the app restarts, and false just hides the progress.
        showProgress()
        (activity as BaseActivityCustomer).saveCountryLanguageAndProceed(
            activity,
            viewModel.selectedCountry,
            viewModel.selectedLanguage,
            userDatabase
        ) { isRestartApp ->
            if (isRestartApp) {
                showProgress()
                setApplyEnabled(false)
            } else {
                hideProgress()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val itemDecoration =
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        context?.let {
            ContextCompat.getDrawable(it, R.drawable.divider_pale_grey_1dp)?.let {
                itemDecoration.setDrawable(it)
            }
        }
        binding.recyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * Half alpha marks the disabled state; enabling sets alpha before the flag, and disabling does
     * the reverse.
     */
    private fun setApplyEnabled(enable: Boolean) {
        if (enable) {
            binding.txtvwApply.alpha = 1.0F
            binding.txtvwApply.isEnabled = true
        } else {
            binding.txtvwApply.isEnabled = false
            binding.txtvwApply.alpha = 0.5F
        }
    }

    override fun onLanguageSelected(language: Language) {
        // Logs the current country and the tapped language as JSON for debugging.
        Logger.d("OnBoarding -> Country: ${Gson().toJson(viewModel.selectedCountry)}")
        Logger.d("OnBoarding -> Language: ${Gson().toJson(language)}")
        // The list is refreshed with the tapped language before the view model records it as the
        // selection.
        refreshSelection(language)
        viewModel.selectLanguage(language)
    }

    private fun readSelectedCountryArgument() {
        // Throws if the fragment has no arguments bundle, so it must be built through newInstance
        // or given arguments.
        requireArguments().apply {
            if (this.containsKey("selectedCountry")) {
                viewModel.selectedCountry =
                    Parcels.unwrap<CountryAndLanguageResponseItem>(this.getParcelable("selectedCountry"))
            }
        }
    }


    private fun refreshSelection(language: Language? = null) {
        // For example, a country with two languages fills the adapter with whatever
        // filterLanguages returns for them. A null country or an empty list starts a fetch, and
        // the fetch result comes back through the countries observer.
        if (viewModel.selectedCountry?.languages?.isNotEmpty() == true) {
            adapter.setItems(
                viewModel.filterLanguages(viewModel.selectedCountry?.languages ?: emptyList(), language)
            )
        } else {
            loadCountries()
        }
        // The label is looked up by the key "apply" with R.string.apply passed alongside, and it
        // is set again on every refresh.
        binding.txtvwApply.text = getStringPref("apply", R.string.apply)
        binding.txtvwApply.visibility = View.VISIBLE
    }
    private fun loadCountries() {
        changeCountryVM.fetchCountries()
    }
}
