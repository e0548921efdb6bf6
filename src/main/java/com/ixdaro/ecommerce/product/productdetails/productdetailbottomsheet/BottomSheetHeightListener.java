/*
 * Callback receiving a bottom sheet's previous and new height on each change.
 */
package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet;

public interface BottomSheetHeightListener {
    void onBottomSheetHeightChanged(int oldHeight, int newHeight);
}
