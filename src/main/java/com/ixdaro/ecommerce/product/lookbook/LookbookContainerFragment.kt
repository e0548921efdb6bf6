/*
 * Fetches a product list, treats each product as a look category, and fills a view pager and its
 * tab layout with one LookbookFragment per category. The request starts in onViewCreated and is
 * tied to the view's lifetime: onDestroyView cancels it and drops the binding. newInstance stores
 * the isForXo flag in the arguments.
 */
package com.ixdaro.ecommerce.product.lookbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.databinding.FragmentLookbookContainerBinding
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The looks' page (the "lookbook" route), in the wall (isForXo) or alone: a tab per look category, its looks under it. */
class LookbookContainerFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    /**
     * Set in onCreateView and cleared in onDestroyView, since the fragment can outlive its view.
     */
    private var binding: FragmentLookbookContainerBinding? = null

    /**
     * Cleared rather than disposed in onDestroyView, so it still accepts requests when the view is
     * created again.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLookbookContainerBinding.inflate(inflater, container, false).also { binding = it }.root

    /** The look categories (the look book's categories under its root), each a tab. */
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null data or product list becomes an empty list, which gives a pager with no tabs. A
        // response that is not an ApiResponseProduct fails the cast inside map and reaches the
        // error callback, which only logs it.
        disposables.add(
            v2RemoteDataStore.getProductsForContest()
                .map { (it as ApiResponseProduct<ProductResponse?>).data?.products.orEmpty() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showCategories(it) }, { Logger.d("look categories: $it") })
        )
    }

    private fun showCategories(categories: List<Product>) {
        binding?.run {
            // The pages belong to the child fragment manager.
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page's fragment.
            vpLookCategories.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = categories.size

                // A category without an id opens a LookbookFragment with an empty category id.
                override fun getItem(position: Int): Fragment = LookbookFragment.newInstance(categories[position].id.orEmpty())

                override fun getPageTitle(position: Int): CharSequence? = categories[position].cms?.firstOrNull()?.content?.name
            }
            // Builds the tabs from the adapter's page count and titles, giving one tab per
            // category.
            tabLayout.setupWithViewPager(vpLookCategories)
        }
    }

    override fun onDestroyView() {
        // Cancels an unfinished request together with the view.
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(isForXo: Boolean) = LookbookContainerFragment().apply {
            arguments = bundleOf("isForXo" to isForXo)
        }
    }
}
