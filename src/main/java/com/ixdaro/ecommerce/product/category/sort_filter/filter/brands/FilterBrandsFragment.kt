/*
 * Lists the shop's brands from the view model's brand LiveData and marks those whose name is among
 * the view model's chosen brands. A tap rewrites the chosen list: the brand is removed by name,
 * then added back as selected copies from the loaded list if the tap turned it on. The page then
 * redraws from both lists, so the view model is the only record of what is chosen.
 */
package com.ixdaro.ecommerce.product.category.sort_filter.filter.brands

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentFilterBrandsBinding
import com.ixdaro.ecommerce.product.category.multipleFilter.adapters.BrandsFilterAdapter
import com.ixdaro.ecommerce.product.category.sort_filter.filter.FilterBottomSheetFragment
import com.ixdaro.ecommerce.product.model.Brand
import com.ixdaro.ecommerce.product.response.filter.FilterCategoryResponse

/**
 * The brands page of the listing's filter sheet: the shop's brands (the filter view model's list); a tap chooses one
 * (kept selected, as the listing reads its brands) or drops it.
 */
class FilterBrandsFragment : BaseFragmentCustomer() {

    private var binding: FragmentFilterBrandsBinding? = null
    /**
     * Holds the last loaded brand list, which stays empty until the LiveData delivers; a null
     * result also leaves it empty.
     */
    private var brands: List<FilterCategoryResponse> = emptyList()

    /**
     * The view model is reached through the parent sheet on every use, so this page must sit
     * inside FilterBottomSheetFragment or the cast throws.
     */
    private val viewModel get() = (requireParentFragment() as FilterBottomSheetFragment).viewModel

    /**
     * For example, tapping an unselected brand "A" drops any "A" from the chosen list and appends
     * each loaded "A" with isSelected true. Tapping a selected "A" only drops it.
     */
    private val brandsAdapter = BrandsFilterAdapter { brand ->
        viewModel.setBrands(viewModel.getBrands().filter { it.name != brand.name } +
            brands.filter { brand.isSelected && it.name == brand.name }.map { it.copy(isSelected = true) })
        showBrands()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFilterBrandsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvBrands?.adapter = brandsAdapter
        viewModel.brandListLiveData.observe(viewLifecycleOwner) { result ->
            brands = result?.data.orEmpty()
            showBrands()
        }
    }

    private fun showBrands() {
        // Matching is by name only, so loaded brands that share a name all show the same mark.
        val chosen = viewModel.getBrands().map { it.name }
        brandsAdapter.submitList(brands.map { Brand(it.name, it.name in chosen) })
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
