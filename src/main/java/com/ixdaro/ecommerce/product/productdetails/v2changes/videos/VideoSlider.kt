/*
 * Shows a list of video links under a title, both read from the fragment arguments that
 * newInstance fills. Each row is labelled by its one-based number. Tapping a row reports its label
 * and position to the host, then opens the link with an ACTION_VIEW intent. A row's share button
 * hands the link, an empty image URL and the title to the host. The host is the parent fragment if
 * it implements VideoInteractor, otherwise the activity; if neither does, taps still open the
 * video but nothing is reported.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.videos

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentVideoSliderBinding
import com.ixdaro.ecommerce.databinding.ItemVideoSliderBinding

/**
 * The videos of a product or a look under a title: a tap plays one (and tells the host which), share hands
 * its link to the host.
 */
class VideoSlider : BaseFragmentCustomer() {

    interface VideoInteractor {
        fun onVideoClicked(videoLabel: String, videoPosition: Int)
        fun onVideoShare(videoUrl: String, imageUrl: String, title: String)
    }

    private var binding: FragmentVideoSliderBinding? = null
    private var videos: List<String> = emptyList()

    /**
     * Looked up on each use rather than cached, so it follows the fragment's current parent and
     * activity; it is null when neither implements the interface.
     */
    private val interactor: VideoInteractor?
        get() = parentFragment as? VideoInteractor ?: activity as? VideoInteractor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectVideoSlider2(this)
        // Read once in onCreate, and a missing list becomes empty, which leaves the adapter with
        // no rows; requireArguments throws if the fragment has no arguments, so create it through
        // newInstance.
        videos = requireArguments().getStringArrayList(ARG_VIDEOS).orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVideoSliderBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvVideosTitle?.text = requireArguments().getString(ARG_TITLE)
        binding?.rvVideos?.adapter = VideosAdapter()
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the binding is dropped here and later binding?.
        // calls do nothing until a new view exists.
        binding = null
        super.onDestroyView()
    }

    private inner class VideosAdapter : RecyclerView.Adapter<VideosAdapter.Holder>() {
        inner class Holder(val binding: ItemVideoSliderBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemVideoSliderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val url = videos[position]
            /**
             * position + 1 makes the labels one-based, so the first video is labelled with 1.
             */
            val label = getString(R.string.video_label, position + 1)
            holder.binding.tvVideoLabel.text = label
            holder.binding.btnShareVideo.text = getStringPref("share", R.string.share)
            holder.binding.root.setOnClickListener {
                // bindingAdapterPosition is read at click time and can differ from the bound
                // position if rows have moved since binding.
                interactor?.onVideoClicked(label, holder.bindingAdapterPosition)
                // Uri.parse accepts any string; if no app can handle the intent, startActivity
                // throws ActivityNotFoundException.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            holder.binding.btnShareVideo.setOnClickListener {
                interactor?.onVideoShare(url, "", requireArguments().getString(ARG_TITLE).orEmpty())
            }
        }

        override fun getItemCount() = videos.size
    }

    companion object {
        private const val ARG_VIDEOS = "videos"
        private const val ARG_TITLE = "title"

        /** mediaItemVideos are the videos' links; the page they are on (source) changes nothing here. */
        fun newInstance(mediaItemVideos: List<Any?>, title: String, @Suppress("UNUSED_PARAMETER") source: String) = VideoSlider().apply {
            arguments = Bundle().apply {
                // Nulls are dropped and every other item is turned into a string with toString, so
                // the list ["a", null, 7] is stored as ["a", "7"].
                putStringArrayList(ARG_VIDEOS, ArrayList(mediaItemVideos.mapNotNull { it?.toString() }))
                putString(ARG_TITLE, title)
            }
        }
    }
}
