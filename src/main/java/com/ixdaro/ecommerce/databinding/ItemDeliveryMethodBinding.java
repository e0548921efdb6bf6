/*
 * Declares typed references to the views of a delivery-method list item (type, cost, date title,
 * estimated date and a radio button) and offers static inflate methods. Both inflate variants end
 * in inflateInternal with the item layout. The shorter one supplies the default binding component
 * from DataBindingUtil.
 */
package com.ixdaro.ecommerce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixdaro.ecommerce.R;

public abstract class ItemDeliveryMethodBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvDeliveryCost;

  @NonNull
  public final TextView tvDeliveryType;

  @NonNull
  public final TextView tvEstimatedDate;

  @NonNull
  public final RadioButton rbCheck;

  protected ItemDeliveryMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDateTitle, TextView tvDeliveryCost, TextView tvDeliveryType,
      TextView tvEstimatedDate, RadioButton rbCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDateTitle = tvDateTitle;
    this.tvDeliveryCost = tvDeliveryCost;
    this.tvDeliveryType = tvDeliveryType;
    this.tvEstimatedDate = tvEstimatedDate;
    this.rbCheck = rbCheck;
  }

  /**
   * With attachToRoot false, LayoutInflater uses root for layout parameters but does not add the
   * inflated view to it.
   */
  @NonNull
  public static ItemDeliveryMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the untyped component is passed through and the result is cast to this
   * binding type.
   */
  @NonNull
  @Deprecated
  public static ItemDeliveryMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDeliveryMethodBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_delivery_method, root, attachToRoot, component);
  }
}
