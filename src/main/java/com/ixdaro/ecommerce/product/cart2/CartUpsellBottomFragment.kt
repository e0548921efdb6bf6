/*
 * A bottom sheet that lists upsell products under a message. The caller must pass the interactor,
 * the message and the products through the setters before the view is created, because
 * onViewCreated reads them once. onCreate fills the injected fields from the app component, and
 * onCreateView inflates the binding. onViewCreated binds the views, loads the products into the
 * adapter and subscribes to the adapter's actions. An add-to-bag action sends the product to the
 * cart use case on an IO thread and reports the new cart, or the error, to the interactor on the
 * main thread. A product tap opens its details and closes the sheet.
 */
package com.ixdaro.ecommerce.product.cart2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.LayoutBottomsheetUpsellcartBinding
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.product.models.Product
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The cart's upsell sheet: a message over the upsell products; a product's add-to-bag puts it in the
 * cart and reports the new cart to the interactor, a row tap opens the product.
 */
class CartUpsellBottomFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var cartUpsellAdapter: CartUpsellAdapter

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var addV2ProductToCartUsecase: AddV2ProductToCartUsecase

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var firebase: Firebase

    @Inject
    lateinit var facebookAnalytics: FacebookAnalytics

    @Inject
    lateinit var gson: Gson

    /**
     * The binding is non-null only between onCreateView and onDestroyView, which is why views are
     * reached through ?. calls.
     */
    private var binding: LayoutBottomsheetUpsellcartBinding? = null
    /**
     * While this is null, the ?. calls drop every cart result and error.
     */
    private var interactor: CartUpsellBottomSheetInteractor? = null
    private var message: String? = null
    private var products: List<Product> = emptyList()
    /**
     * Holds the subscription to the adapter's actions. It is cleared in onDestroyView, so a
     * re-created view subscribes again without duplicate handlers, and clear keeps the container
     * usable.
     */
    private val disposables = CompositeDisposable()

    fun setDiscountInteractor(interactor: CartUpsellBottomSheetInteractor) {
        this.interactor = interactor
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun setProducts(products: List<Product>) {
        this.products = products
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish before onViewCreated reads cartUpsellAdapter; otherwise that
        // lateinit read throws.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutBottomsheetUpsellcartBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            tvUpsellMessage.text = message
            // requireArguments throws if the sheet was built without newInstance. The close icon
            // shows only when the argument is true, which is newInstance's default.
            ivClose.visibility = if (requireArguments().getBoolean(ARG_SHOW_TOP_RIGHT_IMAGE)) View.VISIBLE else View.GONE
            ivClose.setOnClickListener { dismiss() }
            rvUpsellProducts.adapter = cartUpsellAdapter
        }
        // The adapter receives the product list once per view, so products set after this line do
        // not appear until the view is built again.
        cartUpsellAdapter.setCartItems(products)
        // The when has no else branch, so any action that is neither AddToBag nor
        // OpenProductDetails is ignored.
        disposables.add(cartUpsellAdapter.observeActions().subscribe { action ->
            when (action) {
                is AddToBag -> addToBag(action.product)
                is OpenProductDetails -> {
                    // "Shopping Bag" goes to the details screen as a label. The sheet dismisses
                    // right after starting that screen.
                    startActivity(ProductDetailsActivity.newIntent(context, action.product.getSlugForWidget(), "Shopping Bag"))
                    dismiss()
                }
            }
        })
    }

    private fun addToBag(product: Product) {
        // A product with no id is skipped: no request is made and the interactor hears nothing.
        val productId = product.id ?: return
        // Not cleared with the view: the bag dismisses this sheet on each render, and the add still reaches the bag.
        addV2ProductToCartUsecase.addSingleProductToCart(productId, true, product, sharedPreferencesManager.vendorCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The interactor receives the new cart before the sheet closes. The isAdded check
                // prevents dismissing a fragment that has already left its activity by the time
                // the result arrives.
                interactor?.onCartUpdated(it, null)
                if (isAdded) dismiss()
            }, { interactor?.onCartUpdated(null, it) })
    }

    /**
     * Subscriptions are cleared and the binding is dropped before super, so no action can reach a
     * view that is being destroyed.
     */
    override fun onDestroyView() {
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "CartUpsellBottomFragment"
        private const val ARG_SHOW_TOP_RIGHT_IMAGE = "showTopRightImage"

        /**
         * The flag is stored in the arguments bundle, which the fragment keeps if it is
         * re-created.
         */
        fun newInstance(shouldShowTopRightImage: Boolean = true) = CartUpsellBottomFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_SHOW_TOP_RIGHT_IMAGE, shouldShowTopRightImage) }
        }
    }
}
