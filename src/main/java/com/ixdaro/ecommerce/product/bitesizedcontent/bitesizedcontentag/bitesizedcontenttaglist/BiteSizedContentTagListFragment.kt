/*
 * Shows one tag's bite-sized contents as a vertical list, fetched through
 * BiteSizedContentTagListViewModel with the fragment's "tag" argument, and opens the description
 * screen when an item is tapped. Injection runs in onCreate. The binding lives from onCreateView
 * until onDestroyView clears it. onViewCreated wires the adapter, observes the view model's
 * contents and starts the fetch. A tap writes the item's id into this fragment's own arguments
 * before asking the host activity to open the description, so the tag and the id travel together
 * with the fragment.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentBiteSizedContentTagListBinding
import com.ixdaro.ecommerce.databinding.ItemBiteSizedContentBinding
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContent
import javax.inject.Inject

/**
 * The bite-sized content of one tag (an empty tag lists all), a page of the tag pager at its position.
 */
class BiteSizedContentTagListFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    /**
     * Created on first use, in onViewCreated, so it is created after onCreate has run injection.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(BiteSizedContentTagListViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    private var binding: FragmentBiteSizedContentTagListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentBiteSizedContentTagListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ContentAdapter()
        binding?.rvBiteSizedContent?.let {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = adapter
        }
        // Each new list replaces the adapter's contents and redraws every row. The observer is
        // bound to the view's lifecycle, so it stops when the view is destroyed.
        viewModel.contents.observe(viewLifecycleOwner) { adapter.contents = it }
        // A missing tag argument is sent as an empty string, not as null.
        viewModel.fetchBiteSizedContents(arguments?.getString("tag").orEmpty())
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The tag's contents, each its picture and title; a tap opens it. */
    private inner class ContentAdapter : RecyclerView.Adapter<ContentAdapter.Holder>() {
        var contents: List<BiteSizedContent> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        inner class Holder(val binding: ItemBiteSizedContentBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemBiteSizedContentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = contents.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val content = contents[position]
            holder.binding.tvTitle.text = content.title.orEmpty()
            imageLoader.loadImage(content.imageUrl, holder.binding.ivImage, true)
            // A tap opens the item in full, its picture carried over to the description screen.
            holder.binding.ivImage.transitionName = content.id
            holder.binding.root.setOnClickListener {
                // The id goes into the same arguments bundle each time, so the most recent tap
                // overwrites any earlier id.
                arguments?.putString("id", content.id)
                (activity as? BaseActivityCustomer)?.openBiteSizeDescription(this@BiteSizedContentTagListFragment, holder.binding.ivImage)
            }
        }
    }

    companion object {
        /**
         * The tag and the page position go into arguments, which survive the fragment being
         * recreated.
         */
        fun newInstance(tag: String, position: Int) = BiteSizedContentTagListFragment().apply {
            arguments = bundleOf("tag" to tag, "position" to position)
        }
    }
}
