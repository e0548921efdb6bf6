/*
 * Shows a list of PersonalizedWidget rows, each either a cart line wrapped as a widget or a loaded
 * page widget, and picks a holder per row from the wrapped item's view type or the widget's
 * design. Cart rows are bound by the holders declared here. Page widgets are created and bound by
 * a lazily built NewWidgetPageAdapter, which is given view types of 1000 and above. Styling set
 * through the setters is read at bind time. Every tap on a cart row is pushed into one
 * PublishSubject that the screen subscribes to.
 */
package com.ixdaro.ecommerce.product.cart2

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.ItemBucketUpsellBinding
import com.ixdaro.ecommerce.databinding.ItemCartProductLineBinding
import com.ixdaro.ecommerce.databinding.ItemCommissionBinding
import com.ixdaro.ecommerce.databinding.ItemProductCartPromoCodeBinding
import com.ixdaro.ecommerce.databinding.ItemProductCartSmallHeaderBinding
import com.ixdaro.ecommerce.databinding.ItemProductCartUpsellHeaderBinding
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.newwidget.NewWidgetPageAdapter
import com.ixdaro.ecommerce.newwidget.PersonalizedPageInteractor
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.viewholder.emptyview.EmptyViewHolder
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPInteractor
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The cart's rows: each widget carries its [CartItemNew] as actualItem (see toPersonalizedWidgets), whose
 * view type picks the row (a cart discount's upsell header or the discount reached above the lines). Product lines show image, name, quantity and price; a non-editable list
 * (the checkout's cart sheet) shows them without quantity controls. The promo code row shows the applied
 * code, or offers one, and opens the promo code screen. Taps on a line reach the screen through
 * [getInteractionObservable].
 */
class CartAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val mPrefs: SharedPreferencesManager,
    private val gson: Gson,
    private val bucketProductsInteractor: BucketProductsInteractor?,
    private val source: String,
    private val remoteConfig: FirebaseRemoteConfig,
    private val miniPDPInteractor: MiniPDPInteractor?,
    private val analytics: Firebase,
    private var isNonEditable: Boolean = false
) : ListAdapter<PersonalizedWidget?, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<PersonalizedWidget?>() {
    /**
     * Rows count as the same item when their widget ids match, so widgets with equal ids are
     * treated as one row being updated rather than moved.
     */
    override fun areItemsTheSame(old: PersonalizedWidget, new: PersonalizedWidget) = old.id == new.id
    /**
     * Contents are compared with equals; when that reports a change, DiffUtil rebinds the row in
     * place.
     */
    override fun areContentsTheSame(old: PersonalizedWidget, new: PersonalizedWidget) = old == new
}) {

    /** The cart screen's form: the cart's preferences and its empty-bag listener beside the rest. */
    constructor(
        imageLoader: ImageLoaderGlide,
        mPrefs: SharedPreferencesManager,
        cartPreferences: CartPreferences,
        gson: Gson,
        bucketProductsInteractor: BucketProductsInteractor?,
        source: String,
        remoteConfig: FirebaseRemoteConfig,
        miniPDPInteractor: MiniPDPInteractor?,
        emptyCartListener: EmptyCartListener?,
        analytics: Firebase
    ) : this(imageLoader, mPrefs, gson, bucketProductsInteractor, source, remoteConfig, miniPDPInteractor, analytics) {
        // These run after the primary constructor, which this form calls without isNonEditable, so
        // the adapter starts editable.
        this.cartPreferences = cartPreferences
        this.emptyCartListener = emptyCartListener
    }

    // Both stay null when the primary constructor is used directly.
    private var cartPreferences: CartPreferences? = null
    private var emptyCartListener: EmptyCartListener? = null

    // None of the style fields and setters below notify the adapter, so a value changed after rows
    // are bound reaches only rows bound later. A null value leaves the layout's own style.
    var primaryTextColor: Int? = null
    var secondaryTextColor: Int? = null
    private var activeHeadingColor: Int? = null
    private var activeSubTitleColor: Int? = null
    private var inactiveTitleColor: Int? = null
    private var typeface: Typeface? = null
    private var strokeColor: Int? = null
    private var cartItemColor: Int? = null
    private var outOfStockText: String? = null
    // A PublishSubject replays nothing, so the screen receives only taps made after it subscribes.
    private val interactions = PublishSubject.create<CartInteraction>()

    fun getInteractionObservable(): Observable<CartInteraction> = interactions

    fun setActiveHeadingColor(color: Int) { activeHeadingColor = color }
    fun setActiveSubTitleColor(color: Int) { activeSubTitleColor = color }
    fun setInactiveTitleColor(color: Int) { inactiveTitleColor = color }
    fun setTypeface(typeface: Typeface?) { this.typeface = typeface }
    fun setStrokeColor(color: Int) { strokeColor = color }
    fun setCartItemColor(color: Int) { cartItemColor = color }
    fun setOutOfStockText(text: String) { outOfStockText = text }

    // The legacy checkout's names for the same settings (CheckoutFragment).
    fun setTitleColor(color: Int) = setActiveHeadingColor(color)
    fun setSubtitleColor(color: Int) = setActiveSubTitleColor(color)
    fun setBorderColor(color: Int) = setStrokeColor(color)
    fun setBackgroundColor(color: Int) = setCartItemColor(color)
    fun setOutOfStockMessage(text: String) = setOutOfStockText(text)

    /** Whether the lines can be changed (quantity controls shown); the checkout's review shows them fixed. */
    fun setSelectable(selectable: Boolean) { isNonEditable = !selectable }

    /** The bag's lines to show. */
    fun setItems(items: List<CartItemNew>) = submitList(items.toPersonalizedWidgets())

    // Null when the row's widget is null or carries something other than a CartItemNew, such as a
    // loaded page widget.
    private fun cartItem(position: Int) = getItem(position)?.actualItem as? CartItemNew

    /**
     * The bag's upsell widgets (the loaded widgets that took the upsell row's place) are made as a widget page makes them,
     * their product cards adding through [bucketProductsInteractor]; the screen is their page.
     */
    private val widgetRows by lazy {
        // Built on first use, when the first widget row is created. It reads App.instance's
        // session manager, so App.instance must be set by then or the !! throws.
        NewWidgetPageAdapter(
            imageLoader = imageLoader, mPrefs = mPrefs, mSessionManager = App.instance!!.sessionManager, gson = gson,
            basePageInteractor = bucketProductsInteractor as? PersonalizedPageInteractor, widgetTopSpacing = 0, product = null,
            firebaseRC = remoteConfig, videoPlayerInteractor = null, feedInteractor = null,
            bucketProductsInteractor = bucketProductsInteractor, firebase = analytics
        )
    }

    // A wrapped cart item decides by its own view type. Otherwise a widget with a design id gets
    // 1000 plus that design's ordinal (ordinal 3 gives 1003), and anything else gets 0, the empty
    // row.
    override fun getItemViewType(position: Int): Int =
        cartItem(position)?.getViewType() ?: (getItem(position)?.designId?.let { WIDGET_ROW + it.ordinal } ?: UPSELL_ROW)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Anything at or above 1000 goes to the page adapter, which gets the design ordinal back
        // (1003 gives 3). Cart item view types must stay below 1000, or they would be handed to
        // it.
        if (viewType >= WIDGET_ROW) return widgetRows.onCreateViewHolder(parent, viewType - WIDGET_ROW)
        // Any type not matched below, product lines included, falls to the product line layout.
        return when (viewType) {
            // A cart item whose view type is 0 also lands here and shows nothing.
            UPSELL_ROW -> EmptyViewHolder(View(parent.context))
            6 -> PromoCodeItemViewHolder(ItemProductCartPromoCodeBinding.inflate(inflater, parent, false))
            13, 16 -> SmallHeaderItemViewHolder(ItemProductCartSmallHeaderBinding.inflate(inflater, parent, false))
            110, 112 -> UpsellHeaderItemViewHolder(ItemProductCartUpsellHeaderBinding.inflate(inflater, parent, false))
            18 -> BucketUpsellItemViewHolder(ItemBucketUpsellBinding.inflate(inflater, parent, false))
            22 -> CommissionItemViewHolder(ItemCommissionBinding.inflate(inflater, parent, false))
            else -> ProductItemViewHolder(ItemCartProductLineBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val widget = getItem(position)
        // Widget rows are bound only when the bucket interactor is also a
        // PersonalizedPageInteractor; otherwise the widget holder is left without binding.
        val page = bucketProductsInteractor as? PersonalizedPageInteractor
        if (holder is PersonalizedWidgetBaseViewHolder && widget != null && page != null) {
            // The widget list passed here is the current list without nulls, so positions inside
            // it can differ from the adapter position passed beside it.
            return holder.bind(
                NewWidgetPageParams(
                    item = widget, basePageInteractor = page, imageLoader = imageLoader, sharedPreferencesManager = mPrefs,
                    sessionManager = App.instance!!.sessionManager, widgetPosition = position, product = null,
                    firebaseRemoteConfig = remoteConfig, widgetList = currentList.filterNotNull(), firebase = analytics
                )
            )
        }
        // Rows without a cart item stop here. Holders with no branch below, such as the empty and
        // bucket upsell rows, are left as created.
        val item = cartItem(position) ?: return
        when (holder) {
            is SmallHeaderItemViewHolder -> holder.bind(item.getHeaderText(), primaryTextColor)
            is UpsellHeaderItemViewHolder -> holder.bind(item)
            is ProductItemViewHolder -> holder.bind(item)
            is PromoCodeItemViewHolder -> holder.bind(item)
            is CommissionItemViewHolder -> holder.bind(item.commission)
        }
    }

    inner class ProductItemViewHolder(private val binding: ItemCartProductLineBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CartItemNew) {
            // A null product still binds: the name is cleared and the quantity reads x 0.
            val product = item.product
            imageLoader.loadImage(product?.imageUrl, binding.ivProduct)
            binding.tvName.text = product?.name
            binding.tvQuantity.text = "x ${product?.quantity?.toInt() ?: 0}"
            binding.tvPrice.text = IxdaRoUtility.formatPrice(product?.offerPrice)
            // The name colour is set twice: first primaryTextColor, then the active or inactive
            // title colour when one is set, which wins.
            primaryTextColor?.let { binding.tvName.setTextColor(it) }
            secondaryTextColor?.let { binding.tvPrice.setTextColor(it) }
            // Only an explicit false marks a line out of stock; a null product or a null inStock
            // counts as in stock.
            val inStock = product?.inStock != false
            (if (inStock) activeHeadingColor else inactiveTitleColor)?.let { binding.tvName.setTextColor(it) }
            activeSubTitleColor?.let { binding.tvQuantity.setTextColor(it) }
            typeface?.let { binding.tvName.typeface = it }
            if (!inStock) outOfStockText?.let { binding.tvQuantity.text = it }
            // A background is built only when one of the two colours is set; otherwise the
            // layout's background stays. The stroke is 1 pixel wide.
            if (cartItemColor != null || strokeColor != null) {
                binding.root.background = GradientDrawable().apply {
                    cartItemColor?.let { setColor(it) }
                    strokeColor?.let { setStroke(1, it) }
                }
            }
            // A product without a type is reported as type 1 in the quantity and remove events.
            val type = product?.type ?: 1
            binding.root.setOnClickListener { product?.let { interactions.onNext(ProductDetails(it.urlOrSlug)) } }
            // In a non-editable list the controls are hidden with GONE, so they take no space and
            // cannot be tapped.
            listOf(binding.tvIncrease, binding.tvDecrease, binding.tvRemove).forEach {
                it.visibility = if (isNonEditable) View.GONE else View.VISIBLE
            }
            // The position is read at tap time, not at bind time, so it follows moves. A tap on a
            // row that is being removed can report RecyclerView.NO_POSITION (-1).
            binding.tvIncrease.setOnClickListener { interactions.onNext(IncreaseQuantity(bindingAdapterPosition, type)) }
            binding.tvDecrease.setOnClickListener { interactions.onNext(DecreaseQuantity(bindingAdapterPosition, type)) }
            binding.tvRemove.setOnClickListener { interactions.onNext(RemoveProduct(bindingAdapterPosition, type)) }
        }
    }

    class SmallHeaderItemViewHolder(private val binding: ItemProductCartSmallHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(text: String?, color: Int? = null) {
            binding.tvHeader.text = text
            color?.let { binding.tvHeader.setTextColor(it) }
        }
    }

    /** The upsell header (110, 112): how much more the bag needs for its cart discount; a tap opens the upsell sheet. */
    inner class UpsellHeaderItemViewHolder(private val binding: ItemProductCartUpsellHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CartItemNew) {
            binding.tvUpsellHeader.text = item.message
            // The header's own view type (110 or 112) goes with the tap, so the screen can tell
            // the two headers apart; the message fills both title and message.
            binding.root.setOnClickListener { interactions.onNext(Header(item.getViewType(), title = item.message, message = item.message)) }
        }
    }

    inner class PromoCodeItemViewHolder(private val binding: ItemProductCartPromoCodeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CartItemNew) {
            // A blank or missing applied code shows the localized apply-promo-code text instead.
            binding.tvPromoCode.text = item.promocode?.takeIf { it.isNotBlank() }
                ?: mPrefs.getLocalizedString("applyPromoCode", R.string.apply_promo_code)
            // Every tap carries the adapter's source string, fixed at construction.
            binding.root.setOnClickListener { interactions.onNext(PromoCodeScreen(source)) }
        }
    }

    /** The good points the order earns (the commission row, its amount filled in by the screen); shown once it has one. */
    class CommissionItemViewHolder(private val binding: ItemCommissionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(commission: Int?) {
            // A null, zero or negative commission hides the row; 150 shows it.
            binding.root.visibility = if ((commission ?: 0) > 0) View.VISIBLE else View.GONE
            // The string's placeholder gets 0 when commission is null, so even the hidden row has
            // valid text.
            binding.tvCommission.text = binding.root.context.getString(R.string.cart_commission_earned, commission ?: 0)
        }
    }

    class BucketUpsellItemViewHolder(binding: ItemBucketUpsellBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /** The upsell row (1000) itself shows nothing; a widget's row is this plus its design's place. */
        private const val UPSELL_ROW = 0
        /**
         * The offset for page widget view types: getItemViewType adds a design ordinal to it, and
         * onCreateViewHolder subtracts it again.
         */
        private const val WIDGET_ROW = 1000
    }
}
