/*
 * Shows a list of titled sections, each with an HTML description rendered in a WebView. Only the
 * first section starts expanded, clipped in height, with a "read more" link. The two constructor
 * lists pair by index: groupList gives each row's title and childList gives the HTML at the same
 * position. onBindViewHolder has the holder set the title and expansion state, then
 * bindDescription loads the HTML and sizes the web view. Expand, collapse and read-more taps
 * report to AdobeAnalytics with the category names and productString that the setters supply.
 */
package com.ixdaro.ecommerce.product.productdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.setVisible
import com.ixdaro.ecommerce.common.widget.ExpandableItemIndicator
import com.ixdaro.ecommerce.databinding.ListGroupItemBinding

class FeaturesAdapter(
    private var groupList: List<String>,
    private var childList: List<String>,
    private val mPrefs: SharedPreferencesManager,
    private var categoryName: String,
    private var subCategoryName: String
) :
    RecyclerView.Adapter<FeaturesAdapter.MyGroupViewHolder>() {

    /**
     * Shared by all rows for the adapter's lifetime; once read more is tapped it stays false, so
     * toggleExpanded never shows the link again.
     */
    private var readMoreEnabled = true

    /**
     * Starts empty, so analytics events carry an empty product string until setProductString is
     * called.
     */
    private var productString: String = ""

    private val fontName = "g3_medium"

    // Prepended to every description so the web view renders it with the app font
    private val htmlHeader = "<head>" +
            "<style type='text/css'>" +
            "@font-face {" +
            "font-family: $fontName;" +
            "src: url('file:///android_res/font/$fontName.ttf')}" +
            "body {" +
            "font-family: $fontName;" +
            "}" +
            "img { display: block; max-width: 100%; height: auto; }" +
            "</style>"

    /**
     * Web view settings, the label text and the fonts are set once per created holder, not on
     * every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyGroupViewHolder {
        val binding = ListGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        // Uses the localized text stored in preferences under "readMore", falling back to
        // R.string.read_more.
        binding.readMore.text = mPrefs.getLocalizedString("readMore", R.string.read_more)
        binding.readMore.typeface = ResourcesCompat.getFont(parent.context, R.font.g3_regular)
        binding.title.typeface = ResourcesCompat.getFont(parent.context, R.font.g3_semibold)

        return MyGroupViewHolder(binding)
    }

    /**
     * Order matters: bind sets the title and expansion state, then bindDescription sets read-more
     * visibility and web view height for the same row.
     */
    override fun onBindViewHolder(holder: MyGroupViewHolder, position: Int) {
        holder.bind()
        bindDescription(holder.binding, position)
    }

    override fun getItemCount(): Int {
        return groupList.size
    }

    /**
     * Turns off read more for the whole adapter, hides the link and lets the web view grow to its
     * full content height.
     */
    private fun onReadMoreClick(binding: ListGroupItemBinding, view: View) {
        readMoreEnabled = false
        AdobeAnalytics.trackReadMoreClick(
            "$categoryName - $subCategoryName",
            productString
        )
        binding.readMore.visibility = View.GONE
        // WRAP_CONTENT replaces the fixed 250 height that bindDescription gives the first row.
        binding.webView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    private fun bindDescription(binding: ListGroupItemBinding, groupPosition: Int) {
        try {
            binding.webView.loadDataWithBaseURL(
                "file:///android_res/",
                htmlHeader + childList[groupPosition],
                "text/html",
                "UTF-8",
                ""
            )
        } catch (e: Throwable) {
            // Any failure, including childList being shorter than groupList, is only logged, and
            // the row still gets its layout below.
            ExceptionLogger.logException(e)
        }
        // Only the first row is clipped and gets the link; every other row wraps its content.
        if (groupPosition == 0) {
            binding.readMore.visibility = View.VISIBLE
            binding.webView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                250
            )
            binding.readMore.setOnClickListener {
                onReadMoreClick(binding, it)
            }
        } else {
            binding.readMore.visibility = View.GONE
            binding.webView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * The setters only replace fields and notify nothing, so rows already on screen keep their old
     * values until they are rebound.
     */
    fun setChildren(childList: List<String>) {
        this.childList = childList
    }

    fun setGroups(groupList: List<String>) {
        this.groupList = groupList
    }

    fun setCategoryNames(categoryName: String, subCategoryName: String) {
        this.categoryName = categoryName
        this.subCategoryName = subCategoryName
    }


    fun setProductString(productString: String) {
        this.productString = productString
    }

    /**
     * Inner class, so it reads the adapter's groupList, readMoreEnabled, category names and
     * productString directly.
     */
    inner class MyGroupViewHolder(val binding: ListGroupItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Per-holder state that bind resets from the position, so a toggled row loses its state
         * when it is recycled and bound again.
         */
        private var expanded = false

        private var titleView: TextView? = binding.title
        private var indicator: ExpandableItemIndicator? = binding.indicator
        private var collapsedView: View? = binding.divider
        private var detailsLayout: FrameLayout? = binding.detailsContainer
        private var readMoreView: TextView? = binding.readMore

        fun bind() {
            // Position 0 starts expanded and any other position starts collapsed.
            expanded = bindingAdapterPosition == 0

            titleView?.text = groupList[bindingAdapterPosition]
            detailsLayout?.setVisible(bindingAdapterPosition == 0)
            // The divider shows only on rows that start collapsed.
            collapsedView?.setVisible(bindingAdapterPosition != 0)
            // No animation when binding; toggleExpanded passes true to animate.
            indicator?.setExpandedState(expanded, false)
            titleView?.setOnClickListener { onTitleClick(it) }
            indicator?.setOnClickListener { onIndicatorClick(it) }
        }

        private fun onTitleClick(view: View) {
            toggleExpanded()
        }

        private fun onIndicatorClick(view: View) {
            toggleExpanded()
        }

        private fun toggleExpanded() {
            expanded = !expanded
            detailsLayout?.setVisible(expanded)
            indicator?.setExpandedState(expanded, true)
            if (expanded) {
                // The link reappears only on the first row, and only if read more has not been
                // used yet.
                readMoreView?.setVisible(bindingAdapterPosition == 0 && readMoreEnabled)
            } else {
                readMoreView?.visibility = View.GONE
            }
            // Reports the state after the flip, so expanded is true when the row has just opened.
            AdobeAnalytics.trackAccordionClick(
                "$categoryName - $subCategoryName",
                groupList[bindingAdapterPosition],
                expanded,
                productString
            )
        }

    }

}
