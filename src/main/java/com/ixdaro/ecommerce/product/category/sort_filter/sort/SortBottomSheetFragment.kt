package com.ixdaro.ecommerce.product.category.sort_filter.sort

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

/** The sort sheet of a listing (or of the influencers' list); the picked order goes to its SortInterface. */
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
    }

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
