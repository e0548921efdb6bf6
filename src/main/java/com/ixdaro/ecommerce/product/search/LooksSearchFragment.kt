/*
 * Shows the looks a search text finds. onViewCreated first observes the view model's searchResults
 * and then asks it to search for the "searchText" argument. Each successful Result replaces the
 * looks list, which ResultsAdapter reads directly for its count and rows. The no-results text
 * shows only when that list is empty. Loading and error Results leave the list and the views as
 * they were. The binding exists only between onCreateView and onDestroyView, so every view access
 * goes through it nullably.
 */
package com.ixdaro.ecommerce.product.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.databinding.FragmentLooksSearchBinding
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity
import com.ixdaro.ecommerce.product.search.viewmodel.LooksSearchViewModel
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.lookbook.models.LookDataResponse
import com.ixdaro.ecommerce.v2.product.models.ImageSize

/** The look results of a search (a tab of BlogSearchActivity): the looks its text finds; a tap opens the look, as home's looks do. */
class LooksSearchFragment : BaseFragmentCustomer() {

    /**
     * Created on first read, which happens in onViewCreated after onCreate has injected this
     * fragment. Scoped to the fragment, so the view model outlives a recreated view.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[LooksSearchViewModel::class.java] }
    private var binding: FragmentLooksSearchBinding? = null
    /**
     * The adapter reads this list directly and keeps no copy of its own, so every change here must
     * be followed by a notify call.
     */
    private val looks = mutableListOf<LookDataResponse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view is created, so it comes ahead of the first read of viewModel.
        App.appComponent().injectLooksSearchFragment2(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLooksSearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvNoResults?.text = getStringPref("searchNoResults", R.string.search_no_results)
        binding?.rvSearchLooks?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ResultsAdapter()
        }
        viewModel.searchResults.observe(viewLifecycleOwner) { result ->
            if (result.status != Result.Status.SUCCESS) return@observe
            looks.clear()
            // The Result's data is untyped. Anything that is not a list gives an empty list, and
            // nulls or items of other types are dropped; for example, three looks and one null
            // give three rows.
            looks.addAll((result.data as? List<*>).orEmpty().filterIsInstance<LookDataResponse>())
            // The whole list was replaced, so a full refresh is used rather than a range insert.
            binding?.rvSearchLooks?.adapter?.notifyDataSetChanged()
            binding?.tvNoResults?.visibility = if (looks.isEmpty()) View.VISIBLE else View.GONE
        }
        // This runs on every view creation, so coming back to the tab repeats the search. A
        // missing argument searches for an empty string.
        viewModel.searchLooks(requireArguments().getString("searchText").orEmpty())
    }

    override fun onDestroyView() {
        // Drops the view reference so the destroyed view is not held while the fragment itself
        // lives on.
        binding = null
        super.onDestroyView()
    }

    /** The found looks: picture and title (each_search__looks); a tap opens the look's page. */
    private inner class ResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.each_search__looks, parent, false)
        ) {}

        override fun getItemCount(): Int = looks.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val look = looks[position]
            // The picture comes from the look's assets at the 600x600 size.
            Glide.with(holder.itemView).load(look.assets.getImageUrl(ImageSize.Img600x600)).into(holder.itemView.findViewById<ImageView>(R.id.iv_looks))
            // The title comes from the first CMS entry. With no entries, or a null anywhere in the
            // chain, the title is null and the text shows empty.
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = look.cms?.firstOrNull()?.content?.title
            holder.itemView.setOnClickListener {
                // A look without a urlManagerUrl does nothing when tapped.
                look.urlManagerUrl?.let { startActivity(LookBookDetailsActivity.createIntent(context, it)) }
            }
        }
    }

    companion object {
        /**
         * Keeping the values in the arguments lets them survive the fragment being recreated,
         * which constructor parameters would not.
         */
        fun newInstance(searchText: String, isSearchTag: Boolean) = LooksSearchFragment().apply {
            arguments = bundleOf("searchText" to searchText, "isSearchTag" to isSearchTag)
        }
    }
}
