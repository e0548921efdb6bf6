/*
 * Shows the first of the given products with a remove button. A move-to-wishlist button also shows
 * unless the sheet was opened for an upsell product or that product has no id. Removing reports
 * the position and product type from the arguments to the interactor set through setInteractor,
 * then closes the sheet. Moving first adds the product to the wishlist through the hosting
 * activity's data store and credits wishlist good points. It then reports the removal with the
 * wishlist flag set. The product list and the interactor are plain fields, while position, type
 * and the upsell flag travel in the arguments bundle.
 */
package com.ixdaro.ecommerce.product.cart2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.CreditGlammPoints
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentRemoveProductBottomsheetBinding
import com.ixdaro.ecommerce.v2.product.models.Product
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Asks before a product leaves the cart: remove it, or move it to the wishlist (which earns the
 * wishlist's good points) and then remove it. An upsell product is only removed.
 */
class RemoveProductBottomsheetFragment : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var creditGlammPoints: CreditGlammPoints

    /**
     * Set only by setInteractor after creation; with none set, confirming still closes the sheet
     * but nothing is told.
     */
    private var interactor: RemoveProductBottomsheetInteractor? = null
    private var binding: FragmentRemoveProductBottomsheetBinding? = null
    /**
     * Only the first product is read. An empty list leaves the image and name blank and hides the
     * wishlist button, since the product id is then null.
     */
    private var products: List<Product> = emptyList()
    private var wishlistRequest: Disposable? = null

    fun setInteractor(interactor: RemoveProductBottomsheetInteractor) {
        this.interactor = interactor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRemoveProductBottomsheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val product = products.firstOrNull()
        binding?.run {
            imageLoaderGlide.loadImage(product?.imageUrlOrAsset, ivProduct)
            tvProductName.text = product?.name
            tvRemoveTitle.text = mPrefs.getLocalizedString("removeProductTitle", R.string.remove_product_title)
            btnRemove.text = mPrefs.getLocalizedString("remove", R.string.remove)
            btnRemove.setOnClickListener { confirm(false) }
            btnMoveToWishlist.text = mPrefs.getLocalizedString("moveToWishlist", R.string.move_to_wishlist)
            btnMoveToWishlist.visibility = if (args.getBoolean(ARG_FROM_UPSELL) || product?.productId == null) View.GONE else View.VISIBLE
            // The labelled return leaves the tap doing nothing when the product id is null.
            btnMoveToWishlist.setOnClickListener { moveToWishlist(product?.productId ?: return@setOnClickListener) }
        }
    }

    private fun moveToWishlist(productId: String) {
        // The data store comes from the hosting activity, not from injection. In any other
        // activity the tap does nothing: no progress and no error are shown.
        val dataStore = (activity as? BaseActivityCustomer)?.v2RemoteDataStore ?: return
        showProgressDialog()
        wishlistRequest = dataStore.addProductToWishlist(mPrefs.consumerId, productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dismissProgressDialog()
                // Points are credited for the wishlist platform and the products module only after
                // the wishlist add succeeds, and before the removal is reported.
                creditGlammPoints.creditPoints(Constants.GoodPointsPlatform.WISHLIST.value, Constants.GoodPointsModule.PRODUCTS.value)
                confirm(true)
            }, {
                dismissProgressDialog()
                // On failure the sheet stays open with the toast and no removal is reported, so
                // the member can still tap remove.
                showErrorToast(it.message ?: getString(R.string.something_went_wrong))
            })
    }

    private fun confirm(addedToWishlist: Boolean) {
        val args = requireArguments()
        // Both values come from the arguments bundle. getInt returns 0 for a missing key, but
        // newInstance always puts both.
        interactor?.onRemoveProductConfirmed(args.getInt(ARG_POSITION), args.getInt(ARG_PRODUCT_TYPE), addedToWishlist)
        dismiss()
    }

    override fun onDestroyView() {
        // Disposing stops a pending wishlist add's callbacks once the view goes, so neither branch
        // touches the cleared binding or calls confirm.
        wishlistRequest?.dispose()
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_POSITION = "position"
        private const val ARG_PRODUCT_TYPE = "productType"
        private const val ARG_FROM_UPSELL = "isFromUpsell"

        /** linkedProducts: the products the sheet shows, the one leaving the cart first. */
        fun newInstance(position: Int, productType: Int, linkedProducts: List<Product>, isFromUpsell: Boolean) =
            RemoveProductBottomsheetFragment().apply {
                // The products are kept in a field rather than in the bundle, so only a sheet
                // built here has any.
                products = linkedProducts
                arguments = Bundle().apply {
                    putInt(ARG_POSITION, position)
                    putInt(ARG_PRODUCT_TYPE, productType)
                    putBoolean(ARG_FROM_UPSELL, isFromUpsell)
                }
            }
    }
}
