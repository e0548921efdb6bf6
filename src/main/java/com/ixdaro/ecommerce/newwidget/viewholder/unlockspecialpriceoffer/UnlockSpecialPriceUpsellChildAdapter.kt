/*
 * Binds each PersonalizedWidgetChild of an unlock-special-price widget into a RecyclerView row
 * that hosts a Compose card. The adapter gives every bind the widget's shared params (preferences,
 * interactor, and the asset type parsed with Gson from the widget's internal meta) plus the widget
 * title. The view holder builds a card only when the child carries special-upsell metadata, and it
 * swaps the product's prices for the special and original ones. SpecialUpsellProductComposable
 * lays out the image, a three-line title, the price, an optional strike price and discount, and an
 * unlock button that appears only when an interactor is given. The second
 * UnlockSpecialPriceProduct overload wraps that same layout in a card with an offer or milestone
 * message, an icon and a progress bar.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.unlockspecialpriceoffer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.databinding.LayoutUnlockSpecialPricedUpsellChildBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedPageInteractor
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.UnlockSpecialPricedUpsellWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.getWidgetMetaModel
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmodulefour.TextModuleFourChildAdapter
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.g3.base_ui.composables.AppText
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.g3.base_ui.BaseButton
import com.g3.base_ui.composables.StrikedPriceComponent
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlin.text.isNullOrBlank

/**
 * Children are compared with the diff callback taken from TextModuleFourChildAdapter, so
 * submitList redraws only the children that changed. Every child shares the same params and widget
 * title.
 */
class UnlockSpecialPriceUpsellChildAdapter(private var unlockSpecialPricedUpsellWidgetParams: UnlockSpecialPricedUpsellWidgetParams,
                                           private val widgetTitle: String) :
    ListAdapter<PersonalizedWidgetChild, UnlockSpecialPriceUpsellChildAdapter.UnlockSpecialPricedUpsellChildViewHolder>(
        TextModuleFourChildAdapter.getDiffCallback()
    ) {

    override fun onBindViewHolder(
        holder: UnlockSpecialPricedUpsellChildViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // The asset type is parsed again on every bind. A null internalMeta, a meta model that
        // can't be parsed to one, or a null assetType all become an empty source string.
        holder.onBind(
            product = item,
            position = position,
            mPrefs = unlockSpecialPricedUpsellWidgetParams.preferences,
            specialUpsellInteractor = unlockSpecialPricedUpsellWidgetParams.interactor,
            widgetTitle = widgetTitle,
            assetTypeFromInternalMeta = unlockSpecialPricedUpsellWidgetParams.widgetItem.internalMeta?.getWidgetMetaModel(unlockSpecialPricedUpsellWidgetParams.gson)?.assetType?: ""
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UnlockSpecialPricedUpsellChildViewHolder {
        // The last argument is false because RecyclerView attaches the row view itself.
        val binding = LayoutUnlockSpecialPricedUpsellChildBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return UnlockSpecialPricedUpsellChildViewHolder(binding)
    }

    inner class UnlockSpecialPricedUpsellChildViewHolder(private val binding: LayoutUnlockSpecialPricedUpsellChildBinding) : GenericPersonalizedTextChildViewHolder(
        binding.root
    ) {
        fun onBind(
            product: PersonalizedWidgetChild,
            position: Int,
            mPrefs: SharedPreferencesManager,
            specialUpsellInteractor: PersonalizedPageInteractor,
            widgetTitle: String,
            assetTypeFromInternalMeta: String
        ){
            // Card content is set only for children that carry special-upsell metadata; others get empty content.
            product.specialUpsellProductMetaData?.let { metaData->
                binding.composeView.setContent {
                    // The card reports a 1-based position from bindingAdapterPosition, so the
                    // first child reports 1. A null originalPrice becomes 0.0. That later hides
                    // the strike price, because the strike-price check needs a nonzero price.
                    UnlockSpecialPriceProduct(isUnlocked = metaData.isUnlocked, product = product, mPrefs = mPrefs, specialPrice = metaData.specialPrice, originalPrice = metaData.originalPrice?: 0.0, specialUpsellInteractor = specialUpsellInteractor, widgetTitle = widgetTitle, position = bindingAdapterPosition + 1, assetTypeFromInternalMeta = assetTypeFromInternalMeta)
                }
            } ?: binding.composeView.setContent {}
        }
    }
}

/**
 * Draws one product row. It reads offerPrice as the shown price and price as the struck one. The
 * interactor decides whether any button appears, and showButton picks which kind.
 */
@Composable
fun SpecialUpsellProductComposable(
    modifier: Modifier = Modifier,
    product: PersonalizedWidgetChild,
    showButton: Boolean = false,
    manager: SharedPreferencesManager? = null,
    interactor: PersonalizedPageInteractor? = null,
    title: String? = null,
    position: Int? = null,
    source: String = ""
) {
    ConstraintLayout(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        // Seven references are created. tvPriceOff and barrierSpacer are placed only when there is
        // no interactor, and btnUnlock is placed only when there is one.
        val (
            imgProduct, tvProductTitle,
            btnUnlock, tvProductPrice,
            tvStrikePrice, tvPriceOff, barrierSpacer
        ) = createRefs()

        // Top and bottom both link to the parent, so the image is vertically centered against the
        // row's full height.
        AsyncImage(
            model = product.image,
            contentDescription = "",
            modifier = Modifier
                .constrainAs(imgProduct) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .padding(start = 9.sdp)
                .size(54.sdp)
        )

        // Because minLines equals maxLines (3), the title keeps the same height for any name
        // length. This lets the barrier, price and button line up across cards. Longer names end
        // in an ellipsis, and a null name shows as an empty string.
        TextWithNoFontPadding(
            modifier = Modifier
                .constrainAs(tvProductTitle) {
                    top.linkTo(imgProduct.top)
                    start.linkTo(imgProduct.end)
                    end.linkTo(parent.end)
                }
                .padding(start = 7.sdp, end = 18.sdp),
            text = product.name ?: "",
            style = TextStyle(
                color = colorResource(id = R.color.black),
                fontSize = 10.ssp,
                fontFamily = FontFamily(
                    Font(R.font.g3_semibold)
                )
            ),
            maxLines = 3,
            minLines = 3,
            overflow = TextOverflow.Ellipsis
        )

        // The buttons hang from this barrier under the title rather than from the price.
        val barrier = createBottomBarrier(tvProductTitle)

        // Without an interactor no button is drawn at all. The previews take this path.
        interactor?.let {
            if (showButton) {
                // This path runs when showButton is true, which the adapter derives from the
                // metadata's isUnlocked flag. The click hands the product, manager, interactor,
                // title, position and source to onUnlockClick.
                Button(modifier = Modifier
                    .constrainAs(btnUnlock) {
                        top.linkTo(barrier)
                    }
                    .padding(end = 9.sdp, top = 0.sdp, bottom = 11.sdp)
                    .height(32.sdp),
                    onClick = {
                        onUnlockClick(product, manager, it, title, position, source)
                    },
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = colorResource(
                            id = R.color.colorAccentNew
                        ),
                        contentColor = Color.White
                    )) {
                    // The plain label is drawn only when the manager is present. The
                    // AnimatedBorderBox below is always drawn inside the same button, and it falls
                    // back to an empty text without a manager.
                    manager?.getLocalizedString("unlock", R.string.unlock)?.let { unlock ->
                        TextWithNoFontPadding(
                            text = unlock,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 12.ssp,
                                fontFamily = FontFamily(
                                    Font(R.font.g3_semibold)
                                ),
                            )
                        )
                    }
                    AnimatedBorderBox(
                        textColor = Color.White,
                        text = manager?.getLocalizedString("unlock", R.string.unlock) ?: "",
                    )
                }
            } else {
             // This is the alternative when showButton is false. The positional arguments are the
             // modifier, the label, a 12.ssp font size and two colors, both colorAccentNew. The
             // click passes only the interactor to onPriceUnlockClick.
             BaseButton(Modifier
                    .constrainAs(btnUnlock) {
                        top.linkTo(barrier)
                    }
                    .padding(end = 9.sdp, top = 0.sdp, bottom = 11.sdp)
                    .height(32.sdp),manager?.getLocalizedString("unlock", R.string.unlock) ?: "",12.ssp, colorResource(
                    id = R.color.colorAccentNew
                ),colorResource(
                    id = R.color.colorAccentNew
                ),) {
                    onPriceUnlockClick(it)
                }
            }
        }

        // A null offerPrice is formatted as 0.0.
        val price = IxdaRoUtility.getPriceWithFractionDigits(product.offerPrice ?: 0.0)
        // The margin is read here: a size in sdp is a composable read, which constrainAs's block is not.
        val priceTopMargin = 6.sdp
        TextWithNoFontPadding(
            modifier = Modifier
                .constrainAs(tvProductPrice) {
                    // The 6.sdp margin and the 6.sdp top padding add up, which leaves about 12.sdp
                    // between the title and the price.
                    top.linkTo(tvProductTitle.bottom, margin = priceTopMargin)
                    start.linkTo(imgProduct.end)
                    end.linkTo(parent.end)
                }
                .padding(start = 7.sdp, top = 6.sdp),
            text = price,
            style = TextStyle(
                color = colorResource(id = R.color.black),
                fontSize = 12.ssp,
                fontFamily = FontFamily(
                    Font(R.font.g3_semibold)
                )
            )
        )

        // The strike price shows when the two prices differ and the original price is nonzero,
        // with null counted as 0.0. For example, offerPrice 80 and price 100 strike through 100.
        // Equal prices, or a null or zero price, show no strike price.
        if (product.offerPrice != product.price && (product.price ?: 0.0) != 0.0) {
            val strikePrice = IxdaRoUtility.getPriceWithFractionDigits(product.price ?: 0.0)
            StrikedPriceComponent(modifier = Modifier
                .constrainAs(tvStrikePrice) {
                    top.linkTo(tvProductPrice.bottom)
                    start.linkTo(tvProductPrice.start)
                }
                .padding(start = 3.sdp, bottom = 2.sdp), price = strikePrice,
            fontSize = 8.ssp,
                color = colorResource(id = R.color.md_theme_dark_onSecondary))

            if (interactor == null) {
                // The earlier check keeps price nonzero, so this division is defined. For example,
                // price 100 and offerPrice 66.5 give 33.5, and toInt truncates that to 33. A null
                // offerPrice gives 100.
                val percent =
                    ((product.price ?: 0.0) - (product.offerPrice ?: 0.0)) / (product.price
                        ?: 0.0) * 100
                TextWithNoFontPadding(
                    modifier = Modifier
                        .constrainAs(tvPriceOff) {
                            top.linkTo(tvProductPrice.bottom)
                            bottom.linkTo(tvStrikePrice.bottom)
                            start.linkTo(tvStrikePrice.end)
                            end.linkTo(parent.end)
                        }
                        .padding(start = 4.sdp),
                    text = manager?.getFormattedString(
                        "priceOffPercentage", R.string.price_off_percentage,
                        "percentage" to percent.toInt()
                    ) ?: "",
                    style = TextStyle(
                        color = colorResource(id = R.color.glammpoints_green),
                        fontSize = 10.ssp,
                        fontFamily = FontFamily(
                            Font(R.font.g3_semibold)
                        )
                    )
                )
            }
        }

        // With no button, this 11.sdp spacer under the price gives the same bottom room that the
        // button's 11.sdp bottom padding gives.
        if (interactor == null) {
            Spacer(modifier = Modifier
                .constrainAs(barrierSpacer) {
                    top.linkTo(tvProductPrice.bottom)
                }
                .height(11.sdp))
        }
    }
}

@Preview(name = "specialUpsellProducts")
@Composable
private fun SpecialUpsellProductComposablePreview() {
    // The interactor is null here, so the preview shows no button. Any discount text depends on
    // the default child's prices.
    SpecialUpsellProductComposable(
        product = PersonalizedWidgetChild(),
        manager = SharedPreferencesManager(LocalContext.current, Gson()),
        interactor = null,
        title = "",
        source = "",
    )
}
/**
 * A special-upsell card of the widget's row: the product at its [specialPrice] against its [originalPrice]; an
 * unlocked card's button adds it at that price, a locked one's opens the bag ([SpecialUpsellProductComposable]).
 */
@Composable
fun UnlockSpecialPriceProduct(
    isUnlocked: Boolean,
    product: PersonalizedWidgetChild,
    mPrefs: SharedPreferencesManager,
    specialPrice: Double?,
    originalPrice: Double,
    specialUpsellInteractor: PersonalizedPageInteractor,
    widgetTitle: String,
    position: Int,
    assetTypeFromInternalMeta: String
) = SpecialUpsellProductComposable(
    product = product.copy(offerPrice = specialPrice, price = originalPrice),
    showButton = isUnlocked,
    manager = mPrefs,
    interactor = specialUpsellInteractor,
    title = widgetTitle,
    position = position,
    source = assetTypeFromInternalMeta
)

/**
 * Builds a card around SpecialUpsellProductComposable. The card has a message line, an icon and a
 * progress bar. When isSpecialUpsell is set, it also has a gradient background and a green
 * palette.
 */
@Composable
fun UnlockSpecialPriceProduct(
    modifier: Modifier = Modifier,
    isSpecialUpsell: Boolean = false,
    product: PersonalizedWidgetChild,
    mPrefs: SharedPreferencesManager,
    milestoneAmount: Double?,
    percent: Double,
    interactor: PersonalizedPageInteractor?,
    widgetTitle: String,
    index: Int,
    assetTypeFromInternalMeta: String,
) {
    // A special upsell shows the child's offer message. Otherwise a milestone amount is worded
    // through the milestoneMsg string, and a null amount gives an empty label.
    val offer = if (isSpecialUpsell) {
        product.specialUpsellOfferData?.offerMessage ?: ""
    } else {
        milestoneAmount?.let {
            var msg = mPrefs.getFormattedString(
                "milestoneMsg", R.string.milestone_msg,
                "amount" to IxdaRoUtility.getPriceWithFractionDigits(it,convertPricePrecision = true)
            )
            // A nonblank milestoneMessage on the child replaces the default wording and is filled
            // with the same formatted amount.
            if (!product.specialUpsellOfferData?.milestoneMessage.isNullOrBlank()) {
                try {
                    msg = mPrefs.formatTemplate(
                        product.specialUpsellOfferData?.milestoneMessage ?: "",
                         "amount" to IxdaRoUtility.getPriceWithFractionDigits(it,convertPricePrecision = true)
                    )
                } catch (ex: Exception){
                    // If the template fails, the exception is only logged and the default
                    // milestone wording stays.
                    ExceptionLogger.logException(ex)
                }
            }
            msg
        } ?: ""
    }
    // Despite its name, this white is used as the card's container color.
    val offerTextColor = colorResource(id = R.color.white)
    Box(
        modifier = Modifier
            .padding(
                top = 2.sdp,
                bottom = 2.sdp,
                end = 8.sdp
            )
            .fillMaxWidth(0.9f) // Card takes 90% of screen width
            .wrapContentHeight()
    ) {
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(3.sdp),
            colors = CardDefaults.cardColors(
                containerColor = offerTextColor
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 3.sdp
            )
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
            ) {
                // These references are declared, but no child is placed against them; the card's
                // children below use references of their own.
                val (
                    tvTitle, imgProduct, tvProductTitle,
                    tvProductPrice, tvPriceOff, tvStrikePrice, btnUnlock
                ) = createRefs()
                // The card's children, as UnlockSpecialPriceProductContent (this layout's decompiled content) places
                // them; the special upsell card is its glamm points variant.
                // Five references are always created, including the background one, even when the
                // background is not drawn.
                val (backgroundRef, iconRef, labelRef, progressRef, specialPriceRef) = createRefs()

                // The gradient runs from 20%-alpha green to white and is drawn only for special
                // upsells. Each constraint object is remembered against the reference it depends
                // on, so it isn't rebuilt on every recomposition.
                if (isSpecialUpsell) Spacer(modifier = Modifier.constrainAs(backgroundRef, remember(progressRef) { UnlockSpecialPriceProductBackgroundConstraint(progressRef) }).background(brush = Brush.horizontalGradient(listOf(colorResource(R.color.gradient_green).copy(alpha = 0.2f), colorResource(R.color.white)))))

                // The percentage icon marks a special upsell, and the unlock icon marks the
                // milestone variant.
                Image(painter = painterResource(if (isSpecialUpsell) R.drawable.ic_percentage_green else R.drawable.unlock_offer), contentDescription = "", modifier = Modifier.constrainAs(iconRef, UnlockSpecialPriceProductIconConstraint).padding(9.sdp, 8.sdp).size(14.sdp))

                AppText(offer, Modifier.constrainAs(labelRef, remember(iconRef) { UnlockSpecialPriceProductLabelConstraint(iconRef) }).padding(8.sdp, 8.sdp), style = TextStyle(fontSize = 12.ssp, fontFamily = FontFamily(Font(R.font.g3_medium)), color = colorResource(if (isSpecialUpsell) R.color.glammpoints_green else R.color.md_theme_dark_secondary)))

                // The progress value is recomputed only when percent changes.
                val t = remember(percent) { UnlockSpecialPriceProductProgress(percent) }
                val progressConstraint = remember(labelRef) { UnlockSpecialPriceProductProgressConstraint(labelRef) }
                // A 100.dp corner radius is far more than half the 2.sdp bar height, which rounds
                // both ends into a pill shape.
                LinearProgressIndicator(progress = t, modifier = Modifier.constrainAs(progressRef, progressConstraint).padding(start = 9.sdp, top = 10.sdp, end = 9.sdp).height(2.sdp).clip(RoundedCornerShape(100.dp)), color = colorResource(R.color.glammpoints_green), trackColor = colorResource(R.color.md_theme_dark_onSecondary), strokeCap = StrokeCap.Round)

                // On this path, showButton comes from isSpecialUpsell and not from an unlock flag.
                // The product is passed unchanged, so its own offerPrice and price are shown. Its
                // positional arguments map index to position and assetTypeFromInternalMeta to
                // source.
                SpecialUpsellProductComposable(Modifier.constrainAs(specialPriceRef, remember(progressRef) { UnlockSpecialPriceProductSpecialPriceConstraint(progressRef) }).padding(top = 15.sdp), product, isSpecialUpsell, mPrefs, interactor, widgetTitle, index, assetTypeFromInternalMeta)
            }
        }
    }
}
/**
 * isSpecialUpsell defaults to false here, so the label comes from the 100.0 milestone amount. With
 * a null interactor, the inner row shows no button.
 */
@Preview(name = "UnlockSpecialProduct")
@Composable
private fun UnlockSpecialPriceProductPreview() {
    UnlockSpecialPriceProduct(
        product = PersonalizedWidgetChild(),
        mPrefs = SharedPreferencesManager(LocalContext.current, Gson()),
        milestoneAmount = 100.0,
        percent = 0.7,
        interactor = null,
        widgetTitle = "",
        index = 1,
        assetTypeFromInternalMeta = "",
    )
}
