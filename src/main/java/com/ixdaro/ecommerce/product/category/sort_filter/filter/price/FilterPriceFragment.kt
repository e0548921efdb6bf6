package com.ixdaro.ecommerce.product.category.sort_filter.filter.price

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentFilterPriceBinding
import com.ixdaro.ecommerce.product.category.sort_filter.filter.FilterBottomSheetFragment
import com.ixdaro.ecommerce.product.response.filter.FilterPriceResponse
import javax.inject.Inject

/**
 * The price page of the listing's filter sheet: the shopper's own range (either bound may stay open), shown from and
 * chosen into the filter view model's selected price.
 */
class FilterPriceFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var gson: Gson

    private var binding: FragmentFilterPriceBinding? = null

    private val viewModel get() = (requireParentFragment() as FilterBottomSheetFragment).viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFilterPriceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            viewModel.getPriceFilters().firstOrNull()?.let { price ->
                etMinPrice.setText(price.minPrice?.let { (it / App.getPriceDivisor()).toInt().toString() }.orEmpty())
                etMaxPrice.setText(price.maxPrice?.let { (it / App.getPriceDivisor()).toInt().toString() }.orEmpty())
            }
            etMinPrice.doAfterTextChanged { choosePrice() }
            etMaxPrice.doAfterTextChanged { choosePrice() }
        }
    }

    /**
     * The range typed (in the shown currency) becomes the one selected price, in the catalogue's smallest unit as the
     * listing's own ranges are (none when both bounds are empty).
     */
    private fun choosePrice() {
        val min = binding?.etMinPrice?.text?.toString()?.toIntOrNull()?.let { (it * App.getPriceMultiplier()).toInt() }
        val max = binding?.etMaxPrice?.text?.toString()?.toIntOrNull()?.let { (it * App.getPriceMultiplier()).toInt() }
        viewModel.setPriceFilters(if (min == null && max == null) emptyList() else listOf(FilterPriceResponse(max, min, isSelected = true, isManualSelection = true)))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
