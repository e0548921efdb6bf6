/*
 * Concrete binding for the comment row. The constructor finds the views; each setter then stores
 * its input, marks a dirty bit and requests a rebind. executeBindings takes and clears the bits
 * under the object lock and refreshes only the views whose inputs changed. The avatar depends on
 * both inputs, while the text views depend only on the post.
 */
package com.ixdaro.ecommerce.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixdaro.ecommerce.BR;
import com.ixdaro.ecommerce.R;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.social.PostData;

public class CommentDataBindingImpl extends CommentDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps two layout ids to binding slots 6 and 7; mapBindings uses this table to place those
        // views in the array that the public constructor builds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.grey_square, 6);
        sViewsWithIds.put(R.id.vertical_seperator, 7);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    // dirty flag bits: 1 = imageLoader, 2 = postData, 4 = invalidate all
    private long mDirtyFlags = -1L;

    public CommentDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the views under root and puts them in an 8-slot array, then delegates to the
        // private constructor, which unpacks it by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CommentDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[6]
                , (ImageView) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
        );
        // Clears each bound view's tag after lookup. It then tags the root and marks everything
        // dirty, so the first executeBindings fills every view.
        this.avatarImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.commentText.setTag(null);
        this.timeText.setTag(null);
        this.likeCountText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone stands for a full rebind. It replaces any pending bits because every
            // mask tested in executeBindings (7 and 6) includes it.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setImageLoader(@Nullable ImageLoaderGlide ImageLoader) {
        // Stores the loader, sets bit 1, notifies property listeners and schedules
        // executeBindings; a null loader is passed on unchanged to the avatar binding.
        this.mImageLoader = ImageLoader;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setPostData(@Nullable PostData postData) {
        // Same pattern with bit 2; a null post leaves every post-driven text view set to null on
        // the next rebind.
        this.mPostData = postData;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.postData == variableId) {
            setPostData((PostData) variable);
        } else if (BR.imageLoader == variableId) {
            setImageLoader((ImageLoaderGlide) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so field changes never
        // trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the dirty bits under the lock, so a setter running during binding sets
        // fresh bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageLoaderGlide imageLoader = mImageLoader;
        Integer postDataNumberOfLikes = null;
        String postDataPostedAt = null;
        PostData postData = mPostData;
        String postDataUsername = null;
        Boolean postDataIsLikedByMe = null;
        String postDataPostText = null;

        if ((dirtyFlags & 7) != 0) {
            // Post getters are read only when bit 2 or 4 is set. For example, after only
            // setImageLoader the flags are 1, 1 & 6 is 0, and the text views are left untouched.
            if ((dirtyFlags & 6) != 0) {
                if (postData != null) {
                    postDataUsername = postData.getUsername();
                    postDataIsLikedByMe = postData.isLikedByMe();
                    postDataPostText = postData.getPostText();
                    postDataPostedAt = postData.getPostedAt();
                    postDataNumberOfLikes = postData.getNumberOfLikes();
                }
            }
        }
        if ((dirtyFlags & 7) != 0) {
            // The avatar uses both the post and the loader, so it rebinds on any bit. With flags 1
            // it still receives the current post object.
            PostData.bindAvatarPlaceholder(this.avatarImage, postData, imageLoader);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.commentText, postDataPostedAt);
            TextViewBindingAdapter.setText(this.timeText, postDataPostText);
            PostData.bindCommentLikeState(this.likeCountText, postDataIsLikedByMe);
            PostData.bindLikeCount(this.likeCountText, postDataNumberOfLikes);
            TextViewBindingAdapter.setText(this.dateText, postDataUsername);
        }
    }
}
