/*
 * Shows a bottom sheet where the user picks temporary product filters from a wrapping, chip-style
 * list and then applies them, clears all, or closes. Its CollectionDetailsViewModel is taken from
 * the parent fragment when there is one, so temporary and applied filter state is shared with the
 * screen that opened it. Item taps go to selectTempFilter, and the list redraws from
 * getTempFilteredFlow. Each of the three buttons closes the sheet through dismissSheet, which
 * tells the view model before dismissing.
 */
package com.ixdaro.ecommerce.product.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.utility.hideKeyboard
import com.ixdaro.ecommerce.databinding.FragmentCollectionFiltersBottomSheetBinding
import com.ixdaro.ecommerce.product.collection.adapters.CollectionCategoryAdapter
import com.ixdaro.ecommerce.product.collection.viewmodel.CollectionDetailsViewModel
import com.ixdaro.ecommerce.v2.product.models.Product
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.parceler.Parcels

class CollectionFiltersBottomSheetFragment : BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * Wraps the possibly null list with Parcels under the "filters" key, which loadFilters
         * reads back once the view is created; fragment.tag is still null here because the
         * fragment has not been added yet.
         */
        @JvmStatic
        fun show(
            supportFragmentManager: FragmentManager,
            filters: List<Product>?
        ) {
            val fragment = CollectionFiltersBottomSheetFragment()

            val bundle = Bundle()
            bundle.putParcelable("filters", Parcels.wrap(filters))
            fragment.arguments = bundle

            fragment.show(supportFragmentManager, fragment.tag)
        }
    }

    private var filters: List<Product>? = emptyList()

    /**
     * Scoping to parentFragment shares one view model instance with the host screen; with no
     * parent, the sheet gets its own. Being lazy, it first resolves in onCreate, after inject has
     * set viewModelFactory.
     */
    private val collectionDetailsViewModel by lazy {
        parentFragment?.let {
            ViewModelProvider(it, viewModelFactory)[CollectionDetailsViewModel::class.java]
        } ?: ViewModelProvider(this, viewModelFactory)[CollectionDetailsViewModel::class.java]
    }

    private val collectionCategoryAdapter by lazy {
        // Taps forward to selectProduct; the second callback does nothing.
        CollectionCategoryAdapter({
            selectProduct(it)
        }, {}, true, mPrefs)
    }

    lateinit var binding: FragmentCollectionFiltersBottomSheetBinding

    /**
     * hideKeyboard needs both a context and a view, and onFiltersSheetDismissed runs before the
     * dialog closes on every button path.
     */
    private fun dismissSheet() {
        if (context != null && view != null) {
            context?.hideKeyboard(view!!)
        }
        collectionDetailsViewModel.onFiltersSheetDismissed()
        dialog?.dismiss()
    }

    private fun loadFilters() {
        arguments?.let {
            filters = Parcels.unwrap<List<Product>>(it.getParcelable("filters"))
        }
    }

    private fun selectProduct(product: Product) {
        collectionDetailsViewModel.selectTempFilter(product)
    }

    private fun bindStrings() {
        binding.titleText.setText(getPrefString("applyFilters", R.string.apply_filters))
        binding.subtitleText.apply {
            setText(getPrefString("clearAll", R.string.clear_all))
            setSafeOnClickListener {
                // Clearing happens in the shared view model, so the host screen sees it after the
                // sheet closes.
                collectionDetailsViewModel.clearAllFilters()
                dismissSheet()
            }
        }
        binding.footerText.apply {
            setText(getPrefString("close", R.string.close))
            setSafeOnClickListener {
                dismissSheet()
            }
        }
        binding.actionButton.apply {
            setText(getPrefString("apply", R.string.apply))
            setSafeOnClickListener {
                // Temporary choices are committed before dismissal; Close skips this step, so it
                // does not commit them.
                collectionDetailsViewModel.applyTempFilters()
                dismissSheet()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.filtersList.run {
            // A row direction starting at FLEX_START wraps items onto new lines, left-aligned,
            // instead of scrolling.
            layoutManager = with(FlexboxLayoutManager(context)) {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
                this
            }

            adapter = collectionCategoryAdapter
        }
    }

    private fun observeFilteredProducts() {
        // Each emission replaces the adapter contents via submitList; collection runs in the
        // fragment's lifecycleScope and ends when the fragment is destroyed.
        collectionDetailsViewModel.getTempFilteredFlow().onEach {
            collectionCategoryAdapter.submitList(it)
        }.launchIn(lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the first use of collectionDetailsViewModel, because the lazy
        // lookup reads viewModelFactory.
        App.appComponent().inject(this)
        setStyle(DialogFragment.STYLE_NORMAL,R.style.FilterCustomBottomSheetDialogTheme)
        // Temporary filter state is prepared before the view exists, so the flow collected in
        // observeFilteredProducts starts from it.
        collectionDetailsViewModel.initTempFilters()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_collection_filters_bottom_sheet,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached in setupRecyclerView before observeFilteredProducts starts
        // collecting, so the first emitted list has somewhere to go.
        loadFilters()
        bindStrings()
        setupRecyclerView()
        observeFilteredProducts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
