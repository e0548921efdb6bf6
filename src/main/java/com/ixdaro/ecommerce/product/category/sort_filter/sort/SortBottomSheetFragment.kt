/*
 * Builds one label row per sort option into the sheet's root view and marks the row whose order
 * matches the sort model passed in the arguments. A tap sends that option to the listener and
 * dismisses the sheet. newInstance sets the listener directly and packs the options into
 * arguments. When the field is empty, as after the sheet is recreated, onCreate recovers a
 * listener from the parent fragment or the activity.
 */
package com.ixdaro.ecommerce.product.category.sort_filter.sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.DialogSortBottomSheetBinding
import com.ixdaro.ecommerce.databinding.ItemSortBinding
import javax.inject.Inject

/**
 * The sort sheet of a listing (relevance or price) or of the influencers' list (newest or by name): the
 * chosen order shows selected, and the one picked goes to its SortInterface.
 */
class SortBottomSheetFragment : BaseBottomSheetDialogFragment() {

    interface SortInterface {
        fun onSortSelected(sortModel: SortModel)
    }

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    private var sortInterface: SortInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectSortBottomSheetFragment(this)
        // Fills the listener only when newInstance did not; a host that does not implement
        // SortInterface leaves it null, and taps then only dismiss.
        if (sortInterface == null) sortInterface = (parentFragment ?: activity) as? SortInterface
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogSortBottomSheetBinding.inflate(inflater, container, false)
        val selected = arguments?.getSerializable("selectedSortModel") as SortModel?
        sortOptions().forEach { option ->
            ItemSortBinding.inflate(inflater, binding.root as ViewGroup, true).tvSortLabel.apply {
                text = option.label
                // Matched by order alone, not by label. With no selected model nothing is marked,
                // and a model whose order is not among these options, such as ASCENDING on the
                // influencer sheet, marks nothing either.
                isSelected = option.sortOrder == selected?.sortOrder
                setOnClickListener {
                    // A copy flagged as selected goes out, so the option built here stays
                    // unchanged.
                    sortInterface?.onSortSelected(option.copy(isSelected = true))
                    dismiss()
                }
            }
        }
        return binding.root
    }

    /**
     * Any value other than true for isInfluencer, including missing arguments, gives the listing's
     * relevance and price options.
     */
    private fun sortOptions() = if (arguments?.getBoolean("isInfluencer") == true) listOf(
        SortModel(mPrefs.getLocalizedString("newest", R.string.newest), SortOrder.NEWEST),
        SortModel(mPrefs.getLocalizedString("aToZ", R.string.a_to_z), SortOrder.ATOZ),
        SortModel(mPrefs.getLocalizedString("zToA", R.string.z_to_a), SortOrder.ZTOA)
    ) else listOf(
        SortModel(mPrefs.getLocalizedString("relevance", R.string.relevance), SortOrder.RELEVANCE),
        SortModel(mPrefs.getLocalizedString("priceLowHigh", R.string.price_low_high), SortOrder.ASCENDING),
        SortModel(mPrefs.getLocalizedString("priceHighLow", R.string.price_high_low), SortOrder.DESCENDING)
    )

    companion object {
        fun newInstance(
            fragmentManager: FragmentManager,
            sortInterface: SortInterface,
            isInfluencer: Boolean = false,
            selectedSortModel: SortModel? = null,
            isSearch: Boolean = false,
            categoryName: String? = null,
            isLuxe: Boolean = false
        ) {
            SortBottomSheetFragment().apply {
                this.sortInterface = sortInterface
                arguments = bundleOf(
                    "isInfluencer" to isInfluencer, "selectedSortModel" to selectedSortModel, "isSearch" to isSearch,
                    "categoryName" to categoryName, "isLuxe" to isLuxe
                )
            }.show(fragmentManager, SortBottomSheetFragment::class.java.simpleName)
        }
    }
}
