/*
 * Declares the view handles and bindable inputs for one comment row. The subclass constructor
 * hands in the views already found in the layout. The two abstract setters then supply the image
 * loader and the post whose data fills those views.
 */
package com.ixdaro.ecommerce.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.social.PostData;

public abstract class CommentDataBinding extends ViewDataBinding {
  /**
   * Bindable inputs start null and change only through the setters below, which the subclass
   * implements to schedule a rebind.
   */
  @Bindable
  protected ImageLoaderGlide mImageLoader;

  @Bindable
  protected PostData mPostData;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView userNameText;

  /**
   * Each view is stored exactly as passed, so the subclass must pass them in this parameter order.
   */
  protected CommentDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView avatarImage, TextView userNameText,
      TextView commentText, TextView timeText, TextView likeCountText, TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.userNameText = userNameText;
    this.commentText = commentText;
    this.timeText = timeText;
    this.likeCountText = likeCountText;
    this.dateText = dateText;
  }

  public abstract void setImageLoader(@Nullable ImageLoaderGlide imageLoader);

  public abstract void setPostData(@Nullable PostData postData);
}
