/*
 * Binds the progressdialog layout, which has no views with ids, so the binding holds only its
 * root. The overloads without a component pass DataBindingUtil's default component on, and the
 * ones that take it inflate or bind R.layout.progressdialog through ViewDataBinding.
 */
package com.ixdaro.android.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixdaro.android.shared.R;

/**
 * Binding of layout progressdialog: a full-screen root holding a progress bar; it has no
 * variables and no views with ids.
 */
public abstract class ProgressdialogBinding extends ViewDataBinding {
  /**
   * Takes no view fields, since the layout gives none an id.
   */
  protected ProgressdialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ProgressdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot decides whether the inflated layout is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProgressdialogBinding>inflateInternal(inflater, R.layout.progressdialog, root, attachToRoot, component);
  }

  @NonNull
  public static ProgressdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the progress layout is inflated detached.
    return ViewDataBinding.<ProgressdialogBinding>inflateInternal(inflater, R.layout.progressdialog, null, false, component);
  }

  public static ProgressdialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgressdialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from progressdialog instead of inflating a new one.
    return (ProgressdialogBinding)bind(component, view, R.layout.progressdialog);
  }
}
