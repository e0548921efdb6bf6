/*
 * Shows an image, or a video poster with a play overlay, inside a frame whose height follows from
 * its width and an aspect ratio. The child views come from the surrounding layout and are looked
 * up by id in bindViews, so setImage or setVideo must run before anything that touches them.
 * Tapping the overlay builds a fresh video view, shows a LoadingIndicator until the video is
 * prepared, then fades the image out. The playback callbacks put the image and overlay back when
 * the video completes, fails or stops. The videoPlayed flag, set through markVideoPlayed and
 * cleared by reset, decides whether a tap starts playback.
 */
package im.getsocial.sdk.ui.internal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.internal.media.MediaViewHelper;

public class MediaContentView extends FrameLayout {

    /**
     * Width divided by height; a value of exactly 1 leaves measuring to FrameLayout instead of
     * forcing a square.
     */
    private double aspectRatio = 1;
    private int targetWidth;
    private int targetHeight;
    private String videoUrl;
    private String imageUrl;
    private boolean videoPlayed;
    private AspectRatioImageView imageView;
    private AspectRatioVideoView videoView;
    private FrameLayout overlay;
    private RoundedCornerMaskView cornerMask;
    private ImageView playButton;
    private MediaViewHelper mediaViewHelper;
    private View.OnClickListener clickListener;

    public MediaContentView(Context context) {
        super(context);
        readTargetSize();
    }

    /**
     * MediaViewHelper hands back the size as a two-element array, width then height, which
     * loadImage passes on for every image request.
     */
    private void readTargetSize() {
        mediaViewHelper = MediaViewHelper.getInstance(getContext());
        int[] targetSize = mediaViewHelper.getTargetSize();
        targetWidth = targetSize[0];
        targetHeight = targetSize[1];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Make the view have a fixed aspect ratio
        if (aspectRatio == 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Only the width from the parent is kept; for example, width 1080 and ratio 1.5 give
            // an exact height of 720.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width / aspectRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * The ids must exist among this view's children. It runs again on every setImage or setVideo,
     * so the fields always point at the current children.
     */
    private void bindViews() {
        overlay = (FrameLayout) findViewById(R.id.video_overlay);
        playButton = (ImageView) findViewById(R.id.video_play_image);
        playButton.setContentDescription("Play button");
        playButton.setFocusable(true);
        imageView = (AspectRatioImageView) findViewById(R.id.image_view_activity_image);
        cornerMask = (RoundedCornerMaskView) findViewById(R.id.rounded_corners_view);
    }

    public final void showVideoOverlay() {
        if (overlay != null) {
            overlay.setVisibility(VISIBLE);
        }
        if (videoView != null) {
            videoView.stopVideo();
        }
    }

    /**
     * Once set, overlay taps still reach the caller's listener but start no playback until reset
     * clears the flag.
     */
    public final void markVideoPlayed() {
        videoPlayed = true;
    }

    public MediaContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readTargetSize();
    }

    public final void setImage(String imageUrl) {
        bindViews();
        loadImage(imageUrl, true);
    }

    public final void setVideo(String imageUrl, String videoUrl, OnClickListener clickListener) {
        this.clickListener = clickListener;
        bindViews();
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
        loadImage(imageUrl, false);

        overlay.setVisibility(VISIBLE);
        overlay.setContentDescription("Video content");
        overlay.setFocusable(true);
        mediaViewHelper.applyStyle(playButton);
        mediaViewHelper.applyStyle(overlay);
        mediaViewHelper.applyStyle(cornerMask);
        overlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MediaContentView.this.clickListener != null) {
                    MediaContentView.this.clickListener.onClick(v);
                }
                // The caller's listener runs first, so it may call markVideoPlayed and cancel this
                // playback in the same tap.
                if (videoPlayed) {
                    return;
                }

                // Recreate the video view
                if (videoView != null) {
                    MediaContentView.this.removeView(videoView);
                }
                // A new video view is built on each play, and any earlier one is removed first, so
                // old callbacks no longer act on a visible child.
                videoView = new AspectRatioVideoView(getContext());
                videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                videoView.setVisibility(VISIBLE);

                videoView.setAspectRatio(aspectRatio);
                // Index 0 puts the video behind the image, so the poster stays visible until
                // onVideoPrepared hides it.
                MediaContentView.this.addView(videoView, 0);
                videoView.setVisibility(VISIBLE);

                overlay.setVisibility(GONE);
                // The indicator sits above the video and is removed in onVideoCompleted,
                // onVideoError and onVideoPrepared, but not in onVideoStopped.
                LoadingIndicator.showOn(MediaContentView.this);

                videoView.playVideo(videoUrl, new AspectRatioVideoView.OnVideoStateListener() {
                    @Override
                    public void onVideoCompleted() {
                        LoadingIndicator.removeFrom(MediaContentView.this);
                        // Goes through setImage, so bindViews runs again and the poster loads with
                        // isInGallery true, unlike the error and stop paths.
                        setImage(imageUrl);

                        MediaContentView.this.removeView(videoView);
                        // Comes after the image reload because loadImage sets the overlay
                        // INVISIBLE.
                        overlay.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onVideoError() {
                        LoadingIndicator.removeFrom(MediaContentView.this);
                        loadImage(imageUrl, false);

                        videoView.setVisibility(GONE);
                        overlay.setVisibility(VISIBLE);

                        MediaContentView.this.removeView(videoView);
                    }

                    @Override
                    public void onVideoPrepared() {
                        LoadingIndicator.removeFrom(MediaContentView.this);

                        videoView.startPlayback();

                        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
                        fadeOut.setDuration(400);
                        // The fade plays while the view is already GONE, giving a short fade
                        // before the video shows through.
                        imageView.startAnimation(fadeOut);
                        imageView.setVisibility(GONE);
                    }

                    @Override
                    public void onVideoStopped() {
                        // Unlike completion and error, the stopped video view stays attached and
                        // is only hidden.
                        loadImage(imageUrl, false);

                        videoView.setVisibility(GONE);
                        overlay.setVisibility(VISIBLE);
                    }
                });
            }
        });
    }

    public MediaContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readTargetSize();
    }

    private void loadImage(String imageUrl, boolean isInGallery) {
        imageView.setVisibility(VISIBLE);
        imageView.setAspectRatio(aspectRatio);
        imageView.setContentDescription("Image content");
        imageView.setFocusable(true);

        mediaViewHelper.loadImage(imageUrl, targetWidth, targetHeight, imageView, isInGallery);

        mediaViewHelper.applyStyle(cornerMask);

        // Callers that show the play overlay make it VISIBLE again after calling this.
        overlay.setVisibility(INVISIBLE);
    }

    /**
     * The colour shown behind the media while it loads.
     */
    public final void setPlaceholder(int placeholderColor) {
        setBackgroundColor(placeholderColor);
    }

    /**
     * Stops a playing video and lets the next overlay tap play it again.
     */
    public final void reset() {
        showVideoOverlay();
        videoPlayed = false;
    }

    /**
     * Stops and drops the video view and clears the image.
     */
    public final void releaseMedia() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * The null checks let the ratio be set before the children are bound or a video exists; they
     * read the stored value when created.
     */
    public final void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
        if (imageView != null) {
            imageView.setAspectRatio(aspectRatio);
        }
        if (videoView != null) {
            videoView.setAspectRatio(this.aspectRatio);
        }
    }
}
