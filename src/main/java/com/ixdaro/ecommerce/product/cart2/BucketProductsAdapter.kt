/*
 * Feeds a list of products to a RecyclerView inside a bucket widget. One holder type serves the
 * whole adapter, chosen from productListFor when holders are created. Each row is bound with the
 * product, the matching widget child from setChildItems, and the widget's context, so taps can be
 * tracked and routed. Rows are diffed through DIFF_CALLBACK when the list is replaced.
 */
package com.ixdaro.ecommerce.product.cart2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.common.utility.intOrZero
import com.ixdaro.ecommerce.databinding.ItemBucketProductBinding
import com.ixdaro.ecommerce.databinding.ItemBucketProductCartBinding
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.UIObject
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.xowall.BasePageInteractor

/**
 * productListFor is fixed for the adapter's life, so every row uses the same holder class.
 */
class BucketProductsAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val mPrefs: SharedPreferencesManager,
    private val interactor: BucketProductsInteractor?,
    private val basePageInteractor: BasePageInteractor? = null,
    private val productListFor: ProductListFor,
    private val item: PersonalizedWidget? = null,
    private val widgetPosition: Int = -1,
    private val bucketUpsellViewType: BucketUpsellViewTypeEnum? = null,
    private val widgetTitle: String? = null,
    private val widgetList: List<PersonalizedWidget>,
    private val uiObject: UIObject?,
    private val mSessionManager: SessionManager,
    private val gson: Gson
) : ListAdapter<Product, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows count as the same item when the products are equal under ==. Their contents count
         * as unchanged when productKey matches.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Product>() {
            override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
                return oldItem.productKey == newItem.productKey
            }
        }
    }

    /**
     * Read at the same adapter position as the product. When it is non-null, it must have at least
     * as many entries as the list, or get(position) throws.
     */
    private var childItems: List<PersonalizedWidgetChild>? = null

    /**
     * Returns false when the widget or its eventData is null.
     */
    private fun isDynamicWidget(item: PersonalizedWidget?): Boolean {
        return item?.eventData?.type == Constants.DS_WIDGET_TYPE.DYNAMIC
    }

    /**
     * Only stores the list; rows already bound keep their old child until they are bound again.
     */
    fun setChildItems(childItems: List<PersonalizedWidgetChild>) {
        this.childItems = childItems
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The product is read at bindingAdapterPosition, while the widget child below is read at
        // position.
        val bucketProductWithUpsell = getItem(holder.bindingAdapterPosition)
        when (holder) {
            is BucketProductViewHolder -> holder.apply {
                bind(
                    imageLoader = imageLoader,
                    productCategory = bucketProductWithUpsell!!,
                    basePageInteractor = basePageInteractor,
                    item = childItems?.get(position),
                    childWidgetPosition = (bucketProductWithUpsell.position.intOrZero() - 1),
                    mainWidgetData = item,
                    mainWidgetPosition = widgetPosition,
                    widgetList = widgetList,
                    mPrefs = mPrefs,
                    mSessionManager = mSessionManager,
                )
            }

            is BucketProductCartViewHolder -> holder.apply {
                bind(
                    imageLoader = imageLoader,
                    data = bucketProductWithUpsell!!,
                    prefs = mPrefs,
                    sessionManager = mSessionManager,
                    interactor = interactor,
                    mainWidgetData = item,
                    upsellViewType = bucketUpsellViewType ?: BucketUpsellViewTypeEnum.UPSELL,
                    widgetTitle = widgetTitle.orEmpty(),
                    isDSProduct = isDynamicWidget(item),
                    item = childItems?.get(position),
                    childWidgetPosition = (bucketProductWithUpsell.position.intOrZero() - 1),
                    mainWidgetPosition = widgetPosition,
                    widgetList = widgetList,
                    uiObject = uiObject,
                    gson = gson
                )
            }
        }
    }

    /**
     * viewType is ignored. CART gives the cart holder, and every other ProductListFor value gives
     * the plain card. onBindViewHolder handles exactly these two classes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (productListFor == ProductListFor.CART) {
            val binding =
                ItemBucketProductCartBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            // The layout is inflated with attachToRoot false because the RecyclerView attaches the
            // holder's view itself.
            BucketProductCartViewHolder(binding)
        } else {
            val binding =
                ItemBucketProductBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            BucketProductViewHolder(binding)
        }
    }
}
