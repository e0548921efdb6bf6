/*
 * Draws gift-card coupon codes as dashed-border chips with a copy icon in Compose, and lists an
 * order's items in a flat RecyclerView adapter built on the advrecyclerview expandable base. Each
 * entry of productList picks a view type from its headerType. onCreateGroupViewHolder then builds
 * a title TextView, a divider View or an inflated product row, and onBindGroupViewHolder fills
 * titles and product rows. A product row embeds GiftCardPromoCodes in a ComposeView. A tap on a
 * copy icon travels from CouponCodeWithCopyButton through GiftCardPromoCodes and the row's lambda
 * to couponCodeCallback.
 */
package com.ixdaro.ecommerce.product.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import androidx.compose.ui.unit.dp
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingMetaResponse
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingProductResponse
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Coupon-card UI for a single [couponCode] with a copy action.
 *
 * @param isSmall `true` — compact card with smaller font and padding.
 *   `false` — roomier card with larger font and padding.
 * @param onCouponAction Invoked with `("copy_couon_code", couponCode, null)` when the copy icon is tapped.
 */
@Composable
fun CouponCodeWithCopyButton(
    couponCode: String,
    onCouponAction: ((String, String, Any?) -> Unit)?,
    isSmall: Boolean
) {
    // Read here in composable scope because colorResource is composable and cannot be called
    // inside the drawBehind lambda, which runs in a plain DrawScope.
    val accentColor = colorResource(R.color.colorAccent)
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Weight 0.7 with fill = false lets the chip shrink to its text but caps it at 70% of the
        // row beside the icon's 0.3 share, so a long code is ellipsized and a short one keeps the
        // icon right after it. Modifier order matters: the outer 1dp inset leaves room for the
        // outer half of the stroke, the 0.5dp gap keeps the tint inside the dashed line, and the
        // last padding sets the text margins.
        Box(
            modifier = Modifier
                .wrapContentWidth(Alignment.Start)
                .weight(0.7f, fill = false)
                .padding(1.dp)//Dotted Border part
                .drawBehind {
                    // The 3px stroke is centered on the box edge and drawn as 10px dashes with
                    // 10px gaps, starting at phase 0.
                    drawRect(
                        color = accentColor,
                        style = Stroke(
                            3f,
                            cap = StrokeCap.Square,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                        )
                    )
                }
                .padding(0.5.dp)//bg color part and text part
                .background(
                    color = colorResource(
                        R.color.colorAccent
                    ).copy(alpha = 0.08f)
                ).padding(horizontal = if (isSmall) 4.sdp else 7.sdp, vertical = if (isSmall) 1.sdp else 2.sdp)
        ) {
            // Single-line coupon text; font size follows isSmall
            TextWithNoFontPadding(
                text = couponCode.uppercase(),
                modifier = Modifier.wrapContentWidth(),
                fontSize = if (isSmall) 10.ssp else 15.ssp,
                color = colorResource(R.color.black),
                fontFamily = FontFamily(Font(R.font.g3_regular)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The icon is the only tappable part; tapping the code text itself does nothing.
        Image(
            painter = painterResource(R.drawable.copy_img),
            contentDescription = "Copy Coupon code",
            modifier = Modifier
                .clickable {
                    // The action key is sent with this exact spelling, so any handler that
                    // compares the action must use the same string; the third argument is always
                    // null for a copy.
                    onCouponAction?.invoke(
                        "copy_couon_code",
                        couponCode,
                        null
                    )
                }
                .weight(0.3f)
                .wrapContentWidth(Alignment.Start)
                .padding(start = 9.sdp)
        )
    }
}

/**
 * A fixed 400dp-wide white canvas, wide enough to show the 70/30 split between chip and icon.
 */
@Preview(
    name = "Copy Code Button",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    device = "spec:width=400dp,height=200dp,dpi=320,orientation=portrait",
    wallpaper = Wallpapers.NONE
)
@Composable
private fun CouponCodeWithCopyButtonPreview() {
    // The long code exercises the width cap and ellipsis; the null callback makes the icon tap a
    // no-op.
    CouponCodeWithCopyButton(
        couponCode = "ABCEFGHABCEFGHABCEFGHABCEFGHABCEFGH",
        onCouponAction = null,
        isSmall = false
    )
}

/**
 * Lists [couponCodes] vertically, each rendered as a [CouponCodeWithCopyButton]
 * with the given [isSmall] size; [isSmall] also tightens the spacing between items.
 */
@Composable
fun GiftCardPromoCodes(
    couponCodes: List<String>,
    isSmall: Boolean,
    onCouponAction: ((String, String, Any?) -> Unit)?
) {
    // In small mode items sit 2sdp apart instead of 8sdp, matching the tighter chip padding.
    Column(
        verticalArrangement = Arrangement.spacedBy(if (isSmall) 2.sdp else 8.sdp),
        horizontalAlignment = Alignment.Start
    ) {
        // One chip per string in list order; duplicates render twice and an empty list composes
        // nothing.
        couponCodes.forEach { couponCode ->
            CouponCodeWithCopyButton(
                couponCode = couponCode,
                onCouponAction = onCouponAction,
                isSmall = isSmall
            )
        }
    }
}

/**
 * The items of an order on its summary (and of its part orders): one row per product, with its picture,
 * name, shade, quantity and price; a part order's number as a title row (header type 4) and a divider
 * between part orders (header type 3). A gift card's codes show on its row as [GiftCardPromoCodes]; copying
 * one goes to [couponCodeCallback] ("copy_couon_code", as the summary handles it).
 */
class V2OrderCartItemAdapter(
    private val productList: List<OrderListingProductResponse>,
    private val imageLoader: ImageLoaderGlide,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val callback: OrderClickListener? = null,
    private val statusMeta: OrderListingMetaResponse? = null,
    private val couponCodeCallback: ((String, String?, Int?) -> Unit)? = null
) : AbstractExpandableItemAdapter<V2OrderCartItemAdapter.GroupViewHolder, V2OrderCartItemAdapter.ChildViewHolder>() {

    companion object {
        private const val TYPE_PRODUCT = 0
        private const val TYPE_DIVIDER = 3
        private const val TYPE_TITLE = 4
    }

    init {
        // Stable ids come from getGroupId, which returns the position, so they only stay
        // meaningful while productList keeps its order; the list reference is fixed at
        // construction.
        setHasStableIds(true)
    }

    override fun getGroupCount(): Int = productList.size

    /**
     * Every group has zero children, so rows never expand, and onCheckCanExpandOrCollapseGroup
     * returning false also blocks expand or collapse on tap.
     */
    override fun getChildCount(groupPosition: Int): Int = 0

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    /**
     * Any headerType other than 3 or 4 renders as a product row.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int = when (productList[groupPosition].headerType) {
        TYPE_DIVIDER -> TYPE_DIVIDER
        TYPE_TITLE -> TYPE_TITLE
        else -> TYPE_PRODUCT
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder = when (viewType) {
        // Padding is in raw pixels (16 left and right, 24 top, 8 bottom), not dp.
        TYPE_TITLE -> GroupViewHolder(TextView(parent.context).apply { setPadding(16, 24, 16, 8) })
        TYPE_DIVIDER -> GroupViewHolder(View(parent.context).apply {
            // A full-width bare View 2px high; onBindGroupViewHolder has no branch for it, so
            // nothing is bound.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2)
        })
        else -> GroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_v2_order_cart_item, parent, false))
    }

    /**
     * With no children, this holder exists only to satisfy the adapter's generic type.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder = ChildViewHolder(View(parent.context))

    override fun onBindGroupViewHolder(holder: GroupViewHolder, groupPosition: Int, viewType: Int) {
        val item = productList[groupPosition]
        // Divider rows fall through with no binding.
        when (viewType) {
            TYPE_TITLE -> (holder.itemView as TextView).text = item.headerTitle.orEmpty()
            TYPE_PRODUCT -> holder.bind(item)
        }
    }

    override fun onBindChildViewHolder(holder: ChildViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {}

    /**
     * Returning false for every group keeps the list flat.
     */
    override fun onCheckCanExpandOrCollapseGroup(holder: GroupViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean = false

    /**
     * bind finds each view by id on every call and overwrites every field, so a recycled row keeps
     * no text from its previous item.
     */
    inner class GroupViewHolder(itemView: View) : AbstractExpandableItemViewHolder(itemView), ExpandableItemViewHolder {
        fun bind(item: OrderListingProductResponse) {
            imageLoader.load(item.getImageUrl(), itemView.findViewById<ImageView>(R.id.ivProduct))
            itemView.findViewById<TextView>(R.id.tvProductName).text = item.getName().orEmpty()
            itemView.findViewById<TextView>(R.id.tvShade).text = item.getShadeLabel().orEmpty()
            // The quantity is truncated with toInt, e.g. 3.0 shows as the localized label, a
            // space, then 3.
            itemView.findViewById<TextView>(R.id.tvQuantity).text =
                sharedPreferencesManager.getLocalizedString("qty", R.string.qty) + " " + item.getQuantity().toInt()
            // A free item shows its price as free; the others their total in the shop's currency.
            itemView.findViewById<TextView>(R.id.tvPrice).text =
                if (item.getIsFreeProduct()) sharedPreferencesManager.getLocalizedString("free", R.string.free)
                else IxdaRoUtility.getFormattedPrice(item.getTotalPrice() / App.getPriceDivisor())
            // Null codes are treated as an empty list, which hides the chip area below.
            val codes = item.getGiftCardCouponCodes().orEmpty()
            itemView.findViewById<ComposeView>(R.id.composeCouponCodes).apply {
                visibility = if (codes.isEmpty()) View.GONE else View.VISIBLE
                // setContent on each bind replaces the composition, so a recycled row shows only
                // this item's codes; with no codes it still composes an empty Column inside the
                // hidden view.
                setContent {
                    // Adapts the (String, String, Any?) callback to couponCodeCallback's (String,
                    // String?, Int?); the safe cast turns any non-Int into null, and since copy
                    // taps send null, the third argument arrives as null.
                    GiftCardPromoCodes(codes, isSmall = true) { action, code, id ->
                        couponCodeCallback?.invoke(action, code, id as? Int)
                    }
                }
            }
        }
    }

    /**
     * Holds no bindings; onBindChildViewHolder is empty.
     */
    class ChildViewHolder(itemView: View) : AbstractExpandableItemViewHolder(itemView)
}
