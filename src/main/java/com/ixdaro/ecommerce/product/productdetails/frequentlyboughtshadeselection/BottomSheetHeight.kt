package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdaro.ecommerce.R

/** The sheets' height listener, as the product page's bottom sheets declare it. */
typealias BottomSheetHeightListener = com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.BottomSheetHeightListener

/** Fixes this sheet's height, and its peek height, to [height] pixels once its dialog holds the sheet view. */
fun BottomSheetDialogFragment.setBottomSheetHeight(height: Int) {
    val sheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) ?: return
    sheet.layoutParams = sheet.layoutParams.apply { this.height = height }
    BottomSheetBehavior.from(sheet).peekHeight = height
}
