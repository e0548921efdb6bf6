/*
 * Holds non-null references to the views of an app bar: the bar itself, a toolbar, its title text
 * and image, a round profile image, and a nested search-bar binding. Callers use these fields
 * instead of looking views up again. The subclass finds the views once and passes them to the
 * constructor.
 */
package com.ixdaro.ecommerce.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AppBarDrawerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CircleImageView imgProfileIcon;

  @NonNull
  public final ImageView imgToolbar;

  /**
   * This is a binding object, not a view, so the search bar's own views and its rebinding are
   * reached through it.
   */
  @NonNull
  public final LayoutSearchBarBinding layoutSearchBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbar;

  protected AppBarDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CircleImageView imgProfileIcon, ImageView imgToolbar,
      LayoutSearchBarBinding layoutSearchBar, Toolbar toolbar, TextView tvToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.imgProfileIcon = imgProfileIcon;
    this.imgToolbar = imgToolbar;
    this.layoutSearchBar = layoutSearchBar;
    this.toolbar = toolbar;
    this.tvToolbar = tvToolbar;
  }
}
