/*
 * Shows one video's title, description and thumbnail, and starts VideoPlayerActivity when the
 * video area is tapped. onCreate reads the four values from the arguments, clears them, and then
 * restores them from the saved state, which onSaveInstanceState writes under the same keys.
 * Attaching to ProductDetailsActivity sets a flag that leaves the description text unset.
 * makeTextViewResizable and buildClickableSpannable work as a pair to cut a TextView to a line
 * limit behind a clickable "Show More"/"Show Less" label. They wait for a layout pass to count
 * lines, and the pending listener is kept so onDetach can remove it.
 */
package com.ixdaro.ecommerce.product.share

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.MySpannable
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.VideoPlayerActivity
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import javax.inject.Inject

class VideoFragment :
    BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide
    private var videoTitle: String? = null
    private var videoDescription: String? = null
    private var videoUrl: String? = null
    private var thumbnailUrl: String? = null
    /**
     * onAttach sets this before onViewCreated runs, so the description check there sees the final
     * value.
     */
    private var fromProductDetails: Boolean = false
    /**
     * Holds only the listener most recently registered by makeTextViewResizable. Each listener
     * removes itself on its first callback.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_video, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Removes a layout listener that has not fired yet so it does not rewrite the description
     * later. This only happens while the fragment still has a view.
     */
    override fun onDetach() {
        view?.findViewById<TextView>(R.id.tvVideoDescription)?.let {
            layoutListener?.let { listener ->
                it.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set only when one was supplied, leaving the layout's own text otherwise.
        if (videoTitle != null)
            view.findViewById<TextView>(R.id.tvVideoTitle).text = videoTitle
        if (videoDescription != null && !fromProductDetails)
            view.findViewById<TextView>(R.id.tvVideoDescription).text = videoDescription
        imageLoaderGlide.loadThumbnail(
            thumbnailUrl, view.findViewById<ImageView>(R.id.ivProductVideoThumbnail), true
        )
        view.findViewById<LinearLayout>(R.id.llVideo).setOnClickListener {
            playVideo(it)
        }
    }

    private fun playVideo(view: View?) {
        // A null videoUrl is replaced by an empty string before the intent is built.
        startActivity(VideoPlayerActivity.createIntent(context!!, videoUrl ?: ""))
    }

    /**
     * Puts a click span on the first occurrence of spanableText and returns plain text when it is
     * absent. A click restores the full text kept in tv.tag and calls makeTextViewResizable again.
     * A "Show More" span (viewMore true) re-measures with limit -1 and appends "Show Less". A
     * "Show Less" span cuts back to 3 lines with "Show More".
     */
    private fun buildClickableSpannable(
        text: String,
        tv: TextView,
        maxLine: Int,
        spanableText: String,
        viewMore: Boolean
    ): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(text)
        if (text.contains(spanableText)) {
            ssb.setSpan(object : MySpannable(false) {
                override fun onClick(widget: View) {
                    if (viewMore) {
                        tv.layoutParams = tv.layoutParams
                        tv.setText(tv.tag.toString(), TextView.BufferType.SPANNABLE)
                        tv.invalidate()
                        makeTextViewResizable(tv, -1, "Show Less", false)

                    } else {
                        tv.layoutParams = tv.layoutParams
                        tv.setText(tv.tag.toString(), TextView.BufferType.SPANNABLE)
                        tv.invalidate()
                        makeTextViewResizable(tv, 3, "Show More", true)
                    }

                }
            }, text.indexOf(spanableText), text.indexOf(spanableText) + spanableText.length, 0)
        }
        return ssb
    }

    fun makeTextViewResizable(
        tv: TextView,
        maxLine: Int,
        expandText: String,
        viewMore: Boolean
    ) {

        // The first call stores the full original text in the tag. Later calls find truncated text
        // in tv.text, but the click handler still restores the original from the tag.
        if (tv.tag == null) {
            tv.tag = tv.text
        }
        val vto = tv.viewTreeObserver
        val obs = object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                val obs = tv.viewTreeObserver
                // Removed first because the text changes below cause another layout, which would
                // otherwise run this callback again.
                obs.removeOnGlobalLayoutListener(this)
                if (maxLine > 0 && tv.lineCount >= maxLine) {
                    val lineEndIndex = tv.layout.getLineEnd(maxLine - 1)
                    var text: String? = null
                    // When the line end is no larger than the label length, the whole text up to
                    // the line end is kept before the label.
                    text = if (lineEndIndex - expandText.length > 0) {
                        tv.text.subSequence(
                            0,
                            lineEndIndex - expandText.length + 1
                        ).toString() + " " + expandText
                    } else {
                        tv.text.subSequence(0, lineEndIndex).toString() + " " + expandText
                    }
                    tv.text = text
                    tv.movementMethod = LinkMovementMethod.getInstance()
                    tv.setText(
                        buildClickableSpannable(
                            tv.text.toString(),
                            tv,
                            maxLine,
                            expandText,
                            viewMore
                        ), TextView.BufferType.SPANNABLE
                    )
                } else {
                    // Handles limit -1 from a "Show More" click, where lineCount > -1 always
                    // holds, so the full text gets " Show Less". It also handles text shorter than
                    // a positive limit, which is shown without a label.
                    try {
                        val lineEndIndex = tv.layout.getLineEnd(tv.lineCount - 1)
                        val str: String = if (tv.lineCount > maxLine) {
                            (tv.text.subSequence(0, lineEndIndex).toString() + " " + expandText)
                        } else {
                            ("" + tv.text.subSequence(0, lineEndIndex))
                        }
                        tv.text = str
                        tv.movementMethod = LinkMovementMethod.getInstance()
                        tv.setText(
                            buildClickableSpannable(
                                tv.text.toString(),
                                tv,
                                lineEndIndex,
                                expandText,
                                viewMore
                            ), TextView.BufferType.SPANNABLE
                        )
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Stored before registration so onDetach can still remove the listener if it never fires.
        layoutListener = obs
        vto.addOnGlobalLayoutListener(obs)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ProductDetailsActivity) {
            fromProductDetails = true
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // A key missing from the arguments leaves the field unchanged for title and description,
        // but sets it to null for the two URLs.
        arguments?.let {
            if (it.containsKey("VIDEO_TITLE")) {
                videoTitle = it.getString("VIDEO_TITLE")
            }
            if (it.containsKey("VIDEO_DESC")) {
                videoDescription = it.getString("VIDEO_DESC")
            }
            videoUrl = it.getString("VIDEO_URL")
            thumbnailUrl = it.getString("THUMBNAIL_URL")
            // Arguments are cleared after reading; a recreated fragment restores these fields from
            // its saved state.
            it.clear()
        }
        // Saved state overrides the arguments. Since the arguments were cleared, a recreated
        // fragment gets its values only from here.
        savedInstanceState?.let {
            videoTitle = it.getString("VIDEO_TITLE")
            videoDescription = it.getString("VIDEO_DESC")
            videoUrl = it.getString("VIDEO_URL")
            thumbnailUrl = it.getString("THUMBNAIL_URL")
        }

    }

    /**
     * Uses the same keys as the arguments so onCreate can read both sources alike.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("VIDEO_TITLE", videoTitle)
        outState.putString("VIDEO_DESC", videoDescription)
        outState.putString("VIDEO_URL", videoUrl)
        outState.putString("THUMBNAIL_URL", thumbnailUrl)
    }

    companion object
}
