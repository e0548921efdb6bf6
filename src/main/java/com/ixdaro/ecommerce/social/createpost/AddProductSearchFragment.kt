/*
 * Screen for searching products and picking up to ten to attach to a post. onCreate reads a
 * ForwardAddedProductsInteractor from the arguments and seeds CreatePostViewModel.selectedProducts
 * with its products. Search-box text is debounced, then either clears the results or starts a
 * search. Two observers draw productResultsView and selectedProducts into two RecyclerViews.
 * Adapter callbacks add or remove products through the view model, and the done menu item hands
 * the selection back to the interactor and pops the back stack. The view model's firstLoad flag,
 * set by the text handler, keeps the empty-results message hidden while the box is empty.
 */
package com.ixdaro.ecommerce.social.createpost

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixdaro.android.shared.utility.toast
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.v2.product.models.Product
import com.orhanobut.logger.Logger
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.fragment_add_product_search.*
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class AddProductSearchFragment : BaseFragmentCustomer(), SearchedProductsAdapter.SearchedProductsAdapterInteractor,
    AddedSearchedProductAdapter.AddedProductsInteractor {

    /**
     * Filled by the inject call in onAttach, which has to run before addedProductsViewAdapter is
     * first read.
     */
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide
    private lateinit var addedProductsViewManager: RecyclerView.LayoutManager
    private lateinit var searchedProductsViewManager: RecyclerView.LayoutManager
    /**
     * Supplies the starting selection and receives the final one; it stays null without arguments,
     * and then nothing is seeded or returned.
     */
    private var forwardAddedProductsInteractor: ForwardAddedProductsInteractor? = null
    private val addedProductsViewAdapter by lazy {
        AddedSearchedProductAdapter(imageLoaderGlide, this)
    }
    private val searchedProductsViewAdapter by lazy {
        SearchedProductsAdapter(this)
    }
    /**
     * Scoped to this fragment, so the selection and search results outlive view re-creation.
     */
    private val createPostViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CreatePostViewModel::class.java)
    }
    /**
     * One composite shared by every view of this fragment; onDestroyView empties it without
     * closing it.
     */
    private val subscriptions = CompositeSubscription()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        App.appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            forwardAddedProductsInteractor = getParcelable(FORWARD_ADDED_PRODUCTS_INTERACTOR)
        }
        // Runs on each onCreate, so a re-created fragment replaces any selection held in the view
        // model with the interactor's list.
        createPostViewModel.selectedProducts.setValue(forwardAddedProductsInteractor?.getProducts())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.social, menu)

        // Only the first menu item is restyled.
        val item = menu.getItem(0)

        activity?.apply {
            val title = resources.getString(R.string.done_button)
            val s = SpannableString(title)
            val salmon = ContextCompat.getColor(this, R.color.light_salmon)
            s.setSpan(ForegroundColorSpan(salmon), 0, s.length, 0)
            // The TypefaceSpan(Typeface) constructor needs API 28 (P), so older devices fall back
            // to a bold style span.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context?.let {
                    val font = ResourcesCompat.getFont(it, R.font.proxima_nova_semibold)
                    s.setSpan(font?.let { it1 -> TypefaceSpan(it1) }, 0, s.length, 0)
                }
            } else {
                s.setSpan(StyleSpan(Typeface.BOLD), 0, s.length, 0)
            }
            item?.apply {
                setTitle(s)
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_add_product_search, container, false)
    }

    /**
     * Text-change subscriptions hold the search box; they are released with the view to avoid
     * updating a destroyed layout, and the composite stays open for the next view's subscription.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        with(subscriptions) {
            if (!isUnsubscribed) {
                clear()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.action_post -> {
                finishWithResult()
                true
            }

            else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                super.onOptionsItemSelected(item)
            }
        }
    }


    /**
     * The observers are tied to viewLifecycleOwner, so they are removed with the view and added
     * again on the next onViewCreated.
     */
    private fun setupViews() {
        context?.apply {
            searchedProductsViewManager = LinearLayoutManager(this)
            addedProductsViewManager = GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
        }

        rvSearchedProduct.apply {
            layoutManager = searchedProductsViewManager
            adapter = searchedProductsViewAdapter
        }
        rvAddedProduct.apply {
            layoutManager = addedProductsViewManager
            adapter = addedProductsViewAdapter
        }
        createPostViewModel.productResultsView.observe(viewLifecycleOwner, Observer {
            when(it?.status) {
                // While loading, the progress view follows isLoading, and both the list and the
                // empty message are hidden.
                Status.LOADING -> {
                    pdLoading.isVisible = it.isLoading
                    tvNoProductFound.isVisible = false
                    rvSearchedProduct.isVisible = false
                }
                Status.SUCCESS -> {
                    pdLoading.isVisible = false
                    // firstLoad is true after the box is emptied, so results that arrive then
                    // never show the no-products message.
                    if (createPostViewModel.firstLoad) {
                        tvNoProductFound.isVisible = false
                    } else {
                        // An empty result shows the message and empties the adapter, while the
                        // list stays hidden from the LOADING state.
                        if (it.data.isNullOrEmpty()) {
                            tvNoProductFound.isVisible = true
                            searchedProductsViewAdapter.setProducts((it.data ?: listOf()).toList())
                        } else {
                            rvSearchedProduct.isVisible = true
                            tvNoProductFound.isVisible = false
                            searchedProductsViewAdapter.setProducts((it.data ?: listOf()).toList())
                        }
                    }
                }
                // On error, the list keeps whatever visibility the LOADING state gave it.
                Status.ERROR -> {
                    pdLoading.isVisible = false
                    tvNoProductFound.isVisible = false
                }
                else -> {}
            }
            
        })

        createPostViewModel.selectedProducts.observe(viewLifecycleOwner, Observer {
            // The header appears only when at least one product is selected, but the adapter is
            // updated either way.
            if (it.isNullOrEmpty()) {
                tvAddedProductHeader.isVisible = false
            } else {
                tvAddedProductHeader.apply {
                    text = "Product Added on post"
                    isVisible = true
                }
            }
            addedProductsViewAdapter.setProducts(it)
        })

    }

    private fun finishWithResult() {
        // Returns whatever the view model holds at that moment, possibly null, before leaving the
        // screen.
        forwardAddedProductsInteractor?.setProducts(createPostViewModel.selectedProducts.getValue())
        fragmentManager?.popBackStack()
    }

    private fun showRecyclerViews() {
        rvAddedProduct.isVisible = true
        rvSearchedProduct.isVisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tietSearchBox.hint = mPrefs.getLocalizedString("searchProducts", R.string.search_products)
        activity?.apply {
            IxdaRoUtility.showKeyboard(this, tietSearchBox)
        }
        // Typing "shoe" quickly gives one search for "shoe" after a 500 ms pause. observeOn is
        // needed because RxJava 1's debounce emits on the computation scheduler, and this handler
        // touches views.
        subscriptions.add(
            RxTextView.textChanges(tietSearchBox)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.d("Search Query --> $it")
                    // An empty box, including the text emitted when the subscription starts,
                    // resets to the first-load state and clears the results.
                    if(it.isNullOrEmpty()){
                        createPostViewModel.firstLoad = true
                        if (createPostViewModel.firstLoad) tvNoProductFound.isVisible = false
                        createPostViewModel.clearResults()
                    }
                    // Any non-empty text turns on the empty-results message for later responses
                    // and searches for the full current text.
                    if (!it.isNullOrEmpty()){
                        createPostViewModel.firstLoad = false
                        createPostViewModel.searchProducts(it.toString())
                    }

                }, {
                    Logger.e("Search Query Error --> $it")
                })
        )

        // The observers are attached after the text subscription, and the manager fields must be
        // set before the RecyclerViews use them.
        setupViews()
        showRecyclerViews()
    }

    override fun onRemoveProduct(product: Product) {
        createPostViewModel.removeProduct(product)
    }

    override fun onAddProduct(product: Product?) {
        // A missing selection counts as zero. With 9 selected the add goes ahead and makes 10, and
        // at 10 a toast is shown instead.
        if ((createPostViewModel.selectedProducts.getValue()?.size ?: 0) < 10) {
            createPostViewModel.addProduct(product)
        } else {
            context?.toast(mPrefs.getLocalizedString("tagProductLimit", R.string.tag_product_limit))
        }
    }

    companion object {
        private const val FORWARD_ADDED_PRODUCTS_INTERACTOR = "ForwardAddedProductsInteractor"

        @JvmStatic
        fun newInstance(forwardAddedProductsInteractor: ForwardAddedProductsInteractor) =
            AddProductSearchFragment().apply {
                // The interactor travels as a Parcelable so that onCreate can read it back after
                // the fragment is re-created.
                arguments = Bundle().apply {
                    putParcelable(FORWARD_ADDED_PRODUCTS_INTERACTOR, forwardAddedProductsInteractor)
                }
            }
    }
}
