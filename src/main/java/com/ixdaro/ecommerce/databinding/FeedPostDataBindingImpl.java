/*
 * Concrete binding for a feed post card. The constructor resolves the views, and each setter
 * stores its input and sets a dirty bit. executeBindings turns the post into texts, counts and
 * visibilities before applying them. Bit 1 marks the post, bit 2 the loader and bit 4 a full
 * rebind, so mask 5 means post-driven views must refresh and mask 7 means any change. Higher bits
 * record which way each null or emptiness test went, and three of them gate string checks later in
 * the same pass.
 */
package com.ixdaro.ecommerce.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixdaro.ecommerce.BR;
import com.ixdaro.ecommerce.R;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.social.PostData;

public class FeedPostDataBindingImpl extends FeedPostDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps fifteen layout ids to binding slots 14 to 28 of the 29-slot array that the
        // constructor unpacks.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerLay, 14);
        sViewsWithIds.put(R.id.barrier_name_time, 15);
        sViewsWithIds.put(R.id.post_Iv, 16);
        sViewsWithIds.put(R.id.ll_content_layout, 17);
        sViewsWithIds.put(R.id.player_view, 18);
        sViewsWithIds.put(R.id.likeCommentSeperator, 19);
        sViewsWithIds.put(R.id.tvAddedProductsHeader, 20);
        sViewsWithIds.put(R.id.products_recyclerview, 21);
        sViewsWithIds.put(R.id.horizontal_seperator, 22);
        sViewsWithIds.put(R.id.addedProductsLayout, 23);
        sViewsWithIds.put(R.id.comment_layout, 24);
        sViewsWithIds.put(R.id.tv_commentCount, 25);
        sViewsWithIds.put(R.id.taggedProductsLayout, 26);
        sViewsWithIds.put(R.id.tv_viewCount, 27);
        sViewsWithIds.put(R.id.separatorView, 28);
    }

    // dirty flag bits: 1 = postData, 2 = imageLoader, 4 = invalidate all
    private long mDirtyFlags = -1L;

    public FeedPostDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private FeedPostDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unpacks the array by position into the base constructor; each index must hold a view of
        // the type cast here, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
                , (Barrier) bindings[15]
                , (Button) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[24]
                , (View) bindings[22]
                , (ImageView) bindings[16]
                , (ImageView) bindings[2]
                , (PlayerView) bindings[18]
                , (ImageView) bindings[7]
                , (View) bindings[19]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[12]
                , (ImageView) bindings[8]
                , (RecyclerView) bindings[21]
                , (View) bindings[28]
                , (LinearLayout) bindings[26]
                , (TextView) bindings[20]
                , (TextView) bindings[11]
                , (TextView) bindings[6]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
                , (TextView) bindings[14]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[25]
                , (TextView) bindings[13]
                , (TextView) bindings[27]
        );
        // Clears the tags on the views that receive bound values, then tags the root and forces a
        // full first bind.
        this.followButton.setTag(null);
        this.rootLayout.setTag(null);
        this.profileImage.setTag(null);
        this.thumbnailImage.setTag(null);
        this.featuredLayout.setTag(null);
        this.shareLayout.setTag(null);
        this.youtubeIcon.setTag(null);
        this.commentText.setTag(null);
        this.descriptionText.setTag(null);
        this.likeCountText.setTag(null);
        this.timeText.setTag(null);
        this.topicNameText.setTag(null);
        this.userNameText.setTag(null);
        this.likesText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone stands for a full rebind, since both masks tested in executeBindings (5
            // and 7) include it.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter or invalidateAll until executeBindings clears the bits.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPostData(@Nullable PostData postData) {
        // Stores the post, sets bit 1, notifies property listeners and schedules executeBindings.
        // A null post is allowed; on the next pass it hides the share row, video icon, follow
        // button, description and thumbnail, and it blanks the likes text.
        this.mPostData = postData;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setImageLoader(@Nullable ImageLoaderGlide ImageLoader) {
        // A loader change sets bit 2, which only the two image bindings at the end depend on.
        this.mImageLoader = ImageLoader;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the dirty bits and clears them under the lock; setters that run
        // during binding set new bits and request another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PostData postData = mPostData;
        ImageLoaderGlide imageLoader = mImageLoader;
        // 8 is View.GONE. The description stays hidden unless a non-null, non-empty post text
        // shows otherwise.
        int goneVisibility = 8;
        boolean descriptionHidden = true;
        boolean postDataPostTextIsNull;
        boolean postDataButtonTitleIsNull;
        int shareLayoutVisibility;
        int youtubeIconVisibility;
        boolean postDataHasLikes;
        Integer postDataNumberOfComments;
        String postDataPostedAt;
        Boolean postDataIsLikedByMe;
        String postDataPostText;
        Boolean postDataFeaturedPost;
        String postDataButtonTitle;
        String postDataTopicName;
        Integer postDataNumberOfLikes;
        String postDataUsername;
        String postDataFirstImageUrl;
        int thumbnailImageVisibility;

        if ((dirtyFlags & 7) != 0) {
            // Post-derived values are computed only when the post bit or the full-rebind bit is
            // set.
            long postDataDirty = dirtyFlags & 5;
            if (postDataDirty != 0) {
                String postDataShareUrl;
                String postDataFirstVideoUrl;
                // A null post yields null for every field. Null links, title and text then hide
                // their views, and a null like count reads as zero.
                if (postData != null) {
                    postDataShareUrl = postData.getShareUrl();
                    postDataFirstVideoUrl = postData.getFirstVideoUrl();
                    postDataNumberOfComments = postData.getNumberOfComments();
                    postDataPostedAt = postData.getPostedAt();
                    postDataIsLikedByMe = postData.isLikedByMe();
                    postDataPostText = postData.getPostText();
                    postDataFeaturedPost = postData.isFeaturedPost();
                    postDataButtonTitle = postData.getButtonTitle();
                    postDataTopicName = postData.getTopicName();
                    postDataNumberOfLikes = postData.getNumberOfLikes();
                    postDataUsername = postData.getUsername();
                } else {
                    postDataShareUrl = null;
                    postDataFirstVideoUrl = null;
                    postDataNumberOfComments = null;
                    postDataPostedAt = null;
                    postDataIsLikedByMe = null;
                    postDataPostText = null;
                    postDataFeaturedPost = null;
                    postDataButtonTitle = null;
                    postDataTopicName = null;
                    postDataNumberOfLikes = null;
                    postDataUsername = null;
                }
                boolean postDataShareUrlIsNull = postDataShareUrl == null;
                // Only whether the share and video links are null matters; their contents are
                // never shown by this binding.
                boolean postDataFirstVideoUrlNotNull = postDataFirstVideoUrl != null;
                postDataPostTextIsNull = postDataPostText == null;
                postDataButtonTitleIsNull = postDataButtonTitle == null;
                // safeUnbox maps a null like count to 0, so a missing count is treated as no
                // likes.
                int numberOfLikes = ViewDataBinding.safeUnbox(postDataNumberOfLikes);
                if (postDataDirty != 0) {
                    // Records each test's result as an extra dirty bit. For example, a non-null
                    // button title sets 0x80, which later enables the emptiness check on that
                    // title.
                    dirtyFlags |= postDataShareUrlIsNull ? 16L : 8L;
                }
                if ((dirtyFlags & 5) != 0) {
                    dirtyFlags |= postDataFirstVideoUrlNotNull ? 64L : 32L;
                }
                if ((dirtyFlags & 5) != 0) {
                    if (postDataPostTextIsNull) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 5) != 0) {
                    if (postDataButtonTitleIsNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // Visibility is 0 for VISIBLE and 8 for GONE: a null share link hides the share
                // row, and a non-null first video link shows the video icon.
                shareLayoutVisibility = postDataShareUrlIsNull ? 8 : 0;
                youtubeIconVisibility = postDataFirstVideoUrlNotNull ? 0 : 8;
                // Only a strictly positive count counts as having likes; its bit 0x1000 then
                // enables building the count string.
                postDataHasLikes = numberOfLikes > 0;
                if ((dirtyFlags & 5) != 0) {
                    if (postDataHasLikes) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                // When only the loader changed, the post values get placeholders that are never
                // applied, because every view they feed is guarded by mask 5.
                postDataNumberOfComments = null;
                postDataPostedAt = null;
                postDataIsLikedByMe = null;
                postDataPostText = null;
                postDataFeaturedPost = null;
                postDataButtonTitle = null;
                postDataTopicName = null;
                postDataNumberOfLikes = null;
                postDataUsername = null;
                shareLayoutVisibility = 0;
                youtubeIconVisibility = 0;
                postDataHasLikes = false;
                postDataPostTextIsNull = false;
                postDataButtonTitleIsNull = false;
            }
            // The first image URL is read whenever anything is dirty, because the thumbnail's
            // image binding also reruns after a loader change.
            if (postData != null) {
                postDataFirstImageUrl = postData.getFirstImageUrl();
            } else {
                postDataFirstImageUrl = null;
            }
            long imageDirty = dirtyFlags & 5;
            if (imageDirty != 0) {
                boolean postDataFirstImageUrlNotNull = postDataFirstImageUrl != null;
                if (imageDirty != 0) {
                    // A non-null first image URL makes the thumbnail visible (0); a null one hides
                    // it (8).
                    dirtyFlags |= postDataFirstImageUrlNotNull ? 16384L : 8192L;
                }
                thumbnailImageVisibility = postDataFirstImageUrlNotNull ? 0 : 8;
            } else {
                thumbnailImageVisibility = 0;
            }
        } else {
            postDataNumberOfComments = null;
            postDataPostedAt = null;
            postDataNumberOfLikes = null;
            postDataUsername = null;
            postDataPostText = null;
            postDataButtonTitle = null;
            postDataIsLikedByMe = null;
            postDataFeaturedPost = null;
            postDataTopicName = null;
            postDataFirstImageUrl = null;
            shareLayoutVisibility = 0;
            youtubeIconVisibility = 0;
            postDataHasLikes = false;
            postDataPostTextIsNull = false;
            postDataButtonTitleIsNull = false;
            thumbnailImageVisibility = 0;
        }
        boolean postDataButtonTitleIsEmpty;
        // Emptiness is checked only when the title is non-null (bit 0x80); a null title is forced
        // to count as empty further down.
        if ((0x80L & dirtyFlags) != 0) {
            postDataButtonTitleIsEmpty = TextUtils.isEmpty(postDataButtonTitle);
        } else {
            postDataButtonTitleIsEmpty = false;
        }
        // Example: 12 likes sets bit 0x1000 and gives the string "12"; 0 or null likes leave it
        // null.
        String postDataNumberOfLikesString = (0x1000L & dirtyFlags) != 0 && postDataNumberOfLikes != null
                ? postDataNumberOfLikes.toString() : null;
        // Example: text "" is non-null, so it sets 0x8000 and tests empty, and the description is
        // hidden. "Nice" shows it. Null skips the test and keeps the initial hidden state.
        boolean postDataPostTextIsEmpty = (dirtyFlags & 0x8000L) != 0 ? TextUtils.isEmpty(postDataPostText) : false;
        long bindDirty = dirtyFlags & 5;
        int followButtonVisibility;
        int descriptionTextVisibility;
        String likesTextValue;
        // The follow button is hidden for a null or empty title: "" hides it and "Follow" shows
        // it.
        if (bindDirty != 0) {
            if (postDataButtonTitleIsNull) {
                postDataButtonTitleIsEmpty = true;
            }
            // With no likes the text is an empty string rather than "0".
            likesTextValue = !postDataHasLikes ? "" : postDataNumberOfLikesString;
            if (!postDataPostTextIsNull) {
                descriptionHidden = postDataPostTextIsEmpty;
            }
            if (bindDirty != 0) {
                dirtyFlags |= postDataButtonTitleIsEmpty ? 1024L : 512L;
            }
            if ((dirtyFlags & 5) != 0) {
                dirtyFlags |= descriptionHidden ? 262144L : 131072L;
            }
            followButtonVisibility = postDataButtonTitleIsEmpty ? 8 : 0;
            // descriptionHidden true gives 8 (GONE) and false gives 0 (VISIBLE).
            descriptionTextVisibility = !descriptionHidden ? 0 : goneVisibility;
        } else {
            likesTextValue = null;
            followButtonVisibility = 0;
            descriptionTextVisibility = 0;
        }
        if ((dirtyFlags & 5) != 0) {
            // Applies every post-driven text, count and visibility together, and only when the
            // post bit or a full rebind is pending.
            TextViewBindingAdapter.setText(this.followButton, postDataButtonTitle);
            this.followButton.setVisibility(followButtonVisibility);
            this.thumbnailImage.setVisibility(thumbnailImageVisibility);
            // The featured badge, comment count, like count and like state go to static helpers on
            // PostData as raw boxed values, which may be null.
            PostData.bindFeaturedBadge(this.featuredLayout, postDataFeaturedPost);
            this.shareLayout.setVisibility(shareLayoutVisibility);
            this.youtubeIcon.setVisibility(youtubeIconVisibility);
            PostData.bindCommentCount(this.commentText, postDataNumberOfComments);
            TextViewBindingAdapter.setText(this.descriptionText, postDataPostText);
            this.descriptionText.setVisibility(descriptionTextVisibility);
            PostData.bindLikeCount(this.likeCountText, postDataNumberOfLikes);
            TextViewBindingAdapter.setText(this.timeText, postDataPostedAt);
            TextViewBindingAdapter.setText(this.topicNameText, postDataTopicName);
            TextViewBindingAdapter.setText(this.userNameText, postDataUsername);
            TextViewBindingAdapter.setText(this.likesText, likesTextValue);
            PostData.bindLikeState(this.likesText, postDataIsLikedByMe);
        }
        if ((dirtyFlags & 7) != 0) {
            // Both images need the loader and the post, so they rebind on any dirty bit.
            PostData.bindAvatarPlaceholder(this.profileImage, postData, imageLoader);
            PostData.bindImageUrl(this.thumbnailImage, postDataFirstImageUrl, imageLoader);
        }
    }
}
