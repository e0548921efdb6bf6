/*
 * Composables that draw the product-detail info block: optional app and store logos, the title, a
 * rating-and-pricing section chosen by the product's marketplace rating variant, and an optional
 * GlammClub pricing strip. PdpInfoLayout reads PdpInfoData once, turns brand payload fields into
 * colors through Utils.extractColorPalette, and passes the data and click callbacks to one of four
 * section variants. Each variant shows a rating widget, a shimmer box or nothing, and then embeds
 * PdpPricingSection, which picks the leading price string and places the struck price, discount,
 * GC logo, info icon and tax label. While data.hasRating is false, shimmer boxes take the place of
 * the rating and the GC strip. Small text wrappers fix font, size and single-line ellipsis for
 * each price and label.
 */
package com.g3.pdp_ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.g3.base_ui.Utils
import com.g3.base_ui.composables.PdpRatingLongVariant
import com.g3.base_ui.composables.PdpRatingV1
import com.g3.base_ui.composables.PdpRatingV2
import com.g3.base_ui.composables.StrikedPriceComponent
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.g3.base_ui.composables.shimmerEffect
import com.g3.core.data.model.pdp.PdpInfoData
import com.g3.core.util.product.MarketplaceRatingVariant
import com.g3.glammClubPricing.GlammPricingStrip
import com.g3.pdp_ui.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Draws s as a struck-through price by delegating to StrikedPriceComponent. i is passed as the
 * strike thickness: the default is 2, and the GC row uses 1. A null fontSize is passed on as
 * TextUnit.Unspecified.
 */
@Composable
fun PdpActualPrice(
    modifier: Modifier = Modifier,
    s:String="",
    color:Color= colorResource(R.color.grey_5),
    i: Int=2,
    fontSize:TextUnit?=null,
    ) {
    StrikedPriceComponent(modifier = modifier, price = s, color = color, thickness = i, fontSize = fontSize ?: TextUnit.Unspecified)
}

/**
 * Single-line semibold discount text, ellipsized when too long. The default size reuses the Dp
 * value of a dimension resource as an sp number, so a resource that resolves to 11.dp gives 11.sp.
 */
@Composable
fun PdpDiscountPercentage(
    modifier: Modifier = Modifier,
    s:String="",
    color:Color= colorResource(R.color.pdp_green),
    fontSize:TextUnit=dimensionResource(id = R.dimen._11_g3_ssp).value.sp,
    ) {

    TextWithNoFontPadding(
        text = s,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontFamily = FontFamily(Font(com.g3.base_ui.R.font.g3_semibold)),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Entry composable for the info block. It derives the colors and flags once and hands data and all
 * three callbacks to the chosen rating-and-pricing variant. After that block it adds the GC strip
 * or its shimmer placeholder.
 */
@Composable
fun PdpInfoLayout(
    modifier: Modifier = Modifier,
    data: PdpInfoData? = null,
    onRatingClick: () -> Unit={},
    onGcStripClick: () -> Unit={},
    onGcClick: () -> Unit = {},
) {
    // A null data composes nothing at all, not even the outer Column.
    data ?: return


    val brandModePayload = data.brandModePayload
    // Used for the title text and the GC strip text, with black as the second argument.
    val mostSelColor =
        Utils.extractColorPalette(brandModePayload?.textOnBgColor, Color.Black)

    // Reads the same payload field as mostSelColor but passes a grey resource as the second
    // argument. It is only used for the thin divider between the two logos.
    val greySelColor =Utils.extractColorPalette(brandModePayload?.textOnBgColor, colorResource(
        R.color.grey_7))



    // Background color for GlammPricingStrip, taken from the payload's bgColor.
    val gcStripColor= Utils.extractColorPalette(brandModePayload?.bgColor, colorResource(
        R.color.gc_strip_color))

    // The app logo is drawn first, and the store logo only after it, separated by a divider.
    val cgUrl=brandModePayload?.appLogo
    val storeLogo=brandModePayload?.pdpStoreLogo
    val hasStoreLogo=data.hasStoreLogo
    val gcPricing=data.glammClubPricing
    // A null glammClubPricing makes both flags false, because null == true is false.
    val hasGcStrip=gcPricing?.showGCPricing==true
    val isGuest=gcPricing?.isGuest==true
    // The strip and the GC pricing row need GC pricing enabled and a non-guest user. For example,
    // showGCPricing = true with isGuest = true gives false, so the sections also get showGc =
    // false.
    val gcStrip=hasGcStrip && !isGuest


  // Vertical padding is 8.sdp. Start and end padding differ (13.sdp against 10.sdp).
  Column (modifier = modifier
      .fillMaxWidth()
      .padding(vertical = 8.sdp)
      .padding(start = 13.sdp, end = 10.sdp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
      ConstraintLayout(modifier = Modifier
          .padding(end = 3.sdp)
          .fillMaxWidth()) {
          // Six references are created up front. The logo references are only bound when
          // hasStoreLogo is true, so the title's anchor switches on the same flag.
          val (cgLogo, gcLogoDivider, gcLogo, gc, title, rating) = createRefs()
          // hasStoreLogo gates both logos. The store logo also needs a non-blank URL.
          if (hasStoreLogo) {
              AsyncImage(model = cgUrl, contentDescription = null, modifier = Modifier
                  .constrainAs(cgLogo) {
                      // Only a start link and a 13.sdp height are set, so the logo's width follows
                      // the loaded image.
                      start.linkTo(parent.start)
                  }
                  .height(13.sdp)
              )
              if (!storeLogo.isNullOrBlank())
              {
                  // A 4.sdp gap between the app logo and the divider.
                  Spacer(modifier = Modifier
                      .size(4.sdp)
                      .constrainAs(gcLogoDivider) {
                          start.linkTo(cgLogo.end)
                      }
                  )
                  // A 1.dp-wide, 12.sdp-tall vertical rule, centered on the app logo by linking
                  // both its top and bottom to it.
                  Box(modifier = Modifier
                      .height(12.sdp)
                      .width(1.dp)
                      .background(greySelColor)
                      .constrainAs(gcLogo) {
                          start.linkTo(gcLogoDivider.end)
                          top.linkTo(cgLogo.top)
                          bottom.linkTo(cgLogo.bottom)
                      }
                  )
                  // The store logo is fixed at 44 by 20 sdp and vertically centered on the app
                  // logo, right after the divider.
                  val storeLogoModifier = Modifier
                      .constrainAs(gc) {
                          start.linkTo(gcLogo.end)
                          top.linkTo(cgLogo.top)
                          bottom.linkTo(cgLogo.bottom)
                      }
                      .width(44.sdp)
                      .height(20.sdp)
                  val context= LocalContext.current
                  // GifDecoder.Factory is added to the Coil request so GIF store logos are decoded
                  // by the GIF decoder.
                  val p= ImageRequest.Builder(context).data(storeLogo).decoderFactory(GifDecoder.Factory()).build()
                  // The extra 4.sdp start padding is skipped only when isProductLuxe is exactly
                  // false. A null payload or a null flag still gets the padding, because null ==
                  // false is false.
                  AsyncImage(model = p, contentDescription = null, modifier =
                      if (brandModePayload?.isProductLuxe == false) storeLogoModifier
                      else storeLogoModifier.padding(start = 4.sdp)
                  )
              }
          }

          // With logos, the title sits under the app logo with 6.sdp top padding. Without them, it
          // is pinned to the top with no padding.
          PdpTitleNew(modifier = Modifier
              .constrainAs(title) {
                  top.linkTo(if (hasStoreLogo) cgLogo.bottom else parent.top)
                  start.linkTo(parent.start)
              }
              .padding(top = if (hasStoreLogo) 6.sdp else 0.dp), s = data.title, color = mostSelColor)

          // A null productRating, or any variant not listed here, falls to V0. The top gap under
          // the title differs per variant: 12.sdp, 10.sdp, none for V3 (which pads itself), and
          // 5.sdp.
          when (data.productRating?.getMarketplaceRatingVariant())
          {
              MarketplaceRatingVariant.VARIANT_1-> RatingAndPricingSectionV1(modifier = Modifier
                  .constrainAs(rating) {
                      top.linkTo(title.bottom)
                  }
                  .padding(top = 12.sdp), data = data,showGc=gcStrip, onRatingClick = onRatingClick,onGcClick=onGcClick)
              MarketplaceRatingVariant.VARIANT_2-> RatingAndPricingSectionV2(modifier = Modifier
                  .constrainAs(rating) {
                      top.linkTo(title.bottom)
                  }
                  .padding(top = 10.sdp), data = data,showGc=gcStrip, onRatingClick = onRatingClick,onGcClick=onGcClick)
              MarketplaceRatingVariant.VARIANT_3-> RatingAndPricingSectionV3(modifier = Modifier
                  .constrainAs(rating) {
                      top.linkTo(title.bottom)
                  }, data = data, showGc=gcStrip, onRatingClick = onRatingClick,onGcClick=onGcClick)
              else -> RatingAndPricingSectionV0(modifier = Modifier
                  .constrainAs(rating) {
                      top.linkTo(title.bottom)
                  }
                  .padding(top = 5.sdp), data = data, showGc=gcStrip, onRatingClick = onRatingClick,onGcClick=onGcClick)
          }


      }

      // The GlammClub strip is only shown when GC pricing applies to a signed-in user
      if (!gcStrip) return

      // When the strip applies but data.hasRating is still false, a rounded shimmer bar 20.sdp
      // tall fills the full width instead. onLoginClick forwards to onGcStripClick.
      if (data.hasRating)
      {
          GlammPricingStrip(modifier = Modifier.padding(top = 10.sdp).fillMaxWidth(), pricing = data.glammClubPricing, backgroundColor = gcStripColor, textColor = mostSelColor, onLoginClick = { onGcStripClick() })
      }
      else Box(modifier = Modifier
          .padding(top = 13.sdp)
          .clip(
              RoundedCornerShape(5.sdp)
          )
          .fillMaxWidth()
          .height(20.sdp)
          .shimmerEffect())

  }

}
/**
 * Headline price text: semibold, one line, ellipsized. It is black unless the caller passes a
 * brand color.
 */
@Composable
fun PdpOfferPrice(
    modifier: Modifier = Modifier,
    s:String="",
    color:Color= Color.Black,
    fontSize:TextUnit=dimensionResource(id = R.dimen._18_g3_ssp).value.sp,
    ) {
    TextWithNoFontPadding(
        text = s,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontFamily = FontFamily(Font(com.g3.base_ui.R.font.g3_semibold)),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}


/**
 * Lays out the price block in a ConstraintLayout. The offer price sits on top. Next to it or under
 * it go the struck price and discount, and in GC mode a logo row with an info icon. The tax label
 * sits at the bottom.
 */
@Composable
fun PdpPricingSection(
    modifier: Modifier = Modifier,
    data: PdpInfoData,
    gcEnabled: Boolean,
    onClick: () -> Unit = {}) {

    val brandModePayload=data.brandModePayload
    // The struck price and the tax label use offerColor. The discount uses tintColor, and the
    // headline price uses offerTextColor.
    val offerColor =
        Utils.extractColorPalette(brandModePayload?.lightTextOnBgColor, colorResource(R.color.grey))
    val tintColor =
        Utils.extractColorPalette(brandModePayload?.successColor, colorResource(R.color.pdp_green))
    val offerTextColor =
        Utils.extractColorPalette(brandModePayload?.textOnBgColor, Color.Black)
    val gcLogo=data.glammClubPricing?.logo

    ConstraintLayout(modifier = modifier) {
        // Some references stay unbound depending on gcEnabled and the discount flags.
        val (offer, actual, discount, tax, gcLAbel, erp, info) = createRefs()

        val v= data.productRating?.getMarketplaceRatingVariant()
        // Only VARIANT_0 gets the smaller sizes: 18/11 for VARIANT_0 against 23/12 otherwise. A
        // null variant is not VARIANT_0, so it gets the larger sizes.
        val rating0 = v == MarketplaceRatingVariant.VARIANT_0

        // The leading price is chosen in order: the offer text if hasOffer, else the GC price when
        // GC is on, else the actual price. For example, hasOffer = false with gcEnabled = true and
        // no gcPricing shows an empty string.
        val s=if (data.hasOffer) data.offerPriceText else if (gcEnabled) (data.glammClubPricing?.gcPricing?:"") else data.actualPriceText
        PdpOfferPrice(
            modifier = Modifier.constrainAs(offer) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            s = s,
            color = offerTextColor,
            fontSize = if (rating0)
                dimensionResource(id = R.dimen._18_g3_ssp).value.sp
            else
                dimensionResource(id = R.dimen._23_g3_ssp).value.sp,
        )

        // In GC mode, a second row goes under the offer price: the GC logo, then the actual price
        // struck with thickness 1.
        if (gcEnabled) {
            AsyncImage(
                model = gcLogo,
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(gcLAbel) {
                        start.linkTo(parent.start)
                        top.linkTo(offer.bottom)
                    }
                    .wrapContentWidth()
                    .height(12.sdp)
                    .padding(start = 3.sdp, bottom = 2.sdp)
            )
            PdpActualPrice(
                modifier = Modifier
                    .constrainAs(erp) {
                        start.linkTo(gcLAbel.end)
                        top.linkTo(offer.bottom)
                    }
                    .padding(start = 3.sdp),
                s = data.actualPriceText,
                color = offerColor,
                i = 1,
                fontSize = if (rating0)
                    dimensionResource(id = R.dimen._11_g3_ssp).value.sp
                else
                    dimensionResource(id = R.dimen._12_g3_ssp).value.sp,
            )
        }

        // With a discount, the struck actual price is anchored by mode. With GC, it follows erp
        // and is centered on it. Without GC, it follows the offer price, is bottom-aligned and
        // lifted 2.sdp, with thickness 2.
        if (data.hasDiscount) {
            PdpActualPrice(
                modifier = Modifier
                    .constrainAs(actual) {
                        if (gcEnabled) {
                            start.linkTo(erp.end)
                            top.linkTo(erp.top)
                            bottom.linkTo(erp.bottom)
                        } else {
                            start.linkTo(offer.end)
                            bottom.linkTo(offer.bottom)
                        }
                    }
                    .padding(end = 4.sdp, start = 3.sdp, bottom = if (gcEnabled) 0.sdp else 2.sdp),
                s = data.actualPriceText,
                color = offerColor,
                i = if (gcEnabled) 1 else 2,
                fontSize = if (rating0)
                    dimensionResource(id = R.dimen._11_g3_ssp).value.sp
                else
                    dimensionResource(id = R.dimen._12_g3_ssp).value.sp,
            )
            // The percentage follows the struck price and shares its bottom edge. The same 2.sdp
            // lift applies only without GC.
            PdpDiscountPercentage(
                modifier = Modifier
                    .constrainAs(discount) {
                        start.linkTo(actual.end)
                        bottom.linkTo(actual.bottom)
                    }
                    .padding(bottom = if (gcEnabled) 0.sdp else 2.sdp),
                s = data.discountPercentage,
                color = tintColor,
                fontSize = if (rating0)
                    dimensionResource(id = R.dimen._11_g3_ssp).value.sp
                else
                    dimensionResource(id = R.dimen._12_g3_ssp).value.sp,
            )
        } else if (!data.discountPercentage.isBlank() && gcEnabled) {
            // With GC on, no hasDiscount, and a non-blank percentage, the percentage goes straight
            // after the GC reference price.
            PdpDiscountPercentage(
                modifier = Modifier
                    .constrainAs(discount) {
                        start.linkTo(erp.end)
                        top.linkTo(erp.top)
                        bottom.linkTo(erp.bottom)
                    }
                    .padding(start = 4.sdp),
                s = data.discountPercentage,
                color = tintColor,
                fontSize = if (rating0)
                    dimensionResource(id = R.dimen._11_g3_ssp).value.sp
                else
                    dimensionResource(id = R.dimen._12_g3_ssp).value.sp,
            )
        }

        // The info icon exists only in GC mode. Tapping it calls onClick, which the section
        // variants wire to onGcClick.
        if (gcEnabled) {
            Image(
                painter = painterResource(R.drawable.ic_gc_info),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(info) {
                        // The info icon follows the discount whenever one is placed, by
                        // hasDiscount() or by the else-if branch. Otherwise it follows the
                        // reference price.
                        start.linkTo(if (data.hasDiscount || !data.discountPercentage.isBlank()) discount.end else erp.end)
                        // Its top is tied to the offer price's bottom, the same line as the GC
                        // logo and erp.
                        top.linkTo(offer.bottom)
                    }
                    .padding(start = 3.sdp, bottom = 0.sdp)
                    .size(13.sdp)
                    .clickable { onClick() }
            )
        }

        // With GC on, the tax label goes under the GC label row, not over it.
        val taxTop = if (gcEnabled) createBottomBarrier(gcLAbel, erp, info) else offer.bottom
        // The tax label always starts at the parent's start edge. Without GC, it sits directly
        // under the offer price.
        PdpTaxLabel(
            modifier = Modifier.constrainAs(tax) {
                start.linkTo(parent.start)
                top.linkTo(taxTop)
            },
            s = data.taxLabel,
            color = offerColor
        )
    }
}

/**
 * Draws a rating badge with a label to its right, or an empty Spacer when rating is null. Tapping
 * either the badge or the label calls onClick.
 */
@Composable
fun PdpRatingNew(
    modifier: Modifier = Modifier,
    rating: Double? = null,
    s:String="",
    z: Boolean=true,
    bgColor: Color = Color.Unspecified,
    textColor: Color = colorResource(R.color.approx_black),
    starColor: Color = colorResource(R.color.pdp_green),
    ratingTextColor: Color = colorResource(R.color.pdp_green),
    borderColor: Color = colorResource(R.color.pdp_green),
    onClick: () -> Unit = {}) {
    // wrapContentSize lets the block take the size of the badge and label.
    ConstraintLayout(modifier = modifier.wrapContentSize()) {

        if (rating == null) Spacer(modifier = modifier)
        else
        {
            val (banner, title) = createRefs()
            // avgRating is the Double's toString, so 4.0 shows as "4.0" and 4.25 as "4.25".
            PdpRatingV2(
                modifier = Modifier.constrainAs(banner) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                avgRating = (rating).toString(),
                backgroundColor = bgColor,
                starColor = starColor,
                textColor = ratingTextColor,
                borderColor = borderColor,
                onClick = { onClick() })
            // The label is vertically centered on the badge, 5.sdp to its right, in 8.ssp regular
            // text.
            TextWithNoFontPadding(text = s, color = textColor, fontFamily = FontFamily(Font(com.g3.base_ui.R.font.g3_regular)), fontSize = 8.ssp, modifier = Modifier
                .constrainAs(title) {
                    start.linkTo(banner.end)
                    top.linkTo(banner.top)
                    bottom.linkTo(banner.bottom)
                }
                .padding(start = 5.sdp)
                .clickable { onClick() })

        }

    }
}

/**
 * Tax text: one line, 8.ssp regular, ellipsized. It is grey unless the caller passes a color.
 */
@Composable
fun PdpTaxLabel(
    modifier: Modifier = Modifier,
    s:String="",
    color:Color= colorResource(R.color.grey),
    ) {

    TextWithNoFontPadding(
        text = s,
        modifier = modifier,
        color = color,
        fontSize = 8.ssp,
        fontFamily = FontFamily(Font(com.g3.base_ui.R.font.g3_regular)),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * The product title wraps to at most four lines, with an ellipsis after that. Line height is
 * 18.ssp for 14.ssp text.
 */
@Composable
fun PdpTitleNew(
    modifier: Modifier = Modifier,
    s:String="",
    color:Color= colorResource(id = R.color.black),
    ) {

    TextWithNoFontPadding(
        text = s,
        modifier = modifier,
        color = color,
        fontSize = 14.ssp,
        fontFamily = FontFamily(Font(com.g3.base_ui.R.font.g3_semibold)),
        lineHeight = 18.ssp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 4
    )
}

/**
 * Stacks the rating above the pricing block. The rating badge uses PdpRatingNew, with every color
 * taken from the brand payload.
 */
@Composable
fun RatingAndPricingSectionV0(
    modifier: Modifier = Modifier,
    data: PdpInfoData,
    showGc: Boolean, onRatingClick: () -> Unit = {},
    onGcClick: () -> Unit = {}) {

    val brandModePayload=data.brandModePayload
    val starColor = Utils.extractColorPalette(brandModePayload?.iconColor, colorResource(id = R.color.pdp_green))
    val ratingTextColor = Utils.extractColorPalette(brandModePayload?.textOnBgColor, colorResource(id = R.color.pdp_green))
    val borderColor = Utils.extractColorPalette(brandModePayload?.dividerColor, colorResource(id = R.color.pdp_green))
    // With no summaryBullet, the second argument is Color.Unspecified, the same as PdpRatingNew's
    // default background.
    val bgColor = Utils.extractColorPalette(brandModePayload?.summaryBullet, Color.Unspecified)
    val textColor = Utils.extractColorPalette(brandModePayload?.textOnBgColor, Color.Black)

    ConstraintLayout(modifier = modifier) {
        val (pricing, rating) = createRefs()



        // There are three cases. Both flags true shows the badge. data.hasRating false shows a 110
        // by 17 sdp shimmer. Otherwise the slot is an empty Spacer, which still binds the rating
        // reference so pricing has an anchor.
        if (data.hasRating && data.productRating?.hasRating()==true) {

            PdpRatingNew(
                modifier = Modifier.constrainAs(rating) {
                    top.linkTo(parent.top)
                },
                rating = data.productRating?.getAvgRating(),
                s = (data.productRating?.getTotalRatingsLabel() ?: ""),
                bgColor = bgColor,
                textColor = textColor,
                starColor = starColor,
                ratingTextColor = ratingTextColor,
                borderColor = borderColor,
                onClick = { onRatingClick() })
        }
        else if (!data.hasRating) Box(
            modifier = Modifier
                .constrainAs(rating) {
                    top.linkTo(parent.top)
                }
                .clip(
                    RoundedCornerShape(5.sdp)
                )
                .width(110.sdp)
                .height(17.sdp)
                .shimmerEffect()
        ) else Spacer(modifier = Modifier.constrainAs(rating) {
            top.linkTo(parent.top)
        })


        // Pricing is placed under whichever rating slot was drawn, with a 7.sdp gap.
        PdpPricingSection(data = data, modifier = Modifier
            .constrainAs(pricing) {
                top.linkTo(rating.bottom)
            }
            .padding(top = 7.sdp),
            gcEnabled = showGc,
            onClick = onGcClick)


    }
}
/**
 * Puts the pricing block and the rating side by side in a Row, vertically centered. Pricing comes
 * first.
 */
@Composable
fun RatingAndPricingSectionV1(
    modifier: Modifier = Modifier,
    data: PdpInfoData,
    showGc: Boolean, onRatingClick: () -> Unit = {},
    onGcClick: () -> Unit = {}) {

    val brandModePayload=data.brandModePayload
    val ratingTint =Utils.extractColorPalette(brandModePayload?.iconColor, colorResource(R.color.mr_v1_star_color))
    val black =Utils.extractColorPalette(brandModePayload?.textOnBgColor, colorResource(R.color.black))
    val outerTINT =Utils.extractColorPalette(brandModePayload?.dividerColor, colorResource(R.color.grey_soft))
    val innerTint =Utils.extractColorPalette(brandModePayload?.summaryBullet, Color.Unspecified)

    Row(modifier = modifier,horizontalArrangement=Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

        PdpPricingSection(modifier = Modifier, data = data, gcEnabled = showGc, onClick = onGcClick)
        if (data.hasRating && data.productRating?.hasRating()==true) {
            // A missing average rating becomes an empty avgRating string. The total ratings label
            // is passed through even when null.
            PdpRatingV1(avgRating = data.productRating?.getAvgRating()?.toString() ?: "", ratingsCount = data.productRating?.getTotalRatingsLabel(),backgroundColor = innerTint,starColor = ratingTint, textColor = black, borderColor = outerTINT, onClick = { onRatingClick() })
        }
        else if (!data.hasRating) Box(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(5.sdp)
                )
                .width(110.sdp)
                .height(17.sdp)
                .shimmerEffect()
        ) else Spacer(modifier = Modifier)


    }
}
/**
 * Stacks a PdpRatingV2 badge, or its placeholder, above the pricing block, with a 5.sdp gap.
 */
@Composable
fun RatingAndPricingSectionV2(
    modifier: Modifier = Modifier,
    data: PdpInfoData,
    showGc: Boolean,
    onRatingClick: () -> Unit = {},
    onGcClick: () -> Unit = {}) {

    val brandModePayload=data.brandModePayload
    // The text and star colors have Color.Unspecified as the second argument.
    val textTint =Utils.extractColorPalette(brandModePayload?.iconColor, Color.Unspecified)
    val ratingTint =Utils.extractColorPalette(brandModePayload?.textOnBgColor, Color.Unspecified)
    val bgTint =Utils.extractColorPalette(brandModePayload?.bgColor, colorResource(R.color.mr_v2_bg_color))
    // The border has the platform's transparent color as the second argument.
    val outerTint =Utils.extractColorPalette(brandModePayload?.dividerColor, colorResource(android.R.color.transparent))

    Column(modifier = modifier,verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        if (data.hasRating && data.productRating?.hasRating()==true)
        {
                // As in V1, a missing average becomes an empty string.
                PdpRatingV2(modifier = Modifier, avgRating = data.productRating?.getAvgRating()?.toString() ?: "", backgroundColor = bgTint, textColor = textTint, starColor = ratingTint, borderColor = outerTint, onClick = { onRatingClick() })
        }
        else if (!data.hasRating) Box(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(5.sdp)
                )
                .width(110.sdp)
                .height(17.sdp)
                .shimmerEffect()
        ) else Spacer(modifier = Modifier)


        PdpPricingSection(data = data,modifier=Modifier.padding(top=5.sdp), gcEnabled = showGc, onClick = onGcClick)


    }
}
/**
 * Shows a horizontal list of marketplace ratings taken from the brand payload, then the pricing
 * block 15.sdp below it.
 */
@Composable
fun RatingAndPricingSectionV3(
    modifier: Modifier = Modifier,
    data: PdpInfoData,
    showGc: Boolean,
    onRatingClick: () -> Unit = {},
    onGcClick: () -> Unit = {}) {

    val striColor=Utils.extractColorPalette(data.brandModePayload?.iconColor, colorResource(R.color.mr_v1_star_color))
    val textColor=Utils.extractColorPalette( data.brandModePayload?.textOnBgColor, Color.Black)
    val outTitleTextColor=Utils.extractColorPalette(data.brandModePayload?.summaryBullet, Color.Unspecified)
    // A null list is treated as empty.
    val ratingsList=data.brandModePayload?.marketPlaceRatings?: emptyList()

    // The column's top padding is 5.sdp for an empty list and 17.sdp otherwise.
    Column(modifier = modifier.padding(top = if (ratingsList.isEmpty()) 5.sdp else 17.sdp),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // This is created before the branch, so it is remembered on every composition whether or
        // not the row is shown.
        val state = rememberLazyListState()

        // When the product is rated but the payload list is empty, nothing is drawn in the rating
        // slot.
        if (data.hasRating && data.productRating?.hasRating()==true)
        {
            if (ratingsList.isNotEmpty())
            {
                LazyRow(modifier = Modifier, state = state) {
                    // The index is used only to flag the first item through isFirstItem. Every
                    // item shares the same onRatingClick.
                    itemsIndexed(ratingsList)
                    {
                            index, value ->
                        PdpRatingLongVariant(avgRating = value.rating.toString(), imageUrl = value.iconUrl, isFirstItem = index == 0, backgroundColor = outTitleTextColor, textColor = striColor, starColor = textColor, onClick = onRatingClick)
                    }
                }
            }
        }
        else if (!data.hasRating) Box(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(5.sdp)
                )
                .width(110.sdp)
                .height(17.sdp)
                .shimmerEffect()
        ) else Spacer(modifier = Modifier)


        // The pricing block sits below the rating slot with a 15.sdp top gap, even when the slot
        // is empty.
        PdpPricingSection(data = data,modifier=Modifier.padding(top=15.sdp), gcEnabled = showGc, onClick = onGcClick)


    }
}
