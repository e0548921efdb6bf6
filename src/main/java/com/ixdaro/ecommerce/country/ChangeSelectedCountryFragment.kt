/*
 * Lists the countries in a RecyclerView. onCreate injects the image loader; onViewCreated observes
 * the view model's countries and then asks it to fetch them. On success, a country is ticked when
 * its code equals the country code saved in mPrefs, and tapping a row adds that country's language
 * fragment.
 */
package com.ixdaro.ecommerce.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.country.adapter.ChangeSelectedCountryAndLanguageAdapter
import com.ixdaro.ecommerce.country.adapter.SelectionType
import com.ixdaro.ecommerce.country.viewmodel.ChangeCountryViewModel
import com.ixdaro.ecommerce.databinding.FragmentChangeSelectedCountryBinding
import com.ixdaro.ecommerce.language.ChangeSelectedLanguageFragment
import javax.inject.Inject

/**
 * The country choice (the drawer's change-country): the shop's countries, the saved one ticked; a tap opens that
 * country's languages, where the choice is applied.
 */
open class ChangeSelectedCountryFragment : BaseFragmentViewModel() {

    companion object {
        fun newInstance() = ChangeSelectedCountryFragment()
    }

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private lateinit var binding: FragmentChangeSelectedCountryBinding

    /**
     * Created on first use from the base class's viewModelFactory. Because it comes from
     * ViewModelProvider, the same view model is kept across configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ChangeCountryViewModel::class.java] }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate so that imageLoaderGlide is set before onViewCreated passes
        // it to the adapter.
        App.appComponent().injectChangeSelectedCountryFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChangeSelectedCountryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Only a SUCCESS result builds a list. Loading and error results leave whatever list is
        // already shown.
        viewModel.countries.observe(viewLifecycleOwner) { result ->
            if (result.status == Result.Status.SUCCESS) {
                // Each success replaces the adapter with a new one, and a null data list becomes
                // an empty list. For example, if the saved code matches none of the countries, no
                // row is ticked.
                binding.recyclerView.adapter = ChangeSelectedCountryAndLanguageAdapter(
                    result.data.orEmpty().map { it.copy(isSelected = it.countryCode == mPrefs.countryCodeValue) },
                    emptyList(),
                    SelectionType.COUNTRY,
                    imageLoaderGlide,
                    { country -> addFragment(ChangeSelectedLanguageFragment.newInstance(country)) },
                    null
                )
            }
        }
        viewModel.fetchCountries()
    }
}
