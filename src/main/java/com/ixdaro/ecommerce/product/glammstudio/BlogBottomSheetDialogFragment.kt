/*
 * Shows a blog post in a full-height bottom sheet. The URLs passed to newInstance are read lazily
 * from the arguments and handed to an embedded web view fragment, which is added as a child.
 * onCreate applies the sheet theme, and onCreateView inflates the binding. onViewCreated adds the
 * child fragment, or dismisses the sheet when there is no URL, and onStart fixes the sheet height
 * once the dialog exists. The binding is held only between onCreateView and onDestroyView.
 */
package com.ixdaro.ecommerce.product.glammstudio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.utility.getScreenHeight
import com.ixdaro.ecommerce.common.utility.getTopMargin
import com.ixdaro.ecommerce.databinding.FragmentBlogBottomsheetBinding

class BlogBottomSheetDialogFragment: BaseBottomSheetDialogFragment() {

    /**
     * A missing argument reads as an empty string, which onViewCreated treats as nothing to show.
     */
    private val blogWebUrl : String by lazy { arguments?.getString("blogWebUrl") ?: "" }
    private val shareUrl : String by lazy { arguments?.getString("shareUrl") ?: "" }
    private val urlTag : String by lazy { arguments?.getString("urlTag") ?: "" }
    private var binding: FragmentBlogBottomsheetBinding? = null
    /**
     * Created on first use, so the arguments are read only after the fragment is attached; the
     * title passed is empty and the last value is the corner dimension resource.
     */
    private val fragment by lazy {
        IxdaRoWebViewFragment.newBlogWithCorner("",blogWebUrl,shareUrl,urlTag, R.dimen._17sdp)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBlogBottomsheetBinding.inflate(inflater,container,false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog and its sheet view are available at this point.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) as ViewGroup
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // The sheet fills the screen apart from the top margin; the peek height, minimum height
        // and container height all use this value, and dragging is turned off so the sheet stays
        // at that size.
        val peekHeight = getScreenHeight() - getTopMargin()
        binding?.let { binding ->
            val params = binding.clContainer.layoutParams
            params.height = peekHeight
            bottomSheetBehavior.peekHeight = peekHeight
            view?.minimumHeight = peekHeight
            bottomSheetBehavior.isDraggable = false
            binding.clContainer.setMinHeight(peekHeight)
            binding.clContainer.layoutParams = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let { binding ->
            if (blogWebUrl.isNotBlank()) {
                // After recreation the child fragment manager restores the web view fragment
                // itself, so adding it again would stack a second copy.
                if (savedInstanceState == null) childFragmentManager.beginTransaction()
                    .add(binding.fragmentContainer.id, fragment, fragment::class.simpleName)
                    .commit()
            } else {
                // Allowing state loss lets the dismissal go through even if the state has already
                // been saved.
                dismissAllowingStateLoss()
            }
            binding.ivClose.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * The keys written here must match the ones read by the lazy properties above.
         */
        fun newInstance(
            blogWebUrl : String,
            shareUrl : String,
            urlTag : String
        ) : BlogBottomSheetDialogFragment {
            val fragment =  (BlogBottomSheetDialogFragment())

            val args = Bundle()
            args.putString("blogWebUrl", blogWebUrl)
            args.putString("shareUrl", shareUrl)
            args.putString("urlTag", urlTag)

            fragment.arguments = args
            return fragment
        }
    }
}
