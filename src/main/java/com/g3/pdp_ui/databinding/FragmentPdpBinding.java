/*
 * Binds the product page layout: a RecyclerView for the rows and two compose views for the
 * ask-question and payment sheets. The inflate and bind overloads without a component pass
 * DataBindingUtil's default component to the overload that takes one, which inflates or binds
 * R.layout.fragment_pdp through ViewDataBinding, so each path ends in the same call.
 */
package com.g3.pdp_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.g3.pdp_ui.R;

/**
 * Binding of layout fragment_pdp (written by hand in the generated style): the product page's rows,
 * with the compose views its payment offer and ask-question sheets are drawn in.
 */
public abstract class FragmentPdpBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView pdpAskQuestionBottomSheet;

  @NonNull
  public final ComposeView pdpPaymentBottomSheet;

  @NonNull
  public final RecyclerView rvItems;

  /**
   * The three views are passed in already found and kept in final fields, so they stay the same
   * for the binding's life.
   */
  protected FragmentPdpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView pdpAskQuestionBottomSheet, ComposeView pdpPaymentBottomSheet, RecyclerView rvItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pdpAskQuestionBottomSheet = pdpAskQuestionBottomSheet;
    this.pdpPaymentBottomSheet = pdpPaymentBottomSheet;
    this.rvItems = rvItems;
  }

  @NonNull
  public static FragmentPdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; a binding of this type always comes from
    // fragment_pdp.
    return ViewDataBinding.<FragmentPdpBinding>inflateInternal(inflater, R.layout.fragment_pdp, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPdpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the layout is inflated unattached, as inflate(inflater, null, false)
    // would do.
    return ViewDataBinding.<FragmentPdpBinding>inflateInternal(inflater, R.layout.fragment_pdp, null, false, component);
  }

  public static FragmentPdpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPdpBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_pdp instead of inflating a new one.
    return (FragmentPdpBinding)bind(component, view, R.layout.fragment_pdp);
  }
}
