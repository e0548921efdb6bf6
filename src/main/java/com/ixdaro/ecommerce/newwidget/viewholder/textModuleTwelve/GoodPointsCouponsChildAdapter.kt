/*
 * Shows a list of reward coupons inside one personalized widget, where each child is either a Good
 * Points reward or a Bounty reward. The adapter hands each child to an inner view holder. The view
 * holder reads the coupon texts, code, expiry and CTA target from whichever reward type the child
 * holds. It then looks up the vendor's brand colour and logo in the parent widget's relational
 * data, keyed by vendor code. Tapping the code copies it and logs the copy; tapping the button
 * also copies it, may store it app-wide, records a widget click and forwards the CTA to the page
 * interactor.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textModuleTwelve

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.bounty.BountyRelationalData
import com.ixdaro.ecommerce.common.bounty.BountyRewardResponse
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.formatExpiryDate
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.ShareUtil
import com.ixdaro.ecommerce.common.utility.YourRewardsView
import com.ixdaro.ecommerce.databinding.ItemUnlockCouponsChildBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedPageInteractor
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder
import com.ixdaro.ecommerce.v2.product.models.GoodPointsChildResponse
import com.ixdaro.ecommerce.v2.product.models.GoodPointsRelationalDataResponse
import com.orhanobut.logger.Logger

/**
 * item is the parent widget whose title, design and relational data every child reads;
 * widgetPosition is a raw position that is resolved against widgetList only when a click is
 * tracked, and entity is passed unchanged to the interactor.
 */
class GoodPointsCouponsChildAdapter(
    private val items: List<PersonalizedWidgetChild>,
    private val imageLoaderGlide: ImageLoaderGlide,
    private val item: PersonalizedWidget,
    private val interactor: PersonalizedPageInteractor,
    private val widgetPosition: Int,
    private val mPrefs: SharedPreferencesManager,
    private val entity: String?,
    private val widgetList: List<PersonalizedWidget>,
    private val firebase: Firebase
) : RecyclerView.Adapter<GoodPointsCouponsChildAdapter.GoodPointsCouponsChildViewHolder>() {
    override fun onBindViewHolder(holder: GoodPointsCouponsChildViewHolder, position: Int) {
        // The adapter position doubles as the child position reported in click tracking.
        holder.bindChild(items[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GoodPointsCouponsChildViewHolder {
        val binding = ItemUnlockCouponsChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GoodPointsCouponsChildViewHolder(binding)
    }

    override fun getItemCount() = items.size

    inner class GoodPointsCouponsChildViewHolder(
        private val binding: ItemUnlockCouponsChildBinding
    ) : GenericPersonalizedTextChildViewHolder(binding.root){

        fun bindChild(child: PersonalizedWidgetChild, childWidgetPosition: Int) {
            val yourRewardsView = binding.yourRewardView
            val actualItem = child.actualItem
            var vendorPrimaryColor = ""
            var brandLogo = ""

            // At most one of rewardData and coupon is non-null; for any other child type both are
            // null, so every text below falls back to an empty string and couponCode and routerApp
            // stay null.
            val (rewardData, coupon) = when (actualItem) {
                is GoodPointsChildResponse -> actualItem to null
                is BountyRewardResponse.BountyRewardData -> null to actualItem
                else -> null to null
            }

            // Each field takes the Good Points value first and otherwise the Bounty coupon's
            // nested value, so a Good Points child with a null header gets "" rather than reaching
            // the null coupon.
            val vendorCode = rewardData?.vendorCode ?: coupon?.vendorCode ?: ""
            val couponCode = rewardData?.discountCode ?: coupon?.value?.discountCode
            val topText = rewardData?.discountHeader ?: coupon?.value?.discountHeader ?: ""
            val middleText = rewardData?.discountDescription ?: coupon?.value?.discountDescription ?: ""
            val bottomText = rewardData?.discountFooter ?: coupon?.value?.discountFooter ?: ""
            val expiryDate = rewardData?.expiryDate ?: coupon?.value?.expiryDate ?: ""
            val routerApp = rewardData?.cta?.app ?: coupon?.value?.cta?.app

            // Vendor details come from either Good Points or Bounty relational data
            item.additionalDataMap?.let {
                // Only the two known relational data types fill the colour and logo; a missing
                // map, a missing key or any other type leaves both as empty strings before they
                // are applied below.
                when (val layersResponse = it["relationalData"]) {
                    is GoodPointsRelationalDataResponse -> {
                        val vendorData = (layersResponse).vendors?.get(vendorCode)
                        vendorPrimaryColor = vendorData?.meta?.primaryColor ?: ""
                        brandLogo = vendorData?.meta?.brandLogo ?: ""
                    }

                    is BountyRelationalData -> {
                        val vendorData = layersResponse.vendorDetails?.get(vendorCode)
                        vendorPrimaryColor = vendorData?.meta?.primaryColor ?: ""
                        brandLogo = vendorData?.meta?.brandLogo ?: ""
                    }
                }
            }

            yourRewardsView.setTopText(topText)
            yourRewardsView.setMiddleText(middleText)
            yourRewardsView.setBottomText(bottomText)
            DateUtil.formatExpiryDate(expiryDate,mPrefs).let{ date ->
                yourRewardsView.setExpiryText(date)
            }
            yourRewardsView.setCouponCodeText(couponCode)
            yourRewardsView.setBtnText(mPrefs.getLocalizedString("placeOrder", R.string.place_order))
            yourRewardsView.setBrandColor(vendorPrimaryColor)
            imageLoaderGlide.loadImage(brandLogo, yourRewardsView.brandLogoView)
            // The listeners capture this bind's values and are set again on every bind, so a
            // reused holder never keeps an older child's code.
            yourRewardsView.couponCodeView?.setOnClickListener { shareCouponCode(yourRewardsView, couponCode) }
            yourRewardsView.btnView?.setOnClickListener {
                handleRouterClick(
                    yourRewardsView,
                    couponCode,
                    vendorCode,
                    routerApp,
                    child,
                    childWidgetPosition
                )
            }
        }

        /**
         * A null code is still handed to the clipboard helper but is logged to analytics as an
         * empty string.
         */
        private fun shareCouponCode(yourRewardsView: YourRewardsView, couponCode : String?){
            ShareUtil.copyToClipboard(yourRewardsView.context, couponCode)
            firebase.trackCopyCode(couponCode ?: "")
        }

        private fun handleRouterClick(
            yourRewardsView: YourRewardsView,
            couponCode: String?,
            vendorCode: String,
            routerApp: String?,
            child: PersonalizedWidgetChild,
            childWidgetPosition: Int
        ) {
            // Unlike the code chip, this passes an extra false argument to the clipboard helper,
            // and the copy happens even when there is no CTA target.
            ShareUtil.copyToClipboard(yourRewardsView.context, couponCode , false)
            firebase.trackCopyCode(couponCode ?: "")
            // The code is stored app-wide only when the reward's vendor matches the vendor code
            // saved in preferences.
            if (vendorCode == mPrefs.vendorCode) {
                App.saveCouponCode(couponCode)
            }
            // Without a CTA app value the click is neither tracked nor forwarded; only a debug log
            // is written.
            routerApp?.let {
                val widgetTitle = it
                // The widget position is resolved through getWidgetPosition with the full widget
                // list, while the child position is the raw adapter index.
                App.trackWidgetClick(
                    widgetName = item.designId?.widgetName ?: "",
                    widgetTitle = item.title ?:"",
                    widgetPosition = IxdaRoUtility.getWidgetPosition(widgetPosition,widgetList),
                    childName = child.name ?:"",
                    childPosition = childWidgetPosition,
                    vendorCode = mPrefs.vendorCode
                )
                interactor.onCouponCtaClick(widgetTitle, vendorCode, entity )
            } ?: Logger.d("Invalid Router Data")
        }
    }
}
