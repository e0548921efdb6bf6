package com.ixdaro.ecommerce.common.share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixdaro.ecommerce.product.response.ShareData

class BaseShareViewModel(
    private val baseShareRepository: BaseShareRepository
) : ViewModel() {

    private val _shareResult = MutableLiveData<ShareObject?>()
    val shareResult: LiveData<ShareObject?> get() = _shareResult

    /** A share of [shareType] with its sheet's [shareConfig] (the referral dashboard's). */
    fun prepareShare(shareType: ShareType, shareConfig: ShareBottomSheetConfig) = prepareShare(shareType, shareConfig as Any)

    /** The screens' name for [prepareShare]: a share of [type] with its object or config. */
    fun share(type: ShareType, dataValue: Any) = prepareShare(type, dataValue)

    /**
     * Clears the previous result first so observers see a reset before the new share object.
     */
    fun prepareShare(type: ShareType, dataValue: Any) {
        _shareResult.value = null
        var data: ShareData? = null
        if (dataValue is ShareObject) {
            data = dataValue.data
        }

        val tempConfig = baseShareRepository.buildConfig(type,
            when(dataValue) {
                is ShareObject -> {
                    dataValue.config
                }

                else -> {
                    // Any value that is not a ShareObject must be a ShareBottomSheetConfig,
                    // otherwise this cast throws ClassCastException.
                    dataValue as ShareBottomSheetConfig
                }
            }
        )
        // Share data is carried over only when the input was a ShareObject; a bare config yields
        // null data.
        tempConfig?.let { shareConfig -> _shareResult.value =
            ShareObject(type = type, data = data, config = shareConfig) }
    }
}
