/*
 * Binds the questions screen layout: a compose view for the list, a frame around it and a progress
 * bar. Every overload without a component supplies DataBindingUtil's default component, and the
 * component-taking overloads inflate or bind R.layout.fragment_pdp_questions through
 * ViewDataBinding, so all paths meet in one place.
 */
package com.g3.pdp_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.g3.pdp_ui.R;

/**
 * Binding of layout fragment_pdp_questions (written by hand in the generated style): the questions
 * list's compose view over a full-screen frame, with a progress bar shown while a page loads.
 */
public abstract class FragmentPdpQuestionsBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout flQuestions;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The views arrive already looked up and go into final fields; the binding never swaps them
   * afterwards.
   */
  protected FragmentPdpQuestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, FrameLayout flQuestions, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.flQuestions = flQuestions;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentPdpQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot says whether the inflated layout is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPdpQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation always uses fragment_pdp_questions, so the views handed to the constructor come
    // from that layout.
    return ViewDataBinding.<FragmentPdpQuestionsBinding>inflateInternal(inflater, R.layout.fragment_pdp_questions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPdpQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPdpQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated layout starts detached.
    return ViewDataBinding.<FragmentPdpQuestionsBinding>inflateInternal(inflater, R.layout.fragment_pdp_questions, null, false, component);
  }

  public static FragmentPdpQuestionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPdpQuestionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_pdp_questions rather than inflating anew.
    return (FragmentPdpQuestionsBinding)bind(component, view, R.layout.fragment_pdp_questions);
  }
}
