/*
 * Binds one product row of a collection list: the shade selected for this row drives the image,
 * prices, rating badge, stock buttons, try-on icon, wishlist heart and discount badge, while a
 * nested grid of shades lets the user pick another one. bind must run first, because it fills the
 * lateinit fields that setupEverything reads. It then draws the row for the shade index stored
 * under this row's position in the caller's map, and attaches a fresh ShadesAdapter. Shade taps
 * are only forwarded to the ShadeSelectionListener; this class does not redraw itself on a tap.
 */
package com.ixdaro.ecommerce.product.collection

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.setDiscountPercentageText
import com.ixdaro.ecommerce.databinding.ItemSingleProductOnCollectionBinding
import com.ixdaro.ecommerce.product.collection.CollectionProductsAdapter.CollectionClickListener
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeExpandedListener
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadesAdapter
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductShade
import java.util.Locale

class CollectionSingleProductsViewHolder(private val binding: ItemSingleProductOnCollectionBinding) :
    RecyclerView.ViewHolder(binding.root),
    ShadeSelectedListener {

    /**
     * These four fields are set only by bind; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var product: Product
    lateinit var shadesList: List<ProductShade>
    lateinit var imageLoaderGlide: ImageLoaderGlide
    lateinit var mPrefs: SharedPreferencesManager
    /**
     * Null until bind, so taps before that are dropped by the safe calls below.
     */
    var clickListener: CollectionClickListener? = null
        private set
    /**
     * Reports which row (productPosition) switched to which index in its shades list.
     */
    interface ShadeSelectionListener{
        fun onShadeSelected(productPosition: Int, shadePosition: Int, label: String)
    }
    private var shadeSelectionListener: ShadeSelectionListener? = null

    /**
     * position is an index into shadesList, not an adapter position; an index past the list's end
     * throws here. currentSpan is only passed through to the add-to-bag callback.
     */
    private fun setupEverything(position: Int, currentSpan : CollectionViewType) {
        val shade = shadesList[position]
        binding.tvProductTag.text = product.productTag
        imageLoaderGlide.loadImage(
            shade.imageUrl, binding.ivProduct
        )


        // The picker is shown for more than one entry in product.shades, not in shadesList.
        if (product.shades != null && product.shades!!.size > 1) {
            binding.layoutShades.visibility = View.VISIBLE
            binding.rvShades.visibility = View.VISIBLE
        } else {
            binding.layoutShades.visibility = View.GONE
            binding.rvShades.visibility = View.GONE
        }

        //handle price/offerPrice texts
        val price = if (shade.price != 0) IxdaRoUtility.toDisplayPrice(shade.price) else 0.0
        // As with price above, a zero value skips toDisplayPrice and becomes 0.0 before
        // setPriceTexts gets both.
        val offerPrice = if (shade.offerPrice != 0) IxdaRoUtility.toDisplayPrice(shade.offerPrice) else 0.0
        IxdaRoUtility.setPriceTexts(binding.tvPrice, binding.tvOfferPrice , price, offerPrice)

        //handle rating
        if (product.ratingValue != null && product.ratingValue != 0.0) {
            // The badge appears only for a non-null, non-zero rating; backgrounds and visibility
            // are set on every bind because recycled rows keep the previous product's state.
            binding.llRatingStar.background = ContextCompat.getDrawable(binding.root.context, R.drawable.rating_border_left_corner)
            binding.llRatingValue.background = ContextCompat.getDrawable(binding.root.context, R.drawable.rating_border_right_corner)
            binding.ivRatingStar.setImageResource(R.drawable.ic_average_rating_small_star)
            binding.tvRating.text = product.ratingValue.toString()
            binding.llRatingValue.visibility = View.VISIBLE
            binding.llRatingStar.visibility = View.VISIBLE
        } else {
            binding.llRatingValue.visibility = View.GONE
            binding.llRatingStar.visibility = View.GONE
        }

        // Labels come from mPrefs with the string resource as fallback.
        binding.tvViewDetails.text = mPrefs.getLocalizedString("viewDetails", R.string.view_details_capital)
        // Both View Details and the try-on icon send the same callback; bindingAdapterPosition is
        // read at tap time, so it reflects the row's current position.
        binding.tvViewDetails.setSafeOnClickListener {
            clickListener?.onViewDetailsClicked(bindingAdapterPosition, product, null, product.vendorCode  )
        }
        binding.ivTryOn.setSafeOnClickListener {
            clickListener?.onViewDetailsClicked(bindingAdapterPosition, product, null, product.vendorCode  )
        }
        binding.btnAddToBag.text = mPrefs.getLocalizedString("addToBag", R.string.add_to_bag)
        binding.btnNotifyMe.text = mPrefs.getLocalizedString("notifyMe", R.string.notify_me)
        binding.btnPreOrder.text = mPrefs.getLocalizedString("preOrderNow", R.string.pre_order_now_capital)
        //handle stock availability error
        if (shade.isAvailable) {
            // Exactly one action button stays visible: available and pre-order gives Pre-order,
            // available alone gives Add to bag, unavailable gives Notify me.
            if (shade.isPreOrder) {
                binding.btnPreOrder.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_black_rounded_button_gradient_2dp)
                binding.btnAddToBag.visibility = View.GONE
                binding.btnNotifyMe.visibility = View.GONE
                binding.btnPreOrder.visibility = View.VISIBLE
            } else {
                binding.btnAddToBag.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_black_rounded_button_gradient_2dp)
                binding.btnAddToBag.visibility = View.VISIBLE
                binding.btnNotifyMe.visibility = View.GONE
                binding.btnPreOrder.visibility = View.GONE
            }
        } else {
            binding.btnNotifyMe.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_black_rounded_button_gradient_2dp)
            binding.btnAddToBag.visibility = View.GONE
            binding.btnNotifyMe.visibility = View.VISIBLE
            binding.btnPreOrder.visibility = View.GONE
        }

        // These lambdas capture the shade index passed to this call; every bind replaces them.
        binding.btnNotifyMe.setSafeOnClickListener {
            clickListener?.onNotifyMeClicked(shadesList[position].sku, shadesList[position].isPreOrder)
        }
        binding.btnAddToBag.setSafeOnClickListener {
            clickListener?.onAddToBagClicked(shadesList[position].sku, shadesList[position].isPreOrder, currentSpan, product.isUpdatedOfferPrice)
        }
        // Pre-order uses the same add-to-bag callback; only the isPreOrder flag tells the two
        // apart.
        binding.btnPreOrder.setSafeOnClickListener {
            clickListener?.onAddToBagClicked(shadesList[position].sku, shadesList[position].isPreOrder, currentSpan, product.isUpdatedOfferPrice)
        }
        // Try-on is shown only when the product is in stock, effectiveMeta is non-null and its
        // tryItOn is true.
        val availableShades = product.effectiveMeta

        //set Try On visibility
        if (product.isInStock && availableShades != null) {
            if (availableShades.tryItOn) {
                binding.ivTryOn.setImageResource(R.drawable.ic_try_on)
                binding.ivTryOn.visibility = View.VISIBLE
            } else {
                binding.ivTryOn.visibility = View.GONE
            }
        } else binding.ivTryOn.visibility = View.GONE

        //Handle wish list icon data
        if (mPrefs.isUserLoggedIn) {
            // The filled heart needs both a logged-in user and this shade's sku in the wishlisted
            // skus.
            val wishlist = App.getWishlistedSkus()
            if (!wishlist.isNullOrEmpty() && wishlist.contains(shade.sku)) {
                binding.ivWishlist.setImageResource(R.drawable.plp_wishlisted)
            } else {
                binding.ivWishlist.setImageResource(R.drawable.plp_wishlist)
            }
        } else {
            //need to inflate empty heart here
            binding.ivWishlist.setImageResource(R.drawable.plp_wishlist)
        }
        // Sends the row position and the current shade's sku.
        binding.ivWishlist.setOnClickListener(object: Debounce(){
            override fun click(v: View) {
                clickListener?.onWishlistClicked(bindingAdapterPosition, shadesList[position].sku)
            }
        })

        //Set Discounted percentage text
        var discountedPercentage = 0
        // Example: originalPrice 200, sellingPrice 150 gives 50 * 100 / 200 = 25, so the badge
        // shows; toInt truncates any fraction. If the expression throws, the value stays 0 and the
        // badge is hidden.
        try {
            discountedPercentage = (((shade.originalPrice - shade.sellingPrice) * 100 / shade.originalPrice).toInt())
        } catch (e: Exception) {
        }
        if (discountedPercentage > 0) {
            binding.tvDiscount.visibility = View.VISIBLE
            // The badge text is built by setDiscountPercentageText from the truncated prices, not
            // from discountedPercentage.
            binding.tvDiscount.setDiscountPercentageText(shade.sellingPrice.toInt(),shade.originalPrice.toInt(),mPrefs)
        } else {
            binding.tvDiscount.visibility = View.GONE
        }

        binding.tvShadeLabel.text = mPrefs.getLocalizedString("shade", R.string.dummy_selected_shade)
        // Locale.ROOT keeps the uppercase result independent of the device language.
        binding.tvShadeName.text = shade.shadeName.uppercase(Locale.ROOT)
    }

    /**
     * Fields are assigned before setupEverything reads them. Both maps are keyed by this row's
     * bindingAdapterPosition; a missing key means shade 0 and a collapsed picker.
     */
    fun bind(
        product: Product,
        shadesList: List<ProductShade>, shadesSelectedList: HashMap<Int, Int>, shadesExpandedList : HashMap<Int, Boolean>,
        mListener: CollectionClickListener,
        shadeSelectionListener: ShadeSelectionListener,
        imageLoaderGlide: ImageLoaderGlide,
        mPrefs: SharedPreferencesManager,
        shadesExpandedListener: ShadeExpandedListener,
        currentSpan: CollectionViewType
    ){
        this.product = product
        this.shadesList = shadesList
        this.imageLoaderGlide = imageLoaderGlide
        this.mPrefs = mPrefs
        this.clickListener = mListener
        this.shadeSelectionListener = shadeSelectionListener
        setupEverything(shadesSelectedList[bindingAdapterPosition]?: 0, currentSpan)
        // Each bind creates a new six-column layout manager and a new adapter, discarding the old
        // ones.
        binding.rvShades.layoutManager = GridLayoutManager(binding.root.context, 6)
        binding.rvShades.isNestedScrollingEnabled = false
        binding.rvShades.setHasFixedSize(true)
        val isShadeExpanded = shadesExpandedList[bindingAdapterPosition]?: false
        // This holder is passed as the ShadeSelectedListener, so shade taps arrive in
        // onShadeSelected.
        val adapter = ShadesAdapter(listOf(), shadesList ,this, imageLoaderGlide, 3, 6, mPrefs, false, 2, isShadeExpanded, shadesExpandedListener)
        // Uses the same index that setupEverything drew, so the highlighted shade matches the row
        // contents.
        adapter.setSelectedPosition(shadesSelectedList[bindingAdapterPosition] ?: 0)
        binding.rvShades.adapter = adapter
    }

    /**
     * Only position and label are used; slug, forceSelectIcon, shadeVendorCode, productId and
     * rowIndex are ignored.
     */
    override fun onShadeSelected(
        position: Int,
        slug: String,
        label: String,
        forceSelectIcon: Boolean,
        shadeVendorCode: String?,
        productId: String?,
        rowIndex: Int?
    ) {
        // bindingAdapterPosition tells the listener which product row the shade belongs to.
        shadeSelectionListener?.onShadeSelected(bindingAdapterPosition, position, label)
    }
}
