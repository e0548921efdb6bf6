/*
 * Loads the looks for the category id in its arguments through LookBookCategoryChildPresenter. The
 * first page of 10 is requested when the view is created, and further pages as the list reaches
 * its bottom. The presenter answers with showLookbooks, which replaces the list, or
 * appendLookbooks, which adds to it. The inner adapter takes the new list and redraws every row.
 */
package com.ixdaro.ecommerce.product.lookbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentLookbookBinding
import com.ixdaro.ecommerce.databinding.ItemLookbookBinding
import com.ixdaro.ecommerce.v2.lookbook.models.LookDataResponse
import javax.inject.Inject

/** The looks of one look book category: each its picture and name, a tap opening its page. */
class LookbookFragment : BaseFragmentCustomer(), LookBookChildContract.View {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var lookBookCategoryChildPresenter: LookBookCategoryChildPresenter

    private var binding: FragmentLookbookBinding? = null

    /**
     * Built once per fragment, not per view, so a re-created view gets the same adapter with its
     * current looks.
     */
    private val adapter = LooksAdapter()

    /**
     * Offset of the last page requested by scrolling. It keeps the listener from asking for the
     * same offset twice while that page is still on its way.
     */
    private var lastRequestedOffset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectLookbookFragmentFromList(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLookbookBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvLooks?.let {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = adapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val size = adapter.looks.size
                    // Requests more only when the list is larger than the last offset asked for,
                    // is a whole multiple of 10, and cannot scroll further down. At 20 looks,
                    // offset 20 is requested once. At 25 looks paging stops, because 25 is not a
                    // multiple of 10. If the list ends on an exact multiple, paging stops after
                    // one empty request.
                    if (size > lastRequestedOffset && size % PAGE_SIZE == 0 && !recyclerView.canScrollVertically(1)) {
                        lastRequestedOffset = size
                        lookBookCategoryChildPresenter.loadLookbooks(arguments?.getString("categoryId").orEmpty(), PAGE_SIZE, size, false)
                    }
                }
            })
        }
        // The view is attached before loading, so the first results have somewhere to go.
        lookBookCategoryChildPresenter.setView(this)
        // Reset with each new view, because loading restarts from offset 0.
        lastRequestedOffset = 0
        // Only this first request passes true; scroll requests pass false.
        lookBookCategoryChildPresenter.loadLookbooks(arguments?.getString("categoryId").orEmpty(), PAGE_SIZE, 0, true)
    }

    override fun showLookbooks(lookDataResponseBookChildList: List<LookDataResponse>) {
        adapter.looks = lookDataResponseBookChildList
    }

    override fun appendLookbooks(lookDataResponseBookChildList: List<LookDataResponse>) {
        // Builds a new list from the old one plus the page, and the setter then redraws the whole
        // list.
        adapter.looks = adapter.looks + lookDataResponseBookChildList
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private inner class LooksAdapter : RecyclerView.Adapter<LooksAdapter.Holder>() {
        var looks: List<LookDataResponse> = emptyList()
            set(value) {
                field = value
                // Every change redraws every row, appends included.
                notifyDataSetChanged()
            }

        inner class Holder(val binding: ItemLookbookBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemLookbookBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = looks.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val look = looks[position]
            val content = look.cms?.firstOrNull()?.content
            // Title first, then name, then empty, as in the details presenter.
            holder.binding.tvLookName.text = content?.title ?: content?.name ?: ""
            val asset = look.getFirstAsset()
            imageLoaderGlide.loadImage(asset?.imageUrl?.url ?: asset?.url ?: "", holder.binding.ivLook, true)
            holder.binding.root.setOnClickListener {
                // A look with no url manager url does nothing when tapped.
                look.urlManagerUrl?.let { slug -> startActivity(LookBookDetailsActivity.createLookIntent(context, slug)) }
            }
        }
    }

    companion object {
        /**
         * Size of every request. Paging continues only while the list length is a whole multiple
         * of it.
         */
        private const val PAGE_SIZE = 10

        fun newInstance(categoryId: String) = LookbookFragment().apply {
            arguments = bundleOf("categoryId" to categoryId)
        }
    }
}
