package com.ixdaro.ecommerce.common.terms

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A web page to reopen once the login a page asked for is done: AuthenticationActivity hands it back to
 * IxdaRoWebViewFragment under "DATA".
 */
@Parcelize
data class WebViewData(
    val url: String?,
    val title: String
) : Parcelable
