/*
 * Full-screen dialog that shows a free gift with purchase and a two-column grid of products to
 * choose from. onCreate injects the image loader, reads the products and a selection limit from
 * the arguments, and takes the target fragment as listener when it implements the callback.
 * onViewCreated fills the views and wires the buttons. onProductsLoaded stores the chosen list and
 * reveals Select, and Select hands that list to the listener and dismisses. View lookups go
 * through a per-fragment cache that is emptied when the view is destroyed.
 */
package com.ixdaro.ecommerce.product.shadepicker

import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.GridDividerItemDecoration
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.product.model.Product

import java.util.HashMap

import javax.inject.Inject

import org.parceler.Parcels

@Deprecated("The shade picker will now be "+ "handled using the 'Shade Picker' bottom sheet. Please remove this fragment.")
class FreeShadePickerDialogFragment : BaseDialogFragment(), FreeShadePickerContract.View, FreeShadePickerAdapter.OnFreeProductClickListener {

    /**
     * Maps view ids to views under the current root. findView fills it lazily, and clearViewCache
     * empties it so views from a destroyed layout are not returned.
     */
    private lateinit var viewCache : HashMap<Int, View?>
    private var products: List<Product>? = null
    var selectedProducts: List<Product>? = null
        private set
    private var adapter: FreeShadePickerAdapter? = null
    /**
     * Selection limit passed to the adapter. It is 0 when there are no arguments or no
     * "max_products_allowed" key.
     */
    private var maxProductsAllowed: Int = 0
    var listener: OnFreeProductSelectedListener? = null
        private set
    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_free_shade_picker, container, false)
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
        // Products arrive as a Parceler-wrapped Parcelable under "products".
        products = Parcels.unwrap(arguments?.getParcelable<Parcelable>("products"))
        maxProductsAllowed = arguments?.getInt("max_products_allowed") ?: 0
        // The target fragment must already be set by the caller. If the target does not implement
        // OnFreeProductSelectedListener, the listener stays null and Select only dismisses.
        attachListener()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen. onResume applies the same layout again.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findView returns null while the fragment has no view, and populateViews dereferences its
        // results with !!, so it can only run once the view exists.
        populateViews()
        (findView(R.id.tvColorShade) as TextView?)?.text =
            sharedPreferencesManager.getString("CHOOSE_YOUR_GIFT_WITH_PURCHASE",getString(R.string.choose_your_gift_with_purchase))
        (findView(R.id.iBtnCross) as ImageButton).setOnClickListener { dismiss() }
        (findView(R.id.btnSelect) as Button).setOnClickListener {
            if(listener != null) listener?.onProductsSelected(selectedProducts)
            dismiss()
        }
    }


    /**
     * The gift card uses the first product: its image, its category name when one is present and
     * otherwise its own name, and the first attribute set's price (0.0 if missing). The adapter
     * then covers all products (an empty list when null) with the selection limit and this
     * fragment as click listener.
     */
    private fun populateViews() {
        val loader = imageLoader
        val list = products
        val imageUrl = IxdaRoUtility.getImageUrl(list?.firstOrNull()?.productMediaImage)
        loader.loadImage(imageUrl, findView(R.id.free_gift_with_purchase)!!.findViewById<ImageView>(R.id.ivFreeProduct))
        var category = products?.firstOrNull()?.category
        if (category != null && products?.firstOrNull()?.category?.name != null) {
            findView(R.id.free_gift_with_purchase)!!.findViewById<TextView>(R.id.tvFreeProductName)?.text = products?.firstOrNull()?.category?.name
        } else {
            findView(R.id.free_gift_with_purchase)!!.findViewById<TextView>(R.id.tvFreeProductName)?.text = products?.firstOrNull()?.name
        }
        findView(R.id.free_gift_with_purchase)!!.findViewById<TextView>(R.id.tvFreeProductPrice)?.text = IxdaRoUtility.formatPrice(products?.firstOrNull()?.productAttributeSet?.firstOrNull()?.price ?: 0.0)
        // ORs in the strike-through flag so the view's other paint flags are kept.
        findView(R.id.free_gift_with_purchase)!!.findViewById<TextView>(R.id.tvFreeProductPrice)?.paintFlags = findView(R.id.free_gift_with_purchase)!!.findViewById<TextView>(R.id.tvFreeProductPrice)!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        adapter = FreeShadePickerAdapter(products?:listOf(), imageLoader, maxProductsAllowed, this)
        (findView(R.id.rvShadePicker) as RecyclerView?)?.setNestedScrollingEnabled(false)
        (findView(R.id.rvShadePicker) as RecyclerView?)?.layoutManager =  GridLayoutManager(context, 2)
        (findView(R.id.rvShadePicker) as RecyclerView?)?.addItemDecoration(GridDividerItemDecoration(context!!,2))
        (findView(R.id.rvShadePicker) as RecyclerView?)?.adapter = adapter
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        hideProgressDialog()
    }

    override fun showError(error: String) {
        displaySnackBar(error)
    }

    override fun showInfo(info: String) {

    }

    override fun showMessage(message: String) {
        displaySnackBar(message?:"")
    }

    override fun setPresenter(presenter: ShadePickerContract.Presenter) {

    }

    /**
     * Each call replaces the stored selection instead of adding to it, and the first call makes
     * Select visible.
     */
    override fun onProductsLoaded(products: List<Product>?) {
        if( (findView(R.id.btnSelect) as Button?)?.visibility != View.VISIBLE)(findView(R.id.btnSelect) as Button?)?.visibility = View.VISIBLE
        selectedProducts = products
    }

    override fun displaySnackBar(message: String) {
        showSnackbarBase(message)
    }

    override fun displaySnackBar(@StringRes message: Int) {
        showSnackbarBase(message)
    }

    override fun invalidToken() {
        handleInvalidToken()
    }

    override fun onDestroyView() {
        // Detaches the adapter from the grid before the view goes. The cache is then emptied so a
        // recreated layout gets fresh lookups.
        if(adapter != null) {
            if((findView(R.id.rvShadePicker) as RecyclerView?) != null) (findView(R.id.rvShadePicker) as RecyclerView?)?.adapter = null
        }
        super.onDestroyView()
        clearViewCache()
    }

    private fun attachListener() {
        if(targetFragment is OnFreeProductSelectedListener){
            listener = targetFragment as OnFreeProductSelectedListener
        }
    }

    override fun clearViewCache() {
        if (::viewCache.isInitialized) {
            viewCache.clear()
        }
    }

    /**
     * Returns the cached view for an id, or finds it under the root and caches it. A null result
     * is cached as null, which counts as a miss, so the next call looks it up again. With no root
     * view it returns null and caches nothing.
     */
    fun findView(viewId: Int): View? {
        if(!::viewCache.isInitialized){
            viewCache = hashMapOf()
        }
        var view = viewCache[viewId]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(viewId)
            viewCache[viewId] = view
        }
        return view
    }

    /** The server refused the session's token: the host logs the user out and opens login. */
    private fun handleInvalidToken() {
        (activity as? BaseActivityCustomer)?.handleInvalidToken()
    }

    /**
     * Receives the stored selection when Select is tapped. The list is null if onProductsLoaded
     * never ran.
     */
    interface OnFreeProductSelectedListener{
        fun onProductsSelected(products: List<Product>?)
    }

    companion object {

    }
}
