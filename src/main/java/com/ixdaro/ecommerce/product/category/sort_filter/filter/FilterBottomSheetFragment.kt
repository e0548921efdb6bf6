package com.ixdaro.ecommerce.product.category.sort_filter.filter

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

/**
 * The listing's filter sheet (the older one, when "showNewPLPFilter" is off), opened over the listing with its category's title.
 */
class FilterBottomSheetFragment : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    companion object {
        fun newInstance(fragmentManager: FragmentManager, categoryTitle: String) {
            FilterBottomSheetFragment().apply {
                arguments = bundleOf("categoryTitle" to categoryTitle)
            }.show(fragmentManager, FilterBottomSheetFragment::class.java.simpleName)
        }
    }
}
