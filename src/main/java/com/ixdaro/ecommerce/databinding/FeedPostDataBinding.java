/*
 * Holds every view handle and the two bindable inputs for a feed post card. The subclass
 * constructor passes in the views found in the inflated layout. The abstract setters accept the
 * image loader and the post that drive the card's text, images and visibility. Views are fixed for
 * the binding's life; only the two inputs change.
 */
package com.ixdaro.ecommerce.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.social.PostData;

public abstract class FeedPostDataBinding extends ViewDataBinding {
  /**
   * Inputs are null until their setters run; the subclass decides which views each one refreshes.
   */
  @Bindable
  protected ImageLoaderGlide mImageLoader;

  @Bindable
  protected PostData mPostData;

  /**
   * Every view field is final and non-null once constructed, so callers can use the fields without
   * checks after inflation.
   */
  @NonNull
  public final Barrier barrierNameTime;

  @NonNull
  public final Button followButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final View horizontalSeperator;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final ImageView profileImage;

  /**
   * Video surface from the ExoPlayer UI library; this class only keeps the reference and sets up
   * no playback.
   */
  @NonNull
  public final PlayerView videoPlayer;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final View likeCommentSeperator;

  @NonNull
  public final LinearLayout addedProductsLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout featuredLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final ImageView youtubeIcon;

  /**
   * This class stores the RecyclerView only, so an adapter and a layout manager must be attached
   * to it before it shows items.
   */
  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final LinearLayout taggedProductsLayout;

  /**
   * Text fields shown by the card; the subclass's bindings decide which post values reach each
   * one.
   */
  @NonNull
  public final TextView addedProductsHeaderText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView topicNameText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final TextView likesText;

  @NonNull
  public final TextView viewCountText;

  /**
   * Stores the 29 views as given. The subclass must pass them in exactly this order, because
   * several neighbours share a type and a swap would compile yet bind the wrong view.
   */
  protected FeedPostDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierNameTime, Button followButton, ConstraintLayout rootLayout,
      LinearLayout commentLayout, View horizontalSeperator, ImageView postImage,
      ImageView profileImage, PlayerView videoPlayer, ImageView thumbnailImage,
      View likeCommentSeperator, LinearLayout addedProductsLayout, LinearLayout contentLayout,
      LinearLayout featuredLayout, LinearLayout shareLayout, ImageView youtubeIcon,
      RecyclerView productsRecyclerView, View separatorView, LinearLayout taggedProductsLayout,
      TextView addedProductsHeaderText, TextView commentText, TextView descriptionText,
      TextView likeCountText, TextView timeText, TextView headerText, TextView topicNameText,
      TextView userNameText, TextView commentCountText, TextView likesText,
      TextView viewCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierNameTime = barrierNameTime;
    this.followButton = followButton;
    this.rootLayout = rootLayout;
    this.commentLayout = commentLayout;
    this.horizontalSeperator = horizontalSeperator;
    this.postImage = postImage;
    this.profileImage = profileImage;
    this.videoPlayer = videoPlayer;
    this.thumbnailImage = thumbnailImage;
    this.likeCommentSeperator = likeCommentSeperator;
    this.addedProductsLayout = addedProductsLayout;
    this.contentLayout = contentLayout;
    this.featuredLayout = featuredLayout;
    this.shareLayout = shareLayout;
    this.youtubeIcon = youtubeIcon;
    this.productsRecyclerView = productsRecyclerView;
    this.separatorView = separatorView;
    this.taggedProductsLayout = taggedProductsLayout;
    this.addedProductsHeaderText = addedProductsHeaderText;
    this.commentText = commentText;
    this.descriptionText = descriptionText;
    this.likeCountText = likeCountText;
    this.timeText = timeText;
    this.headerText = headerText;
    this.topicNameText = topicNameText;
    this.userNameText = userNameText;
    this.commentCountText = commentCountText;
    this.likesText = likesText;
    this.viewCountText = viewCountText;
  }

  /**
   * The subclass implements these setters, and that is where rebinding is triggered.
   */
  public abstract void setImageLoader(@Nullable ImageLoaderGlide imageLoader);

  public abstract void setPostData(@Nullable PostData postData);
}
