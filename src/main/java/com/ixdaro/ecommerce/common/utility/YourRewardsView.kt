package com.ixdaro.ecommerce.common.utility

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixdaro.ecommerce.R

/**
 * One reward coupon card (the bounty's rewards, the good points coupons widget): the brand's logo, three
 * lines of text, the expiry, the coupon code and the button, in the brand's colour.
 */
class YourRewardsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_your_rewards, this, true)
    }

    val brandLogoView: ImageView? = findViewById(R.id.yourRewardsBrandImg)
    val couponCodeView: View? = findViewById(R.id.yourRewardsCouponCode)
    val btnView: View? = findViewById(R.id.yourRewardsBtn)

    private fun setLine(id: Int, text: String?) {
        findViewById<TextView>(id)?.apply {
            this.text = text.orEmpty()
            visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    fun setTopText(text: String?) = setLine(R.id.yourRewardsTopText, text)

    fun setMiddleText(text: String?) = setLine(R.id.yourRewardsMiddleText, text)

    fun setBottomText(text: String?) = setLine(R.id.yourRewardsBottomText, text)

    fun setExpiryText(text: String?) = setLine(R.id.yourRewardsExpiryText, text)

    fun setCouponCodeText(text: String?) = setLine(R.id.yourRewardsCouponCode, text)

    fun setBtnText(text: String?) = setLine(R.id.yourRewardsBtn, text)

    /** The button in the brand's colour (a colour string such as "#RRGGBB"); an unreadable one leaves it as it is. */
    fun setBrandColor(color: String?) {
        val parsed = runCatching { Color.parseColor(color) }.getOrNull() ?: return
        btnView?.setBackgroundColor(parsed)
    }
}
