/*
 * Holds non-null references to the views of a product-listing bottom sheet: a header text, a close
 * image, a product list and a nested centered-progress binding. The subclass finds these views
 * once and passes them to the constructor.
 */
package com.ixdaro.ecommerce.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentCartProductListingBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCloseBottomSheet;

  /**
   * This is a binding, not a view, so its inner views are reached through it.
   */
  @NonNull
  public final ProgressViewCenterBinding progressView;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvHeader;

  protected FragmentCartProductListingBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCloseBottomSheet, ProgressViewCenterBinding progressView,
      RecyclerView rvProducts, TextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCloseBottomSheet = ivCloseBottomSheet;
    this.progressView = progressView;
    this.rvProducts = rvProducts;
    this.tvHeader = tvHeader;
  }
}
