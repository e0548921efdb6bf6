package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentChangeShadeBottomSheetBinding
import javax.inject.Inject

/** The mini PDP's change-shade page (of a bag product, a combo child or a bundle pick), hosted by MiniPdpWrapperBottomSheetFragment. */
class ChangeShadeBottomSheetFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private var changeShadeParams = ChangeShadeParams()
    private var commonMiniPdpParams = CommonMiniPdpParams()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectChangeShadeBottomSheetFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentChangeShadeBottomSheetBinding.inflate(inflater, container, false).root

    companion object {
        fun newInstance(changeShadeParams: ChangeShadeParams, commonMiniPdpParams: CommonMiniPdpParams) =
            ChangeShadeBottomSheetFragment().apply {
                this.changeShadeParams = changeShadeParams
                this.commonMiniPdpParams = commonMiniPdpParams
            }
    }
}
