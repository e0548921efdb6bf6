/*
 * Shows an offer's HTML description inside a WebView in a bottom sheet. The text comes in through
 * newInstance under a private argument key. onCreate keeps it only if it is non-blank, and
 * onViewCreated loads it. Because of this, a missing or blank description leaves the WebView
 * empty.
 */
package com.ixdaro.ecommerce.product.productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.databinding.FragmentOfferDescriptionBinding
import com.orhanobut.logger.Logger

@Suppress("NAME_SHADOWING")
@StabilityInferred(parameters = 0)
class OfferDescriptionFragment : BaseBottomSheetDialogFragment() {

    private var binding: FragmentOfferDescriptionBinding? = null
    private var description: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the custom bottom sheet
        // theme applies.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        arguments?.let { args ->
            if (args.containsKey(DESCRIPTION_KEY) && args.getString(DESCRIPTION_KEY)?.isBlank() == false) {
                description = args.getString(DESCRIPTION_KEY)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOfferDescriptionBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        description?.let {
            Logger.d("qwe Loading data to offer description")
            // A null base URL means relative links in the HTML have no base to resolve against.
            binding?.webView?.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }

    }


    companion object {
        private val DESCRIPTION_KEY = "DESCRIPTION_DATA"
        /**
         * Exposes the private argument key, which newInstance uses to store the text.
         */
        fun getDescriptionKey(): String {
            return DESCRIPTION_KEY
        }

        fun newInstance(data: String): OfferDescriptionFragment {

            val fragment = OfferDescriptionFragment()
            val args = Bundle()
            args.putString(getDescriptionKey(), data)
            fragment.arguments = args
            return fragment
        }

    }
}
