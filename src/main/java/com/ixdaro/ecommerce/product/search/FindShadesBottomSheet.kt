/*
 * Shows a bottom sheet with a localized message and button; tapping the button records an
 * analytics event and opens the skin analyser in shade-finder mode. The view binding exists only
 * between onCreateView, which inflates it, and onDestroyView, which clears it; onViewCreated fills
 * the views in between.
 */
package com.ixdaro.ecommerce.product.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.databinding.FragmentFindShadesBottomSheetBinding
import com.ixdaro.ecommerce.skinanalyser.RenviVelType
import com.ixdaro.ecommerce.skinanalyser.SkinAnalyserActivity

class FindShadesBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * Nullable so it can be dropped when the view is destroyed; the fragment can outlive its view.
     */
    private var binding: FragmentFindShadesBottomSheetBinding? = null

    companion object {
        fun newInstance(): FindShadesBottomSheet {
            return FindShadesBottomSheet()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the custom theme to apply.
        setStyle(
            STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFindShadesBottomSheetBinding.inflate(inflater)
        return binding?.root
    }

    private fun bindViews() {
        // Does nothing if the binding is already gone, so no view is touched after onDestroyView.
        binding?.also { binding ->

            binding.text.text = mPrefs.getLocalizedString("findShadesText", R.string.find_shades_text)

            binding.button.text = mPrefs.getLocalizedString("findShadesBtn", R.string.find_shades_btn)

            // Each tap sends the analytics event first, then starts the activity with the
            // shade-finder type.
            binding.button.setOnClickListener {
                AdobeAnalytics.trackFindShadesClick()
                startActivity(SkinAnalyserActivity.createIntent(requireContext(), RenviVelType.SHADE_FINDER))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the sheet becomes visible again, so one open can log several screen
        // views.
        AdobeAnalytics.trackScreenView()
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not keep the destroyed view alive.
        binding = null
        super.onDestroyView()
    }
}
