/*
 * Shows a list of options in a bottom sheet, reading everything it displays from the arguments
 * Bundle that newInstance fills. onViewCreated first loads the items. Only when SHOULD_SHOW_TITLE
 * is set does it fill and style the title from TITLE and an optional TitleStyle. It then attaches
 * a BottomSheetAdapter. Row taps are forwarded to the public action field, which the caller sets
 * after construction; while it is null, taps do nothing.
 */
package com.ixdaro.ecommerce.social.bottomSheetList

import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.social.SocialFeedActivity

class BottomSheetListFragment : BaseBottomSheetDialogFragment() {
    /**
     * This is a plain field rather than an argument, so it is not restored if the system recreates
     * the fragment.
     */
    var action: SocialFeedActivity.BottomSheetAction? = null
    private var items : ArrayList<SocialFeedActivity.BottomSheetData> = arrayListOf()
    /**
     * Set only when SHOULD_SHOW_TITLE is true; it is also passed to the adapter as
     * useCompactLayout, so a titled sheet uses the item_bottom_sheet row layout.
     */
    private var showTitle = false
    private var titleStyle: SocialFeedActivity.TitleStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must come from newInstance: the cast is to a non-null list, so a missing
        // data argument fails here.
        items = arguments?.getSerializable("data") as ArrayList<SocialFeedActivity.BottomSheetData>
        if(arguments?.getBoolean("SHOULD_SHOW_TITLE") == true) {
            showTitle = true
            val titleStyleBundle = arguments?.let {
                if(it.containsKey("TITLE_STYLE"))
                    // The safe cast yields null for a stored null or a parcelable of another type,
                    // and that null sends control to the plain-title branch below.
                    it.getParcelable<Parcelable>("TITLE_STYLE") as? SocialFeedActivity.TitleStyle
                else null
            }
            if(titleStyleBundle!=null) {
                titleStyle = titleStyleBundle
                requireView().run {
                    // With a pink undercut the title goes through IxdaRoUtility.getStyledText;
                    // otherwise the raw string is shown.
                    findViewById<TextView>(R.id.txtTitle).text = if(titleStyle!!.addPinkUndercut) {
                        IxdaRoUtility.getStyledText(arguments?.getString("TITLE", ""))
                    } else {
                        arguments?.getString("TITLE", "")
                    }
                    titleStyleBundle.textSize?.let { textSize ->
                        this@BottomSheetListFragment.context?.resources?.let {
                            // textSize holds a dimension resource id. getDimension returns pixels,
                            // so the size is applied to the TextView in pixel units.
                            val textSizeDp = it.getDimension(textSize)
                            findViewById<TextView>(R.id.txtTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDp)
                        }
                    }
                    if(titleStyleBundle.isBold) {
                        // Passing the current typeface keeps its family and only adds the bold
                        // style.
                        findViewById<TextView>(R.id.txtTitle).setTypeface(findViewById<TextView>(R.id.txtTitle).typeface, Typeface.BOLD)
                    }
                }
            } else {
                // Without a TitleStyle, the title is shown as plain text with the size and weight
                // the layout gives it.
                requireView().findViewById<TextView>(R.id.txtTitle).text = arguments?.getString("TITLE", "")
            }
            // The title view is made visible only on this path, so a sheet without
            // SHOULD_SHOW_TITLE keeps whatever visibility the layout sets.
            requireView().findViewById<TextView>(R.id.txtTitle).visibility = View.VISIBLE
        }
        requireView().findViewById<RecyclerView>(R.id.rvItems).run {
            val isTitleVisible = arguments?.getBoolean("SHOULD_SHOW_TITLE",false)
            adapter = BottomSheetAdapter(this@BottomSheetListFragment.context,
                items,
                object : BottomSheetAdapter.BottomSheetActions {
                    override fun onItemClick(position: Int) {
                        // action is read at click time, so setting it after the view is created
                        // still takes effect.
                        action?.let {
                            it.onItemClick(position)
                        }
                    }
                },
                showTitle)
        }
    }

    companion object {
        fun newInstance(
            data: ArrayList<SocialFeedActivity.BottomSheetData>,
            shouldShowTitle: Boolean,
            title: String,
            titleStyle: SocialFeedActivity.TitleStyle?
        ): BottomSheetListFragment {
            val fragment =
                BottomSheetListFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            bundle.putBoolean("SHOULD_SHOW_TITLE", shouldShowTitle)
            bundle.putString("TITLE", title)
            // A null titleStyle is stored under the key as null; onViewCreated then finds the key
            // but gets no style, and shows the plain title.
            bundle.putParcelable("TITLE_STYLE", titleStyle)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
