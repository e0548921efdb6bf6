package com.ixdaro.ecommerce.virtualmakeup.renvivel

class TextObserver(private val activity: MakeupCamActivity) : suspend (String) -> Unit {
    override suspend fun invoke(it: String) {
        // Any non-empty text shows the fetching dialog. Empty text dismisses the current dialog if
        // there is one.
        if (it.length > 0) {
            MakeupCamActivity.showFetchingDialogFor(activity)
        } else {
            if (MakeupCamActivity.getCustomDialog(activity) != null) {
                MakeupCamActivity.getCustomDialog(activity)!!.dismiss()
            }
        }
    }
}
