/*
 * Shows an offer's free products in a bottom sheet and lets the shopper add one to the cart.
 * newInstance packs every setting into the arguments, merging the alternative parameter names.
 * onCreate injects, attaches the presenter and configures it, and onViewCreated asks it for the
 * products. The presenter answers through the view methods: showFreeProduct fills the freeProducts
 * list that the inner adapter reads, onCartUpdated and onFreeGiftAdded report the added gift, and
 * showError reports a failure. Each outcome reaches the interactor, which, like the add-to-cart
 * callback, lives only in memory and not in the arguments.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.databinding.BottomSheetFreeGiftBinding
import com.ixdaro.ecommerce.databinding.ItemFreeGiftProductBinding
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import javax.inject.Inject

/**
 * Lists the free products an offer gives (by their ids or their category tag) and adds the one picked to
 * the cart, as a child of the parent product when there is one; the interactor hears how the sheet closed.
 */
class FreeGiftBottomSheet : BaseBottomSheetDialogFragment(), FreeGiftContract.View {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var freeGiftPresenter: FreeGiftPresenter

    @Inject
    lateinit var gson: Gson

    private var binding: BottomSheetFreeGiftBinding? = null
    /**
     * When this is null, every notice meant for the interactor is skipped.
     */
    private var interactor: FreeGiftBottomSheetInteractor? = null
    /**
     * Set by newInstance and invoked when a cart update comes back, before the interactor hears of
     * it.
     */
    private var onAddToCartCallback: (() -> Unit)? = null
    /**
     * The whole answer last shown, handed to tracking and to the interactor once the gift is
     * added.
     */
    private var freeProduct: ProductResponse? = null
    /**
     * What the adapter shows; it is replaced as a whole in showFreeProduct and never changed in
     * place.
     */
    private var freeProducts: List<Product> = emptyList()

    /**
     * The interactor is not kept in the arguments, so a recreated sheet has none until this is
     * called again.
     */
    fun setInteractor(interactor: FreeGiftBottomSheetInteractor) {
        this.interactor = interactor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the presenter is lateinit and calling attachView on
        // it before injection would throw.
        App.appComponent().injectFreeGiftBottomSheet(this)
        freeGiftPresenter.attachView(this)
        freeGiftPresenter.setAddToCartEnabled(requireArguments().getBoolean(ARG_ADD_TO_BAG_ENABLED))
        // Opened by itself on the page's first load: it is not offered again by itself.
        if (requireArguments().getBoolean(ARG_FIRST_LOAD)) freeGiftPresenter.clearFreeGiftFlag()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The luxe flag from the arguments decides the theme the sheet's views are inflated with.
        binding = BottomSheetFreeGiftBinding.inflate(
            inflateWithTheme(requireContext(), inflater, requireArguments().getBoolean(ARG_PARENT_LUXE)), container, false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvTitle?.text = mPrefs.getLocalizedString("yourFreeGift", R.string.your_free_gift)
        binding?.tvOfferText?.text = requireArguments().getString(ARG_OFFER_TEXT)
        binding?.rvFreeProducts?.adapter = FreeProductAdapter()
        // A missing type, as when newInstance was given null, falls back to SINGLE_PRODUCT.
        val type = requireArguments().getSerializable(ARG_FREE_PRODUCT_TYPE) as? FreeProductType ?: FreeProductType.SINGLE_PRODUCT
        // The ids are null when newInstance received none of freeProductIds, freeProducts or
        // productId.
        freeGiftPresenter.fetchFreeProducts(requireArguments().getStringArrayList(ARG_FREE_PRODUCT_IDS), type)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, including after the paths below call dismiss, so the interactor
        // hears onFreeGiftSheetClosed first and onBottomSheetDismissed after.
        super.onDismiss(dialog)
        interactor?.onBottomSheetDismissed()
    }

    override fun showLoader() = showProgressDialog()

    override fun hideLoader() = dismissProgressDialog()

    override fun showFreeProduct(freeProduct: ProductResponse?) {
        hideLoader()
        // Products whose inStock is null count as in stock, and the single product field is used
        // only when products is null; for example, products [A inStock=false, B inStock=null]
        // leaves [B].
        val products = freeProduct?.products?.filter { it.inStock != false } ?: listOfNotNull(freeProduct?.product)
        // An empty result, including an empty products list that does not fall back, closes the
        // sheet with a toast instead of showing an empty list.
        if (products.isEmpty()) {
            showToast(mPrefs.getLocalizedString("freeGiftOutOfStock", R.string.free_gift_out_of_stock))
            interactor?.onFreeGiftSheetClosed()
            dismiss()
            return
        }
        // The presenter gets the full answer, out-of-stock items included, together with the
        // requested ids and the parent.
        freeGiftPresenter.handleOutOfStock(freeProduct, requireArguments().getStringArrayList(ARG_FREE_PRODUCT_IDS), parentProductId())
        this.freeProduct = freeProduct
        freeProducts = products
        // The adapter reads freeProducts at bind time, so the whole list is redrawn.
        binding?.rvFreeProducts?.adapter?.notifyDataSetChanged()
    }

    private fun parentProductId() = requireArguments().getString(ARG_PARENT_PRODUCT_ID)

    private fun onFreeProductPicked(product: Product) {
        freeGiftPresenter.sendSnowplowProductEvent(product)
        // The product type defaults to 2 when newInstance was not given one.
        freeGiftPresenter.addProductToCart(product, parentProductId(), requireArguments().getInt(ARG_PRODUCT_TYPE))
    }

    override fun onCartUpdated(cart: CartMasterResponse) {
        // Tracks the whole answer, not only the product that was picked.
        freeProduct?.let { freeGiftPresenter.trackAddedProduct(it) }
        onAddToCartCallback?.invoke()
        // shouldNavigateToNextScreen stays true unless the arguments say otherwise; the short
        // newInstance overload sets it from its own parameter.
        interactor?.onFreeGiftSheetClosed(product = freeProduct, shouldNavigateToNextScreen = requireArguments().getBoolean(ARG_NAVIGATE_TO_CART, true), cart = cart)
        dismiss()
    }

    override fun onFreeGiftAdded() {
        // Reported as a promo-code product add, with no cart attached.
        interactor?.onFreeGiftSheetClosed(product = freeProduct, isAddingPromoCodeProduct = true)
        dismiss()
    }

    override fun showError(error: Throwable) {
        // The sheet stays open after an error; only the toast and the notice to the interactor
        // follow.
        showToast(NetworkUtil.getErrorMessage(error))
        interactor?.onFreeGiftSheetClosed(error = error)
    }

    override fun onDestroyView() {
        // The views are dropped here, while the fragment and its presenter live on until
        // onDestroy.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter is released only when the fragment itself is destroyed, not when its views
        // are.
        freeGiftPresenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Declared inner so it can read the sheet's freeProducts, image loader, preferences and
     * arguments.
     */
    private inner class FreeProductAdapter : RecyclerView.Adapter<FreeProductAdapter.Holder>() {
        inner class Holder(val binding: ItemFreeGiftProductBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemFreeGiftProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val product = freeProducts[position]
            imageLoaderGlide.loadImage(product.imageUrl200, holder.binding.ivProduct)
            holder.binding.tvName.text = product.name
            holder.binding.tvPrice.text = IxdaRoUtility.formatPrice(product.priceValue)
            /**
             * Strikes through the normal price; OR-ing the flag keeps the other paint flags, and
             * setting it again on a reused holder changes nothing.
             */
            holder.binding.tvPrice.paintFlags = holder.binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.binding.btnAdd.text = mPrefs.getLocalizedString("add", R.string.add)
            /**
             * hideAddToBag hides the button on every row, leaving the list for display only.
             */
            holder.binding.btnAdd.visibility = if (requireArguments().getBoolean(ARG_HIDE_ADD_TO_BAG)) View.GONE else View.VISIBLE
            /**
             * Each tap first tracks the product, then asks the presenter to add it under the
             * parent id.
             */
            holder.binding.btnAdd.setOnClickListener { onFreeProductPicked(product) }
        }

        override fun getItemCount() = freeProducts.size
    }

    companion object {
        /**
         * Argument keys, each written in newInstance and read back by the lifecycle methods.
         */
        private const val ARG_FREE_PRODUCT_IDS = "freeProductIds"
        private const val ARG_PARENT_PRODUCT_ID = "parentProductId"
        private const val ARG_FREE_PRODUCT_TYPE = "freeProductType"
        private const val ARG_HIDE_ADD_TO_BAG = "hideAddToBag"
        private const val ARG_OFFER_TEXT = "offerText"
        private const val ARG_PRODUCT_TYPE = "productType"
        private const val ARG_ADD_TO_BAG_ENABLED = "isAddToBagEnabled"
        private const val ARG_PARENT_LUXE = "isParentLuxe"
        private const val ARG_FIRST_LOAD = "isFirstLoad"
        private const val ARG_NAVIGATE_TO_CART = "shouldNavigateToCart"

        /** productType is the cart's type for the added gift (2 a free child product, 4 a pre-order's). */
        fun newInstance(
            freeProductIds: List<String>? = null,
            parentProductId: String? = null,
            freeProductType: FreeProductType?,
            hideAddToBag: Boolean = false,
            offerText: String? = null,
            productType: Int = 2,
            isAddToBagEnabled: Boolean = true,
            isParentLuxe: Boolean = false,
            onAddToCartCallback: (() -> Unit)? = null,
            isFirstLoad: Boolean = false,
            // The names the cart and the make-up camera pass: the gift ids, the product they come
            // with, the sheet's title (its offer text) and the line under it.
            freeProducts: List<String>? = null,
            productId: List<String>? = null,
            productKey: String? = null,
            title: String? = null,
            subtitle: String? = null,
            couponCode: String? = null,
            maxSelection: Int? = null,
            selectedProducts: List<String>? = null,
            source: String? = null,
            shouldNavigateToCart: Boolean = true
        ) = FreeGiftBottomSheet().apply {
            // Kept on the instance rather than in the arguments, because a function cannot go into
            // a Bundle.
            this.onAddToCartCallback = onAddToCartCallback
            arguments = Bundle().apply {
                // The first non-null id list wins: freeProductIds, then freeProducts, then
                // productId. It is copied into an ArrayList because the Bundle stores only that
                // list type.
                putStringArrayList(ARG_FREE_PRODUCT_IDS, (freeProductIds ?: freeProducts ?: productId)?.let { ArrayList(it) })
                // parentProductId wins over productKey; if neither is given, the gift is added
                // with no parent id.
                putString(ARG_PARENT_PRODUCT_ID, parentProductId ?: productKey)
                putSerializable(ARG_FREE_PRODUCT_TYPE, freeProductType)
                putBoolean(ARG_HIDE_ADD_TO_BAG, hideAddToBag)
                // offerText wins; otherwise the title and a non-blank subtitle are joined by a
                // newline, so title "Buy 2" with subtitle "Free pouch" gives two lines, while a
                // blank subtitle is dropped.
                putString(ARG_OFFER_TEXT, offerText ?: listOfNotNull(title, subtitle?.takeIf { it.isNotBlank() }).joinToString("\n"))
                putInt(ARG_PRODUCT_TYPE, productType)
                putBoolean(ARG_ADD_TO_BAG_ENABLED, isAddToBagEnabled)
                putBoolean(ARG_PARENT_LUXE, isParentLuxe)
                putBoolean(ARG_FIRST_LOAD, isFirstLoad)
                putBoolean(ARG_NAVIGATE_TO_CART, shouldNavigateToCart)
            }
        }

        /**
         * The sheet as the try-on camera opens it: the gift ids under [productId], added under the parent [productKey],
         * the offer [title] as its text; [shouldNavigateToCart] whether the added gift moves its listener on.
         */
        fun newInstance(
            productId: List<String>?,
            productKey: String?,
            freeProductType: FreeProductType?,
            title: String?,
            shouldNavigateToCart: Boolean
        ) = newInstance(productId, productKey, freeProductType, false, title).apply {
            // The call above matches the full overload by position: productId becomes the ids,
            // productKey the parent, false goes to hideAddToBag and title becomes the offer text.
            // The navigate flag is then written over its default of true.
            requireArguments().putBoolean(ARG_NAVIGATE_TO_CART, shouldNavigateToCart)
        }
    }
}
