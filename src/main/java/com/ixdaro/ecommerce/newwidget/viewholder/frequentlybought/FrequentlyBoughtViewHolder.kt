/*
 * Renders a "frequently bought" widget: a parent product read from the item's additionalData map
 * beside a horizontal, snapping list of combo products. bind fills the parent's name, description,
 * image and prices, then builds the combo adapter and shows the first combo as the current
 * selection. When the list snaps to another item, the snap helper attached in init calls
 * onSnapPositionChanged, which replaces selectedComboProduct and redraws the combo price labels.
 * The add-to-bag button reads that selection when it is tapped, so it opens whichever combo is
 * currently snapped into view.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.frequentlybought

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.CustomHtmlTextView
import com.ixdaro.ecommerce.common.customview.SnapOnScrollListener
import com.ixdaro.ecommerce.common.customview.StartSnapHelper
import com.ixdaro.ecommerce.common.customview.attachSnapHelper
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ItemFrequentlyBoughtNewBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct.ComboProductAdapter
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger

/**
 * Implements the snap listener so the holder can pass itself to attachSnapHelper and react to
 * scroll position changes.
 */
class FrequentlyBoughtViewHolder(private val binding: ItemFrequentlyBoughtNewBinding): PersonalizedWidgetBaseViewHolder(binding.root),
    SnapOnScrollListener.OnSnapPositionChangeListener {

    /**
     * Set to the first combo in bind and replaced on each snap; stays null when no child is a
     * ComboProductDataResponse, in which case the add-to-bag click does nothing.
     */
    private var selectedComboProduct: ComboProductDataResponse? = null
    private var comboLayoutManager: LinearLayoutManager? = null
    private var comboAdapter: ComboProductAdapter? = null
    private var productName: String?= null
    private var productDescription: String? = null
    private var productImageUrl: String? = null
    private var entireComboProductResponse: ProductResponse? = null
    /**
     * Indexed directly by snap position, so it must be the same list handed to the adapter in
     * bind.
     */
    private var comboProducts: List<ComboProductDataResponse> = arrayListOf()
    /**
     * -1.0 marks a price that was missing or not a Double in additionalData.
     */
    private var productPrice: Double = -1.0
    private var productOfferPrice: Double = -1.0
    init {
        // Attached once per holder rather than per bind; snaps that arrive before bind are ignored
        // because comboProducts starts empty.
        binding.rvComboProduct.attachSnapHelper(StartSnapHelper(),
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, this)
    }

    /**
     * A safe cast is used, so a missing key or a value of another type yields null instead of
     * throwing.
     */
    private fun extractProductResponse(additionalData: HashMap<String, Any?>, hashMapKey: String): ProductResponse? { return additionalData[hashMapKey] as? ProductResponse }
    /**
     * The cast needs a boxed Double, so an Int stored under the key, such as 500, also falls back
     * to -1.0.
     */
    private fun extractDouble(additionalData: HashMap<String, Any?>, hashMapKey: String): Double{ return additionalData[hashMapKey] as? Double ?: -1.0 }
    /**
     * Missing or non-String values become an empty string, which is then shown as-is.
     */
    private fun extractString(additionalData: HashMap<String, Any?>, hashMapKey: String): String{ return additionalData[hashMapKey] as? String ?: "" }


    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        val personalizedWidget = newWidgetPageParams.uiObject
        val widget = newWidgetPageParams.item.widgetMeta
        val context = binding.root.context
        val title = newWidgetPageParams.item.title.orEmpty()
        val shortDescription = newWidgetPageParams.item.shortDescription.orEmpty()
        val displayTitle = binding.layoutTitle
        val theme = newWidgetPageParams.sessionManager.getTheme(newWidgetPageParams.isParentLuxe)

        bindTitleAndDescription(
            TitleAndShortDescriptionParams(
                uiObject = personalizedWidget,
                context = context,
                title = title,
                shortDescription = shortDescription,
                themeObj = theme
            )
        )
        // The combo section runs only when children exist and are non-empty; otherwise bind sets
        // just the title and description.
        newWidgetPageParams.item.children?.map { it.actualItem }?.takeIf { it.isNotEmpty() }?.let { comboItems ->
            newWidgetPageParams.item.additionalData?.let { hashMap ->
               productName = extractString(hashMap, "product_name")
               productDescription = extractString(hashMap, "product_description")
               productImageUrl = extractString(hashMap, "product_image_url")
               productPrice = extractDouble(hashMap, "product_price")
               productOfferPrice = extractDouble(hashMap, "product_offer_price")
               entireComboProductResponse = extractProductResponse(hashMap, "entire_combo_product_response")
            }
            // A new adapter and layout manager are created on every bind, which replaces the
            // previous list state.
            comboAdapter = ComboProductAdapter(newWidgetPageParams.imageLoader)
            comboAdapter?.onAttachedToRecyclerView(binding.rvComboProduct)
            binding.rvComboProduct.adapter = comboAdapter
            comboLayoutManager = LinearLayoutManager(binding.root.context,LinearLayoutManager.HORIZONTAL,false)
            binding.rvComboProduct.layoutManager = comboLayoutManager
            binding.layoutParentProduct.visibility = View.VISIBLE
            binding.layoutComboProduct.visibility = View.VISIBLE
            binding.rvComboProduct.visibility = View.VISIBLE
            binding.tvComboProductOfferPrice.visibility = View.VISIBLE
            binding.tvComboProductPrice.visibility = View.VISIBLE
            binding.tvParentProductName.text = productName
            CustomHtmlTextView.setHtmlText(productDescription,binding.tvParentProductDescription)
            binding.btnAddToBag.text = newWidgetPageParams.sharedPreferencesManager.getLocalizedString("add2ProdToBag",R.string.add_2_products_to_bag)
            binding.btnAddToBag.visibility = View.VISIBLE
            // Children whose actualItem is not a ComboProductDataResponse are dropped, so this
            // list can be empty even when comboItems is not.
            comboProducts = comboItems.filterIsInstance<ComboProductDataResponse>()
            selectedComboProduct =  comboProducts.firstOrNull()
            // The original price is shown separately only when a distinct, non-zero offer price exists
            if (comboProducts.firstOrNull()?.offerPrice != null && comboProducts.firstOrNull()?.offerPrice != 0.0 && comboProducts.firstOrNull()?.price != comboProducts.firstOrNull()?.offerPrice){
                binding.tvComboProductPrice.visibility = View.VISIBLE
                binding.tvComboProductOfferPrice.visibility = View.VISIBLE
                // For example, price 300 with offer 250 shows 300 in the price view and 250 in the
                // offer view.
                binding.tvComboProductPrice.text = IxdaRoUtility.formatPrice(comboProducts.firstOrNull()?.price ?: 0.0,shouldShowRupee = true)
                binding.tvComboProductOfferPrice.text = IxdaRoUtility.formatPrice(comboProducts.firstOrNull()?.offerPrice ?: 0.0,shouldShowRupee = true)
            }else{
                binding.tvComboProductPrice.visibility = View.GONE
                binding.tvComboProductOfferPrice.visibility = View.VISIBLE
                // A null price leaves the offer view with null text, whereas onSnapPositionChanged
                // formats 0.0 in that case.
                binding.tvComboProductOfferPrice.text = comboProducts.firstOrNull()?.price?.let { IxdaRoUtility.formatPrice(it, shouldShowRupee = true) }
            }
            // A missing parent price or offer price reads as -1.0 through extractDouble. For
            // example, price 500 with offer 400 shows both amounts. A missing offer, offer 0 or
            // offer 500 shows only 500.
            if (productOfferPrice > 0.0 && productPrice != productOfferPrice) {
                binding.tvParentProductPrice.visibility = View.VISIBLE
                binding.tvParentProductOfferPrice.visibility = View.VISIBLE
                binding.tvParentProductPrice.text = IxdaRoUtility.formatAmount(productPrice)
                binding.tvParentProductOfferPrice.text = IxdaRoUtility.formatAmount(productOfferPrice)
            } else {
                binding.tvParentProductPrice.visibility = View.GONE
                binding.tvParentProductOfferPrice.visibility = View.VISIBLE
                binding.tvParentProductOfferPrice.text = IxdaRoUtility.formatAmount(productPrice)
            }
            newWidgetPageParams.imageLoader.load(productImageUrl,binding.ivParentProduct)
            comboAdapter?.setItems(comboProducts)
            // The handler reads selectedComboProduct at tap time, so it follows the latest snap,
            // not the first combo.
            binding.btnAddToBag.setSafeOnClickListener {
                selectedComboProduct?.let{ selectedCombo->
                    trackWidgetClick(
                        newWidgetPageParams.item.designId?.widgetName.orEmpty(),
                        newWidgetPageParams.item.title.orEmpty(),
                        newWidgetPageParams.widgetPosition,
                        newWidgetPageParams.widgetList,
                        "",
                        -1,
                        newWidgetPageParams.sharedPreferencesManager
                    )
                    // entireComboProductResponse is passed through unchanged and is null when the
                    // key was absent or held another type.
                    newWidgetPageParams.basePageInteractor.openComboProduct(selectedCombo,
                        entireComboProductResponse,
                        newWidgetPageParams.item.title.orEmpty()
                    )
                }
            }
        }
    }

    /**
     * The position is used as an index into comboProducts, which relies on the adapter showing
     * exactly that list in the same order.
     */
    override fun onSnapPositionChanged(position: Int) {
        if(comboProducts.isNotEmpty()){
            val comboProduct = comboProducts[position]
            selectedComboProduct =  comboProduct
            Logger.d("current combo product id "+comboProduct.id)
            binding.btnAddToBag.visibility = View.VISIBLE
            // The same rule as bind: price 300 with offer 250 shows both; an offer of null, 0.0 or
            // 300 shows only 300.
            if (comboProduct.offerPrice != null && comboProduct.offerPrice != 0.0 && comboProduct.price != comboProduct.offerPrice){
                binding.tvComboProductPrice.visibility = View.VISIBLE
                binding.tvComboProductOfferPrice.visibility = View.VISIBLE
                binding.tvComboProductPrice.text = IxdaRoUtility.formatPrice(comboProduct.price ?: 0.0,shouldShowRupee = true)
                binding.tvComboProductOfferPrice.text = IxdaRoUtility.formatPrice(comboProduct.offerPrice ?: 0.0,shouldShowRupee = true)
            }else{
                binding.tvComboProductPrice.visibility = View.GONE
                binding.tvComboProductOfferPrice.visibility = View.VISIBLE
                // A null price is formatted as 0.0 here, so the offer view is never left with null
                // text.
                binding.tvComboProductOfferPrice.text =  IxdaRoUtility.formatPrice(comboProduct.price ?: 0.0,shouldShowRupee = true)
            }
        }
    }

}
