/*
 * Binds the given coupon's reward image, name, description and points into the sheet. On the
 * redeem tap it buys the reward through the v2 remote data store on an IO thread. Success hands a
 * coupon with its code filled in to the callback given to newInstance and closes the sheet;
 * failure re-enables the button and shows the error. The coupon and the callback live only in
 * fields that newInstance sets, and the pending request is disposed along with the view.
 */
package com.ixdaro.ecommerce.product.cart2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.databinding.FragmentRedeemGoodpointsBinding
import com.ixdaro.ecommerce.v2.cart.models.BuyRewardRequest
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * A coupon bought with good points: shows the reward and its points; redeeming buys the reward from the
 * member's wallet and hands the coupon back to be applied to the cart.
 */
class RedeemGoodPointsBottomSheet : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    /**
     * Both are set only by newInstance, not kept in the arguments bundle; a sheet made any other
     * way has neither, so onViewCreated binds nothing and no callback runs.
     */
    private var coupon: Coupon? = null
    private var onRedeemed: ((Coupon) -> Unit)? = null
    private var binding: FragmentRedeemGoodpointsBinding? = null
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before onViewCreated, the first place the
        // lateinit loader and data store are read; reading them earlier would throw.
        App.appComponent().injectRedeemGoodPointsBottomSheet(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRedeemGoodpointsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val coupon = coupon ?: return
        val reward = coupon.rewardDetails
        binding?.run {
            imageLoaderGlide.loadImage(reward?.thumbnailImage?.couponImage, ivReward)
            tvRewardName.text = reward?.name ?: coupon.couponName
            tvRewardDescription.text = reward?.subTitle ?: coupon.couponDescription
            // The template's {{points}} placeholder takes the reward's redeemable points, so 500
            // points puts 500 in its place; a missing reward or missing points puts 0 there.
            tvRewardPoints.text = mPrefs.getLocalizedString("redeemForPoints", R.string.redeem_for_points)
                .replace("{{points}}", "${reward?.redeemablePoints ?: 0}")
            btnRedeem.text = mPrefs.getLocalizedString("redeem", R.string.redeem)
            btnRedeem.setOnClickListener { redeem(coupon) }
        }
    }

    private fun redeem(coupon: Coupon) {
        // Without a reward id nothing is sent and the button stays enabled, so the tap has no
        // visible effect.
        val rewardId = coupon.rewardDetails?.id ?: return
        // Disabling the button before the request stops a second tap from starting a second
        // purchase while this one is pending; only the error path turns it back on, since success
        // closes the sheet.
        binding?.btnRedeem?.isEnabled = false
        showProgressDialog()
        request = v2RemoteDataStore.buyReward(BuyRewardRequest(mPrefs.getUser()?.userId, rewardId, mPrefs.vendorCode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dismissProgressDialog()
                // When the coupon has no code, the reward's discount code takes its place in the
                // copy handed on; the coupon object itself is left unchanged.
                onRedeemed?.invoke(coupon.copy(couponCode = coupon.couponCode ?: coupon.rewardDetails?.discountCode))
                dismiss()
            }, {
                dismissProgressDialog()
                binding?.btnRedeem?.isEnabled = true
                showErrorToast(NetworkUtil.getErrorMessage(it))
            })
    }

    override fun onDestroyView() {
        // Disposing stops a pending purchase's callbacks once the view goes, so neither branch
        // touches the cleared binding; a purchase still pending then never reaches onRedeemed.
        request?.dispose()
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(coupon: Coupon, onRedeemed: (Coupon) -> Unit) = RedeemGoodPointsBottomSheet().apply {
            this.coupon = coupon
            this.onRedeemed = onRedeemed
        }
    }
}
