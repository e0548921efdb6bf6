/*
 * Asks the user to confirm an unfollow in a bottom sheet with an optional HTML title, a positive
 * button, a negative button and a close icon. newInstance passes the title through the arguments
 * Bundle and the result callback through the constructor. Only the positive button invokes the
 * callback, with the string positiveButtonClicked, before dismissing. The negative button and
 * close icon just dismiss, so the callback is never told about a cancel.
 */
package com.ixdaro.ecommerce.social.bottomSheetList

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment

/**
 * The callback is passed through the constructor instead of the arguments. After the system
 * recreates the fragment, a constructor argument is not restored, so the recreated sheet uses
 * an empty callback.
 */
@Suppress("NAME_SHADOWING")
class BottomSheetUnfollowFragment(private val callback: (status: String) -> Unit) : BaseBottomSheetDialogFragment() {

    /**
     * The framework recreates fragments through a public no-argument constructor; this one
     * supplies a callback that ignores its status.
     */
    constructor() : this({})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_close_action_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(arguments?.getBoolean("SHOULD_SHOW_TITLE") == true) {
            var mTitle = arguments?.getString("TITLE","")
            requireView().run {
                // TITLE is parsed as HTML, so any markup in it is rendered; API 24 and later use
                // the overload with flags, while older versions use the single-argument form.
                findViewById<TextView>(R.id.txtTitle).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(mTitle, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(mTitle)
                }
            }

            requireView().findViewById<TextView>(R.id.txtTitle).visibility = View.VISIBLE
        }
        requireView().findViewById<Button>(R.id.btn_action_negative).setOnClickListener {
            this@BottomSheetUnfollowFragment.dismiss()
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            this@BottomSheetUnfollowFragment.dismiss()

        }

        requireView().findViewById<Button>(R.id.btn_action_positive).setOnClickListener {
            // The callback runs before dismiss, while the fragment is still attached.
            callback("positiveButtonClicked")
            dismiss()
        }

    }



    companion object {
        fun newInstance(
            shouldShowTitle: Boolean,
            title: String,
            callback: (status: String) -> Unit
        ): BottomSheetUnfollowFragment {
            // Only the title data goes into the Bundle; the callback lives on this instance alone.
            val fragment =
                BottomSheetUnfollowFragment(callback)
            val bundle = Bundle()
            bundle.putBoolean("SHOULD_SHOW_TITLE", shouldShowTitle)
            bundle.putString("TITLE", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
