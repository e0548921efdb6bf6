/*
 * Bottom sheet that asks the user to confirm leaving the shade finder, in one of two modes chosen
 * by ShadeFinderBottomSheetType. newInstance passes the mode through the fragment arguments, and
 * onViewCreated reads it back. The mode then drives both the localized labels and what the
 * navigate button does. Confirming sends an analytics event, sets a mode-specific result code on
 * the host activity and finishes it, while cancelling only dismisses the sheet. The binding exists
 * between onCreateView and onDestroyView, and every use of it goes through a null-safe call.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.databinding.FragmentShadeFinderBottomSheetBinding

class ShadeFinderBottomSheet : BaseBottomSheetDialogFragment() {


    private var binding: FragmentShadeFinderBottomSheetBinding? = null
    /**
     * Defaults to QUIT, which stays in place when there are no arguments or no "type" key.
     */
    private var sheetType : ShadeFinderBottomSheetType = ShadeFinderBottomSheetType.QUIT


    private fun readArguments() {
        arguments?.let {
            sheetType = if (it.containsKey("type")) {
                // The cast assumes the value stored under the key is this enum, as newInstance
                // writes it.
                it.getSerializable("type") as ShadeFinderBottomSheetType
            } else {
                ShadeFinderBottomSheetType.QUIT
            }
        }

    }

    private fun setUpClickListeners() {
        binding?.let {
            it.btnNavigate.setSafeOnClickListener {
                when (sheetType) {
                    ShadeFinderBottomSheetType.QUIT -> {
                        //Adobe Call
                        AdobeAnalytics.trackQuitShadeFinder()
                        // The result is set before finish so the caller receives this code. RESCAN
                        // sets a different code, so the two outcomes can be told apart.
                        activity?.setResult(69, Intent())
                    }

                    ShadeFinderBottomSheetType.RESCAN -> {
                        //Adobe Call
                        AdobeAnalytics.trackRescanShadeFinder()
                        activity?.setResult(420, Intent())
                    }
                }
                // Runs for both modes and closes the whole host activity, not just the sheet.
                activity?.finish()
            }

            it.btnCancel.setSafeOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Each label is fetched by a localization key with a string resource passed alongside. Only
     * QUIT adds a left arrow icon to the navigate button.
     */
    private fun bindLabels() {
        binding?.let {
            when (sheetType) {
                ShadeFinderBottomSheetType.QUIT -> {
                    it.tvTitle.text = mPrefs.getLocalizedString(
                        "quitShadeFinder",
                        R.string.quit_shade_finder
                    )
                    it.tvMessage.text = mPrefs.getLocalizedString(
                        "shadePreferenceNotSaved",
                        R.string.shade_preference_not_saved
                    )
                    it.btnNavigate.text = mPrefs.getLocalizedString(
                        "allProductstitle",
                        R.string.tab_label_all_products
                    )
                    it.btnCancel.text =
                        mPrefs.getLocalizedString("cancel", R.string.cancel)

                    it.btnNavigate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sharp_arrow_left, 0, 0, 0)
                }

                ShadeFinderBottomSheetType.RESCAN -> {
                    it.tvTitle.text = mPrefs.getLocalizedString(
                        "reScanSkinTone",
                        R.string.rescan_skin_tone
                    )
                    it.tvMessage.text = mPrefs.getLocalizedString(
                        "currentSuggestionsNotSaved",
                        R.string.current_suggestions_not_saved
                    )
                    it.btnNavigate.text = mPrefs.getLocalizedString(
                        "startOver",
                        R.string.start_over
                    )
                    it.btnCancel.text =
                        mPrefs.getLocalizedString("cancel", R.string.cancel)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // apply style from CustomBottomSheetDialogTheme
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent view, and the returned root becomes the dialog's content.
        binding = FragmentShadeFinderBottomSheetBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared so the sheet does not hold views after they are destroyed. Any later
        // binding?.let block then does nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before bindLabels and setUpClickListeners, because both branch on sheetType.
        readArguments()
        bindLabels()

        //set up view click listeners
        setUpClickListeners()
    }

    companion object {
        fun newInstance(type: ShadeFinderBottomSheetType): ShadeFinderBottomSheet {
            return ShadeFinderBottomSheet().apply {
                val args = Bundle()
                // Stored in arguments so the mode is available again if the fragment is recreated.
                args.putSerializable("type", type)
                arguments = args
            }
        }
    }


}
